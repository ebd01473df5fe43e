/*
 * Base for API client classes. It holds the HttpClient, the form field names and helpers that fill
 * Params from the stored login (user id, phone number, token). Its inner ApiRequest resolves a
 * request code to a path, tags the callback and posts the form through the client, or reports that
 * the network is unavailable. Subclasses build Params, wrap their typed callback in a BeanCallback
 * and call execute on a new ApiRequest.
 */
package com.garrolor.network.api.base;

import android.text.TextUtils;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.DataDictionaryResultBean;
import com.garrolor.bean.networkresult.HotSearchTagListResultBean;
import com.garrolor.exception.network.NetworkUnavailableException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks.DictionaryTypeListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyResultCallback;
import com.garrolor.api.config.callback.ApiCallbacks.HotSearchTagListCallback;
import com.garrolor.network.request.CallHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.callback.NetCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.preference.AppPreferences;
import com.garrolor.request.RequestHandle;

import java.util.List;

public abstract class BaseApi {
    protected static final String PARAM_USER_ID = "userid";
    protected static final String PARAM_PHONE_NUM = "phonenumber";
    protected static final String PARAM_TOKEN = "token";
    protected static final String PARAM_PAGE_NO = "page";
    protected static final String PARAM_PAGE_ROWS = "rows";

    protected static final String PARAM_USER_INFO_PHONE = "userInfo.phonenumber";
    protected static final String PARAM_PASSWORD = "userInfo.password";
    protected static final String PARAM_VALIDATE_CODE = "validateCode";

    protected final HttpClient client;

    protected BaseApi(HttpClient client) {
        this.client = client;
    }

    /**
     * Sends the stored login fields plus the tag type, and passes the parsed bean's result object
     * straight to the callback.
     */
    protected RequestHandle fetchHotSearchTags(int tagType, final HotSearchTagListCallback callback) {
        Params params = createBaseParams();
        params.putInt("taginfo.tagtype", tagType);

        return new ApiRequest(70, "热门标签", params, new BeanCallback<HotSearchTagListResultBean>(callback) {
            @Override
            protected void onSuccess(HotSearchTagListResultBean jsonBean, String json, int statusCode) {
                callback.onSuccess(jsonBean.getResultObj());
            }
        }).execute();
    }

    /**
     * Unlike createBaseParams, this sends only the stored user id, with no phone number or token,
     * next to the dictionary type.
     */
    protected RequestHandle fetchDataDictionary(int type, final DictionaryTypeListCallback callback) {
        Params params = new Params();
        params.putInt(PARAM_USER_ID, AppPreferences.getInstance().getLastLoginUserId());
        params.putInt("dictionarytype", type);

        return new ApiRequest(32, "数据字典", params, new BeanCallback<DataDictionaryResultBean>(callback) {
            @Override
            protected void onSuccess(DataDictionaryResultBean jsonBean, String json, int statusCode) {
                callback.onSuccess(jsonBean.getResultObj());
            }
        }).execute();
    }

    /**
     * Page size is fixed at 20. For page 3 the form gets page=3 and rows=20 on top of the login
     * fields, with the page number sent as given.
     */
    protected Params buildPagedParams(int page) {
        Params params = createBaseParams();
        params.putInt(PARAM_PAGE_NO, page);
        params.putInt(PARAM_PAGE_ROWS, 20);
        return params;
    }

    protected String joinList(List<String> list) {
        return RequestFactory.join(list);
    }

    protected String joinList(List<String> list, String connector) {
        return RequestFactory.join(list, connector);
    }

    // 0 is sent as an empty value
    protected void putFloat(Params params, String key, float value) {
        if (params != null) {
            params.put(key, value == 0.0F ? "" : String.valueOf(value));
        }
    }

    // -1 is sent as an empty value
    protected void putInt(Params params, String key, int value) {
        if (params != null) {
            params.put(key, value == -1 ? "" : String.valueOf(value));
        }
    }

    /**
     * A null or empty value leaves the key out of the form entirely, whereas putNullable below
     * still sends the key with an empty value.
     */
    protected void putNotEmpty(Params params, String key, String value) {
        if (params != null) {
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
    }

    protected void putNullable(Params params, String key, String value) {
        if (params != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    /**
     * Reads the last login's user id, phone number and token from AppPreferences on every call, so
     * a request built after a new login carries the new values.
     */
    protected Params createBaseParams() {
        Params params = new Params();
        AppPreferences preferences = AppPreferences.getInstance();
        params.putInt(PARAM_USER_ID, preferences.getLastLoginUserId());
        params.put(PARAM_PHONE_NUM, preferences.getLastLoginPhoneNumber());
        params.put(PARAM_TOKEN, preferences.getLastLoginToken());
        return params;
    }

    /**
     * Both handlers do nothing, for requests whose no-data and error outcomes need no handling.
     */
    protected EmptyResultCallback emptyCallback() {
        return new EmptyResultCallback() {
            @Override
            public void onNoData() {
            }

            @Override
            public void onError(NetworkResponseException e) {
            }
        };
    }

    /**
     * As an inner class it sends through the enclosing BaseApi's client.
     */
    public class ApiRequest {
        private final String tag;
        private final String path;
        private final Params params;
        private final HttpClient.FileParam[] files;
        private final NetCallback callback;

        public ApiRequest(int requestCode, String logTag, Params params, NetCallback callback) {
            this(requestCode, logTag, params, null, callback);
        }

        public ApiRequest(int requestCode, String logTag, Params params, HttpClient.FileParam[] files, NetCallback callback) {
            // The tag prefixes this request's log lines. Code 2 with label L gives "I02-L: " and
            // code 70 gives "I70-L: ", because only codes below 10 get the padding zero.
            String tag = "I";
            if (requestCode < 10) {
                tag += "0";
            }
            this.tag = tag + requestCode + "-" + logTag + ": ";
            // An empty path stops construction with an exception, before the callback is tagged or
            // anything is sent.
            this.path = RequestFactory.getApiPath(requestCode);
            if (TextUtils.isEmpty(this.path)) {
                throw new IllegalArgumentException("接口" + requestCode + "路径为空");
            }

            this.params = params;
            this.files = files;
            this.callback = callback;
            // NetCallback logs the response body with this same prefix, so request and response
            // lines can be matched.
            callback.setTag(this.tag);
        }

        /**
         * Posting to the main handler shows the toast on the main thread, whatever thread execute
         * runs on.
         */
        private void showNetworkError() {
            ViewUtils.log("网络不可用");
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    MyApp.showToast(MyApp.getAppContext().getString(R.string.networkNotAvailable_pleaseCheckNetworkStatus));
                }
            });
        }

        /**
         * Returns the handle of the call from HttpClient, or null when offline. When offline,
         * nothing is sent and onError runs before execute returns.
         */
        public RequestHandle execute() {
            // When the network is available, the OkHttp call returned by postForm is wrapped
            // together with the callback in a CallHandle.
            if (RequestFactory.isNetworkAvailable()) {
                return new CallHandle(client.postForm(tag, path, params, files, callback), callback);
            } else {
                showNetworkError();
                // This goes straight to the wrapped callback and skips NetCallback, so its
                // finished flag stays false.
                callback.getCallback().onError(new NetworkUnavailableException());
            }
            return null;
        }
    }
}
