/*
 * An ImageView whose height is worked out from its measured width and a fixed width-to-height
 * ratio. The ratio comes from XML attributes and defaults to 2:1. The normal measure runs first,
 * and then the height is replaced by a value taken from the width alone.
 */
package com.valtazo.reward.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valtazo.reward.R;

public class ImageViewWithRatio extends ImageView {
    /**
     * Holds 2:1 as the default. The one-argument constructor never reads attributes, so views
     * built in code always keep 2:1.
     */
    private int widthRatio = 2;
    private int heightRatio = 1;

    public ImageViewWithRatio(Context context) {
        super(context);
    }

    public ImageViewWithRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public ImageViewWithRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageViewWithRatio(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Any attribute not set falls back to the same 2 and 1 defaults as the fields.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ImageViewWithRatio, defStyle, 0);
        widthRatio = array.getInt(R.styleable.ImageViewWithRatio_widthRatio, 2);
        heightRatio = array.getInt(R.styleable.ImageViewWithRatio_heightRatio, 1);
        // A TypedArray must be recycled once read, so that the framework can reuse it.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Multiplying before dividing keeps precision. For a 3:2 ratio and a width of 301, 2*301/3
        // gives 602/3, which is 200 after integer division. For the default 2:1 with a width of
        // 600, the height is 300. heightMeasureSpec plays no part in the result.
        int height = heightRatio * width / widthRatio;
        setMeasuredDimension(width, height);
    }
}
