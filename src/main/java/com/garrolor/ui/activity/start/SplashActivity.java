/*
 * Start screen that picks the next screen. If the launcher starts it while the task already holds
 * activities, it opens AppMain and closes. If a login token is stored, it opens AppMain with the
 * stored role and registers with ChatManager, as LoginPage does after a login. Otherwise, after 2
 * seconds, it opens WelcomeActivity on first run or LoginPage after that.
 */
package com.garrolor.ui.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.preference.AppPreferences;

public class SplashActivity extends BaseActivity {

    private final AppPreferences preferences = AppPreferences.getInstance();

    private Runnable jumpRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.app_start;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        // A MAIN/LAUNCHER intent on an activity that is not the task root means the app's task
        // already exists and the launcher started this again.
        if (!isTaskRoot() && Intent.ACTION_MAIN.equals(intent.getAction()) &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            ViewUtils.log("Jump to EaseMob chat page");
            openActivity(AppMain.class);
            finish();
        } else if (!TextUtils.isEmpty(preferences.getLastLoginToken())) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("init_bean", new AppMain.InitBean(preferences.getLastLoginRole()));
            openActivity(AppMain.class, bundle);
            ChatManager.getInstance().register();
            finish();
        } else {
            // Kept in a field only so onDestroy can cancel it.
            jumpRunnable = new Runnable() {

                @Override
                public void run() {
                    if (preferences.isFirstTime()) {
                        openActivity(WelcomeActivity.class);
                    } else {
                        openActivity(LoginPage.class);
                    }
                    finish();
                }
            };
            MyApp.getMainHandler().postDelayed(jumpRunnable, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops a closed splash from opening the next screen 2
        // seconds later.
        if (jumpRunnable != null) {
            MyApp.getMainHandler().removeCallbacks(jumpRunnable);
            jumpRunnable = null;
        }
        super.onDestroy();
    }

}
