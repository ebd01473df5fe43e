/*
 * Opens plain AlertDialogs under two themes so their look can be compared. One button shows a
 * dialog with the MaskDialogStyle theme, the other with the MyAlertDialog theme, and both use
 * fixed title and message text.
 */
package com.garrolor.test.ui.activity.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.base.BaseActivity;

/**
 * 测试对话框样式
 */
public class TestDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_button;
    }

    @Override
    protected void initView() {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        findView(R.id.button).setOnClickListener(this);
        findView(R.id.button1).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button: {
                // The style comes from the easeui library's R class, not this app's R, so that
                // module's resources must be on the build path.
                new AlertDialog.Builder(this, com.hyphenate.easeui.R.style.MaskDialogStyle)
                        .setTitle("Title")
                        .setMessage("My Dialog Style")
                        .show();
                break;
            }

            case R.id.button1: {

                new AlertDialog.Builder(this, com.hyphenate.easeui.R.style.MyAlertDialog)
                        .setTitle("Title")
                        .setMessage("My Alert Dialog")
                        .show();
                break;
            }
        }
    }
}
