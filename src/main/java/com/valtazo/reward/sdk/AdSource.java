/*
 * Fetches ad or task lists asynchronously and delivers them through AdListCallback, which receives
 * either the converted items or a failure message.
 */
package com.valtazo.reward.sdk;

import android.content.Context;

import java.util.List;

public interface AdSource {

    interface AdListCallback {

        void onSucceeded(List<AdItem> items);

        void onFailed(String info);

    }

    void fetchAdList(Context context, int pageNo, int pageSize, AdListCallback callback);

    void fetchTaskList(Context context, int pageNo, int pageSize, AdListCallback callback);

}
