/*
 * Stand-in for a piece of the Tencent analytics SDK (com.tencent.b.a.b, served by no registry):
 * s.a(json, key, value) puts value under key only when it is non-empty, as
 * com.tencent.b.a.b.d_2 calls it. Written from d_2's calls.
 */
package com.tencent.b.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class s {

    public static void a(JSONObject object, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            object.put(key, value);
        }
    }
}
