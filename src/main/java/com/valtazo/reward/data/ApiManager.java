/*
 * Sends encrypted JSON requests to one server URL over a lazily built, reused OkHttp client and
 * delivers parsed results on the main thread. send serializes the parameter map, AES-encrypts it,
 * posts it as text/plain, optionally shows a cancelable loading dialog and enqueues the call;
 * every outcome dismisses any dialog and then calls one callback method. The two public request
 * overloads differ only in whether a dialog is shown.
 */
package com.valtazo.reward.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.valtazo.reward.ui.util.DialogUtils;
import com.valtazo.reward.util.AesCipher;
import com.valtazo.reward.util.AppLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApiManager {
    private OkHttpClient client;

    /**
     * The holder defers creating the singleton until getInstance first touches it, and JVM class
     * initialization runs that creation once.
     */
    private static class ApiManagerHolder {
        private static final ApiManager instance = new ApiManager();
    }

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return ApiManagerHolder.instance;
    }

    /**
     * callback and clazz must be non-null. A serialization or encryption failure reports onFailure
     * synchronously on the calling thread, before any dialog or network call.
     */
    private <T> void send(Map<String, Object> paramsMap, final ApiCallback<T> callback, final Class<T> clazz,
                          boolean showDialog, Context context) {

        byte[] bytes;
        try {
            // toString(3) indents with three spaces, so the server receives this pretty-printed
            // text in encrypted form.
            String jsonString = new JSONObject(paramsMap).toString(3);
            AppLogger.logError("ApiManager", jsonString);
            bytes = AesCipher.encryptAes(jsonString.getBytes("UTF-8"), "0123456789abcdef".getBytes());
        } catch (Exception e) {
            AppLogger.logException(e);
            bytes = null;
        }

        if (null == bytes) {
            callback.onFailure("请求参数错误");
            return;
        }

        Request.Builder builder = new Request.Builder();
        // The system property "reward.server.url" replaces the default endpoint when it is set.
        builder.url(System.getProperty("reward.server.url", "http://203.0.113.10:5123/server"));

        //创建一个RequestBody(参数1：数据类型 参数2：加密后的json数据)
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), bytes);
        builder.post(requestBody);
        //创建一个请求对象
        final Call call = getClient().newCall(builder.build());
        final ProgressDialog dialog;
        // A dialog needs both showDialog and a context; if createLoadingDialog returns null, the
        // request still goes out without one.
        if (showDialog && context != null) {
            dialog = DialogUtils.createLoadingDialog(context);
            if (dialog != null) {
                // Cancelling the dialog cancels the call, which OkHttp then reports through
                // onFailure, so the user gets the communication-error message.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!call.isCanceled()) {
                            call.cancel();
                        }
                    }
                });
                dialog.show();
            }
        } else {
            dialog = null;
        }
        //请求加入调度，发送请求获取结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //回调Fail方法
                        callback.onFailure("服务器通信错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Any read or parse error, including a null body, an empty body or a JSON null,
                // leaves o null and leads to the format-error failure.
                T o = null;
                try {
                    //将返回的JSON数据解析成JavaBean
                    o = GsonManager.getInstance().getGson().fromJson(response.body().string(), clazz);
                } catch (Throwable e) {
                    AppLogger.logException(e);
                }
                if (null != o) {
                    final T temp = o;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onSuccess(temp);

                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onFailure("服务数据格式错误");

                        }
                    });
                }
            }
        });
    }

    /**
     * Connect, read and write timeouts are 60 seconds each; level NONE makes the logging
     * interceptor record nothing.
     */
    private OkHttpClient getClient() {
        if (null == client) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(loggingInterceptor);
            client = builder.build();
        }
        return client;
    }

    /**
     * Both methods run on the main thread, except the parameter-error failure, which runs on the
     * caller's thread.
     */
    public interface ApiCallback<T> {
        void onSuccess(T response);

        void onFailure(String msg);
    }

    /**
     * Shows a loading dialog bound to context until the call finishes or is cancelled.
     */
    public <T> void request(Context context, Map<String, Object> paramsMap, ApiCallback<T> callback, Class<T> clazz) {
        send(paramsMap, callback, clazz, true, context);
    }

    public <T> void request(Map<String, Object> paramsMap, ApiCallback<T> callback, Class<T> clazz) {
        send(paramsMap, callback, clazz, false, null);
    }
}
