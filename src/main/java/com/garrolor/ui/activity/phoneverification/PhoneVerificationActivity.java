/*
 * Runs a phone verification screen: it reads the last login phone number, shows it masked, asks
 * the server to send a code, and when the typed code checks out hands control to a Step chosen
 * from the ShowType in the launch bundle. parseArguments builds the Step, initTitleBar reads its
 * title, and initData wires the views and starts the resend countdown. The countdown ticks once a
 * second on the main handler until 120 seconds after the last successful send, which is stored in
 * preferences, so the lock holds across leaving and reopening the screen.
 */
package com.garrolor.ui.activity.phoneverification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.exception.network.ErrorCodeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.phoneverification.reset.ResetPasswordStep;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;

import java.io.Serializable;

public class PhoneVerificationActivity extends TitleBarActivity {

    /**
     * Resolved once at class load from the application context and appended after the remaining
     * seconds on the resend label.
     */
    private static final String countDownHint = MyApp.getAppContext().getString(R.string.countDownHintString);

    public enum ShowType {
        ResetPassword;
    }

    private TextView hintText;
    private TextView phoneText;
    private EditText codeEdit;
    private TextView resendText;
    private TextView nextStepText;

    /**
     * Epoch milliseconds after which a new code may be requested; set by startCountdown and read
     * by each countdown tick.
     */
    private long resendDeadline;

    private Step step;
    private InitBean initBean;

    private String phoneNumber;

    private ResendCountdown resendCountdown = new ResendCountdown();

    /**
     * Keeps at most one tick pending on the main handler; the running flag stops start from
     * posting a second copy and lets callers tell whether a resend is still locked.
     */
    private class ResendCountdown implements Runnable {

        private boolean running = false;

        public void start() {
            if (!running) {
                MyApp.getMainHandler().post(this);
                running = true;
            }
        }

        public void stop() {
            if (running) {
                MyApp.getMainHandler().removeCallbacks(this);
                running = false;
            }
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // Drops any other pending copy of this runnable so repeated posts cannot make the
            // label tick faster than once a second.
            MyApp.getMainHandler().removeCallbacks(this);

            long now = System.currentTimeMillis();
            if (now < resendDeadline) {
                // Rounds the remaining time up to whole seconds: 119,500 ms left gives 119 + 1 =
                // 120, and 300 ms left gives 0 + 1 = 1, so the label never shows 0 while still
                // locked.
                int delta = (int) ((resendDeadline - now) / 1000 + 1);
                resendText.setText(delta + countDownHint);

                MyApp.getMainHandler().postDelayed(this, 1000);
            } else {
                running = false;
                resendText.setText(R.string.getVerificationCode);
            }
        }
    }

    // Resend is allowed again 120 seconds after the last request
    private void startCountdown() {
        resendDeadline = AppPreferences.getInstance().getLastVerificationCodeClickTime() + 120 * 1000;
        resendCountdown.start();
    }

    private void onResendClick() {
        if (!resendCountdown.isRunning()) {
            requestVerificationCode();
        }
    }

    private void requestVerificationCode() {
        loadingDialog.show();
        cancelRequest();
        request = RequestFactory.getInstance().sendVerificationCode(phoneNumber, new ApiCallbacks.SendVerificationCodeCallback() {

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // The send time must be saved before startCountdown, which computes the deadline
                // from that stored value.
                AppPreferences.getInstance().updateLastVerificationCodeClickTime();
                MyApp.showToastByResId(R.string.verificationCodeSent);
                startCountdown();
            }

            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                // Only error code 101 is shown, and in the hint line; other failures just close
                // the loading dialog.
                if (error instanceof ErrorCodeException && ((ErrorCodeException) error).getCode() == 101) {
                    hintText.setText(error.getMessage());
                }
            }
            
        });
    }

    private void verifyCode() {
        String code = codeEdit.getText().toString();

        // Codes shorter than four characters are rejected locally with a toast and never reach the
        // server.
        if (code.length() < 4) {
            MyApp.showToast("请输入4位数验证码");
        } else {
            loadingDialog.show();
            cancelRequest();
            request = RequestFactory.getInstance().checkVerificationCode(phoneNumber, code, new ApiCallbacks.VerifyCodeCallback() {

                @Override
                public void onSuccess() {
                    loadingDialog.dismiss();
                    step.onNext();
                }

                @Override
                public void onError(NetworkResponseException error) {
                    loadingDialog.dismiss();
                }

            });
        }
    }

    public static class InitBean implements Serializable {
        private final ShowType showType;

        public InitBean(ShowType showType) {
            this.showType = showType;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(step.getTitle());
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        hintText = findView(R.id.hintTV);
        phoneText = findView(R.id.phoneTV);
        resendText = findView(R.id.resendTab);
        codeEdit = findView(R.id.verificationCodeET);
        nextStepText = findView(R.id.nextStepTab);
    }

    @Override
    protected void initData() {
        phoneNumber = AppPreferences.getInstance().getLastLoginPhoneNumber();

        int len = phoneNumber.length();
        // Keeps the first three and last four characters, e.g. 12345678901 becomes 123****8901;
        // the number needs at least four characters or substring throws.
        String s = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(len - 4, len);
        phoneText.setText(s);

        new TextInputWatcher(codeEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public boolean onEnterKey() {
                return true;
            }

        });

        resendText.setOnClickListener(this);
        nextStepText.setOnClickListener(this);

        startCountdown();

        // Posted after the countdown's first tick, which the same handler runs first, so this
        // check sees whether the stored deadline has already passed; only then is a fresh code
        // requested on opening.
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!resendCountdown.isRunning()) {
                    requestVerificationCode();
                }
            }
        });

        hintText.setText("验证码已发送到以下号码");
    }

    @Override
    protected void parseArguments() {
        if (extras != null) {
            initBean = (InitBean) extras.getSerializable("init_bean");
        }

        // initTitleBar and a successful verification both use step, so a missing bean fails fast
        // here.
        if (initBean == null) {
            throw new IllegalArgumentException("initBean==null");
        }

        switch (initBean.showType) {

            case ResetPassword:
                step = new ResetPasswordStep(new ActivityNavigator(), initBean);
                break;

            default:
                throw new IllegalArgumentException("initBean.showType==null");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resendTab:
                onResendClick();
                break;
            case R.id.nextStepTab:
                verifyCode();
                break;
        }
    }

    public interface Navigator extends Refreshable, com.garrolor.interfaces.view.Navigator {
    }

    public interface Step {
        String getTitle();

        void onNext();
    }

    /**
     * Gives the Step a narrow handle on the activity: refresh closes this screen and navigate
     * opens another with a bundle.
     */
    public class ActivityNavigator implements Navigator {

        @Override
        public void refresh() {
            PhoneVerificationActivity.this.activity.finish();
        }

        @Override
        public void navigate(Class<? extends Activity> activityClass, Bundle bundle) {
            openActivity(activityClass, bundle);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the countdown no longer touches the label after the screen
        // is destroyed.
        resendCountdown.stop();
    }
}
