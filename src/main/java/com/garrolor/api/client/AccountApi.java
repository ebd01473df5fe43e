/*
 * Account calls that post phone and password fields with Params built directly, so no stored login
 * fields are sent. Each method wraps its typed callback in a BeanCallback whose onSuccess passes
 * the parsed result on, and returns the handle from ApiRequest.execute, which is null when
 * offline.
 */
package com.garrolor.api.client;


import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.LoginResultBean_Old;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackAj;
import com.garrolor.api.config.callback.ApiCallbacks.LoginCallback;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.request.RequestHandle;

public class AccountApi extends BaseApi {
    public AccountApi(HttpClient httpClient) {
        super(httpClient);
    }

    public RequestHandle login(String phone, String password, final LoginCallback callback) {
        Params params = new Params();
        params.put(PARAM_USER_INFO_PHONE, phone);
        params.put(PARAM_PASSWORD, password);

        // RequestFactory maps request code 2 to the URL path. Parse errors and non-zero result
        // codes are handled in BeanCallback before this onSuccess can run.
        return new ApiRequest(2, "登录", params, new BeanCallback<LoginResultBean_Old>(callback) {
            @Override
            protected void onSuccess(LoginResultBean_Old jsonBean, String json, int statusCode) {
                callback.onSuccess(jsonBean.getResultObj());
            }
        }).execute();
    }

    public RequestHandle resetPassword(String phone, String validateCode, String newPassword, final EmptyCallbackAj callback) {
        Params params = new Params();
        params.put(PARAM_USER_INFO_PHONE, phone);
        params.put(PARAM_VALIDATE_CODE, validateCode);
        params.put(PARAM_PASSWORD, newPassword);

        // The empty result bean carries nothing to pass on, so success is reported with no
        // argument.
        return new ApiRequest(13, "重置密码", params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean jsonBean, String json, int statusCode) {
                callback.onSuccess();
            }
        }).execute();
    }
}
