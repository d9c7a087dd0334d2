/*
 * Stand-in for the WeChat open SDK (not served by any registry): the login (auth) request that
 * MainActivity builds, with its fields scope and state.
 */
package com.tencent.mm.sdk.modelmsg;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req {
        public String scope;
        public String state;
    }
}
