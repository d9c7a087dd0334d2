/*
 * Stand-in for the offer-wall SDK that the app calls as tj.zl.op (shrunk names, served by no
 * registry): the SDK entry that YoumiOfferLoader.init configures with
 *   a_2.a(context).a(appId, appSecret, flag, flag)
 * There is no server to send the configuration to; it is only logged.
 */
package tj.zl.op;

import android.content.Context;
import android.util.Log;

public class a_2 {

    private static a_2 instance;

    private a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(String appId, String appSecret, boolean flag1, boolean flag2) {
        Log.d("OfferWall", "configure " + appId);
    }
}
