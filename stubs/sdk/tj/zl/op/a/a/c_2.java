/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (served by no registry): one step
 * of an offer's task, as YoumiOffer reads it:
 *   a() step text, b() step reward (int, cents), c() step state (YoumiOffer treats 0 and 1 as the
 *   active step and opens the app only at 1).
 * Made with new c_2(text, reward, state).
 */
package tj.zl.op.a.a;

public class c_2 {

    private final String text;
    private final int reward;
    private final int state;

    public c_2(String text, int reward, int state) {
        this.text = text;
        this.reward = reward;
        this.state = state;
    }

    public String a() {
        return text;
    }

    public int b() {
        return reward;
    }

    public int c() {
        return state;
    }

    @Override
    public String toString() {
        return "step[" + text + ", " + reward + ", state " + state + "]";
    }
}
