/*
 * Hosts a tabbed order list whose behaviour depends on the user's role. parseArguments reads an
 * InitBean and picks the doctor or medical-company delegate. Every later hook forwards to that
 * delegate, so parseArguments must run first; these hooks cover the title bar, tab setup,
 * broadcasts, activity and permission results, and destroy. The delegate builds one fragment per
 * tab, the pager titles them from OrderStatus, and the bean's type picks the starting tab. The
 * delegate reaches back into the screen only through ActivityHost, which is implemented here by
 * forwarding to the activity.
 */
package com.garrolor.ui.activity.order.multistatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.pager.adapter.FragmentPageAdapter;
import com.garrolor.status.OrderStatus;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.order.multistatus.delegate.DoctorOrderManageDelegate;
import com.garrolor.ui.activity.order.multistatus.delegate.MedicalCompanyOrderManageDelegate;
import com.garrolor.ui.base.task.TaskBase;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.widget.shoppingcarticon.ShoppingCartIcon;

import java.io.Serializable;

/**
 * 订单管理界面
 * 针对医生和医疗器械公司两种角色
 */

public class OrderManageActivity extends TitleBarActivity {

    //类型，标识角色
    public enum Role {
        Doctor,
        MedicalCompany
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ShoppingCartIcon cartIcon;

    /**
     * fragments is assigned from delegate.createFragments in initData before the adapter is built,
     * because the adapter reads it for the page count and pages.
     */
    private TabPagerAdapter pagerAdapter;
    private TaskBase[] fragments;
    private ManageDelegate delegate;


    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        delegate.handleIntent(context, intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initTitleBar() {
        String title = delegate.getTitle();
        // A null title or null left text from the delegate leaves the title bar's default in
        // place.
        if (title != null) {
            titleBar.setTitle(title);
        }

        String leftText = delegate.getLeftButtonText();
        if (leftText != null) {
            titleBar.setLeftButtonText(leftText);
        }

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onLeftButtonClick();
            }
        });

        // The cart icon is created only for roles with a shopping cart; otherwise cartIcon stays
        // null. Its count starts from CartBadgeManager and is later updated through
        // ActivityHost.setCartCount.
        if (delegate.hasShoppingCart()) {
            cartIcon = new ShoppingCartIcon(activity);
            titleBar.addRightView(cartIcon);
            cartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.onCartClick();
                }
            });
            cartIcon.setCount(CartBadgeManager.getInstance().getItemCount());
        }
    }

    @Override
    protected void checkNetworkAvailable() {
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void parseArguments() {
        if (extras != null) {
            InitBean initBean = (InitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                // Each role maps to one delegate, which gets a new ActivityHostImpl and the same
                // InitBean. The default branch is reached only if Role gains a value not handled
                // here.
                switch (initBean.role) {
                    case Doctor:
                        delegate = new DoctorOrderManageDelegate(new ActivityHostImpl(),
                                initBean);
                        break;
                    case MedicalCompany:
                        delegate = new MedicalCompanyOrderManageDelegate(new ActivityHostImpl(),
                                initBean);
                        break;
                    default:
                        throw new IllegalArgumentException("OrderManageActivity角色参数错误");
                }
                return;
            }
        }
        // Missing extras or a missing "init_bean" entry is fatal, so delegate is non-null whenever
        // the other hooks run.
        throw new IllegalArgumentException("initBean==null");
    }

    @Override
    protected void initData() {
        fragments = delegate.createFragments();
        pagerAdapter = new TabPagerAdapter(fragmentManager);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes tab titles from the adapter's getPageTitle, so the tabs follow
        // the order of the fragment array.
        tabLayout.setupWithViewPager(viewPager);
        // The bean's type is used directly as a page index, so type 2 opens the third tab.
        viewPager.setCurrentItem(delegate.getInitBean().type);

        // loadData runs after the fragments and pager exist. The company delegate creates its
        // coupon dialog here.
        delegate.loadData();
    }

    @Override
    protected boolean needBroadcastReceiver() {
        // Only roles with a cart register for broadcasts, which deliver cart counts to
        // delegate.handleIntent.
        return delegate.hasShoppingCart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Passed in the intent extras as "init_bean". type is the starting tab index and role selects
     * the delegate; both are final and read directly by this activity.
     */
    public static class InitBean implements Serializable {
        private final int type;
        private final Role role;

        public InitBean(final int type, final Role role) {
            this.type = type;
            this.role = role;
        }
    }

    //不同角色封装的订单管理
    public interface ManageDelegate {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        //处理广播
        void handleIntent(Context context, Intent intent);

        //获取标题
        String getTitle();

        String getLeftButtonText();

        //点击左侧按钮
        void onLeftButtonClick();

        //是否有购物车功能
        boolean hasShoppingCart();

        //点击购物车
        void onCartClick();

        //创建fragment
        TaskBase[] createFragments();

        //加载数据
        void loadData();

        InitBean getInitBean();

        void onDestroy();
    }

    //fragment的适配器类
    private class TabPagerAdapter extends FragmentPageAdapter<Void> {

        public TabPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // The title comes from the status whose value equals the position. This holds because
            // both delegates store each fragment at the index equal to its status value.
            return OrderStatus.fromValue(position).getLabel();
        }
    }

    //管理界面提供的接口

    public interface ActivityHost extends ActivityProvider, ContextProvider,
            Navigator, NavigatorForResult, BaseCommunicator, DialogHost,
            ActivityView {
        String getString(final int id);

        void finish();

        /**
         * Updates the title-bar cart icon. It is valid only when the delegate reports
         * hasShoppingCart, because the icon exists only then.
         */
        void setCartCount(final int count);
    }

    //接口实现
    private class ActivityHostImpl implements ActivityHost {

        /**
         * Every method in this class forwards to the enclosing activity or its screen-opening
         * helpers.
         */
        @Override
        public String getString(final int id) {
            return activity.getString(id);
        }

        @Override
        public void finish() {
            activity.finish();
        }

        @Override
        public void navigate(final Class<? extends Activity> clazz, final Bundle bundle) {
            openActivity(clazz, bundle);
        }

        @Override
        public void navigateForResult(final Class<? extends Activity> clazz, final Bundle bundle,
                                      final int requestCode) {
            openActivityForResult(clazz, bundle, requestCode);
        }

        @Override
        public void showMessage(final String message) {
            activity.showMessage(message);
        }

        @Override
        public void showLoading(final boolean show) {
            activity.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void setCartCount(int count) {
            cartIcon.setCount(count);
        }

        @Override
        public Context getContext() {
            return activity;
        }
    }
}
