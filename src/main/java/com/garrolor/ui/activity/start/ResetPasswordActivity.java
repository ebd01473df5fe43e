/*
 * Password reset screen: the user asks for an SMS code for a phone number, then submits that code
 * with a new password typed twice. A CountDownRunnable on the app's main handler counts down to
 * 120 seconds after the last code request time stored in AppPreferences, so the wait carries over
 * if the screen is closed and opened again. While it counts, further code requests are ignored.
 * verifiedPhone records the number a code was sent to, and submitReset sends nothing unless the
 * phone field still matches it. Two indicator icons show, while typing, whether the password
 * format is valid and whether the second entry matches the first.
 */
package com.garrolor.ui.activity.start;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.exception.network.ErrorCodeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.validation.Validator;

public class ResetPasswordActivity extends TitleBarActivity {

    /**
     * Static, so it is read once from the app context when the class loads; it is appended to the
     * seconds shown on the button.
     */
    private static final String countDownSuffix = MyApp.getAppContext().getString(R.string.countDownHintString);
    /**
     * Wall-clock time in milliseconds when the countdown ends; only startCountDown sets it.
     */
    private long countDownEndTime;
    private CountDownRunnable countDownTimer;
    private EditText phoneEdit, codeEdit, newPasswordEdit, reNewPasswordEdit;
    private Button getCodeButton;
    private ImageView newPasswordLight, reNewPasswordLight;
    /**
     * Null until a code request succeeds; submitReset rejects every submit while it is null.
     */
    private String verifiedPhone;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.resetPassword);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                finish();
            }
        });
    }

    /**
     * Used here to find the views and create countDownTimer; initData, onClick and onDestroy use
     * these fields, so this must run first.
     */
    @Override
    protected void checkNetworkAvailable() {
        phoneEdit = (EditText) findView(R.id.phoneET);
        codeEdit = (EditText) findView(R.id.verificationCodeET);
        newPasswordEdit = (EditText) findView(R.id.newPasswordET);
        reNewPasswordEdit = (EditText) findView(R.id.reNewPasswordET);
        getCodeButton = (Button) findView(R.id.getVerificationCodeBtn);

        newPasswordLight = (ImageView) findView(R.id.newPasswordLight);
        reNewPasswordLight = (ImageView) findView(R.id.reNewPasswordLight);

        countDownTimer = new CountDownRunnable();
    }

    @Override
    protected void initData() {
        new TextInputWatcher(phoneEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public boolean onEnterKey() {
                hideSoftInput(phoneEdit);
                return true;
            }
        });

        new TextInputWatcher(codeEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(newPasswordEdit);
                return true;
            }
        });

        new TextInputWatcher(newPasswordEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable p1) {
                final String pwd = p1.toString();
                if (pwd.length() == 0) {
                    newPasswordLight.setVisibility(View.INVISIBLE);
                } else {
                    newPasswordLight.setVisibility(View.VISIBLE);
                    newPasswordLight.setImageResource(getPasswordIcon(pwd));
                    // The confirm indicator is checked again when the first password changes,
                    // because a match can be made or broken from either field.
                    registerCartReceiver();
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(reNewPasswordEdit);
                return true;
            }
        });
        new TextInputWatcher(reNewPasswordEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable p1) {
                registerCartReceiver();
            }


            @Override
            public boolean onEnterKey() {
                hideSoftInput(reNewPasswordEdit);
                return true;
            }
        });

        getCodeButton.setOnClickListener(this);
        findView(R.id.confirmBtn).setOnClickListener(this);

        // Picks up any wait left from an earlier request. If the stored time is more than 120 s
        // old, the first tick sees the end has passed and only resets the button text.
        startCountDown();
    }

    @Override
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.getVerificationCodeBtn:
                requestVerificationCode();
                break;
            case R.id.confirmBtn:
                submitReset();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the shared main handler does not keep calling into this
        // destroyed activity's button.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    private int getPasswordIcon(String pwd) {
        // A letter first, then 7 to 17 more characters of any kind, so 8 to 18 in total:
        // "abc12345" passes, while "1abcdefg" fails on its first character.
        final boolean b = pwd.matches("^[A-Za-z].{7,17}$");
        return b ? android.R.drawable.presence_online : android.R.drawable.presence_busy;
    }

    /**
     * Hides the confirm indicator when the field is empty, shows the busy icon when it differs
     * from the first password, and otherwise shows the same format icon getPasswordIcon gives.
     */
    private void registerCartReceiver() {
        final String reNewPwd = reNewPasswordEdit.getText().toString();
        if (reNewPwd.length() == 0) {
            reNewPasswordLight.setVisibility(View.INVISIBLE);
            return;
        }
        reNewPasswordLight.setVisibility(View.VISIBLE);
        final String pwd = newPasswordEdit.getText().toString();
        if (!reNewPwd.equals(pwd)) {
            reNewPasswordLight.setImageResource(android.R.drawable.presence_busy);
            return;
        }

        reNewPasswordLight.setImageResource(getPasswordIcon(reNewPwd));
    }

    private void requestVerificationCode() {
        // While the countdown runs, taps are ignored without any message.
        if (countDownTimer.isCounting()) return;
        final String phone = phoneEdit.getText().toString().trim();
        if (!Validator.isMobile(phone)) {
            showMessage("请输入11位手机号码");
            return;
        }
        loadingDialog.show();
        request = RequestFactory.loadMessages().sendVerificationCode(phone, new ApiCallbacks.SendVerificationCodeCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // Must come before startCountDown, which reads this time, so the new end falls 120
                // s from now.
                AppPreferences.getInstance().updateLastVerificationCodeClickTime();
                MyApp.showToastByResId(R.string.verificationCodeSent);
                // Records the current trimmed phone field as the number submitReset compares
                // against.
                verifiedPhone = phoneEdit.getText().toString().trim();
                startCountDown();
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                showMessage("获取验证码失败");
            }
        });
    }

    private void resetPassword(String phone, String code, String pwd) {
        loadingDialog.show();
        request = RequestFactory.loadMessages().resetPassword(phone, code, pwd, new ApiCallbacks.EmptyCallbackAj() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                MyApp.showToast("密码修改成功，请重新登录");
                finish();
            }

            @Override
            public void onError(NetworkResponseException e) {
                String msg = "修改密码失败";
                // Only an ErrorCodeException supplies its own message, and an empty one falls back
                // to the general failure text; any other error shows that general text.
                if (e instanceof ErrorCodeException) {
                    msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "修改密码失败";
                    }
                }
                loadingDialog.dismiss();
                showMessage(msg);
            }
        });
    }

    private void submitReset() {
        // Checks run in this order: code requested, code not empty, code at least 4 characters,
        // phone unchanged, passwords equal, format valid. The first failure shows its message and
        // stops.
        if (verifiedPhone == null) {
            showMessage("请验证11位手机号码");
            return;
        }
        final String code = codeEdit.getText().toString();
        if (code.length() == 0) {
            showMessage("请输入验证码");
            return;
        }
        // Only a minimum of 4 characters is checked here; longer codes are left for the server to
        // judge.
        if (code.length() < 4) {
            showMessage("验证码输入错误，请重新输入");
            return;
        }
        final String phone = phoneEdit.getText().toString().trim();
        if (!phone.equals(verifiedPhone)) {
            showMessage("您验证的手机号码与输入的号码不一致，请重新验证");
            return;
        }
        final String pwd = newPasswordEdit.getText().toString();
        final String reNewPwd = reNewPasswordEdit.getText().toString();
        if (!pwd.equals(reNewPwd)) {
            showMessage("两次密码输入不一致，请重新输入");
            return;
        }
        // Same pattern as getPasswordIcon, so the indicator and the submit check accept the same
        // passwords.
        if (!pwd.matches("^[A-Za-z].{7,17}$")) {
            showMessage("密码格式不合标准，请重新输入");
            return;
        }
        resetPassword(phone, code, pwd);
    }



    // a new code may be requested 120 seconds after the last request
    private void startCountDown() {
        // If a countdown is already running, start does nothing, but the new end time is still
        // picked up on the next tick.
        countDownEndTime = AppPreferences.getInstance().getLastVerificationCodeClickTime() + 120000L;
        countDownTimer.start();
    }

    /**
     * Ticks once a second on the main handler; counting stays true from start until the end time
     * passes or stop is called.
     */
    private class CountDownRunnable implements Runnable {

        private boolean counting = false;

        public void start() {
            if (!counting) {
                MyApp.getMainHandler().post(this);
                counting = true;
            }
        }

        public void stop() {
            if (counting) {
                MyApp.getMainHandler().removeCallbacks(this);
                counting = false;
            }
        }

        public boolean isCounting() {
            return counting;
        }

        @Override
        public void run() {
            // Clears any other queued copy so only one tick is pending, even if start posted again
            // while a delayed tick was waiting.
            MyApp.getMainHandler().removeCallbacks(this);
            final long time = System.currentTimeMillis();
            if (time < countDownEndTime) {
                // Rounds up: with 20,000 ms left, 20000/1000 + 1 = 21; with 19,500 ms, 19 + 1 =
                // 20; so the button shows at least 1 while counting.
                final int t = (int) ((countDownEndTime - time) / 1000 + 1);
                getCodeButton.setText(String.valueOf(t + countDownSuffix));
                MyApp.getMainHandler().postDelayed(this, 1000);
            } else {
                // Once the flag is cleared, requestVerificationCode accepts taps again.
                counting = false;
                getCodeButton.setText(R.string.getVerificationCode);
            }
        }
    }
}
