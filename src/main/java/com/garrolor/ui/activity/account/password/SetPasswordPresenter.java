/*
 * Finishes setting a first withdraw password. After the confirm step hands over a matched
 * password, it sends the set-password request through showLoadingRequest. Success shows a toast,
 * opens the account page and closes this one. An error hides the loading and also closes the page,
 * so the user leaves without a password set.
 */
package com.garrolor.ui.activity.account.password;

import com.garrolor.app.MyApp;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.account.AccountActivity;
import com.garrolor.ui.activity.account.AccountPasswordActivity;
import com.garrolor.ui.activity.account.password2.ConfirmPasswordStep;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

public class SetPasswordPresenter extends ConfirmPasswordStep {
    public SetPasswordPresenter(AccountPasswordActivity.PasswordCommunicator view, AccountPasswordActivity.InitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void onPasswordMatched(String password) {
        view.showLoadingRequest(RequestFactory.getInstance().requestSetWithdrawPassword(password, new ApiCallbacks.SetWithdrawPasswordCallback() {
            @Override
            public void onSuccess() {
                MyApp.showToast("密码设置成功");
                // A null extras bundle opens the account page with no initial data.
                view.navigate(AccountActivity.class, null);
                view.closePage();
            }

            @Override
            public void onError(NetworkResponseException error) {
                view.showLoading(false);
                view.closePage();
            }
        }));
    }
}
