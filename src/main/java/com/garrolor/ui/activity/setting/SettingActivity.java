/*
 * Settings screen: the title bar's back button closes it. The update row runs an update request
 * through `UpdateServiceClient` behind the loading dialog, and the about row opens the about
 * screen. The client is built in `initData` with a listener that sends its messages and loading
 * state to the activity, and it is unbound in `onDestroy`.
 */
package com.garrolor.ui.activity.setting;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.aboutapp.AboutAppActivity;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.preference.AppPreferences;
import com.garrolor.update.service.UpdateServiceClient;

/**
 * 设置界面
 *
 */
public class SettingActivity extends TitleBarActivity {

    private View aboutAppTab;
    private View updateNewTab;
    private View updateTab;
    private UpdateServiceClient updateChecker;
    /**
     * Lets the update client show messages and switch the loading indicator through this activity.
     */
    private UpdateServiceClient.UpdateCallback updateListener = new UpdateServiceClient.UpdateCallback() {
        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public void showLoading(boolean isShow) {
            activity.showLoading(isShow);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.setting_space);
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
        // `initData` sets listeners and visibility on these views, so they must be found first.
        updateTab = findView(R.id.updateTab);
        updateNewTab = findView(R.id.updateNewTab);
        aboutAppTab = findView(R.id.aboutAppTab);
    }

    @Override
    protected void initData() {
        updateTab.setOnClickListener(this);
        aboutAppTab.setOnClickListener(this);
        // The new-version marker is read from preferences only here, so it does not change while
        // the screen stays open.
        updateNewTab.setVisibility(AppPreferences.getInstance().hasNewVersion() ?
                View.VISIBLE : View.GONE);
        updateChecker = new UpdateServiceClient(activity, updateListener);
    }

    @Override
    public void onClick(View view) {
        // The activity itself is the click listener for both rows; clicks from any other view are
        // ignored.
        switch (view.getId()) {
            case R.id.updateTab:
                initFields();
                break;
            case R.id.aboutAppTab:
                registerCartReceiver();
                break;
            default:
                break;
        }
    }

    private void initFields() {
        // The dialog is shown before the request, and the client can hide it through
        // `showLoading`.
        loadingDialog.show();
        updateChecker.requestUpdate();
    }

    private void registerCartReceiver() {
        openActivity(AboutAppActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update client created in `initData`.
        updateChecker.unbind();
    }
}
