/*
 * Adapts the DianCai SDK to AdSource. Both fetch methods ask the SDK for the same data source and
 * differ only in which list parseOffers keeps. The SDK's success callback passes a JSONObject,
 * which is turned back into a string and read by Gson into DianCaiData. The "b" list feeds task
 * lists and the "a" list feeds ad lists, and any SDK failure reaches the callback as onFailed with
 * an empty message.
 */
package com.valtazo.reward.sdk.diancai;

import android.content.Context;

import com.dc.wall.DianCai;
import com.dc.wall.IAdSourceNotifier;
import com.valtazo.reward.data.GsonManager;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;
import com.valtazo.reward.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DianCaiLoader implements AdSource {
    public static void init(Context context) {
        DianCai.initApp(context, "YOUR_APP_ID", "YOUR_APP_KEY");
    }

    @Override
    public void fetchAdList(Context context, int pageNo, int pageSize, final AdListCallback callback) {
        DianCai.requestDataSource(context, new IAdSourceNotifier() {
            @Override
            public void getAdListSuccess(JSONObject jsonObject) {
                // Runs on whatever thread the SDK uses for its callback; no hop to the main thread
                // is made here.
                final List<AdItem> offers = parseOffers(jsonObject, false);
                callback.onSucceeded(offers);
            }

            @Override
            public void getAdListFailed(int errorCode) {
                callback.onFailed("");
            }
        });
    }

    @Override
    public void fetchTaskList(Context context, int pageNo, int pageSize, AdListCallback callback) {
        DianCai.requestDataSource(context, new IAdSourceNotifier() {
            @Override
            public void getAdListSuccess(JSONObject jsonObject) {
                final List<AdItem> offers = parseOffers(jsonObject, true);
                callback.onSucceeded(offers);
            }

            @Override
            public void getAdListFailed(int errorCode) {
                callback.onFailed("");
            }
        });
    }

    /**
     * Never returns null. A null object, a parse error or a JSON null in the chosen list each give
     * an empty list, because the exception is caught and only logged.
     */
    private List<AdItem> parseOffers(JSONObject jsonObject, boolean hasEarnValue) {
        List<AdItem> offers = new ArrayList<>();
        if (jsonObject != null) {
            AppLogger.logMessage(jsonObject.toString());
            try {
                DianCaiData dianCaiData = GsonManager.getInstance().getGson().fromJson(jsonObject.toString(), DianCaiData.class);
                if (hasEarnValue) {
                    offers.addAll(dianCaiData.mCheckInData);
                } else {
                    offers.addAll(dianCaiData.mAppData);
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }

        return offers;
    }
}
