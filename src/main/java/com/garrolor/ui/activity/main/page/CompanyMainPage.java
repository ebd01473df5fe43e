/*
 * Main page of the medical company role, with two fragments, home and then me. Both are built once
 * with the page and are wired to the host when the screen asks for them. Their order in the array
 * must match the order of the tab views in view_main_tabs_company.
 */
package com.garrolor.ui.activity.main.page;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.ui.activity.main.page.base.AbstractMainPage;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.ui.company.main.MainPage1Fragment;
import com.garrolor.ui.company.main.MainPage2Fragment;

/**
 * Medical company role: home and me tabs.
 */
public class CompanyMainPage extends AbstractMainPage {
    private final MainPage1Fragment homeFragment = new MainPage1Fragment();
    private final MainPage2Fragment meFragment = new MainPage2Fragment();

    public CompanyMainPage(AppMain.MainHost host, AppMain.InitBean callback) {
        super(host, callback);
    }

    @Override
    public int getTabLayoutId() {
        return R.layout.view_main_tabs_company;
    }

    @Override
    public ClickableFragment[] createFragments() {
        // Each call hands the host to the same two fragment instances and returns them in a new
        // array, with home at index 0 and me at index 1.
        homeFragment.setPage(host);
        meFragment.setListener(host);
        return new ClickableFragment[]{homeFragment, meFragment};
    }

    /**
     * The scan dialog of the home tab asks for the camera permission.
     */
    @Override
    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
