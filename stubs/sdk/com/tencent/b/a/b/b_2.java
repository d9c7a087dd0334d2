/*
 * Stand-in for a piece of the Tencent analytics SDK (com.tencent.b.a.b, served by no registry): the
 * logger that m.b() gives, with b(Throwable) as com.tencent.b.a.b.d_2 calls it. Written from d_2's
 * calls; logs to the Android log.
 */
package com.tencent.b.a.b;

import android.util.Log;

public class b_2 {

    private final String tag;

    b_2(String tag) {
        this.tag = tag;
    }

    /** Logs the throwable with its stack trace as an error. */
    public void b(Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
