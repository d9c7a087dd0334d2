/*
 * Shows a long toast using the application instance as its context, so callers need no Activity.
 */
package com.valtazo.reward.widget;

import android.widget.Toast;

import com.valtazo.reward.App;

public class ToastUtils {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
