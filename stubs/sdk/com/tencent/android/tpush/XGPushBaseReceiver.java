/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): the base of the app's
 * push receiver (MessageReceiver). Its abstract callbacks are the ones MessageReceiver overrides.
 * The push service that would deliver broadcasts for them does not exist here, so onReceive does
 * nothing; a test calls the callbacks directly.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onRegisterResult(Context context, int errorCode,
                                          XGPushRegisterResult result);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
