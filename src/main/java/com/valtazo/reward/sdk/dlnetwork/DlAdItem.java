/*
 * Adapts one raw map from the DevInit ad SDK to AdItem. The display getters read string values by
 * key. The reward getters read the integer "number" and "total_number" fields and pass them
 * through PriceUtils.formatPrice. The two action methods start a DevInit download, and its reward
 * outcome is posted on the default EventBus as an AddPointsSucceededEvent or AddPointsFailedEvent.
 */
package com.valtazo.reward.sdk.dlnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dlnetwork.AdType;
import com.dlnetwork.DevInit;
import com.dlnetwork.OnAddPointsListener;
import com.valtazo.reward.App;
import com.valtazo.reward.R;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.util.AddPointsFailedEvent;
import com.valtazo.reward.util.AddPointsSucceededEvent;
import com.valtazo.reward.util.AppLogger;
import com.valtazo.reward.util.PriceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DlAdItem implements AdItem {

    private final Map<String, Object> params;

    public DlAdItem(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Returns null for a missing or null-valued key; name() concatenates the result, so a missing
     * name becomes the text "null" followed by the suffix.
     */
    private String getValue(String key) {
        Object obj = params.get(key);
        return obj != null ? obj.toString() : null;
    }

    @Override
    public String name() {
        return getValue("name") + "(返现快)";
    }

    @Override
    public String icon() {
        return getValue("icon");
    }

    /**
     * The index is ignored, and every call returns the same "text" value.
     */
    @Override
    public String text(int num) {
        return getValue("text");
    }

    @Override
    public String size() {
        return getValue("size");
    }

    @Override
    public String task() {
        // Returns null when "tasks" is missing or empty, but an empty string when it is present
        // and is not a valid JSON array.
        String tasks = getValue("tasks");
        if (!TextUtils.isEmpty(tasks)) {
            JSONArray array = null;
            try {
                array = new JSONArray(tasks);
            } catch (JSONException e) {
            	 AppLogger.logException( e);
            }
            StringBuilder buf = new StringBuilder();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        // Each entry becomes its name, then its step_rmb amount through
                        // formatPrice, then 元; for example {"name":"A","step_rmb":50} gives A,
                        // formatPrice(50), 元, and optInt gives 0 when step_rmb is absent.
                        buf.append(obj.optString("name") + PriceUtils.formatPrice(obj.optInt("step_rmb")) + "元");
                        // The separator depends on the index, so entries are separated by newlines
                        // and none is added after the last position.
                        if (i != array.length() - 1) {
                            buf.append('\n');
                        }
                    }
                }
            }
            return buf.toString();
        }
        return null;
    }

    @Override
    public String dialogText() {
        // Both fields must be Integers, and a missing one fails on unboxing; with number 150 and
        // total_number 500, the text gets formatPrice(150) earned and formatPrice(350) remaining.
        String earn = PriceUtils.formatPrice((Integer) params.get("number"));
        String remain = PriceUtils.formatPrice((Integer) params.get("total_number") - (Integer) params.get("number"));
        return App.getInstance().getString(R.string.install_dialog_sub, "" + earn, "" + remain);
    }

    @Override
    public String earnValue(int type) {
        String earnValue;
        // Type 1 shows the full reward from total_number, and any other type shows the single-step
        // number.
        if (type == 1) {
            earnValue = "+" + PriceUtils.formatPrice((Integer) params.get("total_number")) + "元";
        } else {
            earnValue = "+" + PriceUtils.formatPrice((Integer) params.get("number")) + "元";
        }
        return earnValue;
    }

    @Override
    public void useApp(Context context) {

        try {
        		 OnAddPointsListener onAddPointsListener = new OnAddPointsListener() {

                     @Override
                     public void addPointsFailed(String message) {
                         EventBus.getDefault().post(new AddPointsFailedEvent(message));
                     }

                     @Override
                     public void addPointsSucceeded(String adName, String s2, int points) {
                         EventBus.getDefault().post(new AddPointsSucceededEvent(adName, s2, points));
                     }
                 };
                 // task_type is parsed from its string form, so a number or a numeric string both
                 // work; 0, 1 and 2 each pick the AdType sent with task_id, and any other value
                 // starts no download.
                 if ((Integer.valueOf(params.get("task_type").toString()) == 0)) {
                     DevInit.download(context, params.get("task_id").toString(),
                             AdType.ADSIGNTASKLIST, onAddPointsListener);
                 } else if ((Integer.valueOf(params.get("task_type").toString()) == 1)) {
                     DevInit.download(context, params.get("task_id").toString(),
                             AdType.ADTIMETASKLIST, onAddPointsListener);
                 } else if ((Integer.valueOf(params.get("task_type").toString()) == 2)) {
                     DevInit.download(context, params.get("task_id").toString(),
                             AdType.ADINSTALLTASKLIST, onAddPointsListener);
                 }
		} catch (Throwable e) {
			 // Catching Throwable means a missing task_type or task_id, or a non-numeric type, is
			 // only logged, and the method returns normally.
			 AppLogger.logException( e);
		}
    }

    @Override
    public void installApp(Context context) {

        // Unlike useApp, this call has no catch, so a missing "name" value throws to the caller;
        // the name, not a task id, is what identifies the ad to download.
        DevInit.download(context, params.get("name").toString(), AdType.ADLIST, new OnAddPointsListener() {

            @Override
            public void addPointsFailed(String message) {
                EventBus.getDefault().post(new AddPointsFailedEvent(message));
            }

            @Override
            public void addPointsSucceeded(String adName, String s2, int points) {
                EventBus.getDefault().post(new AddPointsSucceededEvent(adName, s2, points));
            }
        });
    }

}
