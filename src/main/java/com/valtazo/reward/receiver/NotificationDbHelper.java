package com.valtazo.reward.receiver;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper behind NotificationStore: one table, notification, with a row per shown push
 * notification.
 */
public class NotificationDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "notification.db";
    /**
     * onUpgrade does nothing, so raising this keeps the old table as it is.
     */
    private static final int DB_VERSION = 1;

    public NotificationDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. With AUTOINCREMENT, the ids of
        // deleted rows are never reused.
        db.execSQL("CREATE TABLE notification ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id INTEGER, "
                + "title TEXT, "
                + "content TEXT, "
                + "activity TEXT, "
                + "notificationActionType INTEGER, "
                + "update_time TEXT)");
    }

    /**
     * Only version 1 exists, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
