/*
 * Runs the withdraw-to-bank screen. On start it loads the user's bank accounts, preselects the
 * first one, then loads the account balance and opens the keyboard on the amount field. If the
 * user has no account, it opens the add-account flow and closes instead. The withdraw button
 * checks the typed amount against the balance, stores it in a WithdrawRequest and opens the
 * password page with request code 2. The password that comes back is attached to that stored
 * request and sent. Loading either list or balance fails closes the screen.
 */
package com.garrolor.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.AccountBalanceDataBean;
import com.garrolor.bean.networkresult.databean.BankAccountDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.interfaces.wallet.BankAccount;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.numeric.NumberUtils;
import com.garrolor.util.input.TextInputWatcher;

import java.util.List;

public class AccountWithdrawActivity extends TitleBarActivity {

    /**
     * Carries one withdrawal's account details and amount from validation to the network call; a
     * new instance is built for each press of the withdraw button.
     */
    public class WithdrawRequest {
        private final String accountName;
        private final String accountNumber;
        private final String bankName;
        private final String accountDictionaryId;
        private final float amount;
        /**
         * The only mutable field; startWithdraw fills it with the password returned from the
         * password page.
         */
        private String result;

        public WithdrawRequest(String accountName, String accountNumber, String bankName, String accountDictionaryId, float amount) {
            this.accountName = accountName;
            this.accountNumber = accountNumber;
            this.bankName = bankName;
            this.accountDictionaryId = accountDictionaryId;
            this.amount = amount;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getAccountDictionaryId() {
            return accountDictionaryId;
        }

        public float getAmount() {
            return amount;
        }

        public String getResult() {
            return result;
        }
    }

    private TextView bankAccountView;
    private TextView totalView;
    private EditText amountInput;
    private View withdrawAllView;

    private View withdrawButton;
    private BankAccount selectedAccount;
    private WithdrawRequest withdrawRequest;
    /**
     * Stays 0 until the balance response arrives, so every amount check before then compares
     * against zero.
     */
    private float balance;
    /**
     * Set only after a successful balance response; initFields reads it to skip a second balance
     * request.
     */
    private boolean balanceLoaded = false;

    @Override
    protected void checkNetworkAvailable() {
        // Binds the views that initData and every later callback use; those fields stay null until
        // this runs.
        bankAccountView = (TextView) findView(R.id.bankAccountTV);

        amountInput = (EditText) findView(R.id.amountET);
        totalView = (TextView) findView(R.id.totalTV);

        withdrawAllView = findView(R.id.withdrawAllTab);
        withdrawButton = findView(R.id.withdrawBtn);
    }

    @Override
    protected void initData() {
        bankAccountView.setOnClickListener(this);
        withdrawAllView.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        new TextInputWatcher(amountInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // parseCurrency returns -1 for text it cannot read, which the next check treats as
                // invalid input.
                float amount = NumberUtils.parseCurrency(s.toString());

                if (amount == -1)
                    ViewUtils.markInvalid(amountInput);
                else if (amount > balance) {
                    // Clamps over-large input to the balance, e.g. balance 100.0 and typed "150"
                    // gives "100.0". Before the balance loads, typing "5" gives "0.0". If the
                    // listener fires again for this text, the amount now equals the balance, so it
                    // is not clamped a second time.
                    amountInput.setText("" + balance);
                    ViewUtils.requestFocus(amountInput);
                }
            }

            @Override
            public boolean onEnterKey() {
                return true;
            }
        });

        // Starts the chain of requests: account list first, then the balance.
        initFields();
    }

    private void showBankAccount(BankAccount account) {
        selectedAccount = account;
        bankAccountView.setText(formatAccountLabel(selectedAccount));
    }

    private String formatAccountLabel(BankAccount account) {
        return account.get_accountName() + " (" + account.get_last4AccountNumber() + ")";
    }

    private void startWithdraw(String password) {
        // withdrawRequest is non-null here because the password page is opened only after
        // buildWithdrawRequest succeeded.
        withdrawRequest.setResult(password);

        loadingDialog.show();
        // Cancels any request still in flight before the shared request field is replaced.
        cancelRequest();
        request = RequestFactory.getInstance().requestWithdraw(withdrawRequest, new ApiCallbacks.WithdrawCallback() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();

                MyApp.showToast("提现成功");

                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetworkResponseException error) {
                // On failure the dialog is hidden and the screen stays open, so the user can try
                // again with the same amount.
                loadingDialog.dismiss();
            }
        });
    }

    private void initFields() {
        loadingDialog.show();
        cancelRequest();

        request = RequestFactory.getInstance().getBankAccountList(new ApiCallbacks.BankAccountListCallback() {
            @Override
            public void onSuccess(List<BankAccountDataBean> data) {
                loadingDialog.dismiss();

                // With no bound account there is nothing to withdraw to, so the add-account flow
                // opens and this screen closes.
                if (data.size() == 0) {   // 未绑定银行卡跳转到绑定银行卡界面
                    openAddBankAccount();
                    finish();
                } else {
                    // The first account is the default choice; the picker can replace it later.
                    showBankAccount(data.get(0));

                    // The balance request runs only if an earlier one has not already succeeded.
                    if (!balanceLoaded)
                        registerCartReceiver();
                }
            }

            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();

                finish();
            }
        });
    }

    /**
     * Despite its name, fetches the account balance; it runs only from inside the account-list
     * callback, after that request has finished.
     */
    private void registerCartReceiver() {
        loadingDialog.show();
        request = RequestFactory.getInstance().requestAccountBalance(new ApiCallbacks.AccountBalanceCallback() {
            @Override
            public void onSuccess(AccountBalanceDataBean data) {
                loadingDialog.dismiss();

                balance = data.get_accountBalance();
                totalView.setText(CommonFormats.getPriceFormat().format(balance));

                // Posting to the main handler opens the keyboard after this callback returns
                // rather than during it.
                MyApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInput(amountInput);
                    }
                });

                balanceLoaded = true;
            }

            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                finish();
            }
        });
    }

    private void openAddBankAccount() {
        Bundle extras = new Bundle();
        extras.putSerializable("init_bean", new FragmentStepForwardActivity.InitBean(FragmentStepForwardActivity.ShowType.InitBankAccount));
        openActivity(FragmentStepForwardActivity.class, extras);
    }

    private void openBankAccountPicker() {
        Bundle extras = new Bundle();
        extras.putSerializable("init_bean", new FragmentStepForwardActivity.InitBean(selectedAccount));
        // Request code 1: the picker receives the current account and returns the chosen one under
        // "data_bean".
        openActivityForResult(FragmentStepForwardActivity.class, extras, 1);
    }

    private void requestPassword() {
        // Kept in a field so the password result in onActivityResult can complete it; it becomes
        // null when validation fails, and then no password page opens.
        withdrawRequest = buildWithdrawRequest();

        if (withdrawRequest != null) {
            Bundle extras = new Bundle();
            extras.putSerializable("init_bean", new AccountPasswordActivity.InitBean(AccountPasswordActivity.ShowType.InputPassword));
            openActivityForResult(AccountPasswordActivity.class, extras, 2);
        }
    }

    /**
     * Returns null after showing a toast when the text is empty, cannot be parsed, is zero or
     * exceeds the balance; otherwise builds a request from the selected account.
     */
    private WithdrawRequest buildWithdrawRequest() {
        WithdrawRequest request = null;

        String amountText = amountInput.getText().toString();

        if (amountText.length() == 0)
            MyApp.showToast("请输入提现金额");
        else {
            float amount;

            try {
                amount = Float.parseFloat(amountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();

                MyApp.showToast("输入金额错误");
                return request;
            }

            if (amount == 0)
                MyApp.showToast("请输入提现金额");
            else if (amount > balance)
                MyApp.showToast("输入金额不能大于账户余额");
            else
                request = new WithdrawRequest(selectedAccount.get_accountName(), selectedAccount.get_accountNumber(), selectedAccount.get_bankName(), selectedAccount.get_accountDictionaryId(), amount);
        }

        return request;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the account picker and code 2 is the password page; results other than
        // RESULT_OK are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK)
                    showBankAccount((BankAccount) data.getExtras().getSerializable("data_bean"));
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK)
                    startWithdraw(((AccountPasswordActivity.ResultBean) data.getSerializableExtra("data_bean")).getData());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankAccountTV:
                openBankAccountPicker();
                break;
            case R.id.withdrawAllTab:
                // Commas are stripped so the text still parses in buildWithdrawRequest; if the
                // price format groups thousands, "1,234.50" becomes "1234.50".
                String amount = CommonFormats.getPriceFormat().format(balance).replace(",", "");
                amountInput.setText(amount);
                ViewUtils.requestFocus(amountInput);
                break;
            case R.id.withdrawBtn:
                requestPassword();
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_withdraw;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.accountWithdraw);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }
}
