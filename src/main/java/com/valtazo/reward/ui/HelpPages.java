package com.valtazo.reward.ui;

import android.content.Context;
import android.net.Uri;

import com.valtazo.reward.ui.base.WebViewActivity;

/**
 * Each method opens a bundled HTML file from the app's assets in the shared web view screen.
 */
public class HelpPages {

    public static void openGuide(Context context) {
        Uri uri = Uri.parse("file:///android_asset/html/guide.html");
        WebViewActivity.start(context, uri);
    }

    public static void openHelp(Context context) {
        Uri uri = Uri.parse("file:///android_asset/html/help.html");
        WebViewActivity.start(context, uri);
    }

    public static void openContactUs(Context context) {
        Uri uri = Uri.parse("file:///android_asset/html/contact_us.html");
        WebViewActivity.start(context, uri);
    }
}
