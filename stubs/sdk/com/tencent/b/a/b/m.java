/*
 * Stand-in for a piece of the Tencent analytics SDK (com.tencent.b.a.b, served by no registry):
 * helpers as com.tencent.b.a.b.d_2 calls them. Written from d_2's calls.
 *   b()         the SDK's logger (b_2)
 *   l(context)  the type of the active network (ConnectivityManager.TYPE_*), null when unknown
 *               (no network, or no permission to ask)
 */
package com.tencent.b.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class m {

    private static final b_2 LOGGER = new b_2("StatSdk");

    public static b_2 b() {
        return LOGGER;
    }

    public static Integer l(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? Integer.valueOf(info.getType()) : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
