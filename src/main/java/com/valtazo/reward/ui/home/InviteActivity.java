/*
 * Invite screen that shows the activity_share layout under its title and, when the invite control
 * is pressed, asks the server for a share URL and opens it in WebViewActivity. The URL is fetched
 * on each press rather than cached.
 */
package com.valtazo.reward.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valtazo.reward.R;
import com.valtazo.reward.data.ApiManager;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.convert.UrlInfo;
import com.valtazo.reward.ui.base.ToolbarActivity;
import com.valtazo.reward.ui.base.WebViewActivity;

public class InviteActivity extends ToolbarActivity {

    public static void start(Context context){
        Intent intent=new Intent(context,InviteActivity.class);
        context.startActivity(intent);
    }

    public void onClickInviteFriend(View view) {
        // Each press sends a new request; two quick presses can open two web pages.
        ApiRequests.getShareUrl(this, new ApiManager.ApiCallback<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo urlInfo) {
                // The returned url string is parsed as it is, with no check before opening it.
                WebViewActivity.start(InviteActivity.this, Uri.parse(urlInfo.url));
            }
            @Override
            public void onFailure(String error) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The title is set after setContentView, which installs the layout that ToolbarActivity
        // works with.
        setTitle("邀请好友那现金");
    }
}
