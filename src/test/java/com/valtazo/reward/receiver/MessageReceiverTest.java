/*
 * Drives MessageReceiver's push callbacks directly and checks their effects through two outputs:
 * rows in the notification table, read back with NotificationDbHelper, and UPDATE_LISTVIEW
 * broadcasts recorded by Robolectric. Only the shown-notification callback should write a row and
 * send a broadcast. Every other callback, even with null or malformed input, must leave both
 * untouched. The NotificationStore singleton is cleared before each test so rows made under an
 * earlier test's application don't count here.
 */
package com.valtazo.reward.receiver;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.valtazo.reward.RewardTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageReceiverTest extends RewardTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MessageReceiver receiver = new MessageReceiver();

    @Before
    public void freshStore() throws Exception {
        // The store is process-wide; drop the one an earlier test's application made.
        Field field = NotificationStore.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Columns come back in the order the assertions index them, 0 for msg_id through 5 for
     * update_time, with the earliest insert first because of the id ordering; callers must close
     * the cursor.
     */
    private Cursor rows() {
        return new NotificationDbHelper(app).getReadableDatabase().rawQuery("SELECT msg_id, title, content,"
                + " activity, notificationActionType, update_time FROM notification ORDER BY id", null);
    }

    /**
     * Counts only broadcasts with the list-refresh action, so any other intent the app sends
     * leaves the total unchanged.
     */
    private long updates() {
        return shadowOf(app).getBroadcastIntents().stream()
                .map(Intent::getAction).filter("com.valtazo.reward.activity.UPDATE_LISTVIEW"::equals).count();
    }

    @Test
    public void shownNotificationsAreStoredAndBroadcast() {
        receiver.onNotifactionShowedResult(app, new XGPushShowedResult(7, "标题", "内容", 1, "com.x.Act"));
        // Same msg id 7 as the previous call, and the test expects a second row, so duplicate ids
        // are not merged; a null activity is accepted.
        receiver.onNotifactionShowedResult(app, new XGPushShowedResult(7, "t2", "c2", 0, null));
        // A null result must neither throw nor add a row, which keeps the count at 2.
        receiver.onNotifactionShowedResult(app, null);

        try (Cursor c = rows()) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(7, c.getLong(0));
            assertEquals("标题", c.getString(1));
            assertEquals("内容", c.getString(2));
            assertEquals("com.x.Act", c.getString(3));
            assertEquals(1, c.getInt(4));
            // update_time is stored as text in the form yyyy-MM-dd HH:mm:ss; on failure the stored
            // value becomes the assertion message.
            assertTrue(c.getString(5), c.getString(5).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            c.moveToNext();
            assertEquals("t2", c.getString(1));
        }
        // One broadcast per stored row; the null call added none.
        assertEquals(2, updates());
    }

    @Test
    public void otherCallbacksNeitherStoreNorBroadcastAndSurviveBadCustomContent() {
        // Each custom-content case goes through both click action codes and a text message: null,
        // empty, a key with a value, a key set to null, and text that is not JSON.
        for (String custom : new String[]{null, "", "{\"key\":\"v\"}", "{\"key\":null}", "not json"}) {
            receiver.onNotifactionClickedResult(app, new XGPushClickedResult(0, custom));
            receiver.onNotifactionClickedResult(app, new XGPushClickedResult(2, custom));
            receiver.onTextMessage(app, new XGPushTextMessage("t", "c", custom));
        }
        receiver.onNotifactionClickedResult(app, null);
        receiver.onRegisterResult(app, 0, new XGPushRegisterResult("token"));
        receiver.onRegisterResult(app, 1, null);
        receiver.onUnregisterResult(app, 2);
        receiver.onSetTagResult(app, 0, "tag");
        receiver.onDeleteTagResult(app, 3, "tag");

        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, updates());
    }
}
