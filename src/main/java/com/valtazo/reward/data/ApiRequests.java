/*
 * Builds the shared request parameters and wraps the server calls used by the UI. Every request
 * starts from buildParams, which adds the type, the channel from app metadata, the package name as
 * app_key and a device_uuid. Results arrive through ApiManager callbacks, and the balance requests
 * store the response in DataStore and update the home page balance.
 */
package com.valtazo.reward.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valtazo.reward.App;
import com.valtazo.reward.data.convert.BalanceResponse;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.data.convert.UrlInfo;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.reward.ui.home.HomeView;
import com.valtazo.reward.util.PriceUtils;
import com.valtazo.reward.widget.tabview.TabView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiRequests {

    /**
     * When not logged in, the id is derived from the device id, SIM serial and Android ID. When
     * logged in, it is the "userid" stored in the "WeChat" preferences, which is null if it was
     * never saved. App.onCreate must have run first.
     */
    @SuppressLint("HardwareIds")
    private static Map<String,Object> buildParams(String type){
        String appId = App.getInstance().getPackageName();
        String channel = PriceUtils.getMetaDataValue(appId, "UMENG_CHANNEL");
        String device_uuid = "";
        if(!MainActivity.loggedIn) {
            final TelephonyManager tm = (TelephonyManager)App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            final String tmDevice, tmSerial, androidId;
            // Prefixing "" turns a null result into the text "null", so hashCode below never sees
            // null.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(App.getInstance().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits are the Android ID hash; the low 64 bits put the device hash in the
            // upper half and OR in the serial hash, so hashes 1 and 2 give 0x0000000100000002.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
            device_uuid = deviceUuid.toString();
        }else{
            device_uuid = App.getInstance().getSharedPreferences("WeChat", Context.MODE_PRIVATE).getString("userid",null);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("channel", channel);
        paramsMap.put("app_key", appId);
        paramsMap.put("device_uuid", device_uuid);
        return paramsMap;
    }

    public static void getShareUrl(Context context, ApiManager.ApiCallback<UrlInfo> callback){
        request(context,"get_share_url",UrlInfo.class,callback);
    }

    public static void convertMoney(Context context,String withdrawType,long money,String userName,String alipayEmail,ApiManager.ApiCallback<CheckInResponse> callback){
        // With an empty withdrawType nothing is sent and the callback is never called.
        if(!TextUtils.isEmpty(withdrawType)) {
            Map<String, Object> paramsMap = buildParams("convert_money");
            paramsMap.put("withdraw_type", withdrawType);
            paramsMap.put("user_name", userName);
            if(!TextUtils.isEmpty(alipayEmail)){
                paramsMap.put("alipay_email", alipayEmail);
            }
            paramsMap.put("money", money);
            ApiManager.getInstance().request(context,paramsMap,callback,CheckInResponse.class);
        }

    }

    /**
     * This overload takes a context and shows a loading dialog during the call.
     */
    public static<T> void request(Context context,String type,Class<T> clazz,ApiManager.ApiCallback<T> callback){
        Map<String, Object> paramsMap = buildParams(type);
        ApiManager.getInstance().request(context,paramsMap, callback, clazz);
    }

    public static void init(ApiManager.ApiCallback<BalanceResponse> callback) {
        request(buildParams("init"), callback, BalanceResponse.class);
    }


    /**
     * On success, the response is persisted through DataStore and its moneyLeft is shown in the
     * balance view of page 0, which must be a HomeView. A failure leaves the UI unchanged.
     */
    public static void getUserInfo(final TabView tabView) {
        request(buildParams("get_user_info"), new ApiManager.ApiCallback<CheckInResponse>() {
            @Override
            public void onSuccess(CheckInResponse response) {
                DataStore.getInstance().setConfig(response);
                HomeView homeView = (HomeView)tabView.getPageView(0);
                homeView.getmTvHomeBalance().setText(""+  response.userInfo.moneyLeft);
            }

            @Override
            public void onFailure(String msg) {

            }
        }, CheckInResponse.class);
    }

    /**
     * Sends the request without a loading dialog.
     */
    public static <T> void request(Map<String, Object> paramsMap, ApiManager.ApiCallback<T> callback, Class<T> clazz) {
        ApiManager.getInstance().request(paramsMap, callback, clazz);
    }

    /**
     * Same success handling as getUserInfo, for the "add_comment_money" request.
     */
    public static void addCommentMoney(final TabView tabView){
        request(buildParams("add_comment_money"), new ApiManager.ApiCallback<CheckInResponse>() {
            @Override
            public void onSuccess(CheckInResponse response) {
                DataStore.getInstance().setConfig(response);
                HomeView homeView = (HomeView)tabView.getPageView(0);
                homeView.getmTvHomeBalance().setText(""+  response.userInfo.moneyLeft);
            }

            @Override
            public void onFailure(String msg) {

            }
        }, CheckInResponse.class);
    }
}
