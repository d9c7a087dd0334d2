/*
 * Writes notification records into the "notification" SQLite table through a lazily created,
 * process-wide instance. Each save maps the record's getters onto column names and inserts one
 * row.
 */
package com.valtazo.reward.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class NotificationStore {

    private static NotificationStore instance = null;

    private NotificationDbHelper helper;

    public NotificationStore(Context context) {
        helper = new NotificationDbHelper(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context is used
     * only on the first call, and the public constructor still allows separate instances.
     */
    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    public void save(NotificationRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_id", record.getMsgId());
        values.put("title", record.getTitle());
        values.put("content", record.getContent());
        values.put("activity", record.getActivity());
        values.put("notificationActionType", record.getActionType());
        values.put("update_time", record.getUpdateTime());

        db.insert("notification", null, values);
    }
}
