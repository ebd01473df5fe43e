/*
 * Gives BaseLoadingFragment subclasses empty ActivityCallback handlers for back presses and
 * submits, which subclasses may override.
 */
package com.garrolor.ui.base;

import android.os.Bundle;

import com.garrolor.ui.state.ActivityCallback;

/**
 * 需要显示加载动画的Fragment的基类。
 */
public abstract class BaseFragment extends BaseLoadingFragment implements ActivityCallback {
    @Override
    public void onBackPressed(Bundle bundle) {
    }

    @Override
    public void submit(Bundle bundle) {
    }
}
