/*
 * Adds the same fixed pixel spacing to all four sides of every item.
 */
package com.valtazo.reward.widget.loadmore;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtazo.reward.R;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public ItemSpaceDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin_half);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the spacing on every side, so two neighbouring items end up twice the
        // spacing apart, while the list edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
