/*
 * Receives callbacks from the push SDK's base receiver and turns each one into a log line and a
 * status text. Only the notification-shown callback keeps data. It copies the notification into a
 * NotificationRecord, stores it through the shared NotificationStore, and then broadcasts an
 * update intent so a list screen can reload. The click and pass-through message callbacks also
 * read an optional JSON custom payload and log its "key" field. The registration, unregistration
 * and tag callbacks report only success or the error code.
 */
package com.valtazo.reward.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送消息的广播接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {

    private static final String TAG = "TPushReceiver";

    /**
     * One intent instance is reused for every shown notification, and its action string must match
     * the filter of the component that refreshes the notification list.
     */
    private Intent updateListIntent = new Intent("com.valtazo.reward.activity.UPDATE_LISTVIEW");

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        // A record can't be built without the SDK result, so a missing context or result drops the
        // event without storing anything.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        NotificationRecord record = new NotificationRecord();
        record.setMsgId(notifiShowedRlt.getMsgId());
        record.setTitle(notifiShowedRlt.getTitle());
        record.setContent(notifiShowedRlt.getContent());
        record.setActionType(notifiShowedRlt.getNotificationActionType());
        record.setActivity(notifiShowedRlt.getActivity());

        // The timestamp uses the device's default time zone and a fixed-width 24-hour pattern, so
        // stored times sort as text in time order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        record.setUpdateTime(sdf.format(Calendar.getInstance().getTime()));
        // The row is inserted before the broadcast below, so a listener that queries the table
        // when the broadcast arrives finds the new notification.
        NotificationStore.getInstance(context).save(record);

        context.sendBroadcast(updateListIntent);

        String text = "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString();
        showStatus(context, text);
    }

    // 通知点击回调 actionType=0被打开, =2被清除
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Any action type other than 0 or 2 leaves the text empty, but the payload is still parsed
        // and the empty text is still logged.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content is optional: null or empty skips parsing, and text that is not a JSON
        // object only prints a stack trace, so the callback still finishes.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so
                // getString below does not run for a missing key.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 counts as success, and any other code is appended to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 设置标签回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // Both tag callbacks put the tag name in quotes, so an empty or blank tag still shows
            // in the log.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 删除标签回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName){
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    // 透传消息回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Payload handling matches the click callback: a value is logged only for a non-empty JSON
        // object with a non-null "key".
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
        showStatus(context, text);
    }

    private void showStatus(Context context, String text) {
    }
}
