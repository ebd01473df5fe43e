/*
 * Login screen that fills in the last used phone number, and the password once a login has
 * succeeded, checks the input, sends a login request, and on success stores the returned account
 * data in AppPreferences before opening AppMain with the returned role. initView must run before
 * initData, because initData attaches listeners to the views it finds. The typed password is kept
 * in a field between attemptLogin and the success callback, which saves it. When auto login is
 * checked and the last login succeeded, initData submits the filled-in values without showing
 * toasts. A failed request clears the success flag, so the next start does not try again on its
 * own.
 */
package com.garrolor.ui.activity.start;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.LoginDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.ui.activity.webview.WebViewActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.util.input.TextInputWatcher;

import java.util.Date;

public class LoginPage extends BaseActivity {

    private final AppPreferences settings = AppPreferences.getInstance();
    private EditText phoneEdit, passwordEdit;
    private CheckBox autoLoginCheck;
    private Button loginButton, forgotPasswordButton, agreementButton;
    /**
     * Set by attemptLogin just before the request and read in onSuccess, so it holds the value the
     * request was sent with, not whatever the field holds when the response arrives.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findView(R.id.phoneET);
        passwordEdit = (EditText) findView(R.id.passET);
        autoLoginCheck = (CheckBox) findView(R.id.autoLoginCB);
        loginButton = (Button) findView(R.id.loginBtn);
        forgotPasswordButton = (Button) findView(R.id.forgotPasswordBtn);
        agreementButton = (Button) findView(R.id.agreementBtn);
    }

    @Override
    protected void initData() {
        findView(R.id.phoneIV).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ViewUtils.requestFocus(phoneEdit);
            }

        });
        new TextInputWatcher(phoneEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable p1) {
                // Moves on only at exactly 11 characters, the length of a mobile number; a paste
                // that goes past 11 in one step does not move focus.
                if (p1.length() == 11) {
                    ViewUtils.requestFocus(passwordEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(passwordEdit);
                return true;
            }
        });


        findView(R.id.passIV).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p1) {
                ViewUtils.requestFocus(passwordEdit);
            }
        });
        new TextInputWatcher(passwordEdit, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public boolean onEnterKey() {
                // Enter on the password field goes through the same click path as the button,
                // onClick then attemptLogin(true), so the empty-field toasts are shown.
                loginButton.performClick();
                return true;
            }
        });

        // Read once here; the checkbox listener saves each change at once, but the local autoLogin
        // used further down keeps the value from when the screen opened.
        final boolean autoLogin = settings.getBoolean("auto_login", false);
        autoLoginCheck.setChecked(autoLogin);
        autoLoginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p1, boolean checked) {
                hideSoftInput(null);
                settings.putBoolean2("auto_login", checked);
            }
        });

        loginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);

        // Must come before the focus choice below, which looks at whether the phone field was
        // filled.
        fillLastLoginInfo();
        if (ViewUtils.isDebugBuild) {
            final Button button = (Button) findView(R.id.shortCutBtn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    // Debug-only shortcut that skips the request and opens AppMain with the saved
                    // role, or 1 if none is saved.
                    startMain(settings.getInt("last_login_role", 1));
                }
            });
            button.setVisibility(View.VISIBLE);
        }
        if (phoneEdit.getText().length() == 0) {
            ViewUtils.requestFocus(phoneEdit);
        } else {
            ViewUtils.requestFocus(passwordEdit);
        }
        // Auto login needs both the saved checkbox value and a recorded successful last login;
        // with false, attemptLogin returns without a toast if either field is empty.
        if (autoLogin && settings.isLastLoginSucceed()) {
            attemptLogin(false);
        }
    }

    @Override
    public void onClick(View p1) {
        switch (p1.getId()) {
            case R.id.loginBtn:
                // true means a toast is shown for an empty phone number or password.
                attemptLogin(true);
                break;
            case R.id.forgotPasswordBtn:
                openActivity(ResetPasswordActivity.class);
                break;
            case R.id.agreementBtn:
                final Bundle bundle = new Bundle();
                // WebViewActivity gets its URL, title and back-button text from an InitData object
                // under the "init_bean" key.
                bundle.putSerializable("init_bean", new WebViewActivity.InitData(
                        RequestFactory.AGREEMENT_URL,
                        getString(R.string.userAgreement),
                        getString(com.hyphenate.easeui.R.string.back)));
                openActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    private ApiCallbacks.LoginCallback loginCallback = new ApiCallbacks.LoginCallback() {
        // Splits on commas and joins the pieces with no separator, so "a,b,c" becomes "abc"; null
        // or "" gives "", and ",,," also gives "" because split drops trailing empty pieces and
        // leaves zero parts.
        private String joinAddressParts(String raw) {
            if (raw == null || raw.length() == 0) return "";
            String[] parts = raw.split(",");
            if (parts.length == 0) return "";
            StringBuilder builder = new StringBuilder();
            for (String s : parts) {
                builder.append(s);
            }
            return builder.toString();
        }

        @Override
        public void onSuccess(LoginDataBean dataBean) {
            // Copies each response field into preferences; last_login_password keeps the typed
            // value, while last_login_password_encoded keeps the value the server returned.
            settings.putInt2("last_login_user_id", dataBean.getUserid());
            settings.putString2("last_login_user_name", dataBean.getUsername());
            settings.putString2("last_login_phone_number", dataBean.getPhonenumber());
            settings.putString2("last_login_password", password);
            settings.putString2("last_login_password_encoded", dataBean.getPassword());
            settings.saveLastLoginToken(dataBean.getToken());
            settings.putInt2("last_login_user_sex", dataBean.getSex());
            settings.saveLastLoginRole(dataBean.getRole());
            settings.putString2("last_login_time2", dataBean.getLastlogintime());
            settings.putString2("last_login_work_place", dataBean.getWorkplace());
            settings.putInt2("last_login_register_type", dataBean.getRegistType());
            settings.saveLastLoginHospitalLevel(dataBean.getLevel());
            // Device time at the moment of success, stored apart from last_login_time2, which
            // comes from the server.
            settings.putString2("last_login_time", CommonFormats.getDateTimeFormat().format(new Date()));
            settings.saveMyAddressLongCode(dataBean.getLongcode());
            settings.putString2("my_address", joinAddressParts(dataBean.getAddressdetail()));
            settings.saveIconUrl(dataBean.getImageurl());
            // initData and fillLastLoginInfo read these two flags on the next start.
            settings.saveLastLoginSucceed(true);
            settings.putBoolean2("TAG_AUTO_FILL_PASSWORD", true);
            startMain(dataBean.getRole());
            loadingDialog.dismiss();
        }

        @Override
        public void onError(NetworkResponseException e) {
            loadingDialog.dismiss();
            // Clearing the flag stops initData from auto login on later starts until a login
            // succeeds again.
            settings.saveLastLoginSucceed(false);
        }
    };

    /**
     * Passes the role to AppMain in an InitBean under "init_bean", registers with ChatManager,
     * then finishes so that Back does not return here; SplashActivity follows the same steps when
     * a token is stored.
     */
    private void startMain(int role) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new AppMain.InitBean(role));
        openActivity(AppMain.class, bundle);
        ChatManager.getInstance().register();
        finish();
    }

    private void login(String phone, String pass) {
        loadingDialog.show();
        // An auto login still in flight is cancelled if the user taps login, so only the newest
        // request is kept in request.
        cancelRequest();
        request = RequestFactory.loadMessages().login(phone, pass, loginCallback);
    }

    private void attemptLogin(boolean compatMode) {
        // The phone number is trimmed and the password is not, so spaces around the password are
        // sent as typed.
        final String phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            if (compatMode) {
                MyApp.showToast("账号不能为空");
            }
            return;
        }
        final String pass = passwordEdit.getText().toString();
        if (pass.isEmpty()) {
            if (compatMode) {
                MyApp.showToast("密码不能为空");
            }
            return;
        }
        password = pass;
        login(phone, pass);
    }

    private void fillLastLoginInfo() {
        phoneEdit.setText(settings.getString("last_login_phone_number", ""));
        // The password is filled in only after a successful login has set TAG_AUTO_FILL_PASSWORD;
        // on first run both defaults are "" and the fields stay empty.
        if (settings.getBoolean("TAG_AUTO_FILL_PASSWORD", false)) {
            passwordEdit.setText(settings.getString("last_login_password", ""));
        }
    }

}
