/*
 * Stand-in for the DianCai ad-wall SDK (not served by any registry). No ad server can be reached, so
 * the offer list is the one handed to the stand-in:
 *
 *   DianCai.setOffers(JSONObject offers)   // null: none
 *
 * in the SDK's own shape, as DianCaiLoader parses it (Gson into DianCaiData / DiancaiAppCell):
 *   {"a": [ app offers ], "b": [ check-in (sign) offers ]}
 *   each offer: {"adId": int, "adName": str, "adTitle": str, "adIcon": url, "adSize": str,
 *                "adPkgName": str, "taskCode": str, "totalCoin": int (in cents), "actionType": str,
 *                "currency": str, "descr": str, "versionCode": int, "versionName": str,
 *                "imgUrls": [str], "step": [{"index": int, "title": str, "coin": int}]}
 * requestDataSource answers at once (on the calling thread) through getAdListSuccess with a copy of
 * that object, or with {"a": [], "b": []} when none were handed.
 * download and lanuchSign have no listener and do nothing. setUserId keeps the id, getUserId() reads
 * it back (for tests); reset() forgets offers and id.
 */
package com.dc.wall;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianCai {

    private static final String TAG = "DianCai";

    private static String userId;
    private static String offers;

    public static void initApp(Context context, String appId, String appKey) {
        Log.d(TAG, "init " + appId);
    }

    public static synchronized void setUserId(String userId) {
        DianCai.userId = userId;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static void onResume() {
    }

    public static void requestDataSource(Context context, IAdSourceNotifier notifier) {
        String text;
        synchronized (DianCai.class) {
            text = offers;
        }
        JSONObject answer;
        try {
            if (text != null) {
                answer = new JSONObject(text);
            } else {
                answer = new JSONObject();
                answer.put("a", new JSONArray());
                answer.put("b", new JSONArray());
            }
        } catch (JSONException e) {
            notifier.getAdListFailed(-1);
            return;
        }
        notifier.getAdListSuccess(answer);
    }

    public static void download(Context context, String taskCode) {
        Log.d(TAG, "download " + taskCode);
    }

    public static void lanuchSign(Context context, String taskCode) {
        Log.d(TAG, "launch sign " + taskCode);
    }

    /** Hands the offers that requestDataSource answers with; null for none. */
    public static synchronized void setOffers(JSONObject offers) {
        DianCai.offers = offers == null ? null : offers.toString();
    }

    public static synchronized void reset() {
        userId = null;
        offers = null;
    }
}
