/*
 * Supplies default behaviour for an order management tab delegate, so a concrete tab only
 * overrides what differs: the title and back-button text come from string resources through the
 * host, a back press finishes the host, no shopping cart is shown, and the permission, intent,
 * load and destroy hooks do nothing.
 */
package com.garrolor.ui.activity.order.multistatus.tab;

import android.content.Context;
import android.content.Intent;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity;

public abstract class BaseOrderTab implements OrderManageActivity.ManageDelegate {

    /**
     * Held for the tab's lifetime; every string lookup and the finish call go through it.
     */
    protected final OrderManageActivity.ActivityHost host;
    protected final OrderManageActivity.InitBean item;

    protected BaseOrderTab(OrderManageActivity.ActivityHost host, OrderManageActivity.InitBean item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public String getTitle() {
        return host.getString(R.string.myOrder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void handleIntent(Context context, Intent intent) {

    }

    @Override
    public String getLeftButtonText() {
        return host.getString(com.hyphenate.easeui.R.string.back);
    }

    @Override
    public void onLeftButtonClick() {
        host.finish();
    }

    @Override
    public boolean hasShoppingCart() {
        return false;
    }

    @Override
    public void onCartClick() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public OrderManageActivity.InitBean getInitBean() {
        return item;
    }

    @Override
    public void onDestroy() {

    }
}
