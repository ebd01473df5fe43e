/*
 * Holds two user calls. updateUserInfo sends the easemob flag set to 1 with the base params and
 * ignores the reply. getEaseMobUserInfo fetches user info for a list of ids and passes the result
 * object to the caller.
 */
package com.garrolor.api.client;

import com.garrolor.bean.networkresult.EaseMobUserInfoListResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.request.RequestHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;

public class UserRequest extends BaseApi {

    public UserRequest(HttpClient client) {
        super(client);
    }

    /** 更新用户信息，对应3 */
    public RequestHandle updateUserInfo() {
        final Params params = createBaseParams();
        params.putInt("userInfo.easemob", 1);

        // The request is built on emptyCallback() with an empty onSuccess, so no result reaches
        // any caller; the returned handle is the only thing given back.
        ApiRequest request = new ApiRequest(3, "更新用户信息",
                params, new BeanCallback<EmptyResultBean>(emptyCallback()) {
            @Override
            protected void onSuccess(EmptyResultBean b, String msg, int code) {
            }
        });
        return request.execute();
    }

    /** 获取环信用户信息，对应109 */
    public RequestHandle getEaseMobUserInfo(String idList, final ApiCallbacks.LoginNewListCallback callback) {
        // A bare Params is used here, and the id list goes through putNotEmpty instead of put,
        // unlike the other methods that add fields.
        final Params params = new Params();
        putNotEmpty(params, "userInfo.userids", idList);

        ApiRequest request = new ApiRequest(109, "环信用户信息",
                params, new BeanCallback<EaseMobUserInfoListResultBean>(callback) {
            @Override
            protected void onSuccess(EaseMobUserInfoListResultBean lb, String msg, int code) {
                callback.onSuccess(lb.getResultObj());
            }
        });
        return request.execute();
    }
}
