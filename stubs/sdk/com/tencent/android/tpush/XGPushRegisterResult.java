/*
 * Stand-in for the Tencent push SDK (XG / TPush, not served by any registry): the result of a push
 * registration, as MessageReceiver.onRegisterResult reads it. Plain field, set by the constructor.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
