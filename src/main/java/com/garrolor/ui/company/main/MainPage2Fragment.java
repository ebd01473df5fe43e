/*
 * Builds the "me" page of the main screen. loadData fills the info card with the stored user name,
 * phone and icon URL read from AppPreferences. The order entry view and the setting tab report
 * taps through callback fields, and those open OrderManageActivity with a matching order status or
 * open SettingActivity. Tapping the info card opens MyInfoActivity for a result, and a RESULT_OK
 * coming back reloads only the icon. Every navigation goes through the MainPage2Listener given to
 * setListener, so it must be set before any tap.
 */
package com.garrolor.ui.company.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.status.OrderStatus;
import com.garrolor.ui.activity.myinfo.MyInfoActivity;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity;
import com.garrolor.ui.activity.setting.SettingActivity;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.myinfoshowview.MyInfoShowView;
import com.garrolor.widget.orderentryshowview.OrderEntryShowView;
import com.garrolor.widget.rowtab.SettingRowTab;

public class MainPage2Fragment extends ClickableFragment {

    private MainPage2Listener listener;

    private MyInfoShowView myInfoView;
    private OrderEntryShowView orderView;
    private SettingRowTab settingTab;

    /**
     * 打开订单列表
     */
    private void openOrderList(OrderStatus status) {
        // The bundle carries one serializable under "init_bean": the status value plus the
        // MedicalCompany role. For example, showCompleted passes OrderStatus.Completed, so its
        // getValue() is what OrderManageActivity receives.
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new OrderManageActivity.InitBean(status.getValue(), OrderManageActivity.Role.MedicalCompany));
        listener.navigate(OrderManageActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medical_company_main_page2_me;
    }

    @Override
    protected void initViews(View mContentView) {
        myInfoView = (MyInfoShowView) mContentView.findViewById(R.id.myInfoShowView);
        orderView = (OrderEntryShowView) mContentView.findViewById(R.id.orderShowView);
        settingTab = (SettingRowTab) mContentView.findViewById(R.id.settingTab);
    }

    @Override
    protected void setListeners(View mContentView) {
        // The fragment itself handles the click, and onClick dispatches on the view id.
        myInfoView.setOnClickListener(this);
        orderView.setCommunicator(orderCallback);
        settingTab.setCommunicator(settingCallback);
    }

    @Override
    protected void loadData(View mContentView, Bundle savedInstanceState) {
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Name, phone and icon are read from preferences once per loadData; after that, only the
        // icon is refreshed, in onActivityResult.
        AppPreferences prefs = AppPreferences.getInstance();
        myInfoView.setName(prefs.getLastLoginUserName());
        myInfoView.setPhone(prefs.getLastLoginPhoneNumber());
        myInfoView.setIcon(prefs.getIconUrl());
    }

    @Override
    protected String initDialog() {
        return getClass().getSimpleName();
    }

    /**
     * Each of the five entries maps to exactly one OrderStatus, and showAllBill maps to
     * OrderStatus.All.
     */
    private OrderEntryShowView.OrderEntryListener orderCallback = new OrderEntryShowView.OrderEntryListener() {

        @Override
        public void showProcessing() {
            openOrderList(OrderStatus.Processing);
        }

        @Override
        public void showToBeReceived() {
            openOrderList(OrderStatus.ToBeReceived);

        }

        @Override
        public void showPendingPayment() {
            openOrderList(OrderStatus.PendingPayment);
        }

        @Override
        public void showCompleted() {
            openOrderList(OrderStatus.Completed);
        }

        @Override
        public void showAllBill() {
            openOrderList(OrderStatus.All);
        }

    };

    private SettingRowTab.SettingCommunicator settingCallback = new SettingRowTab.SettingCommunicator() {
        @Override
        public void navigate(Class<? extends Activity> activity, Bundle bundle) {
            // Opens SettingActivity with a null bundle.
            listener.navigate(SettingActivity.class, null);
        }
    };

    public void setListener(MainPage2Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the info card id is handled; clicks from any other view fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.myInfoShowView:
                openMyInfo();
                break;
        }
    }

    /**
     * 查看我的资料
     */
    private void openMyInfo() {
        // Starts MyInfoActivity with request code 2 and no bundle.
        listener.navigateForResult(MyInfoActivity.class, null, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the icon from the url MyInfoActivity saved.
        if (resultCode == Activity.RESULT_OK) {
            myInfoView.setIcon(AppPreferences.getInstance().getIconUrl());
        }
    }

    /**
     * Joins plain navigation with navigation-for-result so one host object can serve both.
     */
    public interface MainPage2Listener extends Navigator, NavigatorForResult {

    }
}
