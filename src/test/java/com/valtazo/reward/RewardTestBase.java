package com.valtazo.reward;

import android.Manifest;
import android.os.Looper;

import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.tencent.android.tpush.XGPushManager;
import com.valtazo.reward.data.ApiManager;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.rewardserver.RewardServer;
import com.yql.dr.sdk.DRSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh reward server on loopback that the app points at, stand-ins with no
 * offers, no cached account and the phone-state permission the request parameters need.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RewardTestBase {

    /**
     * Replaced in every test; tests read its port and set its starting balance through it.
     */
    protected RewardServer server;
    /**
     * JUnit makes a new instance for each test, so this list only ever holds the current test's
     * activities.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0: the real address is always read back from the server, never fixed.
        server = RewardServer.start(0);
        // The app reads this when it builds requests, so a test may still point it elsewhere later
        // on.
        System.setProperty("reward.server.url", server.getUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DianCai.reset();
        DRSdk.reset();
        DevInit.reset();
        tj.zl.op.a.a.i.reset();
        XGPushManager.reset();
        // Static and read at launch; a test that sets it would otherwise change the next test's
        // start.
        MainActivity.loggedIn = false;
        // A ButterKnife click that another test left unfinished must not swallow this test's clicks.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // DataStore is a singleton, so no cached config or account answer may survive from an
        // earlier test.
        for (String name : new String[]{"config", "accounts"}) {
            Field field = DataStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(DataStore.getInstance(), null);
        }
    }

    @After
    public void stopServer() {
        // Stopped activities leave the event bus, so no later test reaches them.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        server.stop();
    }

    /** Collects the answer, or the failure message, of an ApiRequests call. */
    public static class Got<T> implements ApiManager.ApiCallback<T> {
        /**
         * Written by the callback and read by the polling loop, hence volatile. Null means no
         * answer yet, so a success that delivers null looks unanswered and get() fails on the
         * timeout.
         */
        private volatile Object value;

        public void onSuccess(T response) {
            value = response;
        }

        public void onFailure(String message) {
            value = message;
        }

        /** Waits for the answer or the failure message. */
        public Object get() throws Exception {
            await(() -> value != null);
            return value;
        }
    }

    /** Keeps the controller so the activity is stopped after the test. */
    protected <T extends ActivityController<?>> T track(T controller) {
        controllers.add(controller);
        return controller;
    }

    /** Runs the main looper until the condition holds (server answers arrive from OkHttp's thread). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 25 ms, about five seconds, before the last check fails the test.
        for (int i = 0; i < 200; i++) {
            // Idle first so answers posted to the main thread run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
