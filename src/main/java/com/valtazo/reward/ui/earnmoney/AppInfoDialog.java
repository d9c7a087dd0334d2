/*
 * Shows a dialog describing one ad item, with an install button. The layout is data-bound to the
 * item and to the dialog itself. Pressing install dismisses the dialog first and then asks the
 * item to install its app with the caller's context.
 */
package com.valtazo.reward.ui.earnmoney;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.DialogAppInfoBinding;
import com.valtazo.reward.sdk.AdItem;

public class AppInfoDialog {

    public static void showAppInfo(final Context context, final AdItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final DialogAppInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_app_info, null, false);
        binding.setAppInfo(item);
        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();
        // getWindow may return null, so the background is changed only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        binding.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the install starts, so it does not stay on screen
                // while the install is under way.
                item.installApp(context);
            }
        });
        // The dialog is handed to the layout after the install handler is set and before show.
        binding.setDialog(dialog);
        dialog.show();
    }
}
