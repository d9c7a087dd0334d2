/*
 * Stand-in for the WeChat open SDK (not served by any registry): WXAPIFactory.createWXAPI gives an
 * IWXAPI whose isWXAppInstalled() asks the PackageManager whether "com.tencent.mm" is installed
 * (it is not, on the test device). registerApp keeps the app id and returns whether WeChat is
 * installed; sendReq has no WeChat to talk to and returns false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    /**
     * The checkSignature flag is ignored here, while the WeChat SDK uses it to verify the WeChat
     * app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(SendAuth.Req req) {
            return false;
        }
    }
}
