/*
 * A title-bar screen whose content layout id is 0 and whose title-bar, network-check and data
 * hooks all have empty bodies.
 */
package com.garrolor.ui.activity.easemob;

import com.garrolor.ui.activity.base.TitleBarActivity;

public class CreateEaseMobGroupActivity extends TitleBarActivity {

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void checkNetworkAvailable() {

    }

    @Override
    protected void initData() {

    }
}
