/*
 * Home panel that inflates layout_home, loads the user's avatar when signed in, scrolls a marquee
 * of ten randomly built redemption lines, and sends taps on its shortcut views to other screens.
 * onClick chooses the destination by view id. Several destinations are other activities in this
 * package, and one switches a tab on the hosting MainActivity. The two getters hand out the avatar
 * and balance views so the owner can fill them.
 */
package com.valtazo.reward.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;
import com.valtazo.reward.App;
import com.valtazo.reward.R;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.HelpPages;
import com.valtazo.reward.ui.MainActivity;
import com.valtazo.reward.util.AddCommentEvent;
import com.valtazo.reward.util.MarketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class HomeView extends FrameLayout {

    @BindView(R.id.ivFace)
    ImageView mIvFace;
    @BindView(R.id.tvHomeBalance)
    TextView mTvHomeBalance;
    @BindView(R.id.tvIndexIncome)
    TextView mTvIndexIncome;
    @BindView(R.id.tvIndexSignIn)
    TextView mTvIndexSignIn;
    @BindView(R.id.tvIndexStart)
    TextView mTvIndexStart;
    @BindView(R.id.tvIndexShare)
    TextView mTvIndexShare;
    @BindView(R.id.tvIndexWechat)
    TextView mTvIndexWechat;
    @BindView(R.id.tvIndexHelp)
    TextView mTvIndexHelp;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    public HomeView(Context context) {
        this(context,null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.layout_home, this);
        ButterKnife.bind(this);
        // Reads the stored avatar URL from the WeChat preferences; it is null when the headimgurl
        // key was never saved.
        String url = App.getInstance().getSharedPreferences("WeChat", Context.MODE_PRIVATE).getString("headimgurl", null);
        // The static MainActivity.loggedIn flag decides whether the image is loaded at all.
        if (MainActivity.loggedIn)
            Picasso.with(getContext()).load(url).into(mIvFace);

        List<String> list = new ArrayList<>();
        // Each line picks one of the three amounts and a random ID; a pick of 2 with ID 34567
        // gives a line for ID 34567 redeeming 1000.
        for (int i = 0; i < 10; i++) {
            // A new Random is made on each pass; nextInt(3) yields 0 to 2, always a valid index
            // into amount.
            int random = new Random().nextInt(3);
            int amount[]={200,500,1000};
            list.add("用户ID:" + getRandomNum() + " 兑换" + amount[random] + "元到账");
        }
        // The list is built once when the view is created and is not refreshed afterwards.
        marqueeView.startWithList(list);
    }

    private int getRandomNum(){
        // nextInt(100000) yields 0 to 99999, so the result runs from 10000 to 109999.
        return ((new Random().nextInt(100000))+10000);
    }

    public ImageView getmIvFace() {
        return mIvFace;
    }

    public TextView getmTvHomeBalance() {
        return mTvHomeBalance;
    }

    /**
     * One handler serves all seven ids; ivGuide only has a click binding and no field.
     */
    @OnClick({R.id.tvIndexIncome, R.id.tvIndexSignIn, R.id.tvIndexStart, R.id.tvIndexShare, R.id.tvIndexWechat, R.id.tvIndexHelp, R.id.ivGuide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivGuide://引导按钮
                HelpPages.openGuide(getContext());
                break;
            case R.id.tvIndexIncome://收入明细
                BalanceHistoryActivity.start(getContext());
                break;
            case R.id.tvIndexStart://马上去赚
                // The tab switch needs this view to be created directly with a MainActivity as its
                // context; with any other context the tap does nothing.
                if (getContext() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getContext();
                    //跳出到赚钱页面
                    mainActivity.selectTab(1);
                }
                break;
            case R.id.tvIndexSignIn://立即签到
                CheckInActivity.start(getContext());
                break;
            case R.id.tvIndexShare://邀请好友那现金
                InviteActivity.start(getContext());
                break;
            case R.id.tvIndexWechat://五星好评
                // The app's own package name, so the store opens on this app's page.
                String packageName = App.getInstance().getPackageName();
                MarketUtils.openInMarket(getContext(), packageName, "");
                // Without a cached config (no answer from the server yet) no reward is asked for.
                CheckInResponse config = DataStore.getInstance().getConfig();
                // While the config says commented is false, every tap posts another
                // AddCommentEvent.
                if (config != null && !config.userInfo.commented) {
                    EventBus.getDefault().post(new AddCommentEvent());
                }
                break;
            case R.id.tvIndexHelp://帮助与反馈
                HelpPages.openHelp(getContext());
                break;
            default:
                break;
        }
    }
}
