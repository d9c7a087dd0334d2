/*
 * Plain data holder for one displayed push notification, filled by the receiver and read by
 * NotificationStore when it writes a row.
 */
package com.valtazo.reward.receiver;

public class NotificationRecord {

    /**
     * The id is boxed so it can hold null, and the store writes it to the msg_id column as given.
     */
    private Long msgId;

    private String activity;
    private String title;
    private String content;
    private String updateTime;
    /**
     * Stays 0 until setActionType is called, and is stored in the notificationActionType column.
     */
    private int actionType;

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }
    
    public int getActionType(){
    	return actionType;
    }
    
}
