/*
 * Shows the app's version name on a title-bar page whose back button closes it. The text view is
 * looked up in checkNetworkAvailable and filled in initData, and the title-bar base class calls
 * these in that order, so the field is set before it is used.
 */
package com.garrolor.ui.activity.aboutapp;

import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.update.service.UpdateDownloader;
import com.garrolor.ui.activity.base.TitleBarActivity;

public class AboutAppActivity extends TitleBarActivity {


    /** ui */

    // ================ UI ===================
    private TextView versionTV;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("关于示例应用");
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        versionTV=(TextView)findView(R.id.versionNameTV);
    }

    @Override
    protected void initData() {
        versionTV.setText("版本号："+UpdateDownloader.getVersionName());
    }
}
