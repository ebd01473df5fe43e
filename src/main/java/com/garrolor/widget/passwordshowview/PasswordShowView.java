/*
 * Six-character password entry made of a hidden EditText and six dot views. Text typed into the
 * hidden field is watched, and after every change the dots are shown for the entered characters.
 * When exactly six characters are present, the listener's onComplete receives the text. Clicking
 * the whole view asks the listener to show the soft keyboard for the hidden field. setCommunicator
 * must be called before the first click or the sixth character, since both paths call the listener
 * without a null check.
 */
package com.garrolor.widget.passwordshowview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.util.input.TextInputWatcher;

/**
 * 显示密码控件
 */
public class PasswordShowView extends FrameLayout {

    private TextView titleView;
    private EditText hiddenInput;
    private PasswordView[] dotViews;
    private PasswordListener communicator;

    public PasswordShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_password_show_view, this);

        titleView = (TextView) findViewById(R.id.titleTV);
        hiddenInput = (EditText) findViewById(R.id.hiddenET);

        // 所有的View
        dotViews = new PasswordView[6];
        dotViews[0] = (PasswordView) findViewById(R.id.view0);
        dotViews[1] = (PasswordView) findViewById(R.id.view1);
        dotViews[2] = (PasswordView) findViewById(R.id.view2);
        dotViews[3] = (PasswordView) findViewById(R.id.view3);
        dotViews[4] = (PasswordView) findViewById(R.id.view4);
        dotViews[5] = (PasswordView) findViewById(R.id.view5);

        // 输入完毕
        new TextInputWatcher(hiddenInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                // Example: length 3 shows dots 0 to 2 and hides dots 3 to 5; a length above six
                // shows all dots but does not reach onComplete.
                int length = editable.length();
                for (int i = 0; i < 6; i++) {
                    dotViews[i].setDotVisible(i < length);
                }
                if (length == 6) {
                    dispatchComplete(editable.toString());
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    private void dispatchComplete(String input) {
        communicator.onComplete(input);
    }

    /**清除输入*/
    public void clearInput() {
        hiddenInput.setText("");
    }

    public void setTitle(String title, boolean isError) {
        if(title == null) {
            title = "";
        }
        titleView.setText(title);
        // Opaque red for errors and opaque black otherwise, as ARGB ints.
        int color = isError ? 0xFFFF0000 : 0xFF000000;
        titleView.setTextColor(color);
    }

    public void submitPassword() {
        communicator.showSoftInput(hiddenInput);
    }

    public void setCommunicator(PasswordListener communicator) {
        this.communicator = communicator;
    }

    public interface PasswordListener extends IntegralFocusListener {

        void onComplete(String input);
    }
}
