/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (served by no registry): one offer,
 * as YoumiOffer and YoumiOfferLoader read it:
 *   g() name, h() icon url, i() text, j() size, m() task description, k() reward (int, cents),
 *   q() its task steps (q().a() count, q().a(index) the step c_2),
 *   v() offer kind (the loader looks for 4 in task lists), w() state (the loader drops offers
 *   whose w() is 2).
 * Made with new f(name, icon, text, size, task, reward, kind, state, steps) (steps may be null).
 */
package tj.zl.op.a.a;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final String name;
    private final String icon;
    private final String text;
    private final String size;
    private final String task;
    private final int reward;
    private final int kind;
    private final int state;
    private final Steps steps;

    public f(String name, String icon, String text, String size, String task, int reward,
             int kind, int state, List<c_2> steps) {
        this.name = name;
        this.icon = icon;
        this.text = text;
        this.size = size;
        this.task = task;
        this.reward = reward;
        this.kind = kind;
        this.state = state;
        this.steps = new Steps(steps);
    }

    public String g() {
        return name;
    }

    public String h() {
        return icon;
    }

    public String i() {
        return text;
    }

    public String j() {
        return size;
    }

    public int k() {
        return reward;
    }

    public String m() {
        return task;
    }

    public Steps q() {
        return steps;
    }

    public int v() {
        return kind;
    }

    public int w() {
        return state;
    }

    @Override
    public String toString() {
        return "offer[" + name + ", reward " + reward + ", kind " + kind + ", state " + state
                + ", steps " + steps.list + "]";
    }

    /** The task steps of an offer. */
    public static class Steps {
        private final List<c_2> list;

        Steps(List<c_2> list) {
            this.list = list == null ? new ArrayList<c_2>() : new ArrayList<>(list);
        }

        public int a() {
            return list.size();
        }

        public c_2 a(int index) {
            return list.get(index);
        }
    }
}
