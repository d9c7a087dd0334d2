package com.valtazo.reward.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import b.f;
import b.t;
import b.u;
import b.x;
import b.y;
import b.z;

import com.valtazo.reward.ui.util.DialogUtils;
import com.valtazo.reward.util.AesCipher;
import com.valtazo.reward.util.AppLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ApiManager {
    private u client;

    private static class ApiManagerHolder {
        private static final ApiManager instance = new ApiManager();
    }

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return ApiManagerHolder.instance;
    }

    private <T> void send(Map<String, Object> paramsMap, final ApiCallback<T> callback, final Class<T> clazz,
                          boolean showDialog, Context context) {

        byte[] bytes;
        try {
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

        x.a_2 builder = new x.a_2();
        builder.a("http://203.0.113.10:5123/server");

        //创建一个RequestBody(参数1：数据类型 参数2：加密后的json数据)
        b.y requestBody = b.y.a(t.a("text/plain"), bytes);
        builder.a(requestBody);
        //创建一个请求对象
        final b.e call = getClient().a(builder.a());
        final ProgressDialog dialog;
        if (showDialog && context != null) {
            dialog = DialogUtils.createLoadingDialog(context);
            if (dialog != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!call.b()) {
                            call.a();
                        }
                    }
                });
                dialog.show();
            }
        } else {
            dialog = null;
        }
        //请求加入调度，发送请求获取结果
        call.a(new f() {
            @Override
            public void a(b.e e, IOException e1) {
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
            public void a(b.e e, final z response) {
                T o = null;
                try {
                    //将返回的JSON数据解析成JavaBean
                    o = GsonManager.getInstance().getGson().fromJson(response.f().e(), clazz);
                } catch (Throwable e1) {
                    AppLogger.logException(e1);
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

    private u getClient() {
        if (null == client) {
            u.a_2 builder = new u.a_2().a(60, TimeUnit.SECONDS).b(60, TimeUnit.SECONDS)
                    .c(60, TimeUnit.SECONDS);
            b.b.a_2 loggingInterceptor = new b.b.a_2();
            loggingInterceptor.a(b.b.a_2.a_3.NONE);
            builder.a(loggingInterceptor);
            client = builder.a();
        }
        return client;
    }

    public interface ApiCallback<T> {
        void onSuccess(T response);

        void onFailure(String msg);
    }

    public <T> void request(Context context, Map<String, Object> paramsMap, ApiCallback<T> callback, Class<T> clazz) {
        send(paramsMap, callback, clazz, true, context);
    }

    public <T> void request(Map<String, Object> paramsMap, ApiCallback<T> callback, Class<T> clazz) {
        send(paramsMap, callback, clazz, false, null);
    }
}
