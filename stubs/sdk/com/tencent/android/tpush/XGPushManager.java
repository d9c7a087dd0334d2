/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): XGPushManager.
 * No push service can be reached here, so:
 * - registerPush(context, account, callback) keeps the context and the account and answers at once
 *   through callback.onSuccess(token, 0); the token is derived from the package name and the
 *   account (same account on the same app: same token).
 * - setNotifactionCallback keeps the callback; getNotifactionCallback() gives it back (so a test can
 *   see what App.onCreate set and hand it an XGNotifaction).
 * - getContext() returns the context the manager was last given (registerPush, onActivityStarted,
 *   onActivityStoped), or null before any.
 * - getAccount() returns the account last registered (test read-back), reset() forgets everything.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPushManager";

    private static Context context;
    private static String account;
    private static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            XGPushManager.context = context;
            XGPushManager.account = account;
        }
        if (XGPushConfig.debug) {
            Log.d(TAG, "registerPush account=" + account);
        }
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFail(null, -1, "context is null");
            return;
        }
        String seed = context.getPackageName() + "/" + account;
        // The SDK gets the token from the push server; this stub computes it locally from the
        // seed.
        String token = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        callback.onSuccess(token, 0);
    }

    public static synchronized void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static synchronized XGPushNotifactionCallback getNotifactionCallback() {
        return notifactionCallback;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized void onActivityStarted(Activity activity) {
        context = activity;
    }

    public static synchronized void onActivityStoped(Activity activity) {
        context = activity;
    }

    public static synchronized void reset() {
        context = null;
        account = null;
        notifactionCallback = null;
    }
}
