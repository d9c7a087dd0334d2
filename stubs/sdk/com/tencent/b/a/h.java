/*
 * Stand-in for a piece of the Tencent analytics SDK (com.tencent.b.a, served by no registry), as
 * com.tencent.b.a.b.d_2 calls it: h.a(context) gives the per-app instance, b() the install channel.
 * Written from d_2's calls. The channel is read from the app's manifest meta-data
 * ("InstallChannel", else "UMENG_CHANNEL"), else the installer package name; null when none.
 */
package com.tencent.b.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class h {

    private static final String[] CHANNEL_KEYS = {"InstallChannel", "UMENG_CHANNEL"};

    private static h instance;

    private final Context context;
    private String channel;
    private boolean channelRead;

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h a(Context context) {
        Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new h(app);
        }
        return instance;
    }

    /** The install channel, read once. */
    public synchronized String b() {
        if (!channelRead) {
            channel = readChannel();
            channelRead = true;
        }
        return channel;
    }

    private String readChannel() {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : CHANNEL_KEYS) {
                    Object value = meta.get(key);
                    if (value != null && value.toString().length() > 0) {
                        return value.toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through to the installer
        }
        try {
            return pm.getInstallerPackageName(pkg);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
