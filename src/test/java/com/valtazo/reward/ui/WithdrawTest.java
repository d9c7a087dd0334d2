/*
 * Drives the app's withdraw flow under Robolectric. main opens MainActivity at a chosen starting
 * balance and switches to the withdraw tab. form taps a target and builds the ConvertMoneyActivity
 * from the intent that tap started. root and submit find form views by their position. The tests
 * cover a successful conversion, the fields each of four form types shows and requires, and the
 * failure and communication-error toasts, with the test server's balance and the DataStore
 * singleton carrying the outcome to the assertions.
 */
package com.valtazo.reward.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtazo.reward.R;
import com.valtazo.reward.RewardTestBase;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.BalanceResponse;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.account.ConvertMoneyActivity;
import com.valtazo.reward.widget.tabview.TabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.IntStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends RewardTestBase {

    /** MainActivity with its account loaded at the given balance, on the withdraw tab. */
    MainActivity main(double balance) throws Exception {
        server.setInitialBalance(balance);
        MainActivity m = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Waits until the accounts reach DataStore, so the withdraw tab shows a loaded balance
        // before any target is tapped.
        await(() -> DataStore.getInstance().getAccounts() != null);
        ((TabView) m.findViewById(R.id.tabViewHome)).setCurrentItem(2);
        return m;
    }

    /** Taps a withdraw target and opens the form it starts. */
    ConvertMoneyActivity form(MainActivity m, int target) {
        m.findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
        // getNextStartedActivity returns the intent the click started and takes it off the queue,
        // so each tap's intent is read once.
        return open(shadowOf(m).getNextStartedActivity());
    }

    ConvertMoneyActivity open(Intent i) {
        return track(Robolectric.buildActivity(ConvertMoneyActivity.class, i).setup()).get();
    }

    static ViewGroup root(ConvertMoneyActivity f) {
        // The form's root is the grandparent of the email field; the title, label and submit
        // checks index into its children by position, so changing that container's layout breaks
        // these lookups.
        return (ViewGroup) f.findViewById(R.id.etEmail).getParent().getParent();
    }

    static Button submit(ConvertMoneyActivity f) {
        ViewGroup root = root(f);
        // The submit button is taken to be the root's last child.
        return (Button) root.getChildAt(root.getChildCount() - 1);
    }

    static void fill(ConvertMoneyActivity f, int... ids) {
        // Each given field gets the same phone-number text, which is enough to make it non-empty.
        for (int id : ids) ((TextView) f.findViewById(id)).setText("13800000000");
    }

    @Test
    public void withdrawSendsConvertMoneyAndCloses() throws Exception {
        ConvertMoneyActivity f = form(main(650), R.id.tvAlipay);
        ((TextView) f.findViewById(R.id.etEmail)).setText("a@b.cn");
        ((TextView) f.findViewById(R.id.etName)).setText("张三");
        ArrayList<View> amounts = new ArrayList<>();
        root(f).findViewsWithText(amounts, "500元", View.FIND_VIEWS_WITH_TEXT);
        amounts.get(0).performClick();
        Button submit = submit(f);
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(f.isFinishing());
        // The chosen amount goes to the account given, for the name given.
        CheckInResponse config = DataStore.getInstance().getConfig();
        // 650 at the start minus the 500 amount chosen leaves 150.00.
        assertEquals("150.00", config.userInfo.moneyLeft);
        assertEquals("500.00", config.moneyInfo.withdrawHistory.get(0).money);
        // The history title joins the target's key, the account and the name given.
        assertEquals("提现到alipay a@b.cn 张三", config.moneyInfo.withdrawHistory.get(0).title);
    }

    @Test
    public void formShowsAndRequiresTheFieldsOfItsType() throws Exception {
        // 199.99 leaves submit disabled with the low-balance text on every form type, as asserted
        // below, while the form still validates its fields.
        MainActivity m = main(199.99);
        int[] targets = {R.id.tvAlipay, R.id.tvChinaunicom, R.id.tvWechat, R.id.tvIphone};
        int[][] required = {{R.id.etEmail, R.id.etName}, {R.id.etMobile}, {R.id.etEmail, R.id.etName},
                {R.id.etMobile, R.id.etUserName}};
        String[] titles = {"支付宝账号", "手机账号", "微信账号", "指定金额"};
        for (int t = 0; t < 4; t++) {
            ConvertMoneyActivity f = form(m, targets[t]);
            for (int id : new int[]{R.id.etEmail, R.id.etName, R.id.etMobile, R.id.etUserName}) {
                // For each type, a field must be shown exactly when it is in that type's required
                // list; the message numbers types as t + 1, so index 0 is type 1.
                assertEquals("type " + (t + 1), IntStream.of(required[t]).anyMatch(r -> r == id), f.findViewById(id).isShown());
            }
            ViewGroup root = root(f);
            assertTrue(((TextView) root.getChildAt(0)).getText().toString().contains(titles[t]));
            // The mobile form (index 1) has no label check on the root's third child.
            if (t != 1) {
                assertEquals(t == 0 ? "支付宝账号:" : "微信账号:", ScreensTest.texts(root.getChildAt(2)));
            }
            // The root's seventh child is shown only on the fourth type.
            assertEquals(t == 3, root.getChildAt(6).isShown());
            Button submit = submit(f);
            assertFalse(submit.isEnabled());
            assertEquals("您的余额不足", submit.getText().toString());
            for (int id : required[t]) {
                ShadowToast.reset();
                // Submit is disabled, so the handler is called directly. Each round resets the
                // toast, expects the empty-content toast and then fills one more required field,
                // so a two-field form is checked with none and with one filled.
                f.onClickConvertMoney(submit);
                assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
                fill(f, id);
            }
        }
    }

    @Test
    public void failedConvertToastsAndStays() throws Exception {
        server.setInitialBalance(200);
        Got<BalanceResponse> init = new Got<>();
        ApiRequests.init(init);
        DataStore.getInstance().setAccounts(ScreensTest.result(init));
        Got<CheckInResponse> drain = new Got<>();
        // Converts the whole 200 before the form opens, while DataStore keeps the accounts read by
        // init; the form therefore enables submit, yet the submit below fails.
        ApiRequests.convertMoney(null, "mobile", 200, null, "13800000000", drain);
        ScreensTest.result(drain);

        // Type 2 is the mobile form, which needs only etMobile.
        ConvertMoneyActivity f = open(new Intent(RuntimeEnvironment.getApplication(), ConvertMoneyActivity.class).putExtra("type", 2));
        Button submit = submit(f);
        assertTrue(submit.isEnabled());
        assertEquals("兑换", submit.getText().toString());
        fill(f, R.id.etMobile);
        submit.performClick();
        await(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
        // A failed conversion stores no config.
        assertNull(DataStore.getInstance().getConfig());

        // Redirecting the server URL to port 1 on the loopback address makes the next submit end
        // in the communication-error toast, and the form still stays open.
        System.setProperty("reward.server.url", "http://127.0.0.1:1/server");
        submit.performClick();
        await(() -> "服务器通信错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());
    }
}
