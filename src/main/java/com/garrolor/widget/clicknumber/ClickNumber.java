/*
 * Number stepper: the add and minus buttons report the shown number plus or minus one to a
 * NumberCallback, and tapping the number reports it unchanged. The widget never updates its own
 * text; the display changes only through setNumber, so an owner that wants it to follow must call
 * setNumber from onNumberChanged.
 */
package com.garrolor.widget.clicknumber;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class ClickNumber extends FrameLayout {

    private NumberCallback communicator;

    private View addButton, minusButton;
    private TextView numberText;

    public ClickNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ClickNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Empty text counts as 0, and the result is capped at 9999, so "9999" plus 1 reports 9999. If
     * the text is not an integer, no callback fires and 0 is returned.
     */
    private int changeNumber(int offset) {
        int number = 0;
        try {
            String numberStr = numberText.getText().toString();
            if (numberStr.length() > 0)
                number = Integer.parseInt(numberStr);
            number += offset;
            if (number > 9999) number = 9999;
            communicator.onNumberChanged(number);
        } catch (NumberFormatException e) {
        }
        return number;
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_click_number, this);

        addButton = findViewById(R.id.addTab);
        minusButton = findViewById(R.id.minusTab);
        numberText = (TextView) findViewById(R.id.numberTV);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setCommunicator are ignored.
                if (communicator != null)
                    changeNumber(1);
            }
        });
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communicator != null)
                    changeNumber(-1);
            }
        });
        numberText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communicator != null) {
                    try {
                        // Unlike changeNumber, empty or non-numeric text reports nothing here.
                        int number = Integer.parseInt(numberText.getText().toString());
                        communicator.onNumberClicked(number);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
    }

    public void setCommunicator(NumberCallback numberCallback) {
        communicator = numberCallback;
    }

    public void setNumber(int i) {
        numberText.setText(i + "");
    }

    public static interface NumberCallback {
        void onNumberChanged(int i);

        void onNumberClicked(int i);
    }
}
