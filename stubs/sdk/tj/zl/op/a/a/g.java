/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (served by no registry): an offer
 * list as YoumiOfferLoader reads it: a() is empty, b() size, a(index) the offer f. Built by i.
 */
package tj.zl.op.a.a;

import java.util.ArrayList;
import java.util.List;

public class g {

    private final List<f> offers;

    g(List<f> offers) {
        this.offers = new ArrayList<>(offers);
    }

    public boolean a() {
        return offers.isEmpty();
    }

    public int b() {
        return offers.size();
    }

    public f a(int index) {
        return offers.get(index);
    }
}
