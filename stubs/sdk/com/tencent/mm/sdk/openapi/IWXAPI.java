/*
 * Stand-in for the WeChat open SDK (not served by any registry): the API object that
 * WXAPIFactory.createWXAPI returns. Members as MainActivity.launchWeChatAuth uses them.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

    /** Whether the WeChat app (package "com.tencent.mm") is installed on this device. */
    boolean isWXAppInstalled();

    /** Registers the app id; true only when WeChat is installed. */
    boolean registerApp(String appId);

    /** Hands the request to WeChat; there is no way to reach WeChat here, so always false. */
    boolean sendReq(SendAuth.Req req);
}
