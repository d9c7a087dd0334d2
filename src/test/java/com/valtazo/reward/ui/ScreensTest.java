/*
 * Opens the app's secondary screens one at a time under Robolectric against the per-test reward
 * server, and checks their texts, dialogs, started activities and WebView behaviour. seedConfig
 * calls the server directly through ApiRequests and stores the answer in DataStore, where the
 * check-in and history screens read it. Got and result wait for that answer on the main looper.
 * texts flattens a view tree into one pipe-joined string, so a row or column can be compared in a
 * single assertion. The test instance also subscribes to CheckInEvent and CouponEvent, and joins
 * the bus only around the steps that post them.
 */
package com.valtazo.reward.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.valtazo.reward.R;
import com.valtazo.reward.RewardTestBase;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.account.AccountView;
import com.valtazo.reward.ui.base.WebViewActivity;
import com.valtazo.reward.ui.home.BalanceHistoryActivity;
import com.valtazo.reward.ui.home.CheckInActivity;
import com.valtazo.reward.ui.home.CouponActivity;
import com.valtazo.reward.ui.home.CouponView;
import com.valtazo.reward.ui.home.ConvertHistoryActivity;
import com.valtazo.reward.ui.home.InviteActivity;
import com.valtazo.reward.util.CheckInEvent;
import com.valtazo.reward.util.CouponEvent;
import com.valtazo.reward.widget.tabview.TabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends RewardTestBase {

    @SuppressWarnings("unchecked")
    static <T> T result(Got<T> g) throws Exception {
        return (T) g.get();
    }

    static String texts(View v) {
        // A TextView, Button included, is taken whole; a ViewGroup joins its children's non-empty
        // texts with |, so children reading A, an empty string and B give A|B; any other view
        // gives an empty string.
        if (v instanceof TextView t) return t.getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            String t = texts(g.getChildAt(i));
            if (!t.isEmpty()) s.append(s.length() > 0 ? "|" : "").append(t);
        }
        return s.toString();
    }

    <A extends Activity> A launch(Class<A> c, Intent i) {
        // A null intent is allowed; setup runs create, start and resume, and track hands the
        // controller to the base class for teardown.
        return track(Robolectric.buildActivity(c, i).setup()).get();
    }

    Activity web(String url) {
        return launch(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).setData(Uri.parse(url)));
    }

    static void seedConfig(String type) throws Exception {
        Got<CheckInResponse> g = new Got<>();
        // type selects the server action, such as get_user_info or sign_in, and its whole answer
        // replaces the stored config.
        ApiRequests.request(null, type, CheckInResponse.class, g);
        DataStore.getInstance().setConfig(result(g));
    }

    Integer countAtEvent;

    @Subscribe
    public void onCheckIn(CheckInEvent e) {
        // Reads the count at the moment CheckInEvent arrives, which shows whether the config was
        // updated before the event was posted.
        countAtEvent = DataStore.getInstance().getConfig().signIn.signInCount;
    }

    @Test
    public void checkInSignsInAndShowsDays() throws Exception {
        seedConfig("get_user_info");
        EventBus.getDefault().register(this);
        try {
            CheckInActivity a = launch(CheckInActivity.class, null);
            // Children by position: 0 is the back control, 3 the day-count row and 4 the sign-in
            // button.
            ViewGroup col = (ViewGroup) a.findViewById(R.id.activity_check_in);
            Button b = (Button) col.getChildAt(4);
            assertEquals("0天|今日签到 +1", texts(col.getChildAt(3)) + "|" + b.getText());
            assertTrue(b.isEnabled());
            b.performClick();
            // The answer arrives off the main thread, and the button turning disabled marks that
            // it has been handled.
            await(() -> !b.isEnabled());
            assertEquals("1天|今日已签到", texts(col.getChildAt(3)) + "|" + b.getText());
            assertEquals(Integer.valueOf(1), countAtEvent);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("已成功签到1天", ((TextView) d.findViewById(R.id.tvSignCount)).getText().toString());
            // The stored config records the sign-in: checkIn is 1 and signInCount 1.
            assertEquals(1, DataStore.getInstance().getConfig().signIn.checkIn);
            col.getChildAt(0).performClick();
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void checkInFailureShowsMessageAndKeepsState() throws Exception {
        seedConfig("get_user_info");
        // Later calls go to loopback port 1, where this test expects them to fail; the base class
        // sets the URL again before the next test.
        System.setProperty("reward.server.url", "http://127.0.0.1:1/server");
        CheckInActivity a = launch(CheckInActivity.class, null);
        ViewGroup col = (ViewGroup) a.findViewById(R.id.activity_check_in);
        col.getChildAt(4).performClick();
        // The failure raises the server-communication toast; no success AlertDialog appears, and
        // the count and button text stay as they were.
        await(() -> "服务器通信错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("0天|今日签到 +1", texts(col.getChildAt(3)) + "|" + texts(col.getChildAt(4)));
        assertEquals(0, DataStore.getInstance().getConfig().signIn.signInCount);
    }

    @Test
    public void inviteOpensShareUrlInWebView() throws Exception {
        InviteActivity a = launch(InviteActivity.class, null);
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.container)).getChildAt(0);
        // The first child of the container's content starts the share request; the URL to open
        // comes back from the server, so the test waits for it.
        content.getChildAt(0).performClick();
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // The server's share URL carries the user id 1 and the server's own port.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/share?uid=1", next[0].getDataString());
    }

    @Test
    public void webViewLoadsShowsProgressTitleErrorAndBack() throws Exception {
        String guide = "file:///android_asset/html/guide.html";
        Activity a = web(guide);
        WebView web = (WebView) a.findViewById(R.id.web_view);
        ShadowWebView sw = shadowOf(web);
        assertEquals(guide, sw.getLastLoadedUrl());

        WebChromeClient chrome = sw.getWebChromeClient();
        View progress = a.findViewById(R.id.progressbar);
        // 100 hides the progress bar, and any lower value shows it again.
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        chrome.onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onReceivedTitle(web, "新手指南");
        assertEquals("新手指南", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        WebViewClient client = sw.getWebViewClient();
        // Returning true keeps the link inside this WebView, which loads the link itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/next"));
        assertEquals("http://127.0.0.1:1/next", sw.getLastLoadedUrl());
        // A failed image leaves the page; a failed page shows the error overlay.
        boolean[] mainFrame = {false};
        // The proxy answers getUrl with the guide URL, and every other method, isForMainFrame
        // included, with the mainFrame flag.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(guide) : mainFrame[0]);
        View error = a.findViewById(R.id.layout_error);
        // A subresource error with a null error object is ignored: no overlay appears and no error
        // page is loaded.
        client.onReceivedError(web, request, null);
        assertEquals(View.GONE, error.getVisibility());
        assertNull(sw.getLastLoadDataWithBaseURL());
        mainFrame[0] = true;
        client.onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host not found"; }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error page is loaded as data and titled with the app name.
        assertTrue(sw.getLastLoadDataWithBaseURL().data.contains("<title>" + a.getString(R.string.app_name) + "</title>"));
        // Clicking the overlay hides it and reloads the last page, the guide.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(guide, sw.getLastLoadedUrl());

        // Back steps through history while the WebView can go back, and only finishes the activity
        // once it can't.
        sw.setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        sw.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void webViewAnswersFileChooserOnce() throws Exception {
        Activity a = web("file:///android_asset/html/help.html");
        WebViewActivity.ChromeClient chrome = (WebViewActivity.ChromeClient)
                shadowOf((WebView) a.findViewById(R.id.web_view)).getWebChromeClient();
        Object[] got = {"none"};
        chrome.openFileChooser(u -> got[0] = u, "", null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(263, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("*/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Intent camera = (Intent) started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Uri picked = Uri.parse("content://media/1");
        // A result with another request code is ignored; the first 263 result answers the
        // callback, and later ones no longer reach it.
        shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("none", got[0]);
        shadowOf(a).callOnActivityResult(263, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0]);
        shadowOf(a).callOnActivityResult(263, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        assertEquals(picked, got[0]);

        // A camera shot comes back without an intent: the file the camera wrote is answered.
        chrome.openFileChooser(u -> got[0] = u, "image/*", "camera");
        started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("image/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        camera = (Intent) started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(shot.getPath()).createNewFile());
        // A null intent with RESULT_OK answers with the EXTRA_OUTPUT file, which the test creates
        // first as a camera would.
        shadowOf(a).callOnActivityResult(263, Activity.RESULT_OK, null);
        assertEquals(shot, got[0]);

        chrome.openFileChooser(u -> got[0] = u, "", null);
        // A cancelled result answers null, even when the intent carries a URI.
        shadowOf(a).callOnActivityResult(263, Activity.RESULT_CANCELED, new Intent().setData(picked));
        assertNull(got[0]);
    }

    @Test
    public void accountTabShowsIdAndLinks() throws Exception {
        MainActivity m = launch(MainActivity.class, null);
        // The accounts answer fills DataStore, and the ID text is read from it.
        await(() -> DataStore.getInstance().getAccounts() != null);
        TabView tabs = (TabView) m.findViewById(R.id.tabViewHome);
        // setCurrentItem switches tabs without a click.
        tabs.setCurrentItem(3);
        AccountView view = (AccountView) tabs.getPageView(3);
        assertEquals("我的ID:1", ((TextView) view.findViewById(R.id.tvAccountID)).getText().toString());
        int[] links = {R.id.tvAccountIncomelist, R.id.tvAccountWithdraw, R.id.tvAccountFaq, R.id.tvAccountContact};
        // Short class name and data URI of each started activity; the two history screens carry no
        // data, so they print null.
        String[] opened = {".ui.home.BalanceHistoryActivity null", ".ui.home.ConvertHistoryActivity null",
                ".ui.base.WebViewActivity file:///android_asset/html/help.html",
                ".ui.base.WebViewActivity file:///android_asset/html/contact_us.html"};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(opened[i], next.getComponent().getShortClassName() + " " + next.getDataString());
        }
    }

    @Test
    public void historiesShowCachedRows() throws Exception {
        // Starts at 250; the sign_in call adds 1.00 for 251.00, then convertMoney submits a 100
        // withdrawal to alipay and its answer becomes the config.
        server.setInitialBalance(250);
        seedConfig("sign_in");
        Got<CheckInResponse> g = new Got<>();
        ApiRequests.convertMoney(null, "alipay", 100, "张三", "a@b.cn", g);
        DataStore.getInstance().setConfig(result(g));
        // Expected dates are read from the same stored answer that the screens show.
        CheckInResponse.MoneyInfo info = DataStore.getInstance().getConfig().moneyInfo;

        Activity a = launch(BalanceHistoryActivity.class, null);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvBalanceHistory);
        // Each history lists one row from the cached config: the sign-in as +1.00 with balance
        // 251.00, and the withdrawal as 100.00 with its method, account and name.
        assertEquals(1, rv.getChildCount());
        assertEquals("签到奖励 第1天|" + info.accountHistory.get(0).date + "|+1.00|251.00", texts(rv.getChildAt(0)));

        a = launch(ConvertHistoryActivity.class, null);
        rv = (RecyclerView) a.findViewById(R.id.rvConvertHistory);
        assertEquals(1, rv.getChildCount());
        assertEquals("提现到alipay a@b.cn 张三|100.00|" + info.withdrawHistory.get(0).submitDate, texts(rv.getChildAt(0)));
    }

    CouponEvent couponEvent;

    @Subscribe
    public void onCoupon(CouponEvent e) {
        couponEvent = e;
    }

    @Test
    public void couponAppearsOpensAndCloses() throws Exception {
        CouponActivity activity = track(Robolectric.buildActivity(CouponActivity.class)).setup().get();
        CouponView coupon = (CouponView) activity.findViewById(R.id.homeCouponView);
        View front = activity.findViewById(R.id.layoutPacket);
        View back = activity.findViewById(R.id.layoutPacketBack);
        // The coupon starts INVISIBLE and becomes visible within one second of looper time.
        assertEquals(View.INVISIBLE, coupon.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, coupon.getVisibility());
        // The spring grows the packet from a fifth of its size to full size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, coupon.getScaleX(), 0.01f);
        assertEquals(1f, coupon.getScaleY(), 0.01f);

        // Registered only around the click, so the CouponEvent caught is the one posted by the
        // open button.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.btnOpenPacket).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(couponEvent);
        // After 900 ms the flip is done: the back face is at 0° rotation and opaque, the front
        // transparent, and the activity still open; 200 ms more and it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // The back face has turned in and the front out.
        assertEquals(0f, back.getRotationY(), 0.01f);
        assertEquals(1f, back.getAlpha(), 0.01f);
        assertEquals(0f, front.getAlpha(), 0.01f);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
