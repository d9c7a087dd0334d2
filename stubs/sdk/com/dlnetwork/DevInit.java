/*
 * Stand-in for the DevInit (dlnetwork) ad SDK (not served by any registry). No ad server can be
 * reached, so the offer list is the one handed to the stand-in:
 *
 *   DevInit.setOffers(List<Map<String, Object>> offers)   // null: none
 *
 * in the SDK's own shape, as DlAdItem reads it: one map per offer with
 *   "name" String, "icon" String (url), "text" String, "size" String,
 *   "number" Integer and "total_number" Integer (cents; must be Integer, the caller casts),
 *   "tasks" String (JSON array text of {"name": str, "step_rmb": int}),
 *   and for task offers "task_id" (any, toString'd) and "task_type" (0 sign, 1 time, 2 install).
 * getTaskAdList answers at once (on the calling thread) with all handed offers; getList with the
 * page pageNo (1-based; below 1 counts as 1) of pageSize offers (0 or less: all). Both answer an
 * empty list when none were handed. The lists are fresh copies holding the handed maps.
 * download(context, id, type, listener) answers through the listener: the offer is looked up among
 * the handed ones ("name" for AdType.ADLIST, "task_id" for the task types); if found,
 * addPointsSucceeded(offer name, id, offer "number" or 0), else addPointsFailed(message).
 * setCurrentUserID keeps the id, getCurrentUserID() reads it back (for tests); reset() forgets
 * offers and id.
 */
package com.dlnetwork;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevInit {

    private static final String TAG = "DevInit";

    private static String userId;
    private static List<Map<String, Object>> offers = new ArrayList<>();

    public static void initGoogleContext(Context context, String appId) {
        Log.d(TAG, "init " + appId);
    }

    public static synchronized void setCurrentUserID(Context context, String userId) {
        DevInit.userId = userId;
    }

    public static synchronized String getCurrentUserID() {
        return userId;
    }

    public static void getList(Context context, int pageNo, int pageSize,
                               GetAdListListener listener) {
        List<Map<String, Object>> all = snapshot();
        List<Map<String, Object>> page = all;
        if (pageSize > 0) {
            int from = (Math.max(pageNo, 1) - 1) * pageSize;
            page = new ArrayList<>(all.subList(Math.min(from, all.size()),
                    Math.min(from + pageSize, all.size())));
        }
        listener.getAdListSucceeded(page);
    }

    public static void getTaskAdList(Context context, GetAdTaskListListener listener) {
        listener.getAdListSucceeded(snapshot());
    }

    public static void download(Context context, String id, AdType type,
                                OnAddPointsListener listener) {
        String key = type == AdType.ADLIST ? "name" : "task_id";
        Map<String, Object> found = null;
        for (Map<String, Object> offer : snapshot()) {
            Object value = offer.get(key);
            if (value != null && value.toString().equals(id)) {
                found = offer;
                break;
            }
        }
        if (listener == null) {
            return;
        }
        if (found == null) {
            listener.addPointsFailed("no such offer: " + id);
            return;
        }
        Object name = found.get("name");
        Object number = found.get("number");
        listener.addPointsSucceeded(name == null ? null : name.toString(), id,
                number instanceof Number ? ((Number) number).intValue() : 0);
    }

    /** Hands the offers that getList and getTaskAdList answer with; null for none. */
    public static synchronized void setOffers(List<Map<String, Object>> offers) {
        DevInit.offers = offers == null
                ? new ArrayList<Map<String, Object>>()
                : new ArrayList<>(offers);
    }

    public static synchronized void reset() {
        userId = null;
        offers = new ArrayList<>();
    }

    private static synchronized List<Map<String, Object>> snapshot() {
        return new ArrayList<>(offers);
    }
}
