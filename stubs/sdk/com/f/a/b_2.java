/*
 * Stand-in for the analytics SDK that the app calls as com.f.a.b_2 (a shrunk name no registry
 * serves): static calls as MainActivity makes them.
 * - a(Context, a_2)  sets the scenario type (a_2.E_UM_NORMAL)
 * - a(String)        signs the user in (MainActivity passes "user" + id)
 * - b(Context)       page/session resumed;  a(Context): paused
 * Nothing is sent anywhere; the signed-in user is kept and getUserId() reads it back (for tests),
 * reset() forgets it.
 */
package com.f.a;

import android.content.Context;
import android.util.Log;

public class b_2 {

    private static final String TAG = "Analytics";

    /** Scenario type of the analytics session. */
    public enum a_2 {
        E_UM_NORMAL
    }

    private static a_2 scenario;
    private static String userId;

    public static synchronized void a(Context context, a_2 type) {
        scenario = type;
    }

    public static synchronized void a(String user) {
        userId = user;
        Log.d(TAG, "sign in " + user + " (" + scenario + ")");
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void b(Context context) {
        Log.d(TAG, "resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized void reset() {
        scenario = null;
        userId = null;
    }
}
