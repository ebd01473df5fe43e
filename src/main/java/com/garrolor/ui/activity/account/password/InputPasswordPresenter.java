/*
 * Defines the password-entry step of the password page. The step shows a title and a reset tab.
 * When the user finishes typing, the password goes back to the hosting page through returnResult
 * and the page closes. The reset tab instead opens phone verification in reset-password mode and
 * closes this page without a result.
 */
package com.garrolor.ui.activity.account.password;

import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.account.AccountPasswordActivity;
import com.garrolor.ui.activity.account.password2.BasePasswordStep;
import com.garrolor.ui.activity.phoneverification.PhoneVerificationActivity;
import com.garrolor.widget.passwordshowview.PasswordShowView;

public class InputPasswordPresenter extends BasePasswordStep {

    public InputPasswordPresenter(AccountPasswordActivity.PasswordCommunicator view, AccountPasswordActivity.InitBean bean) {
        super(view, bean);
    }

    @Override
    public int getTitleRes() {
        return R.string.inputPassword;
    }

    @Override
    public boolean isResetTabVisible() {
        return true;
    }

    @Override
    public PasswordShowView.PasswordListener getCommunicator() {
        return passwordListener;
    }

    @Override
    public void onResetClick() {
        Bundle extras = new Bundle();
        extras.putSerializable("init_bean", new PhoneVerificationActivity.InitBean(PhoneVerificationActivity.ShowType.ResetPassword));
        view.navigate(PhoneVerificationActivity.class, extras);
        // Closing here means the page that asked for the password gets no result from this visit.
        view.closePage();
    }

    /**
     * Given to the password view through getCommunicator; the keyboard request is handed on to the
     * hosting page.
     */
    private PasswordShowView.PasswordListener passwordListener = new PasswordShowView.PasswordListener() {
        @Override
        public void onComplete(String password) {
            view.returnResult(password);
            view.closePage();
        }

        @Override
        public boolean showSoftInput(View v) {
            return view.showSoftInput(v);
        }
    };
}
