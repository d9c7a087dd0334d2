/*
 * Adapts the Youmi SDK to AdSource. init sets the app credentials and calls a() on the i instance;
 * release calls b() on it. Both fetch methods share fetchOffers, which differs only in the kind
 * number it requests. The SDK answers through an e listener with two failure callbacks and one
 * success callback.
 */
package com.valtazo.reward.sdk.youmi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;
import com.valtazo.reward.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import tj.zl.op.a.a.e;
import tj.zl.op.a.a.f;
import tj.zl.op.a.a.g;
import tj.zl.op.a.a.i;

public class YoumiOfferLoader implements AdSource {

    public static void init(Context context) {
        tj.zl.op.a_2.a(context).a("YOUR_APP_ID","YOUR_APP_SECRET",false,false);
        i.a(context).a();
    }

    public static void release(Context context) {
        i.a(context).b();
    }

    private void fetchOffers(Context context, boolean hasEarnValue, final AdListCallback callback)
    {
        // Task lists (hasEarnValue true) request kind 6 and ad lists kind 1; the SDK call also
        // passes the fixed values 1 and 10.
        int kind = hasEarnValue ? 6 : 1;

        i.a(context).a(kind, 1, 10, new e()  {

            // 网络请求失败
            @Override
            public void a() {
                AppLogger.logWarning("YoumiSdk", "请求失败，请检查网络");
                // Posting to the main Looper keeps every callback, failure or success, on the main
                // thread, whatever thread the SDK calls back on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed("");
                    }
                });
            }

            // 服务端返回错误代码
            @Override
            public void a(int errorCode) {
                AppLogger.logWarning("YoumiSdk", String.format("请求错误，错误代码 ： %d， 请联系客服", errorCode));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed("");
                    }
                });
            }

            // 请求成功，收到广告列表
            @Override
            public void a(Context context, g adList) {
                // Final so the posted Runnable can read it; a null or empty adList still succeeds,
                // with this empty list.
                final List<AdItem> offers = new ArrayList<>();
                if (adList != null && !adList.a()) {

                    for (int i = 0; i < adList.b(); i++) {
                        f offer = adList.a(i);

                        // Offers whose w() is 2 are skipped and all others are kept; every offer
                        // is logged whether kept or not.
                        if (2 != offer.w()) {
                            if (hasEarnValue && (offer.v() == 4)) {
                                offers.add(new YoumiOffer(offer));
                            }
                            else {
                                offers.add(new YoumiOffer(offer));
                            }
                        }
                        AppLogger.logInfo("YoumiSdk", offer.toString());
                    }
                } else {
                    AppLogger.logInfo("YoumiSdk", "当前没有广告哦~ 晚点再来吧");
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceeded(offers);
                    }
                });
            }
        });
    }

    @Override
    public void fetchAdList(Context context, int pageNo, int pageSize, AdListCallback callback) {
        fetchOffers(context, false, callback);
    }

    @Override
    public void fetchTaskList(Context context, int pageNo, int pageSize, AdListCallback callback) {
        fetchOffers(context, true, callback);
    }


}
