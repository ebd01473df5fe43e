/*
 * Shows the account balance and links to the withdrawal, withdrawal-history and balance-history
 * pages. The base class checks the network first, then calls initTitleBar, then
 * checkNetworkAvailable to find the views, then initData, which wires clicks and loads the
 * balance. If the password was never set, the page opens AccountPasswordActivity in its
 * initial-password mode and closes itself; a load error also closes it. When the withdraw page
 * returns RESULT_OK, the balance is loaded again.
 */
package com.garrolor.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.bean.networkresult.databean.AccountBalanceDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;

/**
 * 账户信息页
 */
public class AccountActivity extends TitleBarActivity {
    /** ============= 控件 ================== */
    private View withdrawListTab; // 提现查询
    private TextView balanceTV; // 账户余额
    private View withdrawBtn; // 提现按钮

    /** ================= request ================= */
    // 打开【提现页】
    private static final int WITHDRAW_REQUEST_CODE = 1;
    // =================== method ======================

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * 打开列表页
     */
    private void openSearchList(SearchListActivity.ListScenarioType scenario) {
        // Wraps the scenario in a ListInitBean stored under the "init_bean" key; the two callers
        // pick the balance-history or withdrawal-history list.
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(scenario));
        openActivity(SearchListActivity.class, bundle);
    }

    /**
     * 加载账户余额
     */
    private void loadAccountBalance() {
        loadingDialog.show();
        // Storing the call in the shared request field lets the loading dialog's cancel listener
        // and onDestroy cancel it through cancelRequest.
        request = RequestFactory.getAccountRequests().getAccountBalance(new ApiCallbacks.AccountBalanceCallback() {
            @Override
            public void onSuccess(AccountBalanceDataBean dataBean) {
                loadingDialog.dismiss();
                // An uninitialized password sends the user to set one instead, and finish()
                // removes this page so backing out of the password page does not land here.
                if (!dataBean.is_passwordInitialized()) {
                    //进入初始化密码页。
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("init_bean",
                            new AccountPasswordActivity.InitBean(AccountPasswordActivity.ShowType.InitPassword));
                    openActivity(AccountPasswordActivity.class, bundle);
                    //然后结束当前页
                    finish();
                } else {
                    //显示余额
                    balanceTV.setText(CommonFormats.getPriceFormat().format(dataBean.get_accountBalance()));
                }
            }

            // On failure the page closes without ever showing a balance.
            @Override
            public void onError(NetworkResponseException errorBean) {
                //进入不到当前页
                finish();
            }
        });
    }

    // ================ 实现的方法 ===================
    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.accountBalance);
        titleBar.setRightTextViewText(R.string.balanceDetail);
        titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开账户流水记录
                openSearchList(SearchListActivity.ListScenarioType.AccountBalanceList);
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        withdrawListTab = findView(R.id.withdrawListTab);
        balanceTV = findView(R.id.accountBalanceTV);
        withdrawBtn = findView(R.id.withdrawBtn);
    }

    @Override
    protected void initData() {
        // Both views use this activity as listener, and its onClick switches on the view id.
        withdrawListTab.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        loadAccountBalance();
    }

    /**
     * Returning true makes BaseActivity finish this page with a toast before any layout is set
     * when there is no network.
     */
    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so the balance reloads only after the withdraw page
        // reports RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case WITHDRAW_REQUEST_CODE:
                //当申请提现成功后，重新显示账户余额
                loadAccountBalance();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawListTab: // 提现查询
                openSearchList(SearchListActivity.ListScenarioType.AccountWithdrawList);
                break;
            case R.id.withdrawBtn: // 提现
                openActivityForResult(AccountWithdrawActivity.class, WITHDRAW_REQUEST_CODE);
                break;
        }
    }
}
