/*
 * Medical-company-role order management, with one CompanyOrderListFragment per order status except
 * Canceled. The fragments share a callback that refreshes every list and forwards navigation,
 * messages and keyboard hiding to the host. The same callback opens a coupon dialog to scan an
 * order's code. The dialog is created in loadData, then receives permission results and has its
 * request cancelled in onDestroy. Those calls therefore depend on loadData having run first.
 */
package com.garrolor.ui.activity.order.multistatus.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrolor.status.OrderStatus;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity;
import com.garrolor.ui.activity.order.multistatus.tab.BaseOrderTab;
import com.garrolor.ui.base.task.TaskBase;
import com.garrolor.ui.order.company.CompanyOrderListFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.widget.dialog.CouponRemarkDialog;

/**
 * 医疗器械公司订单管理的代理类
 */

public class MedicalCompanyOrderManageDelegate extends BaseOrderTab {

    private CompanyOrderListFragment[] fragments;
    /**
     * Null until loadData runs; scanOrderQrCode, onRequestPermissionsResult and onDestroy all
     * dereference it.
     */
    private CouponRemarkDialog couponView;

    public MedicalCompanyOrderManageDelegate(OrderManageActivity.ActivityHost host, OrderManageActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //请求码1返回成功后刷新所有列表
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 1 with RESULT_OK refreshes every list through the same callback
                    // the fragments use.
                    fragmentCallback.refresh();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results are passed to the dialog without checking the request code.
        couponView.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void loadData() {
        couponView = new CouponRemarkDialog(host.getContext(), couponCallback);
    }

    @Override
    public void onDestroy() {
        couponView.cancelRequest();
    }

    private CompanyOrderListFragment.CompanyOrderCallback fragmentCallback =
            new CompanyOrderListFragment.CompanyOrderCallback() {
                @Override
                public void refresh() {
                    // Reloads every tab, so fragments must already be set by createFragments.
                    for (CompanyOrderListFragment fragment : fragments) {
                        fragment.refresh();
                    }
                }

                @Override
                public void navigateForResult(Class<? extends Activity> cls, Bundle bundle,
                                              int requestCode) {
                    host.navigateForResult(cls, bundle, requestCode);
                }

                @Override
                public void showMessage(String msg) {
                    host.showMessage(msg);
                }

                @Override
                public boolean hideSoftInput(View v) {
                    return host.hideSoftInput(v);
                }

                @Override
                public void scanOrderQrCode(String orderId) {
                    // The order's coupon is scanned through the coupon dialog, which exists once
                    // loadData has run.
                    couponView.show(orderId);
                }
            };

    /**
     * Gives the coupon dialog the host's loading state, keyboard hiding, activity and navigation
     * for a result. A load failure is logged, and the user is asked to reopen the screen.
     */
    private CouponRemarkDialog.CouponDialogHost couponCallback = new CouponRemarkDialog.CouponDialogHost() {
        @Override
        public void onLoadFailed() {
            ViewUtils.log("couponShowType数据初始化失败");
            host.showMessage("数据初始化失败，请尝试重启本页面");
        }

        @Override
        public void navigate(Class<? extends Activity> cls, Bundle bundle) {

        }

        @Override
        public void navigateForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
            host.navigateForResult(cls, bundle, requestCode);
        }

        @Override
        public void showLoading(boolean show) {
            host.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return host.hideSoftInput(v);
        }

        @Override
        public Activity getActivity() {
            return host.getActivity();
        }
    };

    @Override
    public TaskBase[] createFragments() {
        OrderStatus statuses[] = OrderStatus.values();
        // As in the doctor role, Canceled is skipped and each fragment is stored at its status
        // value. The array, sized one below the number of values, is filled only if the kept
        // values run from 0 upward without gaps.
        fragments = new CompanyOrderListFragment[statuses.length - 1];
        for (OrderStatus status : statuses) {
            if (status == OrderStatus.Canceled) {
                continue;
            }
            int type = status.getValue();
            CompanyOrderListFragment fragment = new CompanyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", type);
            fragment.setArguments(bundle);
            fragment.setCallback(fragmentCallback);
            fragments[type] = fragment;
        }
        return fragments;
    }
}
