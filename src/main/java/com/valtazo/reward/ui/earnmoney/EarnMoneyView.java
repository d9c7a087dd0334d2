/*
 * A frame with two tabs over a ViewPager. Position 1 holds the check-in fragment and position 0
 * the earn-money fragment. The pager adapter uses the host activity's support FragmentManager. The
 * view must therefore be created with an AppCompatActivity as its context, or the cast fails while
 * the views are being built.
 */
package com.valtazo.reward.ui.earnmoney;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;

public class EarnMoneyView extends FrameLayout {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public EarnMoneyView(Context context) {
        this(context, null);
    }

    public EarnMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarnMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_earn_money, this);
        ButterKnife.bind(this);

        EarnMoneyPagerAdapter pagerAdapter = new EarnMoneyPagerAdapter(
                ((AppCompatActivity) getContext()).getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Builds the tabs from getCount and getPageTitle and keeps tab selection and page
        // selection in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    class EarnMoneyPagerAdapter extends FragmentPagerAdapter {

        EarnMoneyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the manager has no fragment for that position yet, so each position
         * gets a new fragment at most once while that fragment is kept.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return new AppCheckInFragment();
            } else {
                return new EarnMoneyFragment();
            }
        }

        @Override
        public int getCount() {
            // Two positions, 0 and 1. Any position other than 1 falls to the earn-money branch in
            // getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return "签到任务";
            } else {
                return "赚钱";
            }
        }
    }
}
