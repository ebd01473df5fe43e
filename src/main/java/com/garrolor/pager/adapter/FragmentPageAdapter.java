/*
 * Adds only a pass-through constructor to FragmentPagerAdapter, so subclasses must still supply
 * getItem and getCount.
 */
package com.garrolor.pager.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class FragmentPageAdapter<T> extends FragmentPagerAdapter {

    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }
    
}
