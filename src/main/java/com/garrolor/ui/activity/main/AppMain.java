package com.garrolor.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMConversation;
import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.easemob.EaseChatActivity;
import com.garrolor.ui.activity.main.page.CompanyMainPage;
import com.garrolor.ui.activity.main.page.DoctorMainPage;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.ui.chat.conversation.ConversationListFragment;
import com.garrolor.ui.chat.conversation.HomeMainFragment;
import com.garrolor.ui.chat.conversation.MallFragment;
import com.garrolor.ui.chat.conversation.MeFragment;
import com.garrolor.ui.company.main.MainPage1Fragment;
import com.garrolor.ui.company.main.MainPage2Fragment;
import com.garrolor.update.UpdateManager;
import com.garrolor.update.bubble.BubblesLoader;

import java.io.Serializable;

/**
 * Main screen: a row of tabs, each paired with the fragment at the same index. Tabs, fragments
 * and the other hooks come from the page of the login role, picked in parseArguments.
 */
public class AppMain extends BaseActivity {
    private AppMainController controller;
    private View[] tabViews;
    private ClickableFragment[] fragments;
    private int selectedIndex = -1;
    private UpdateManager updateManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_main;
    }

    @Override
    protected void parseArguments() {
        // Opened without "init_bean" (a relaunch, or back from the shop), the saved role is used.
        InitBean initBean = extras == null ? null : (InitBean) extras.getSerializable("init_bean");
        if (initBean == null) {
            initBean = new InitBean(AppPreferences.getInstance().getLastLoginRole());
        }
        if (initBean.role == InitBean.ROLE_MEDICAL_COMPANY) {
            controller = new CompanyMainPage(new ActivityHost(), initBean);
        } else {
            controller = new DoctorMainPage(new ActivityHost(), initBean);
        }
    }

    @Override
    protected void initView() {
        findView(R.id.myTitleBar).setVisibility(controller.isTitleShown() ? View.VISIBLE : View.GONE);
        ViewGroup tabBar = findView(R.id.tabBar);
        getLayoutInflater().inflate(controller.getTabLayoutId(), tabBar);
        tabViews = new View[tabBar.getChildCount()];
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i] = tabBar.getChildAt(i);
            tabViews[i].setOnClickListener(this);
        }
        // The page hands each fragment its communicator here, before any fragment view is made.
        fragments = controller.createFragments();
        if (controller.isCached()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (ClickableFragment fragment : fragments) {
                transaction.add(R.id.mainContainer, fragment);
            }
            transaction.commit();
        }
        controller.initTabs();
        controller.getDefaultTab(tabViews).performClick();
        controller.onInitViews();
    }

    @Override
    protected void initData() {
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate();
    }

    private void selectTab(int index) {
        selectedIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            // Cached fragments stay added and are only shown or hidden; others are replaced.
            if (controller.isCached()) {
                if (i == index) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (!controller.isCached()) {
            transaction.replace(R.id.mainContainer, fragments[index]);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabViews.length; i++) {
            if (view == tabViews[i] && i != selectedIndex) {
                selectTab(i);
            }
        }
    }

    /**
     * Called by ChatManager on the chat SDK's thread when the chat login has ended; the tabs are
     * refreshed on the main thread.
     */
    public void checkNetworkAvailable() {
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                controller.onResumeTabs();
            }
        });
    }

    @Override
    protected boolean needBroadcastReceiver() {
        return true;
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        controller.dispatchReceive(context, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments open screens through the host, so their results arrive here; the fragment
        // shown is the one that asked.
        fragments[selectedIndex].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        controller.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The fragment shown may consume the back press (the mall clears its search box).
        if (!fragments[selectedIndex].isSelectable()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResumeTabs();
        // The home badge counts are reloaded whenever the main screen comes back.
        updateManager.loadBubbles(controller.getPushListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPauseTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateManager.release();
    }

    /**
     * "init_bean" of this screen; role is the login role: 1 doctor, 2 medical company.
     */
    public static class InitBean implements Serializable {
        public static final int ROLE_MEDICAL_COMPANY = 2;

        private final int role;

        public InitBean(int role) {
            this.role = role;
        }
    }

    /**
     * What the pages' fragments ask of the main screen.
     */
    public interface MainHost extends HomeMainFragment.HomeCommunicator, MallFragment.MallCommunicator,
            MeFragment.MeCommunicator, ConversationListFragment.ConversationNavigator,
            MainPage1Fragment.MainPage1View, MainPage2Fragment.MainPage2Listener {
    }

    /**
     * The page of one login role: its tabs, its fragments and its share of the screen's events.
     */
    public interface AppMainController {
        void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults);

        void dispatchReceive(Context context, Intent intent);

        boolean isCached();

        View getDefaultTab(View[] tabs);

        boolean isTitleShown();

        void initTabs();

        void onResumeTabs();

        void onPauseTabs();

        BubblesLoader.BubblesLoadListener getPushListener();

        void onInitViews();

        /** Layout of the tab views, one per fragment, in the same order. */
        int getTabLayoutId();

        ClickableFragment[] createFragments();
    }

    private class ActivityHost implements MainHost {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void navigate(Class<? extends Activity> clz, Bundle bundle) {
            openActivity(clz, bundle);
        }

        @Override
        public void navigateForResult(Class<? extends Activity> clz, Bundle bundle, int requestCode) {
            openActivityForResult(clz, bundle, requestCode);
        }

        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public void showLoading(boolean show) {
            activity.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public void openConversation(EMConversation conversation) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", conversation.conversationId());
            // 1 = single chat, 2 = group chat
            bundle.putInt("chatType", conversation.isGroup() ? 2 : 1);
            openActivity(EaseChatActivity.class, bundle);
        }
    }
}
