/*
 * Builds a bottom bar from an inflated layout and forwards taps on its selected-count label and
 * its submit area to the OnBottomActionListener given at construction. The owner refreshes the
 * number on the label through setCount.
 */
package com.garrolor.widget.appointment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class AppointmentBottomView extends FrameLayout {

    public interface OnBottomActionListener {
        void onSelectedClick();

        void onSubmitClick();
    }

    private TextView selectedText;
    private View submitView;
    /**
     * Must be non-null: both click handlers call it without a check, and it is fixed at
     * construction.
     */
    private final OnBottomActionListener listener;

    public AppointmentBottomView(Context context, OnBottomActionListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_examination_appointment_bottom_manager, this);
        selectedText = (TextView) findViewById(R.id.selectedTV);
        submitView = findViewById(R.id.submitTab);

        selectedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectedClick();
            }
        });
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSubmitClick();
            }
        });

    }

    /**
     * Writes the count into the label's text; for example, 3 shows 已选(3).
     */
    public void setCount(int count) {
        selectedText.setText("已选(" + count + ")");
    }

}
