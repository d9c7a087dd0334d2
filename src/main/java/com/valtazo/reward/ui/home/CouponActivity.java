/*
 * Hosts a CouponView that springs into view one second after creation, and closes itself one
 * second after a CouponEvent arrives. It is registered with EventBus only between onStart and
 * onStop, so an event posted while the activity is stopped does not reach it.
 */
package com.valtazo.reward.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;
import com.valtazo.reward.util.CouponEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponActivity extends AppCompatActivity {

    @BindView(R.id.homeCouponView)
    CouponView mHomeCouponView;

    public static void start(Context context){
        Intent intent=new Intent(context,CouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * MAIN delivery runs the handler on the UI thread. CouponView posts this event when its open
     * button is pressed, so the one-second delay leaves time for the flip to play before the
     * screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event){
        mHomeCouponView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // The delay runs on the view's own message queue, so the view is attached and laid out
        // before the animation starts.
        mHomeCouponView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHomeCouponView.showWithAnimation();
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop; leaving either out would miss
        // events or keep the stopped activity subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
