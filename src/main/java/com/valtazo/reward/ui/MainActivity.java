/*
 * Hosts the four-tab main screen and runs sign-in. onCreate initializes the offer-wall, push and
 * analytics SDKs, builds the tabs, and picks a login path from the static loggedIn flag and the
 * "WeChat" preferences. Those paths lead to loadAccount, to a token check and refresh against the
 * WeChat API, or to the WeChat login dialog when no tokens are stored. loadAccount stores the
 * balance response in DataStore and passes the user id to the SDKs, push registration and an
 * EventBus event. A WeChatLoginEvent, delivered only between onStart and onStop, dismisses the
 * dialog and reloads the account.
 */
package com.valtazo.reward.ui;

import cz.msebera.android.httpclient.Header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.valtazo.reward.R;
import com.valtazo.reward.binding.DialogWechatBinding;
import com.valtazo.reward.data.ApiManager;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.BalanceResponse;
import com.valtazo.reward.sdk.diancai.DianCaiLoader;
import com.valtazo.reward.sdk.dianru.DianRuLoader;
import com.valtazo.reward.sdk.youmi.YoumiOfferLoader;
import com.valtazo.reward.ui.account.AccountView;
import com.valtazo.reward.ui.base.ToolbarActivity;
import com.valtazo.reward.ui.earnmoney.EarnMoneyView;
import com.valtazo.reward.ui.home.CouponActivity;
import com.valtazo.reward.ui.home.HomeView;
import com.valtazo.reward.ui.withdraw.WithDrawView;
import com.valtazo.reward.util.AddCommentEvent;
import com.valtazo.reward.util.AppLogger;
import com.valtazo.reward.util.UserInfoLoadedEvent;
import com.valtazo.reward.util.WeChatLoginEvent;
import com.valtazo.reward.widget.tabview.TabView;
import com.yql.dr.sdk.DRSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ToolbarActivity {

    /**
     * Builds one tab page on request; getView calls it, and each factory set up in onCreate
     * returns a new view instance per call.
     */
    interface ViewFactory {
        View createView();
    }

    /**
     * TabView adapter backed by three parallel lists; addPage appends to all three together, so
     * one position indexes a tab's title, icon and factory, and getCount reads the factory list's
     * size.
     */
    class TabPagerAdapter implements TabView.TabAdapter {
        private List<String> titles = new ArrayList<String>();
        private ArrayList<ViewFactory> factories = new ArrayList<>();
        private List<Integer> icons = new ArrayList<>();

        @Override
        public int getCount() {
            return factories.size();
        }

        @Override
        public View getView(int position) {
            return factories.get(position).createView();
        }

        void addPage(String title, int icon, ViewFactory factory) {
            titles.add(title);
            icons.add(icon);
            factories.add(factory);
        }

        @Override
        public int getIconRes(int position) {
            return icons.get(position);
        }

        @Override
        public String getTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Static, so every MainActivity instance shares it for the life of the process; onCreate and
     * onResume branch on it to choose between the stored-WeChat-token path and a direct account
     * load.
     */
    public static boolean loggedIn = false;

    private TabView tabView;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always fall outside the 3000 ms window.
     */
    private long lastBackPressTime = 0;

    private MsgReceiver msgReceiver;

    /**
     * Registers the device with XG push under an account name, built in loadAccount as "user" plus
     * the user id; both callbacks only log the outcome.
     */
    private void registerPush(String account) {
        XGPushManager.registerPush(getApplicationContext(),
                account, new XGIOperateCallback() {

                    @Override
                    public void onSuccess(Object data, int flag) {
                        AppLogger.logDebug("TPush",
                                "+++ register push sucess. token:" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        AppLogger.logDebug("TPush",
                                "+++ register push fail. token:" + data
                                        + ", errCode:" + errCode + ",msg:"
                                        + msg);
                    }
                });

    }

    /**
     * Trades the stored refresh token for a new access token and openid, saves both under
     * "WeChat", then loads user info. An answer without them (an error body) saves nothing and
     * shows the login dialog.
     */
    private void refreshWeChatToken(String appId, String refreshToken) {
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="
                + appId
                + "&grant_type=refresh_token&refresh_token="
                + refreshToken;
        // The response handler is created on the main thread, so its callbacks run there and may
        // show the dialog directly.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(this, url, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A network or HTTP failure only reaches the superclass handler, so neither
                // loadAccount nor the login dialog follows it.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String accessToken = response.getString("access_token");
                    String openId = response.getString("openid");

                    SharedPreferences.Editor editor = getSharedPreferences("WeChat", Context.MODE_PRIVATE).edit();
                    editor.putString("access_token", accessToken);
                    editor.putString("openid", openId);
                    // commit writes synchronously, so the new tokens are saved before loadAccount
                    // starts.
                    editor.commit();

                    loadAccount();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoginDialog();
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * Fetches the account through ApiRequests.init. On success it passes the server user id as a
     * string to the DianCai, DianRu and DevInit SDKs, push registration and analytics sign-in; a
     * failure does nothing here.
     */
    private void loadAccount() {
        ApiRequests.init(new ApiManager.ApiCallback<BalanceResponse>() {
            @Override
            public void onSuccess(BalanceResponse result) {
                DianCai.setUserId("" + result.data.userId);
                DRSdk.setUserId("" + result.data.userId);
                DevInit.setCurrentUserID(MainActivity.this, "" + result.data.userId);
                // Stored before the following calls because registerPush's argument and the
                // analytics sign-in read the id back from DataStore, and any UserInfoLoadedEvent
                // subscriber that reads DataStore finds the new response.
                DataStore.getInstance().setAccounts(result);
                registerPush("user" + DataStore.getInstance().getAccounts().data.userId);
                EventBus.getDefault().post(new UserInfoLoadedEvent());
                MobclickAgent.onProfileSignIn("user" + DataStore.getInstance().getAccounts().data.userId);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * The latest login dialog, or null before showLoginDialog first runs; onDestroy and
     * onWeChatEvent dismiss it if it is showing.
     */
    AlertDialog loginDialog;

    /**
     * Builds a fresh dialog from the dialog_wechat layout on each call and replaces loginDialog;
     * its button starts WeChat authorization.
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.this);
        DialogWechatBinding wechatBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_wechat, null, false);
        builder.setView(wechatBinding.getRoot());
        loginDialog = builder.create();
        wechatBinding.wechatLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchWeChatAuth();
            }
        });
        // The window lookup is null-checked; the transparent background leaves only the inflated
        // layout visible.
        if (loginDialog.getWindow() != null) {
            loginDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
        }
        // Not cancelable, so back presses and outside touches cannot close it; in this class it is
        // dismissed only by onWeChatEvent or onDestroy.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    /**
     * Created on the first login attempt and reused afterwards.
     */
    private IWXAPI wxApi;
    /**
     * Used both to create and register the IWXAPI and in the refresh_token request.
     */
    public final String appId = "YOUR_WECHAT_APP_ID";

    /**
     * Sends an authorization request with scope snsapi_userinfo to the WeChat client; without the
     * client installed it only shows a toast and the dialog stays open. The reply is not handled
     * here; onWeChatEvent reacts to a WeChatLoginEvent.
     */
    private void launchWeChatAuth() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        }

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(MainActivity.this, "请先安装微信客户端！", Toast.LENGTH_LONG).show();
        } else {
            wxApi.registerApp(appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            wxApi.sendReq(req);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // YoumiOfferLoader.init is paired with YoumiOfferLoader.release in onDestroy.
        DianCaiLoader.init(this);
        YoumiOfferLoader.init(this);
        DianRuLoader.init(this);
        DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        tabView = (TabView) findViewById(R.id.tabViewHome);

        final TabPagerAdapter adapter = new TabPagerAdapter();

        // Pages are added in tab order, so index 0 is HomeView, which onWeChatEvent's cast relies
        // on; the indexes are 0 home, 1 earn money, 2 withdraw, 3 account.
        adapter.addPage("首页", R.drawable.common_index_btn_selector, new ViewFactory() {
            @Override
            public View createView() {
                return new HomeView(MainActivity.this);
            }
        });

        adapter.addPage("赚钱", R.drawable.common_earnmoney_btn_selector, new ViewFactory() {
            @Override
            public View createView() {
                return new EarnMoneyView(MainActivity.this);
            }
        });

        adapter.addPage("提现", R.drawable.common_withdraw_btn_selector, new ViewFactory() {
            @Override
            public View createView() {
                return new WithDrawView(MainActivity.this);
            }
        });

        adapter.addPage("账号", R.drawable.common_account_btn_selector, new ViewFactory() {
            @Override
            public View createView() {

                return new AccountView(MainActivity.this);
            }
        });

        tabView.setAdapter(adapter);

        tabView.setCurrentItem(0);

        // The toolbar title starts at page 0's title and then follows each selected tab through
        // the listener.
        setTitle(adapter.getTitle(0));
        tabView.setOnTabSelectedListener(new TabView.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                setTitle(adapter.getTitle(index));
            }
        });

        getToolbar().setNavigationIcon(null);

        XGPushConfig.enableDebug(this, false);
        // Only broadcasts with the UPDATE_LISTVIEW action reach this receiver; it must be
        // unregistered in onDestroy.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.valtazo.reward.activity.UPDATE_LISTVIEW");
        registerReceiver(msgReceiver, intentFilter);

        // With loggedIn set and both userid and headimgurl stored, the account loads at once. If
        // either is missing, stored access_token and openid go to WeChat's sns/auth check; with no
        // token pair the login dialog appears. Example: userid stored, headimgurl absent and both
        // tokens present leads to the auth check.
        if(loggedIn) {
            SharedPreferences accountPrefs = getSharedPreferences("WeChat", MODE_PRIVATE);
            String uid = accountPrefs.getString("userid", null);
            String url = accountPrefs.getString("headimgurl", null);
            if (uid == null || url == null) {
                String accessToken = accountPrefs.getString("access_token", null);
                String openId = accountPrefs.getString("openid", null);
                // Final so the callback below can use it; it is null when no refresh token was
                // stored and is passed on unchanged.
                final String refreshToken = accountPrefs.getString("refresh_token", null);
                if (accessToken != null && openId != null) {
                    // Check the stored token; refresh it when it is no longer valid
                    final String checkUrl = "https://api.weixin.qq.com/sns/auth?access_token="
                            + accessToken
                            + "&openid=" + openId;
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.get(this, checkUrl, new JsonHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // A network failure here ends the login chain: no refresh, account
                            // load or dialog follows.
                            super.onFailure(statusCode, headers, responseString, throwable);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                // getInt throws if "errcode" is absent; the exception is caught
                                // and only printed, so neither a refresh nor loadAccount runs.
                                if (response.getInt("errcode") != 0) {
                                    // A nonzero errcode means the stored access token failed the
                                    // check, so the stored refresh token is used to get a new one.
                                    refreshWeChatToken(appId
                                            , refreshToken);
                                } else {
                                    loadAccount();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                    });
                } else {
                    showLoginDialog();
                }
            } else {
                loadAccount();
            }
        } else {
            loadAccount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the activity goes away keeps the dialog window from outliving it.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(msgReceiver);
        YoumiOfferLoader.release(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on a second press within 3000 ms. Example: a press at t shows the toast
        // and stores t; a press at t+2000 finishes, while one at t+3500 shows the toast again and
        // stores the new time.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 双击返回键退出
            if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
                Toast.makeText(getApplicationContext(),
                        "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // Returning true consumes the key, so the default back handling does not finish the
            // activity on the first press.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the newest intent rather than the one that created the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These pause calls mirror the start and resume calls in onResume.
        XGPushManager.onActivityStoped(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DianCai.onResume();

        // Refreshes user info on each resume. With loggedIn set it runs when at least one of
        // userid or headimgurl is stored, whereas onCreate's direct load needs both; without
        // loggedIn it always runs.
        if (loggedIn) {
            SharedPreferences accountPrefs = getSharedPreferences("WeChat", MODE_PRIVATE);
            String uid = accountPrefs.getString("userid", null);
            String url = accountPrefs.getString("headimgurl", null);
            if (uid != null || url != null) {
                ApiRequests.getUserInfo(tabView);
            }
        } else {
            ApiRequests.getUserInfo(tabView);
        }

        XGPushManager.onActivityStarted(this);
        MobclickAgent.onResume(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The two @Subscribe methods receive events only while registered, between onStart and
        // onStop; a login event posted while the activity is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Positions follow the order pages were added in onCreate.
     */
    public void selectTab(int index) {
        tabView.setCurrentItem(index);
    }

    /**
     * Runs on the main thread because it touches the dialog and views. It dismisses any login
     * dialog, reloads the account, loads the stored headimgurl into the home page's face image,
     * then opens CouponActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatEvent(WeChatLoginEvent event) {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loadAccount();
        SharedPreferences accountPrefs = getSharedPreferences("WeChat", MODE_PRIVATE);
        String url = accountPrefs.getString("headimgurl", null);
        Picasso.with(XGPushManager.getContext())
                .load(url)
                .into(((HomeView) tabView.getPageView(0)).getmIvFace());

        CouponActivity.start(this);
    }

    /**
     * Calls ApiRequests.addCommentMoney 15000 ms (15 seconds) after the event; the Handler is
     * created on the main thread, so the delayed call also runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(AddCommentEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiRequests.addCommentMoney(tabView);
            }
        }, 15000);
    }

    /**
     * Registered in onCreate for the UPDATE_LISTVIEW action and unregistered in onDestroy;
     * onReceive takes no action when a broadcast arrives.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
