/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): the callback through
 * which XGPushManager.registerPush answers. Members as MainActivity.registerPush uses them.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** data: the device token; flag: 0. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
