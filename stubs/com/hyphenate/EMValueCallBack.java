// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMValueCallBack): result of an asynchronous call that yields a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
