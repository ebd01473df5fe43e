/*
 * Wraps the server's account, withdrawal and bank-card operations as numbered ApiRequest calls on
 * the HttpClient given to the constructor. Each method builds a Params, paged through
 * buildPagedParams or plain through createBaseParams, and adds its own fields. It then passes the
 * Params to an ApiRequest with a BeanCallback typed to the expected result bean. The caller's
 * callback goes both into the BeanCallback constructor and into the overridden onSuccess. On
 * success it receives either the bean's result object or, for EmptyResultBean replies, no
 * arguments. Every method returns the handle from execute().
 */
package com.garrolor.api.client;

import com.garrolor.bean.networkresult.AccountBalanceListResultBean;
import com.garrolor.bean.networkresult.AccountBalanceResultBean;
import com.garrolor.bean.networkresult.AccountWithdrawListResultBean;
import com.garrolor.bean.networkresult.BankAccountResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.ui.activity.account.AccountWithdrawActivity;
import com.garrolor.ui.bankaccount.BankAccountAddFragment.BankAccountForm;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.request.RequestHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;

public class AccountRequest extends BaseApi {

    public AccountRequest(HttpClient client) {
        super(client);
    }

    /** 获取账户明细列表 */
    public RequestHandle getAccountDetailList(int pageIndex, final ApiCallbacks.AccountBalanceListCallback callback) {
        // Only the page index comes from the caller; the other paging fields come from
        // buildPagedParams, which getWithdrawList and the coupon lists use the same way.
        final Params params = buildPagedParams(pageIndex);

        // Request 99 parses the reply as AccountBalanceListResultBean. Only getResultObj() reaches
        // the caller, so msg and code are dropped here.
        ApiRequest request = new ApiRequest(99, "账户明细", params,
                new BeanCallback<AccountBalanceListResultBean>(callback) {
                    @Override
                    protected void onSuccess(AccountBalanceListResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 获取提现列表 */
    public RequestHandle getWithdrawList(int pageIndex, final ApiCallbacks.AccountWithdrawListCallback callback) {
        final Params params = buildPagedParams(pageIndex);

        // Request 98 has the same shape as the detail list, but the reply is parsed as a
        // withdrawal list bean.
        ApiRequest request = new ApiRequest(98, "提现明细", params,
                new BeanCallback<AccountWithdrawListResultBean>(callback) {
                    @Override
                    protected void onSuccess(AccountWithdrawListResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 获取银行卡列表 */
    public RequestHandle getBankCardList(final ApiCallbacks.BankAccountListCallback callback) {
        // The card list is not paged: it is fetched whole, with only the base params.
        final Params params = createBaseParams();

        ApiRequest request = new ApiRequest(97, "银行卡列表", params,
                new BeanCallback<BankAccountResultBean>(callback) {
                    @Override
                    protected void onSuccess(BankAccountResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 获取账户信息 */
    public RequestHandle getAccountInfo(final ApiCallbacks.AccountInfoView view) {
        // The bank types are the data dictionary of type 4 (request 32).
        return fetchDataDictionary(4, view);
    }

    /** 获取账户余额 */
    public RequestHandle getAccountBalance(final ApiCallbacks.AccountBalanceCallback callback) {
        final Params params = createBaseParams();

        // Request 92 sends no fields beyond the base params and forwards the balance result
        // object.
        ApiRequest request = new ApiRequest(92, "账户余额", params,
                new BeanCallback<AccountBalanceResultBean>(callback) {
                    @Override
                    protected void onSuccess(AccountBalanceResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 添加银行卡 */
    public RequestHandle addBankCard(BankAccountForm info, final ApiCallbacks.AddBankAccountCallback callback) {
        // The four form fields map one to one onto accountbankInterf keys. The bank key carries
        // the display name, while banktype carries the id from getBankTypeId.
        final Params params = createBaseParams();
        params.put("accountbankInterf.accountname", info.getHolderName());
        params.put("accountbankInterf.accountnum", info.getAccountNumber());
        params.put("accountbankInterf.bank", info.getBankName());
        params.put("accountbankInterf.banktype", info.getBankTypeId());

        ApiRequest request = new ApiRequest(95, "新增银行卡", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean b, String msg, int code) {
                        // An EmptyResultBean reply carries no data, so success reaches the caller
                        // as a call with no arguments.
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 提现 */
    public RequestHandle applyWithdraw(AccountWithdrawActivity.WithdrawRequest r, final ApiCallbacks.WithdrawCallback callback) {
        final Params params = createBaseParams();
        // The value from getResult goes into the balance key field. resetWithdrawPassword and
        // initAccountPassword fill that same key with a password, so here it travels in one
        // request with the payee fields.
        params.put("accountBalenceKeyInterf.balancekey", r.getResult());
        params.put("applyCashInterf.applyname", r.getAccountName());
        params.put("applyCashInterf.accountnum", r.getAccountNumber());
        params.put("applyCashInterf.bank", r.getBankName());
        // The bank type uses getAccountDictionaryId, the dictionary id, not the bank name put just
        // above it.
        params.put("applyCashInterf.banktype", r.getAccountDictionaryId());
        // The amount is yuan with cents, so it goes out through putFloat. All the other withdrawal
        // fields go out as plain values through put.
        params.putFloat("applyCashInterf.applycount", r.getAmount());

        // Request 96 submits the withdrawal; the reply is empty, so the caller only learns that it
        // succeeded.
        ApiRequest request = new ApiRequest(96, "提现", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean body, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 重置提现密码 */
    public RequestHandle resetWithdrawPassword(String password, final ApiCallbacks.ResetWithdrawPasswordCallback callback) {
        final Params params = createBaseParams();
        // Only the key is sent. resetWithdrawPassword and initAccountPassword build identical
        // params and differ only in request number, 94 versus 93. Calling the wrong method
        // therefore reaches the other server operation with no local error.
        params.put("accountBalenceKeyInterf.balancekey", password);

        ApiRequest request = new ApiRequest(94, "重置提现密码", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean b, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 初始化账户密码 */
    public RequestHandle initAccountPassword(String password, final ApiCallbacks.SetWithdrawPasswordCallback callback) {
        final Params params = createBaseParams();
        params.put("accountBalenceKeyInterf.balancekey", password);

        ApiRequest request = new ApiRequest(93, "初始化账户密码", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean b, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 设置默认银行卡 */
    public RequestHandle setDefaultBankCard(String bankId, final ApiCallbacks.SelectBankAccountCallback callback) {
        final Params params = createBaseParams();
        // setDefaultBankCard and deleteBankCard also send the same single id field, and differ
        // only in request number, 100 versus 101.
        params.put("accountbankInterf.accountBankid", bankId);

        ApiRequest request = new ApiRequest(100, "默认银行卡", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean b, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 删除银行卡 */
    public RequestHandle deleteBankCard(String bankId, final ApiCallbacks.DeleteBankAccountCallback callback) {
        final Params params = createBaseParams();
        params.put("accountbankInterf.accountBankid", bankId);

        ApiRequest request = new ApiRequest(101, "删除银行卡", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean b, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }
}
