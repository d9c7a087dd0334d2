/*
 * Stand-in for a piece of the Tencent analytics SDK (com.tencent.b.a.b, served by no registry):
 * the device environment that com.tencent.b.a.b.d_2 puts into each event. Written from d_2's calls.
 * new f(context) reads the facts once; a(json, thread) puts them under short keys:
 *   "os"  Android version (Build.VERSION.RELEASE)    "sdk" API level (int)
 *   "mf"  manufacturer                                "md"  model
 *   "pn"  package name                                "av"  app version name
 *   "sr"  screen size in pixels, "WIDTHxHEIGHT"      "dpi" screen density (dpi, int)
 *   "lg"  locale ("zh_CN")                           "tz"  time zone id
 *   "th"  with a thread: the thread's name
 * String facts that are empty or unknown are left out.
 */
package com.tencent.b.a.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public class f {

    private final String osVersion;
    private final int sdkLevel;
    private final String manufacturer;
    private final String model;
    private final String packageName;
    private final String versionName;
    private final String screen;
    private final int densityDpi;

    public f(Context context) {
        osVersion = Build.VERSION.RELEASE;
        sdkLevel = Build.VERSION.SDK_INT;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        packageName = context.getPackageName();
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // unknown version: left out
        }
        versionName = version;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen = dm.widthPixels + "x" + dm.heightPixels;
        densityDpi = dm.densityDpi;
    }

    public void a(JSONObject object, Thread thread) throws JSONException {
        s.a(object, "os", osVersion);
        object.put("sdk", sdkLevel);
        s.a(object, "mf", manufacturer);
        s.a(object, "md", model);
        s.a(object, "pn", packageName);
        s.a(object, "av", versionName);
        s.a(object, "sr", screen);
        object.put("dpi", densityDpi);
        // Locale and time zone can change while the app runs, so they are read on each call.
        s.a(object, "lg", Locale.getDefault().toString());
        s.a(object, "tz", TimeZone.getDefault().getID());
        if (thread != null) {
            s.a(object, "th", thread.getName());
        }
    }
}
