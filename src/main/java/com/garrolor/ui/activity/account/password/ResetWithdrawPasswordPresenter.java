/*
 * Finishes a withdraw-password reset. Once the confirm step has handed over a matched password, it
 * sends the reset request and passes the request to showLoadingRequest. Success hides the loading,
 * shows a toast and closes the page. An error only hides the loading, so the user stays and can
 * retry.
 */
package com.garrolor.ui.activity.account.password;

import com.garrolor.app.MyApp;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.account.AccountPasswordActivity;
import com.garrolor.ui.activity.account.password2.ConfirmPasswordStep;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

public class ResetWithdrawPasswordPresenter extends ConfirmPasswordStep {
    public ResetWithdrawPasswordPresenter(AccountPasswordActivity.PasswordCommunicator view, AccountPasswordActivity.InitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void onPasswordMatched(String password) {
        view.showLoadingRequest(RequestFactory.getInstance().requestResetWithdrawPassword(password, new ApiCallbacks.ResetWithdrawPasswordCallback() {
            @Override
            public void onSuccess() {
                view.showLoading(false);
                MyApp.showToast("重置提现密码成功");
                view.closePage();
            }

            @Override
            public void onError(NetworkResponseException error) {
                // No toast or navigation here; the page stays open on error.
                view.showLoading(false);
            }
        }));
    }
}
