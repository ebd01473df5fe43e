/*
 * Second stage of response handling. After JsonCallback has parsed the body, this checks the
 * result bean and calls the subclass's onSuccess only when the bean is non-null and its result
 * code is 0. Other outcomes go to the wrapped callback's onError, except result code 1003, which
 * forces a logout and reports no error to the callback.
 */
package com.garrolor.network.request.callback;

import android.text.TextUtils;

import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.exception.network.DataParseException;
import com.garrolor.exception.network.ErrorCodeException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks.BaseCallback;

public abstract class BeanCallback<T extends BaseResultBean> extends JsonCallback<T> {
    public BeanCallback(BaseCallback callback) {
        super(callback);
    }

    private boolean checkResult(BaseResultBean data, int statusCode) {
        if (data == null) {
            ViewUtils.log("转换得到的JsonBean为空，statusCode: " + statusCode);
            getCallback().onError(new DataParseException());
            return false;
        }

        int resultCode = data.getResultCode();
        if (resultCode != 0) {
            // 1003: the token is no longer valid
            if (resultCode == 1003) {
                ViewUtils.log("Token错误");
                MyApp.forceLogoutWithToast();
            } else {
                String msg = data.getResultMsg();
                // The server's own message takes priority. The lookup by code is only a fallback
                // for a null or empty message.
                if (TextUtils.isEmpty(msg)) msg = RequestFactory.getErrorMessage(resultCode);
                ViewUtils.log("resultCode: " + resultCode + ", " + msg);
                getCallback().onError(new ErrorCodeException(resultCode, msg));
            }
            return false;
        }
        return true;
    }

    /**
     * A subclass can override this to return true and take over a response completely, skipping
     * both the result check and onSuccess.
     */
    protected boolean shouldIntercept(int statusCode, String json, T jsonBean) {
        return false;
    }

    protected abstract void onSuccess(T jsonBean, String json, int statusCode);

    @Override
    protected void onBeanParsed(int statusCode, String json, T jsonBean) {
        if (!shouldIntercept(statusCode, json, jsonBean)) {
            if (checkResult(jsonBean, statusCode)) {
                onSuccess(jsonBean, json, statusCode);
            }
        }
    }
}
