/*
 * Gives main-screen pages a base that answers AppMain.AppMainController hooks with no-op or fixed
 * defaults, so a subclass overrides only the hooks it needs. The host and init bean passed in are
 * kept as protected fields for subclasses to use.
 */
package com.garrolor.ui.activity.main.page.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.update.bubble.BubblesLoader;

public abstract class AbstractMainPage implements AppMain.AppMainController {

    protected final AppMain.MainHost host;
    protected final AppMain.InitBean callback;

    protected AbstractMainPage(AppMain.MainHost host, AppMain.InitBean callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void dispatchReceive(Context context, Intent intent) {

    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public View getDefaultTab(View[] tabs) {
        // Picks the first tab as the default. An empty array makes this throw
        // ArrayIndexOutOfBoundsException.
        return tabs[0];
    }

    @Override
    public boolean isTitleShown() {
        return false;
    }

    @Override
    public void initTabs() {

    }

    @Override
    public void onResumeTabs() {

    }

    @Override
    public void onPauseTabs() {

    }

    @Override
    public BubblesLoader.BubblesLoadListener getPushListener() {
        // A null result means this page supplies no bubble-load listener.
        return null;
    }

    @Override
    public void onInitViews() {
    }
}
