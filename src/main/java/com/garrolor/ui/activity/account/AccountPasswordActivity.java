/*
 * Hosts one password screen whose behavior comes from a presenter chosen by the launch mode:
 * setting an initial password, entering the password, or resetting it. parseArguments reads the
 * InitBean under "init_bean" and builds the matching presenter around a PasswordCommunicatorImpl.
 * initData then asks that presenter for the title, the listener handed to the password view, and
 * whether the reset tab shows. The presenter acts on the page only through the communicator, which
 * clears input, shows tips and loading, navigates, sets a result and closes the page. Clicks on
 * the reset tab are forwarded to the presenter.
 */
package com.garrolor.ui.activity.account;

import okhttp3.Call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.ui.activity.account.password.InputPasswordPresenter;
import com.garrolor.ui.activity.account.password.ResetWithdrawPasswordPresenter;
import com.garrolor.ui.activity.account.password.SetPasswordPresenter;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.widget.passwordshowview.PasswordShowView;

import java.io.Serializable;

/**
 * 账户密码
 * <p>
 * 有如下3种场景：<br>
 * <font color='red'>
 * <p>1、初始化密码
 * <p>2、输入密码
 * <p>3、重置密码，从输入密码{@link ShowType#InputPassword}，点击'忘记密码'，到 重置密码{@link ShowType#ResetPassword}状态.
 * <p>注意：页面初始化之前，即在{@link #parseArguments()}方法中,必须把{@link #presenter}初始化.
 *
 */
public class AccountPasswordActivity extends TitleBarActivity {
    public enum ShowType {
        /**
         * 初始化密码
         */
        InitPassword,
        /**
         * 输入密码
         */
        InputPassword,
        /**
         * 重置密码，从输入密码{@link #InputPassword}，点击'忘记密码'，到 重置密码{@link #ResetPassword}状态
         */
        ResetPassword,
    }

    // ============ InitBean ================
    public static class InitBean implements Serializable {
        /**
         * parseArguments reads this directly to pick the presenter, and the same bean is also
         * passed to that presenter.
         */
        private final ShowType showType;

        public InitBean(ShowType showType) {
            this.showType = showType;
        }
    }

    // ============ ResultBean ================
    public static class ResultBean implements Serializable {
        private final String data;

        /**
         * Private, so only this activity creates results; returnResult stores them under the
         * "data_bean" extra.
         */
        private ResultBean(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    // ============ 所有Presenter的接口 ================
    /**
     * 所有Presenter的接口
     */
    public interface PasswordPresenter {
        /**获取标题资源*/
        int getTitleRes();

        /**重置标签是否显示*/
        boolean isResetTabVisible();

        /**获取界面通信者*/
        PasswordShowView.PasswordListener getCommunicator();

        /**重置点击事件*/
        void onResetClick();
    }

    /**
     * Presenter与界面通信的接口
     */
    public interface PasswordCommunicator extends Navigator, IntegralFocusListener, DialogHost {
        /**清空密码*/
        void clearPassword();

        /**
         * 显示提示
         * @param resId          提示内容的字符串资源
         * @param isExceptionMsg true，异常消息，要显示为红色；false，显示为黑色
         */
        void showTip(int resId, boolean isExceptionMsg);

        /**
         * 显示loading
         */
        void showLoadingRequest(Call request);

        /**
         * 设置向上级页面返回的数据
         * @param data 返回的数据
         */
        void returnResult(String data);

        /**
         * 关闭当前页面
         */
        void closePage();
    }

    /**
     * {@link PasswordCommunicator} 具体实现
     */
    public class PasswordCommunicatorImpl implements PasswordCommunicator {


        /**
         * This class is an inner, non-static class, so every method works on this activity's
         * fields; this one hands soft-keyboard display to BaseActivity.
         */
        @Override
        public boolean showSoftInput(View v) {
            return activity.showSoftInput(v);
        }

        @Override
        public void clearPassword() {
            passwordShowView.clearInput();
        }

        @Override
        public void showTip(int resId, boolean isExceptionMsg) {
            passwordShowView.setTitle(getString(resId), isExceptionMsg);
        }

        @Override
        public void showLoadingRequest(Call request) {
            loadingDialog.show();
            // The order is required: the previously tracked call is cancelled first and the new
            // one stored after it, because cancelling after the assignment would cancel the new
            // request. Once stored, cancelling the dialog or destroying the page cancels it.
            cancelRequest();
            activity.request = request;
        }

        @Override
        public void navigate(Class<? extends Activity> destinationClass, Bundle bundle) {
            activity.openActivity(destinationClass, bundle);
        }


        @Override
        public void returnResult(String data) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", new ResultBean(data));
            // finishWithResult only calls setResult, so the page stays open until closePage or
            // another finish call runs.
            activity.finishWithResult(RESULT_OK, bundle);
        }

        @Override
        public void showLoading(boolean isShow) {
            activity.showLoading(isShow);
        }

        @Override
        public void closePage() {
            activity.finish();
        }
    }

    // ================= Presenter =================
    private PasswordPresenter presenter;

    private PasswordShowView passwordShowView; // 含有提示内容的密码展示组件
    private View resetPasswordTab; // 重置密码

    // ================= 中转数据 =================

    private InitBean initBean;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_password;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        passwordShowView = (PasswordShowView) findView(R.id.passwordShowView);
        resetPasswordTab = findView(R.id.resetPasswordTab);
    }

    @Override
    protected void initData() {
        // Zero means the presenter gives no title, so the bar keeps its current state;
        // initTitleBar sets no title of its own.
        final int titleId = presenter.getTitleRes();
        if (0 != titleId) {
            titleBar.setTitle(titleId);
        }
        passwordShowView.setCommunicator(presenter.getCommunicator());
        // GONE hides the reset tab without leaving space when the presenter does not offer a
        // reset.
        resetPasswordTab.setVisibility(presenter.isResetTabVisible() ? View.VISIBLE : View.GONE);
        resetPasswordTab.setOnClickListener(this);
    }

    @Override
    protected void parseArguments() {
        // Missing extras or a missing bean stop creation with an exception. This runs inside
        // BaseActivity.onCreate before the layout is set and before initData, which is why
        // presenter is ready when initData reads it.
        if (null == extras || null == (initBean = (InitBean) extras.getSerializable("init_bean"))) {
            throw new IllegalArgumentException("initBean==null");
        }
        switch (initBean.showType) {
            case InitPassword: // 初始化密码
                // Each presenter gets its own communicator, bound to this activity, together with
                // the InitBean.
                presenter = new SetPasswordPresenter(new PasswordCommunicatorImpl(), initBean);
                break;
            case InputPassword: // 输入密码
                presenter = new InputPasswordPresenter(new PasswordCommunicatorImpl(), initBean);
                break;
            case ResetPassword: // 重置密码，从输入密码，点击'忘记密码'，到 重置密码
                presenter = new ResetWithdrawPasswordPresenter(new PasswordCommunicatorImpl(), initBean);
                break;
            default:
                throw new IllegalArgumentException("initBean.showType==null");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In initData the reset tab is the only view given this listener.
            case R.id.resetPasswordTab: // 忘记密码
                presenter.onResetClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after creation and after returning from pages
        // opened through the communicator.
        passwordShowView.submitPassword();
    }
}
