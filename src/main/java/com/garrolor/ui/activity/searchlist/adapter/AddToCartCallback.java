/*
 * Hides the loading indicator that AddToCartClickListener turned on when its add-to-cart request
 * ends, and confirms success with a toast.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import com.garrolor.app.MyApp;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.api.config.callback.ApiCallbacks;

class AddToCartCallback implements ApiCallbacks.EmptyResultCallback {
    private final AddToCartClickListener listener;

    AddToCartCallback(AddToCartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.binder.tab.host.showLoading(false);
        MyApp.showToast("加入购物车成功");
    }

    @Override
    public void onError(NetworkResponseException err) {
        // A failed request only clears the loading state, with no message shown from here.
        listener.binder.tab.host.showLoading(false);
    }
}
