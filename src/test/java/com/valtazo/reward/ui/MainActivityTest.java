/*
 * Launches MainActivity under Robolectric against the per-test reward server and checks what
 * reaches the screen and the SDKs: the home balance, the tab bar and pages, the buttons that start
 * other screens, the back-key exit, the five-star review reward and the WeChat login path. Server
 * answers arrive on OkHttp's thread, so the tests wait with await or settle before reading the
 * balance or the user ids passed to the SDKs. Events joins EventBus just before the activity is
 * built and leaves it after each test, so its counts cover exactly one launch.
 */
package com.valtazo.reward.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.tencent.android.tpush.XGPushManager;
import com.valtazo.reward.App;
import com.valtazo.reward.R;
import com.valtazo.reward.RewardTestBase;
import com.valtazo.reward.ui.account.AccountView;
import com.valtazo.reward.ui.base.WebViewActivity;
import com.valtazo.reward.ui.earnmoney.EarnMoneyView;
import com.valtazo.reward.ui.home.*;
import com.valtazo.reward.ui.withdraw.WithDrawView;
import com.valtazo.reward.util.AddCommentEvent;
import com.valtazo.reward.util.UserInfoLoadedEvent;
import com.valtazo.reward.util.WeChatLoginEvent;
import com.valtazo.reward.widget.tabview.TabView;
import com.yql.dr.sdk.DRSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends RewardTestBase {

    /** Records the events MainActivity and HomeView post. */
    public static class Events {
        /**
         * Events in arrival order; count keeps those of the given type or a subclass, through
         * isInstance.
         */
        final List<Object> seen = new ArrayList<>();
        @Subscribe public void on(UserInfoLoadedEvent e) { seen.add(e); }
        @Subscribe public void on(AddCommentEvent e) { seen.add(e); }
        long count(Class<?> type) { return seen.stream().filter(type::isInstance).count(); }
    }

    private final Events events = new Events();
    private MainActivity activity;
    private TabView tabs;

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(events);
    }

    private void launch() throws Exception {
        EventBus.getDefault().register(events);
        // Registering comes first so events posted during create, start and resume are counted;
        // track lets the base class tear the activity down after the test.
        activity = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        tabs = (TabView) activity.findViewById(R.id.tabViewHome);
    }

    private TextView balance() {
        return ((HomeView) tabs.getPageView(0)).getmTvHomeBalance();
    }

    private void awaitBalance(String text) throws Exception {
        await(() -> text.contentEquals(balance().getText()));
    }

    private ViewGroup bar() {
        // The TabView's second child holds one item per page, and child 1 of each item is that
        // tab's label.
        return (ViewGroup) tabs.getChildAt(1);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns null when the click started no activity, as the start button does.
     */
    private Intent clickHome(int id) {
        tabs.getPageView(0).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean back(MainActivity activity) {
        // Only a key-down event is sent; the return value tells whether the activity handled the
        // key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startLoadsAccountAndBalance() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertNotNull(XGPushManager.getNotifactionCallback());
        // Set before launch so the first account answer carries 3.5, which the home page shows
        // with two decimals as 3.50.
        server.setInitialBalance(3.5);
        launch();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar().getChildCount(); i++) {
            titles.append(((TextView) ((ViewGroup) bar().getChildAt(i)).getChildAt(1)).getText()).append(' ');
        }
        assertEquals("首页 赚钱 提现 账号 ", titles.toString());
        awaitBalance("3.50");
        // The account load posts exactly one UserInfoLoadedEvent; its user id 1 goes to each offer
        // SDK and, as user1, to push.
        await(() -> events.count(UserInfoLoadedEvent.class) == 1);
        assertEquals("1", DianCai.getUserId());
        assertEquals("1", DRSdk.getUserId());
        assertEquals("1", DevInit.getCurrentUserID());
        assertEquals("user1", XGPushManager.getAccount());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        launch();
        // The first back is consumed and only toasts; a second one right after finishes the
        // activity.
        assertTrue(back(activity));
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsShowTheirPageAndTitle() throws Exception {
        launch();
        // Waits for the account answer so that it arrives before the tab clicks rather than in the
        // middle of them.
        await(() -> DianCai.getUserId() != null);
        assertEquals(activity.getString(R.string.app_name), title());
        Class<?>[] pages = {HomeView.class, EarnMoneyView.class, WithDrawView.class, AccountView.class};
        // The home tab's title is the app name, not its bar label 首页.
        String[] titles = {activity.getString(R.string.app_name), "赚钱", "提现", "账号"};
        // Tabs are clicked out of order, 3, 1, 2, 0, so each click switches away from a different
        // tab; after each one only page i is visible and the title is that tab's.
        for (int i : new int[]{3, 1, 2, 0}) {
            bar().getChildAt(i).performClick();
            assertEquals(titles[i], title());
            for (int p = 0; p < 4; p++) {
                View page = tabs.getPageView(p);
                assertTrue(pages[p].isInstance(page));
                assertEquals(p == i, page.getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        launch();
        assertEquals("file:///android_asset/html/guide.html", clickHome(R.id.ivGuide).getData().toString());
        Intent help = clickHome(R.id.tvIndexHelp);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/html/help.html", help.getData().toString());
        assertEquals(BalanceHistoryActivity.class.getName(), clickHome(R.id.tvIndexIncome).getComponent().getClassName());
        assertEquals(CheckInActivity.class.getName(), clickHome(R.id.tvIndexSignIn).getComponent().getClassName());
        assertEquals(InviteActivity.class.getName(), clickHome(R.id.tvIndexShare).getComponent().getClassName());
        // The start button starts no activity; it switches to the earn tab, as the title and page
        // visibilities show.
        assertNull(clickHome(R.id.tvIndexStart));
        assertEquals("赚钱", title());
        assertEquals(View.VISIBLE, tabs.getPageView(1).getVisibility());
        assertEquals(View.GONE, tabs.getPageView(0).getVisibility());
    }

    @Test
    public void fiveStarReviewPaysOnce() throws Exception {
        launch();
        // Waits for the first balance answer so the reward below is measured from 0.00.
        awaitBalance("0.00");
        Intent market = clickHome(R.id.tvIndexWechat);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.valtazo.reward", market.getData().toString());
        // The review posts one AddCommentEvent at once; the reward itself is checked only after
        // the delay.
        assertEquals(1, events.count(AddCommentEvent.class));
        // After 14 s of looper time, with every pending call answered, the balance is still 0.00;
        // one more second brings it to 2.00, so the reward lands between 14 and 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        settle();
        assertEquals("0.00", balance().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitBalance("2.00");
        // The stored answer says commented: a second review posts nothing.
        assertNotNull(clickHome(R.id.tvIndexWechat));
        assertEquals(1, events.count(AddCommentEvent.class));
    }

    @Test
    public void serverDownLeavesBalanceEmpty() throws Exception {
        // Stopped before launch, so every account and balance call fails.
        server.stop();
        launch();
        settle();
        // The unformatted 0 stays because no answer reached the view, and no user id was handed to
        // the SDKs.
        assertEquals("0", balance().getText().toString());
        assertNull(DianCai.getUserId());
        assertEquals(0, events.count(UserInfoLoadedEvent.class));
        // With no answer cached, the five-star review opens the market and asks for no reward.
        assertNotNull(clickHome(R.id.tvIndexWechat));
        assertEquals(0, events.count(AddCommentEvent.class));
    }

    /** Waits until the server calls made so far have answered and their answers are shown. */
    private static void settle() throws Exception {
        // ApiManager keeps its OkHttpClient in a private field, read here by reflection to reach
        // its dispatcher.
        java.lang.reflect.Field field = com.valtazo.reward.data.ApiManager.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) field.get(com.valtazo.reward.data.ApiManager.getInstance())).dispatcher();
        // runningCallsCount counts only calls in flight; the idle afterwards runs whatever their
        // callbacks posted to the main thread after the last check.
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatLoginEventOpensCoupon() throws Exception {
        launch();
        // Waits for the account load so the push account is already set when the event arrives.
        await(() -> XGPushManager.getAccount() != null);
        EventBus.getDefault().post(new WeChatLoginEvent());
        assertEquals(CouponActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginDialogUntilLoginEvent() throws Exception {
        // With loggedIn set, launch shows the WeChat login dialog and the account stays unloaded
        // until the login event.
        MainActivity.loggedIn = true;
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.wechatLogin).performClick();
        // Without a WeChat client the button only toasts; the dialog stays open and no user id is
        // set.
        assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(DianCai.getUserId());
        // The login event closes the dialog, opens CouponActivity and lets the account load, which
        // then sets the push account user1.
        EventBus.getDefault().post(new WeChatLoginEvent());
        assertFalse(dialog.isShowing());
        assertEquals(CouponActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> "user1".equals(XGPushManager.getAccount()));
    }
}
