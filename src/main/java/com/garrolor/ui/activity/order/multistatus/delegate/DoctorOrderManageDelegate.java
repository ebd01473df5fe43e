/*
 * Doctor-role order management. It shows one OrderManageFragment per order status except Canceled,
 * and refreshes all of them when an opened screen reports a change. It also keeps the title-bar
 * cart count in step with cart broadcasts. All fragments share one listener that sends navigation
 * and error messages back to the host.
 */
package com.garrolor.ui.activity.order.multistatus.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrolor.app.manager.ActivityStack;
import com.garrolor.status.OrderStatus;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity;
import com.garrolor.ui.activity.order.multistatus.tab.BaseOrderTab;
import com.garrolor.ui.activity.shoppingcart.ShoppingCartActivity;
import com.garrolor.ui.base.task.TaskBase;
import com.garrolor.ui.order.manage.OrderManageFragment;
import com.garrolor.helper.cart.CartBadgeManager;

/**
 * 医生订单管理的代理类
 */

public class DoctorOrderManageDelegate extends BaseOrderTab {

    /**
     * Filled by createFragments and indexed by status value. The listener and onActivityResult
     * loop over it, so they rely on createFragments having run.
     */
    private OrderManageFragment fragments[];

    public DoctorOrderManageDelegate(OrderManageActivity.ActivityHost host, OrderManageActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //请求码1返回成功后刷新所有列表
            case 1:
                // Only request code 1 with RESULT_OK triggers a refresh; any other result leaves
                // the lists as they are.
                if (resultCode == Activity.RESULT_OK) {
                    fragmentCallback.onOrderChanged();
                }
                break;
        }
    }

    private OrderManageFragment.OrderListener fragmentCallback =
            new OrderManageFragment.OrderListener() {
                @Override
                public void onOrderChanged() {
                    // Every tab reloads, not just the one that reported the change.
                    for (OrderManageFragment fragment : fragments) {
                        fragment.refresh();
                    }
                }

                @Override
                public void navigateForResult(Class<? extends Activity> cls, Bundle bundle,
                                              int requestCode) {
                    host.navigateForResult(cls, bundle, requestCode);
                }

                @Override
                public void onError(String msg) {
                    host.showMessage(msg);
                }
            };

    @Override
    public void handleIntent(Context context, Intent intent) {
        int count = CartBadgeManager.getInstance().getItemCountFrom(intent);
        // A count of -1 means the broadcast carried no cart count, so the icon keeps its value.
        if (count != -1) {
            host.setCartCount(count);
        }
    }

    @Override
    public boolean hasShoppingCart() {
        return true;
    }

    @Override
    public void onCartClick() {
        // ActivityStack.finishAllExceptMain runs before the cart screen is opened.
        ActivityStack.getInstance().finishAllExceptMain();
        host.navigate(ShoppingCartActivity.class, null);
    }

    @Override
    public TaskBase[] createFragments() {
        OrderStatus statuses[] = OrderStatus.values();
        // Canceled gets no tab, so the array has one slot fewer than OrderStatus has values, and
        // each kept status's value is its index. For example, with five statuses the four kept
        // ones need values 0 to 3.
        fragments = new OrderManageFragment[statuses.length - 1];
        for (OrderStatus status : statuses) {
            if (status == OrderStatus.Canceled) {
                continue;
            }
            int type = status.getValue();
            OrderManageFragment fragment = new OrderManageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", type);
            fragment.setArguments(bundle);
            fragment.setListener(fragmentCallback);

            fragments[type] = fragment;
        }
        return fragments;
    }
}
