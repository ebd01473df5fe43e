/*
 * Shared base for the password-screen steps: keeps the screen's communicator and init config for
 * subclasses, and by default hides the reset tab and ignores reset clicks until a subclass
 * overrides them.
 */
package com.garrolor.ui.activity.account.password2;

import com.garrolor.ui.activity.account.AccountPasswordActivity;

public abstract class BasePasswordStep implements AccountPasswordActivity.PasswordPresenter {
    protected final AccountPasswordActivity.InitBean config;
    protected final AccountPasswordActivity.PasswordCommunicator view;

    protected BasePasswordStep(AccountPasswordActivity.PasswordCommunicator view, AccountPasswordActivity.InitBean config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public boolean isResetTabVisible() {
        return false;
    }

    @Override
    public void onResetClick() {

    }
}
