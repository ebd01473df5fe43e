/*
 * Hosts a bottom tab bar whose tab views, fragments, title bar and event handling all come from a
 * presenter chosen by the show type in the launch extras. parseArguments builds that presenter.
 * checkNetworkAvailable inflates the bar and asks the presenter for tab views and fragments.
 * initData wires the click listeners, adds every fragment to the R.id.rootView container and tells
 * the presenter the tabs are ready. Tab clicks switch the visible fragment, and results,
 * permissions, broadcasts, back presses and resume, pause and destroy are forwarded through the
 * BottomTabsView interface. The presenter reaches back to the activity through ActivityHost.
 */
package com.garrolor.ui.activity.bottomtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.state.Selectable;
import com.garrolor.model.item.BaseView;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.bottomtabs.easemob.EaseMobBottomTabs;
import com.garrolor.widget.titlebar.MyTitleBar;

import java.io.Serializable;

public class BottomTabsActivity extends TitleBarActivity {
    private BottomTabsView presenter;
    private View[] tabViews;
    /**
     * Starts at -1, so the first onClick always applies, whichever tab it resolves to.
     */
    private int selectedIndex = -1;
    /**
     * Parallel to tabViews: fragment i belongs to tab view i, and onClick relies on that pairing.
     */
    private Fragment[] tabFragments;
    private ShowType showType;

    private void initFields() {
        for (View v : tabViews) {
            v.setOnClickListener(this);
        }
    }

    private void registerCartReceiver() {
        // Adds all presenter fragments to the same container in one transaction; onClick later
        // shows one of them and hides the rest.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : tabFragments) {
            transaction.add(R.id.rootView, fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        presenter.handleIntent(context, intent);
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initTitleBar() {
        presenter.initTitleBar(titleBar);
    }

    @Override
    protected void checkNetworkAvailable() {
        // The bar layout is inflated into rootView's parent, and the presenter picks its tab views
        // out of that inflated root. Both arrays must exist before initData runs.
        tabViews = presenter.createTabViews(getLayoutInflater().inflate(presenter.getLayoutRes(), (ViewGroup) rootView.getParent()));
        tabFragments = presenter.createFragments();
    }

    @Override
    protected void initData() {
        // Click listeners and fragments have to be in place before the presenter is told that the
        // tabs are bound and ready.
        initFields();
        registerCartReceiver();
        presenter.onTabsBound(tabViews);
        presenter.onReady();
    }

    @Override
    protected void parseArguments() {
        // Missing extras or a missing init_bean entry fall through to the final throw. A
        // recognised show type returns early once its presenter is set.
        if (extras != null) {
            InitBean initBean = (InitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                showType = initBean.showType;
                switch (showType) {
                    case EaseMob:
                        presenter = new EaseMobBottomTabs(new ActivityHost(), initBean);
                        return;
                    default:
                        throw new IllegalArgumentException("initBean.showType error");
                }
            }
        }
        throw new IllegalArgumentException("initBean==null");
    }

    @Override
    protected boolean needBroadcastReceiver() {
        return presenter.hasPendingWork();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A true result from the presenter means it consumed the back press, so the inherited back
        // handling is skipped.
        boolean handled = presenter.isSelectable();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Falls back to the first tab when the clicked view is not a tab
        int index = 0;
        for (int i = 0; i < tabViews.length; i++) {
            if (view == tabViews[i]) {
                index = i;
                break;
            }
        }
        // Example with two tabs: clicking the second one gives index 1, which differs from -1. Tab
        // 1 is selected and its fragment shown, tab 0's fragment is hidden, and the presenter gets
        // onTabChanged(1). Clicking the same tab again changes nothing.
        if (index != selectedIndex) {
            selectedIndex = index;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < tabViews.length; i++) {
                View view1 = tabViews[i];
                Fragment fragment = tabFragments[i];
                if (i == selectedIndex) {
                    view1.setSelected(true);
                    transaction.show(fragment);
                } else {
                    view1.setSelected(false);
                    transaction.hide(fragment);
                }
            }
            transaction.commit();
            presenter.onTabChanged(selectedIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause2();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume2();
    }

    /**
     * Contract a tab presenter fulfils. checkNetworkAvailable calls getLayoutRes, createTabViews
     * and createFragments, and initData then calls onTabsBound followed by onReady. Lifecycle,
     * result and permission events arrive through the methods suffixed 2 and the dispatch methods.
     */
    public interface BottomTabsView extends Selectable {
        void onTabChanged(int index);

        void dispatchActivityResult(int requestCode, int resultCode, Intent data);

        void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults);

        void handleIntent(Context context, Intent intent);

        void initTitleBar(MyTitleBar title);

        void onTabsBound(View[] tabs);

        View[] createTabViews(View root);

        int getLayoutRes();

        Fragment[] createFragments();

        void onReady();

        boolean hasPendingWork();

        void onResume2();

        void onPause2();

        void onDestroy2();
    }

    public enum ShowType {
        EaseMob
    }

    public interface BottomTabsHost extends Refreshable, ActivityProvider, NavigatorForResult, BaseCommunicator, BaseView {
        MyTitleBar getTitleBar();
    }

    /**
     * Inner class so it can reach the activity's fields; parseArguments hands an instance of it to
     * the presenter.
     */
    public class ActivityHost implements BottomTabsHost {
        @Override
        public void refresh() {
            // Refreshing here closes the screen; the EaseMob presenter wires it to the title bar's
            // left button.
            activity.finish();
        }

        @Override
        public void setRequest(RequestHandle handle) {
            activity.request = handle;
        }

        @Override
        public void navigateForResult(Class<? extends Activity> clz, Bundle extras, int requestCode) {
            activity.openActivityForResult(clz, extras, requestCode);
        }

        @Override
        public void showLoading(boolean show) {
            activity.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View focus) {
            return activity.hideSoftInput(focus);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public MyTitleBar getTitleBar() {
            return titleBar;
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }
    }

    /**
     * Serializable so it can travel in the launch extras under the init_bean key that
     * parseArguments reads.
     */
    public static class InitBean implements Serializable {
        private ShowType showType;

        public InitBean(ShowType showType) {
            this.showType = showType;
        }
    }
}
