/*
 * Builds a progress dialog with a fixed "加载中..." loading message; the dialog is returned unshown,
 * so the caller must show and dismiss it.
 */
package com.valtazo.reward.ui.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
