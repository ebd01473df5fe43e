package com.garrolor.widget.passwordshowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;

/**
 * 单个密码
 */
public class PasswordView extends FrameLayout {

    private View dotView;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_password_view, this);
        dotView = findViewById(R.id.dotView);
    }

    /**
     * isShown also depends on ancestors, so the dot's own visibility is compared instead, which
     * a hidden parent does not affect.
     */
    public void setDotVisible(boolean visible) {
        if((dotView.getVisibility() == VISIBLE) != visible) {
            dotView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }
}
