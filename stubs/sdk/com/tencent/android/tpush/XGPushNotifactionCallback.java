/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): the callback that
 * App.onCreate hands to XGPushManager.setNotifactionCallback, called with each notification before
 * it is shown.
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
