/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): a pass-through (text)
 * message, as MessageReceiver.onTextMessage reads it. Plain fields, set by the constructor; title
 * and content only show in toString (the receiver logs it).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
