/*
 * Row of five order-status tabs that forwards clicks to a listener. initView inflates the layout,
 * finds each tab by id and registers this view as the click listener of all five. onClick then
 * maps the clicked view's id to one listener method. setCommunicator must be called before any tab
 * can be tapped, because onClick calls the listener without a null check.
 */
package com.garrolor.widget.orderentryshowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;

/**
 * 显示订单分类的View，如选项卡
 */
public class OrderEntryShowView extends FrameLayout implements View.OnClickListener {

    /**
     * Receives one callback per tab click and is set from outside through setCommunicator.
     */
    private OrderEntryListener communicator;
    private View allBillTab, pendingPaymentTab, processingTab, toBeReceivedTab, completedTab;

    public OrderEntryShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OrderEntryShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_order_entry_show_view, this);

        //1. 首先找孩子
        processingTab = findViewById(R.id.processingTab);
        toBeReceivedTab = findViewById(R.id.toBeReceivedTab);
        pendingPaymentTab = findViewById(R.id.pendingPaymentTab);
        completedTab = findViewById(R.id.completedTab);
        allBillTab = findViewById(R.id.allBillTab);

        //2. 设置事件
        processingTab.setOnClickListener(this);
        toBeReceivedTab.setOnClickListener(this);
        pendingPaymentTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);
        allBillTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each case must match the id used when the tab was found; a
        // click on any other view using this listener matches no case and does nothing.
        switch (v.getId()) {
            case R.id.processingTab: // 处理中
                communicator.showProcessing();
                break;
            case R.id.toBeReceivedTab: // 待收货
                communicator.showToBeReceived();
                break;
            case R.id.pendingPaymentTab: // 待付款
                communicator.showPendingPayment();
                break;
            case R.id.completedTab: // 已完成
                communicator.showCompleted();
                break;
            case R.id.allBillTab: // 全部订单
                communicator.showAllBill();
                break;
        }
    }

    public void setCommunicator(OrderEntryListener communicator) {
        this.communicator = communicator;
    }

    /**
     * One method per tab; each tap on the matching tab calls it again, and repeated taps are not
     * filtered.
     */
    public interface OrderEntryListener {

        void showProcessing();

        void showToBeReceived();

        void showPendingPayment();

        void showCompleted();

        void showAllBill();
    }

}
