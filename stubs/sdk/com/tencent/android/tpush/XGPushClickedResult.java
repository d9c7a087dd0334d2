/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): a notification that
 * was clicked (actionType 0) or cleared (actionType 2), as MessageReceiver.onNotifactionClickedResult
 * reads it. Plain fields, set by the constructor.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType
                + ", customContent=" + customContent + "]";
    }
}
