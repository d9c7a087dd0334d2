/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): push configuration.
 * Only enableDebug, as MainActivity calls it; the flag is kept and decides whether the stand-in
 * push classes log what they do.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static volatile boolean debug = false;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
