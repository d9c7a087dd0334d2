/*
 * Robolectric tests of several small parts. They measure the ratio image view, check the JSON
 * blocks that d_2 fills in, and post AES and plain bodies to the test server. They also check how
 * ApiRequests reports success, a malformed answer and a failed connection, and the loading dialog
 * of screen requests. The server and the activity tracking come from RewardTestBase. serve and a
 * closed port redirect the app's requests by changing the reward.server.url system property.
 */
package com.valtazo.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.tencent.b.a.b.d_2;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.convert.BalanceResponse;
import com.valtazo.reward.data.convert.UrlInfo;
import com.valtazo.reward.ui.home.EarnDetailsActivity;
import com.valtazo.reward.util.AesCipher;
import com.valtazo.reward.widget.ImageViewWithRatio;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses server and track from RewardTestBase.
 */
public class MiscJobsTest extends RewardTestBase {

    /**
     * Measures at an exact width with no height limit, so the view alone chooses its height. The
     * assert checks that the width was kept.
     */
    private static int heightAt(View view, int width) {
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        assertEquals(width, view.getMeasuredWidth());
        return view.getMeasuredHeight();
    }

    @Test
    public void earnDetailsShowsItsBannerAtTwoToOne() {
        Activity activity = track(Robolectric.buildActivity(EarnDetailsActivity.class).setup()).get();
        // The banner is the first child of the first view inside the activity's content frame.
        View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        banner = ((ViewGroup) banner).getChildAt(0);
        assertEquals(ImageViewWithRatio.class, banner.getClass());
        // At 2:1, a width of 300 gives a height of 150.
        assertEquals(150, heightAt(banner, 300));
    }

    @Test
    public void ratioViewReadsBothRatiosFromXml() {
        ImageViewWithRatio view = new ImageViewWithRatio(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.widthRatio, "4")
                        .addAttribute(R.attr.heightRatio, "3").build());
        // 4:3 gives 300 for a width of 400.
        assertEquals(300, heightAt(view, 400));
        assertEquals(75, heightAt(view, 101)); // 3 * 101 / 4 in integer math
        // Without attributes the expected height is half the width, rounded down: 101 gives 50.
        assertEquals(50, heightAt(new ImageViewWithRatio(RuntimeEnvironment.getApplication()), 101));
    }

    @Test
    public void eventEnvironmentBlock() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONObject event = new JSONObject();
        // With no thread, the test expects an ev object holding cn, pn and the active network's
        // type as tn.
        new d_2(app).a(event, null);
        JSONObject ev = event.getJSONObject("ev");
        assertEquals("official", ev.getString("cn"));
        assertEquals(app.getPackageName(), ev.getString("pn"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(cm.getActiveNetworkInfo().getType(), ev.getInt("tn"));

        // With no active network and a thread given, the test expects an errkv string instead of
        // ev. It carries the thread's name and has no tn.
        shadowOf(cm).setActiveNetworkInfo(null);
        JSONObject crash = new JSONObject();
        Thread thread = new Thread("worker-7");
        new d_2(app).a(crash, thread);
        assertFalse(crash.has("ev"));
        JSONObject errkv = new JSONObject(crash.getString("errkv"));
        assertEquals("worker-7", errkv.getString("th"));
        assertEquals("official", errkv.getString("cn"));
        assertFalse(errkv.has("tn"));
    }

    private static int post(String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        // Reading the response code sends the request and waits for the answer.
        return c.getResponseCode();
    }

    @Test
    public void aesRequestsAreWhatTheServerDecrypts() throws Exception {
        byte[] json = "{\"type\":\"init\",\"device_uuid\":\"d1\"}".getBytes(StandardCharsets.UTF_8);
        // The encrypted body is accepted with 200, and the same JSON sent in plain is refused with
        // 400.
        assertEquals(200, post(server.getUrl(), AesCipher.encryptAes(json, "0123456789abcdef".getBytes())));
        assertEquals(400, post(server.getUrl(), json));
    }

    private Object init() throws Exception {
        Got<BalanceResponse> result = new Got<>();
        ApiRequests.init(result);
        // result.get() yields the response object on success or the failure message string.
        return result.get();
    }

    /** A tiny server at the app's server setting; the handler answers "[1,2" or, when silent, never. */
    private static HttpServer serve(boolean silent) throws Exception {
        // Port 0 lets the system choose a free port, which is then written into the server
        // setting.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            if (!silent) {
                byte[] body = "[1,2".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        bad.start();
        System.setProperty("reward.server.url", "http://127.0.0.1:" + bad.getAddress().getPort() + "/server");
        return bad;
    }

    @Test
    public void requestAnswersSuccessAndBothFailures() throws Exception {
        assertEquals(1, ((BalanceResponse) init()).data.userId);

        HttpServer bad = serve(false);
        try {
            // The body "[1,2" is not valid JSON, so init reports the format-error message.
            assertEquals("服务数据格式错误", init());
        } finally {
            bad.stop(0);
        }

        int closed;
        // Opening and closing a socket frees a port, so a connection there is refused and init
        // reports the communication-error message.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("reward.server.url", "http://127.0.0.1:" + closed + "/server");
        assertEquals("服务器通信错误", init());
    }

    @Test
    public void screenRequestsShowLoadingUntilAnsweredAndCancelOnBack() throws Exception {
        Activity activity = track(Robolectric.buildActivity(EarnDetailsActivity.class).setup()).get();
        Got<UrlInfo> result = new Got<>();
        ApiRequests.getShareUrl(activity, result);
        // The loading dialog is expected to show while the request runs and to be gone once the
        // answer arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(((UrlInfo) result.get()).url.endsWith("/share?uid=1"));
        assertFalse(loading.isShowing());

        HttpServer silent = serve(true);
        try {
            Got<UrlInfo> cancelled = new Got<>();
            ApiRequests.getShareUrl(activity, cancelled);
            // The silent server never answers, so only cancelling the dialog ends the request,
            // reported as a communication error.
            ShadowDialog.getLatestDialog().cancel();
            assertEquals("服务器通信错误", cancelled.get());
        } finally {
            silent.stop(0);
        }
    }
}
