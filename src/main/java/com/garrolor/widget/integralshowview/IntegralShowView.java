/*
 * Shows how many points the user has, how many may be spent on this bill and how many would
 * remain, and lets the user type the amount to spend. setMaxIntegral and
 * setBillMaxIntegralDeductible feed the two limits, and each call recomputes the spendable cap and
 * refreshes the labels. Typed input is cleaned, clamped to the cap and stored in usingIntegral,
 * which is then reported through the IntegralCommunicator. The communicator must be set before the
 * edit field gets focus or text, since those paths call it without a null check.
 */
package com.garrolor.widget.integralshowview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.numeric.NumberUtils;

public class IntegralShowView extends FrameLayout {

    private TextView maxIntegralView;
    private TextView couldUseView;
    private EditText useIntegralEdit;
    private TextView remainView;

    private int maxIntegral;
    private int maxDeductible;
    private int couldUseIntegral;
    private int usingIntegral;

    private IntegralCommunicator communicator;

    public IntegralShowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void bindEditText() {
        new TextInputWatcher(useIntegralEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                String str = s.toString();
                // A leading zero on multi-digit input is stripped one character at a time, so "05"
                // becomes "5"; the method returns at once, so the value is not applied in this
                // pass.
                if (str.length() > 1) {
                    if (str.startsWith("0")) {
                        useIntegralEdit.setText(str.substring(1, str.length()));
                        ViewUtils.requestFocus(useIntegralEdit);
                        return;
                    }
                }
                int i = NumberUtils.parseNaturalInt(str);
                // A negative result from parseNaturalInt marks the field invalid and leaves
                // usingIntegral unchanged.
                if (i < 0) {
                    ViewUtils.markInvalid(useIntegralEdit);
                } else if (i > couldUseIntegral) {
                    useIntegralEdit.setText("" + couldUseIntegral);
                    ViewUtils.requestFocus(useIntegralEdit);
                } else {
                    setUsingIntegral(i);
                }
            }

            @Override
            public boolean onEnterKey() {
                communicator.hideSoftInput(useIntegralEdit);
                return true;
            }
        });

        useIntegralEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A lone "0" is cleared on focus so the user types a fresh number instead of
                    // appending digits to the zero.
                    if (useIntegralEdit.getText().toString().equals("0")) {
                        useIntegralEdit.setText("");
                    } else {
                        ViewUtils.requestFocus(useIntegralEdit);
                    }
                    communicator.showSoftInput(useIntegralEdit);
                }
            }
        });
    }

    /**
     * The labels are refreshed before the communicator is told, so they already show the new
     * amount when it reacts.
     */
    private void setUsingIntegral(int i) {
        usingIntegral = i;
        refreshTexts();
        communicator.onIntegralChanged(usingIntegral);
    }

    private void findViews(Context context) {
        maxIntegralView = (TextView) findViewById(R.id.maxIntegralTV);
        couldUseView = (TextView) findViewById(R.id.couldUseIntegralTV);
        useIntegralEdit = (EditText) findViewById(R.id.useIntegralET);
        remainView = (TextView) findViewById(R.id.remainIntegralTV);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_integral_show_view, this);
        findViews(context);
        bindEditText();
    }

    private void refreshTexts() {
        maxIntegralView.setText("" + maxIntegral);
        couldUseView.setText("" + couldUseIntegral);
        // The remainder is counted from maxIntegral, not from the cap: 1000 points with 200 in use
        // shows 800.
        remainView.setText("" + (maxIntegral - usingIntegral));
    }

    private void computeCouldUse() {
        // The cap is the smaller of the two limits, so 1000 points with a bill limit of 300 gives
        // a cap of 300.
        couldUseIntegral = maxDeductible > maxIntegral ? maxIntegral : maxDeductible;
    }

    public int getUsingIntegral() {
        return usingIntegral;
    }

    public void setBillMaxIntegralDeductible(int i) {
        maxDeductible = i;
        computeCouldUse();
        refreshTexts();
    }

    public void setCommunicator(IntegralCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setMaxIntegral(int i) {
        maxIntegral = i;
        computeCouldUse();
        refreshTexts();
    }

    public interface IntegralCommunicator extends BaseCommunicator, IntegralFocusListener {

        void onIntegralChanged(int i);
    }
}
