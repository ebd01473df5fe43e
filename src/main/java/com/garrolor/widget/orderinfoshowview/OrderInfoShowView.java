/*
 * Displays an order's number, time and state in three text fields of an inflated layout. Each
 * public setter writes one field and turns null into empty text. The number and time setters share
 * setTextOrEmpty, while setState repeats the same null check inline.
 */
package com.garrolor.widget.orderinfoshowview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class OrderInfoShowView extends FrameLayout {

    private TextView orderNumberView, orderTimeView, stateView;

    public OrderInfoShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_order_info_show_view, this);
        orderNumberView = (TextView) findViewById(R.id.orderNumberTV);
        orderTimeView = (TextView) findViewById(R.id.orderTimeTV);
        stateView = (TextView) findViewById(R.id.stateTV);
    }

    /**
     * Replaces null with an empty string before writing, so this class never passes null to a
     * TextView.
     */
    private void setTextOrEmpty(TextView textView, String textValue) {
        if(textValue == null) {
            textValue = "";
        }
        textView.setText(textValue);
    }

    public void setOrderNumber(String orderNumber) {
        setTextOrEmpty(orderNumberView, orderNumber);
    }

    public void setOrderTime(String orderTime) {
        setTextOrEmpty(orderTimeView, orderTime);
    }

    public void setState(String state) {
        if(state == null) {
            state = "";
        }
        stateView.setText(state);
    }

}
