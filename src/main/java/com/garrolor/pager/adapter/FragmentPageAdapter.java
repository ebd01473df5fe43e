package com.garrolor.pager.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.b.z;

public abstract class FragmentPageAdapter<T> extends z {

    /**
     * Passes the FragmentManager to the superclass unchanged.
     */
    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }
    
}
