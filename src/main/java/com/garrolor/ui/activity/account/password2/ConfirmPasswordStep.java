/*
 * Password-setting step that asks for the password twice through a PasswordShowView listener and
 * passes it to a subclass only when both entries match. A mismatch throws away the first entry, so
 * the user starts over from the first entry.
 */
package com.garrolor.ui.activity.account.password2;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.account.AccountPasswordActivity;
import com.garrolor.widget.passwordshowview.PasswordShowView;

public abstract class ConfirmPasswordStep extends BasePasswordStep {
    /**
     * Null while the step waits for the first entry; otherwise it holds that entry until the
     * second one is compared against it.
     */
    protected String firstPassword;

    protected ConfirmPasswordStep(AccountPasswordActivity.PasswordCommunicator communicator, AccountPasswordActivity.InitBean initBean) {
        super(communicator, initBean);
    }

    @Override
    public int getTitleRes() {
        return R.string.setPassword;
    }

    private PasswordShowView.PasswordListener passwordListener = new PasswordShowView.PasswordListener() {

        @Override
        public boolean showSoftInput(View target) {
            return view.showSoftInput(target);
        }

        @Override
        public void onComplete(String password) {
            // First entry is stored; the second entry must match it
            if (firstPassword == null) {
                firstPassword = password;
                view.showTip(R.string.pleaseInputPasswordAgain, false);
                view.clearPassword();
            } else {
                if (firstPassword.equals(password)) {
                    onPasswordMatched(password);
                } else {
                    // Example: the first entry is 1234 and the second is 1243. The tip shows, the
                    // field clears, and resetting firstPassword makes the next entry count as a
                    // first entry again.
                    view.showTip(R.string.passwordsDifference_pleaseInputAgain, true);
                    view.clearPassword();
                    firstPassword = null;
                }
            }
        }
    };

    protected abstract void onPasswordMatched(String password);

    @Override
    public PasswordShowView.PasswordListener getCommunicator() {
        return passwordListener;
    }
}
