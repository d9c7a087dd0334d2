/*
 * Stand-in for the DianRu ad SDK (not served by any registry). No ad server can be reached, so the
 * offer list is the one handed to the stand-in:
 *
 *   DRSdk.setOffers(String json)   // null: none
 *
 * in the SDK's own shape, as DianRuLoader parses it (Gson into DianRuData / DianRuAppCell):
 *   {"title": str, "unit": str, "table": {"score": [ offers ]}}
 *   each offer: {"adid": str, "cid": str, "title": str, "icon": url, "psize": str (MB),
 *                "score": str (a whole number of cents: the caller parses it with Integer.parseInt),
 *                "text1": str, "text2": str, "curr_note": str, "intro": str, "url": str,
 *                "android_url": str, "process_name": str, "runtime": int, "active_num": int,
 *                "active_time": str, "image1".."image3": url}
 * getData answers at once (on the calling thread) through DRCallback.callback with that text, or
 * with {"table":{"score":[]}} when none were handed (the caller fails on a missing table/score).
 * onAdJumped has no listener and does nothing. setUserId keeps the id, getUserId() reads it back
 * (for tests); reset() forgets offers and id.
 */
package com.yql.dr.sdk;

import android.content.Context;
import android.util.Log;

import com.yql.dr.http.DRCallback;
import com.yql.dr.util.DRParams;

public class DRSdk {

    private static final String TAG = "DRSdk";
    private static final String EMPTY = "{\"table\":{\"score\":[]}}";

    private static String userId;
    private static String offers;

    public static void initialize(Context context, boolean debug, String key) {
        Log.d(TAG, "initialize debug=" + debug);
    }

    public static synchronized void setUserId(String userId) {
        DRSdk.userId = userId;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static void getData(int type, Context context, DRCallback callback) {
        String answer;
        synchronized (DRSdk.class) {
            answer = offers != null ? offers : EMPTY;
        }
        callback.callback(answer);
    }

    public static void onAdJumped(DRParams params, Context context) {
        Log.d(TAG, "jump " + params);
    }

    /** Hands the JSON text that getData answers with; null for none. */
    public static synchronized void setOffers(String json) {
        offers = json;
    }

    public static synchronized void reset() {
        userId = null;
        offers = null;
    }
}
