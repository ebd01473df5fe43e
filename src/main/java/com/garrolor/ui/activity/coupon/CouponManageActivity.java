/*
 * Tabbed coupon screen with one CouponManageFragment per CouponStatus value. Each fragment gets
 * its status value as "index" and shares one navigator. Fragments report counts back through that
 * navigator; the counts are stored per status and appended to the tab titles after the pages are
 * notified of a change.
 */
package com.garrolor.ui.activity.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.status.CouponStatus;
import com.garrolor.ui.activity.base.TabActivity;
import com.garrolor.ui.base.BaseLoadingFragment;
import com.garrolor.ui.coupon.CouponManageFragment;

public class CouponManageActivity
        extends TabActivity {

    /**
     * Both this array and the fragments array are indexed by CouponStatus.getValue(). Those values
     * must therefore run from 0 to length-1, or indexing throws.
     */
    private int[] tabCounts = new int[CouponStatus.values().length];

    private CouponManageFragment.CouponNavigator tabListener = new CouponManageFragment.CouponNavigator() {

        @Override
        public void showStatus(CouponStatus parent, int count) {
            tabCounts[parent.getValue()] = count;
            // Storing the count is followed by notifyPagesChanged so the new count can show in the
            // titles.
            notifyPagesChanged();
        }


        @Override
        public void navigate(Class<? extends Activity> activityClass, Bundle bundle) {
            CouponManageActivity.this.openActivity(activityClass, bundle);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }
    };

    @Override
    protected CharSequence getTabTitle(int index) {
        String result = CouponStatus.fromValue(index).getLabel();
        // A count of 3 for a label L gives "L(3)"; a count of zero shows the label alone.
        return tabCounts[index] != 0 ? result + "(" + tabCounts[index] + ")" : result;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.myCoupons);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // With an offscreen page limit of 2, ViewPager keeps up to two pages on each side of the
        // current one alive.
        viewPager.setOffscreenPageLimit(2);
    }


    @Override
    protected BaseLoadingFragment[] createFragments() {
        return createTabFragments();
    }

    protected CouponManageFragment[] createTabFragments() {
        CouponManageFragment[] fragments = new CouponManageFragment[CouponStatus.values().length];
        Bundle bundle;
        for (CouponStatus item : CouponStatus.values()) {
            int index = item.getValue();
            CouponManageFragment fragment = new CouponManageFragment();
            bundle = new Bundle();
            bundle.putInt("index", index);
            fragment.setArguments(bundle);
            fragment.setNavigator(tabListener);
            fragments[index] = fragment;
        }
        return fragments;
    }
}
