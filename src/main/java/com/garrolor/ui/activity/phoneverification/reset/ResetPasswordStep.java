/*
 * The step that leads to the password reset: once the code is verified it opens the account
 * password screen in its ResetPassword mode and closes the verification screen.
 */
package com.garrolor.ui.activity.phoneverification.reset;

import android.os.Bundle;

import com.garrolor.ui.activity.account.AccountPasswordActivity;
import com.garrolor.ui.activity.phoneverification.PhoneVerificationActivity;
import com.garrolor.ui.activity.phoneverification.base.BasePhoneVerificationStep;

public class ResetPasswordStep extends BasePhoneVerificationStep {

    public ResetPasswordStep(PhoneVerificationActivity.Navigator navigator, PhoneVerificationActivity.InitBean initBean) {
        super(navigator, initBean);
    }

    @Override
    public String getTitle() {
        return "重置提现密码";
    }

    @Override
    public void onNext() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new AccountPasswordActivity.InitBean(AccountPasswordActivity.ShowType.ResetPassword));
        navigator.navigate(AccountPasswordActivity.class, bundle);

        // Called after navigate so the new screen is already started before refresh finishes this
        // one.
        navigator.refresh();
    }

}
