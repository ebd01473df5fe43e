/*
 * Turns the response body into the bean type named by the subclass's type argument using Gson,
 * then passes the result to onBeanParsed. Any failure while parsing is logged and reported to the
 * wrapped callback as a DataParseException.
 */
package com.garrolor.network.request.callback;

import com.google.gson.Gson;
import com.garrolor.bean.networkresult.base.BaseResultBean;
import com.garrolor.exception.network.DataParseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks.BaseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T extends BaseResultBean> extends NetCallback {
    public JsonCallback(BaseCallback callback) {
        super(callback);
    }

    // parses the body into the type argument given by the subclass
    private T parseBean(String json) {
        // Reads the type argument of the runtime class's direct superclass. An anonymous new
        // BeanCallback<X>(...) { } therefore yields X, and a superclass without a type argument
        // throws.
        Type superClass = this.getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new IllegalArgumentException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        Type[] typeArguments = parameterized.getActualTypeArguments();
        Type type = com.google.gson.internal.$Gson$Types.canonicalize(typeArguments[0]);
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    @Override
    protected void onBodyReceived(int statusCode, String json) {
        T jsonBean;
        try {
            jsonBean = parseBean(json);
        } catch (Throwable throwable) {
            ViewUtils.log("转换JsonBean出错，statusCode = " + statusCode + ", " + json);
            ViewUtils.log(throwable.getMessage());
            throwable.printStackTrace();

            getCallback().onError(new DataParseException());
            return;
        }

        onBeanParsed(statusCode, json, jsonBean);
    }

    protected abstract void onBeanParsed(int statusCode, String json, T jsonBean);
}
