/*
 * Implements AdSource on top of the DevInit SDK. Each fetch hands an anonymous listener to
 * DevInit. When the SDK answers, the raw list is wrapped into DlAdItem objects and passed to the
 * caller's callback, or else the SDK's failure message is forwarded.
 */
package com.valtazo.reward.sdk.dlnetwork;

import android.content.Context;

import com.dlnetwork.DevInit;
import com.dlnetwork.GetAdListListener;
import com.dlnetwork.GetAdTaskListListener;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DlAdSource implements AdSource {

    /**
     * Each element of the raw SDK list is cast to a map and wrapped in order without copying, so
     * an element that is not a Map throws ClassCastException at the cast.
     */
    private List<AdItem> toItems(List list) {
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = (Map<String, Object>) list.get(i);
            items.add(new DlAdItem(m));
        }
        return items;
    }

    @Override
    public void fetchAdList(Context context, int pageNo, int pageSize,
                            final AdSource.AdListCallback callback
    ) {
        DevInit.getList(context, pageNo, pageSize, new GetAdListListener() {
            @Override
            public void getAdListFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void getAdListSucceeded(List list) {
                callback.onSucceeded(toItems(list));
            }
        });
    }

    @Override
    public void fetchTaskList(Context context, int pageNo, int pageSize, final AdListCallback callback) {
        // pageNo and pageSize are not used here, because getTaskAdList receives only the context
        // and the listener.
        DevInit.getTaskAdList(context, new GetAdTaskListListener() {
            @Override
            public void getAdListFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void getAdListSucceeded(List list) {
                callback.onSucceeded(toItems(list));
            }
        });
    }
}
