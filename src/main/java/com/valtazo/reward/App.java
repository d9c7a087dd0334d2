/*
 * Application subclass that publishes itself through a static getter and registers a push
 * notification callback only in the process whose name equals the package name. onCreate runs in
 * every process of the app, so the process check limits registration to that one process.
 */
package com.valtazo.reward;

import android.app.ActivityManager;
import android.app.Application;
import android.util.Log;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import java.util.List;

public class App extends Application {
    private static App instance = null;

    /**
     * Returns null until onCreate has run, so callers reached before that point get no instance.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * True only when a running process has both this pid and the package name as its name; the
     * same pid under any other process name gives false.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the rest of onCreate can already call getInstance.
        instance = this;
        if (isMainProcess()) {
            XGPushManager.setNotifactionCallback(
                    new XGPushNotifactionCallback() {
                        @Override
                        public void handleNotify(XGNotifaction notifaction) {
                            Log.i("test", "处理信鸽通知：" + notifaction);
                            String title = notifaction.getTitle();
                            String content = notifaction.getContent();
                            String customContent = notifaction.getCustomContent();
                            // The notification is shown here, after its title and contents have
                            // been read.
                            notifaction.doNotify();
                        }
                    });
        }
    }
}
