package com.valtazo.reward.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pages above a bottom bar of tabs, each tab an icon over a title. A page is built by the
 * adapter once, when it is first shown or asked for, and then kept; pages that are not current
 * stay in the content frame but are GONE.
 */
public class TabView extends LinearLayout {

    public interface TabAdapter {
        int getCount();

        View getView(int position);

        /**
         * A drawable, usually a selector, whose selected state marks the current tab.
         */
        int getIconRes(int position);

        String getTitle(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private TabAdapter adapter;
    /**
     * Indexed by tab position. An entry is null until that page is built.
     */
    private View[] pages = new View[0];
    /**
     * -1 means no page is current, which is the state after setAdapter.
     */
    private int currentItem = -1;
    private OnTabSelectedListener listener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        // Height 0 with weight 1 lets the content take whatever height the tab bar leaves.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one tab per adapter position; no page is built until it is shown or asked for.
     */
    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
        content.removeAllViews();
        tabBar.removeAllViews();
        // Old pages are dropped, and no tab is selected until setCurrentItem is called.
        currentItem = -1;
        pages = new View[adapter.getCount()];
        for (int i = 0; i < pages.length; i++) {
            // Weight 1 each makes all tabs share the bar's width equally.
            tabBar.addView(createTab(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private View createTab(final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // 4 dp in pixels: at density 2 this gives 8 px.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(adapter.getIconRes(position));
        tab.addView(icon);
        TextView title = new TextView(getContext());
        title.setText(adapter.getTitle(position));
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.addView(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        return tab;
    }

    /**
     * Shows page position (building it on first use), hides the others, marks its tab (and so
     * the tab's icon and title) selected and tells the listener.
     */
    public void setCurrentItem(int position) {
        // Set before getPageView, so a page built now starts VISIBLE.
        currentItem = position;
        getPageView(position);
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                pages[i].setVisibility(i == position ? VISIBLE : GONE);
            }
            // Child i of the tab bar is the tab for page i. A position outside 0..count-1 has
            // already thrown in getPageView.
            tabBar.getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            // Called on every call, even when position is already the current page.
            listener.onTabSelected(position);
        }
    }

    /**
     * The page at position, built by the adapter and added to the content frame on the first
     * call; it stays hidden unless it is the current page.
     */
    public View getPageView(int position) {
        // So getView runs at most once per position for each adapter.
        if (pages[position] == null) {
            View page = adapter.getView(position);
            // A page asked for before it is selected is added but stays GONE.
            page.setVisibility(position == currentItem ? VISIBLE : GONE);
            content.addView(page, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            pages[position] = page;
        }
        return pages[position];
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }
}
