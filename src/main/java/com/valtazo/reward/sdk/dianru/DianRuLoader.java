/*
 * Adapts DianRu to AdSource. DRSdk.getData returns the offer list as a JSON string, which Gson
 * reads into DianRuData, and the table.scores entries become the AdItems passed to the callback.
 * An empty string or a failed parse ends in onFailed with an empty message; a parsed object ends
 * in onSucceeded.
 */
package com.valtazo.reward.sdk.dianru;

import android.content.Context;
import android.text.TextUtils;

import com.valtazo.reward.data.GsonManager;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;
import com.valtazo.reward.util.AppLogger;
import com.yql.dr.http.DRCallback;
import com.yql.dr.sdk.DRSdk;

import java.util.ArrayList;
import java.util.List;

public class DianRuLoader implements AdSource {
    public static void init(Context context) {
        DRSdk.initialize(context, false, "");
    }

    @Override
    public void fetchAdList(Context context, int pageNo, int pageSize, final AdListCallback callback) {

        DRSdk.getData(1, context, new DRCallback() {
            @Override
            public void callback(String data) {
                //data即为接口返回的json字符串
                AppLogger.logMessage(data);
                if (!TextUtils.isEmpty(data)) {
                    // Stays null when Gson throws or when the text parses to a JSON null. Both
                    // cases fall through to onFailed below.
                    DianRuData dianRuData = null;
                    try {
                        dianRuData = GsonManager.getInstance().getGson().fromJson(data, DianRuData.class);
                    } catch (Exception ex) {
                        AppLogger.logException(ex);
                    }
                    if (dianRuData != null) {
                        List<AdItem> ads = new ArrayList<>();
                        // Valid JSON without a table or score list has no ads: an empty list.
                        if (dianRuData.table != null && dianRuData.table.scores != null) {
                            for (int i = 0; i < dianRuData.table.scores.size(); i++) {
                                ads.add(dianRuData.table.scores.get(i));
                            }
                        }

                        callback.onSucceeded(ads);
                    } else {
                        callback.onFailed("");
                    }

                } else {
                    callback.onFailed("");
                }

            }
        });
    }

    @Override
    public void fetchTaskList(Context context, int pageNo, int pageSize, AdListCallback callback) {
        // The offers of the one DianRu list carry their own tasks.
        fetchAdList(context, pageNo, pageSize, callback);
    }
}
