/*
 * Small static view helpers: one sets a view's selected state, the other loads an image URL into
 * an ImageView through Picasso.
 */
package com.valtazo.reward.ui.util;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valtazo.reward.R;

public class ViewUtils {

    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * The divider colour drawable is shown until Picasso finishes loading the image.
     */
    public static void loadImage(ImageView imageView, String url) {
        Picasso
                .with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.color_drawable_divider)
                .into(imageView);

    }

}
