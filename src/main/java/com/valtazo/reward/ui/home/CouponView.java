package com.valtazo.reward.ui.home;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.e;
import com.a.a.i;
import com.c.a.d_2;
import com.valtazo.reward.R;
import com.valtazo.reward.util.CouponEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Coupon popup. It starts hidden, is shown by showWithAnimation, and swaps its front and back
 * faces each time it is opened.
 */
public class CouponView extends FrameLayout {

    @BindView
    ImageView mIvCouponLight;
    @BindView
    ImageView mIvCoupon;
    @BindView
    View mLayoutCouponContainer;
    @BindView
    View mLayoutPacket;
    @BindView
    View mBtnOpenPacket;
    @BindView
    View mLayoutPacketBack;

    private e spring;

    private d_2 animIn;
    private d_2 animOut;
    /**
     * Starts true, so the first flip takes the else branch: the back face animates in and the
     * front animates out.
     */
    private boolean isFlipped = true;

    public CouponView(Context context) {
        this(context,null);
    }

    public CouponView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_coupon, this);
        ButterKnife.bind(this);
        // Stays hidden until showWithAnimation is called.
        setVisibility(INVISIBLE);
        // The animators must exist before listeners are attached to them.
        initAnimators();
        setupAnimatorListeners();
        initCameraDistance();

        mBtnOpenPacket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                flipPacket();
                // Posted after the flip starts. CouponActivity closes itself one second after
                // receiving this event.
                EventBus.getDefault().post(new CouponEvent());
            }
        });
    }

    private void initAnimators() {
        animIn = (d_2) com.c.a.b_2.a(
                getContext(), R.animator.anim_in);
        animOut = (d_2) com.c.a.b_2.a(
                getContext(), R.animator.anim_out);
    }

    private void initCameraDistance() {
        final float scale = getResources().getDisplayMetrics().density;
        // A value in dp scaled by density. For example, a density of 3.0 gives 18000 px. A larger
        // distance limits perspective stretching during the flip.
        final int distance = 6000;
        // setCameraDistance exists only from API 12, so older devices flip without it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1) {
            mLayoutPacket.setCameraDistance(distance * scale);
            mLayoutPacketBack.setCameraDistance(distance * scale);
        }
    }

    /**
     * The container becomes unclickable from animIn's listener and clickable again from animOut's.
     */
    private void setupAnimatorListeners(){
        animIn.a(new com.c.a.c_2(){
            @Override
            public void a(com.c.a.a_2 animation) {
                mLayoutCouponContainer.setClickable(false);
            }
        });
        animOut.a(new com.c.a.c_2(){
            @Override
            public void a(com.c.a.a_2 animation) {
                mLayoutCouponContainer.setClickable(true);
            }
        });
    }

    public void showWithAnimation(){
        setVisibility(VISIBLE);

        ViewCompat.d(CouponView.this, 0.2f);
        ViewCompat.e(CouponView.this, 0.2f);
        spring= i.c().b();
        spring.a(new com.a.a.d_2(){
            @Override
            public void a(e spring) {
                float value = (float) spring.b();
                ViewCompat.d(CouponView.this, value);
                ViewCompat.e(CouponView.this, value);
            }
        });
        spring.a(1.0d);
    }

    /**
     * Each call swaps the faces and toggles isFlipped. Both animators are retargeted before either
     * starts, so they run together.
     */
    public void flipPacket() {
        if (!isFlipped) {
            animIn.a(mLayoutPacket);
            animOut.a(mLayoutPacketBack);
            animIn.a();
            animOut.a();
            isFlipped = true;
        } else {
            animIn.a(mLayoutPacketBack);
            animOut.a(mLayoutPacket);
            animIn.a();
            animOut.a();
            isFlipped = false;
        }
    }


}
