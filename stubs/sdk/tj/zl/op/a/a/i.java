/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (served by no registry): the
 * offer-wall client, as YoumiOfferLoader and YoumiOffer call it:
 *   i.a(context)                  the client (one per process; keeps the app context last given)
 *   a() / b()                     start / release the client
 *   a(kind, page, size, e)        request an offer list (the loader asks kind 1 for ads, 6 for tasks)
 *   a(activity, offer)            install / open an offer: no listener, does nothing here
 * No offer server can be reached, so the list is the one handed to the stand-in:
 *
 *   i.setOffers(List<f> offers)   // null: none
 *
 * a(kind, page, size, e) answers at once (on the calling thread) through e.a(context, g) with page
 * `page` (1-based; below 1 counts as 1) of `size` handed offers (size 0 or less: all), whatever the
 * kind; an empty g when none were handed. reset() forgets the offers and the client.
 */
package tj.zl.op.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class i {

    private static final String TAG = "OfferWall";

    private static i instance;
    private static List<f> offers = new ArrayList<>();

    private Context context;

    private i() {
    }

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void a() {
        Log.d(TAG, "start");
    }

    public void b() {
        Log.d(TAG, "release");
    }

    public void a(int kind, int page, int size, e listener) {
        List<f> all;
        synchronized (i.class) {
            all = new ArrayList<>(offers);
        }
        List<f> result = all;
        if (size > 0) {
            int from = (Math.max(page, 1) - 1) * size;
            result = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        }
        Context answerContext;
        synchronized (i.class) {
            answerContext = context;
        }
        listener.a(answerContext, new g(result));
    }

    public void a(Activity activity, f offer) {
        Log.d(TAG, "open " + offer);
    }

    /** Hands the offers that a(kind, page, size, e) answers with; null for none. */
    public static synchronized void setOffers(List<f> offers) {
        i.offers = offers == null ? new ArrayList<f>() : new ArrayList<>(offers);
    }

    public static synchronized void reset() {
        offers = new ArrayList<>();
        instance = null;
    }
}
