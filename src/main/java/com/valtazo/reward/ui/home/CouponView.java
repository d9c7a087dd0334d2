/*
 * Coupon card that starts hidden, grows in on a spring, and flips its packet between front and
 * back faces. The constructor inflates layout_coupon into itself, binds the children, loads the
 * two flip animator sets and their listeners, then sets a camera distance on both faces. The open
 * button flips the packet and posts a CouponEvent. animIn and animOut serve both directions:
 * flipPacket swaps their targets, and isFlipped records which way the last flip went.
 */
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

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.valtazo.reward.R;
import com.valtazo.reward.util.CouponEvent;

import org.greenrobot.eventbus.EventBus;

public class CouponView extends FrameLayout {

    @BindView(R.id.ivCouponLight)
    ImageView mIvCouponLight;
    @BindView(R.id.ivCoupon)
    ImageView mIvCoupon;
    @BindView(R.id.layoutCouponContainer)
    View mLayoutCouponContainer;
    @BindView(R.id.layoutPacket)
    View mLayoutPacket;
    @BindView(R.id.btnOpenPacket)
    View mBtnOpenPacket;
    @BindView(R.id.layoutPacketBack)
    View mLayoutPacketBack;

    /**
     * Replaced by a new spring on each showWithAnimation call.
     */
    private Spring spring;

    private AnimatorSet animIn;
    private AnimatorSet animOut;
    /**
     * Starts true, so the first press takes the else branch: animIn drives the back face in and
     * animOut drives the front face out.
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
        // INVISIBLE rather than GONE keeps the view's size in layout, so the later scale animation
        // has bounds to grow within.
        setVisibility(INVISIBLE);
        initAnimators();
        setupAnimatorListeners();
        initCameraDistance();

        mBtnOpenPacket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                flipPacket();
                // Posted right after the flip starts, so subscribers hear of it while the
                // animation is still running.
                EventBus.getDefault().post(new CouponEvent());
            }
        });
    }

    private void initAnimators() {
        // The casts hold only while these animator resources have a set as their root.
        animIn = (AnimatorSet) AnimatorInflater.loadAnimator(
                getContext(), R.animator.anim_in);
        animOut = (AnimatorSet) AnimatorInflater.loadAnimator(
                getContext(), R.animator.anim_out);
    }

    private void initCameraDistance() {
        final float scale = getResources().getDisplayMetrics().density;
        // Scaled by screen density; at density 2.0 the camera sits at 12000. A larger distance
        // flattens the perspective of the rotation, so the faces distort less as they turn.
        final int distance = 6000;
        // setCameraDistance is only called on API 12 and above; older devices keep the default
        // distance.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1) {
            mLayoutPacket.setCameraDistance(distance * scale);
            mLayoutPacketBack.setCameraDistance(distance * scale);
        }
    }

    private void setupAnimatorListeners(){
        animIn.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {
                // Each start listener sets the container's clickability when its set begins: false
                // for animIn, true for animOut.
                mLayoutCouponContainer.setClickable(false);
            }
        });
        animOut.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {
                mLayoutCouponContainer.setClickable(true);
            }
        });
    }

    public void showWithAnimation(){
        setVisibility(VISIBLE);

        // The view is shrunk to 0.2 and stays there until the spring's first update sets both
        // scales to its current value.
        ViewCompat.setScaleX(CouponView.this, 0.2f);
        ViewCompat.setScaleY(CouponView.this, 0.2f);
        spring= SpringSystem.create().createSpring();
        spring.addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                ViewCompat.setScaleX(CouponView.this, value);
                ViewCompat.setScaleY(CouponView.this, value);
            }
        });
        // Setting the end value starts the motion; each update copies the spring's value into both
        // scales until it settles at 1.0.
        spring.setEndValue(1.0d);
    }

    /**
     * Both sets start in the same call, so one face turns out while the other turns in, and the
     * flag then flips for the next press.
     */
    public void flipPacket() {
        if (!isFlipped) {
            animIn.setTarget(mLayoutPacket);
            animOut.setTarget(mLayoutPacketBack);
            animIn.start();
            animOut.start();
            isFlipped = true;
        } else {
            animIn.setTarget(mLayoutPacketBack);
            animOut.setTarget(mLayoutPacket);
            animIn.start();
            animOut.start();
            isFlipped = false;
        }
    }


}
