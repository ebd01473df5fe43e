/*
 * Abstract base for bottom-tab views that keeps the host and init bean given at construction and
 * supplies defaults. The intent, activity-result, permission-result and destroy callbacks do
 * nothing, and the view reports itself as not selectable and as having no pending work. Binding
 * the tabs clicks the first one.
 */
package com.garrolor.ui.activity.bottomtabs.tab.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrolor.ui.activity.bottomtabs.BottomTabsActivity;

public abstract class BaseBottomTabsView
        implements BottomTabsActivity.BottomTabsView {
    protected final BottomTabsActivity.BottomTabsHost host;
    protected final BottomTabsActivity.InitBean initBean;

    protected BaseBottomTabsView(BottomTabsActivity.BottomTabsHost host, BottomTabsActivity.InitBean initBean) {
        this.host = host;
        this.initBean = initBean;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        // NOP
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // NOP
    }

    @Override
    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOP
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }

    @Override
    public void onTabsBound(View[] views) {
        // Simulates a click on the first tab view so its click handler runs once the tabs are
        // bound. This needs a non-empty array, because an empty one throws
        // ArrayIndexOutOfBoundsException.
        views[0].performClick();
    }

    @Override
    public void onDestroy2() {
        // NOP
    }

    @Override
    public boolean hasPendingWork() {
        return false;
    }
}
