/*
 * Base for fragments that load data and belong to a host, which gives activity access, navigation
 * and a product. The host is injected through setListener, each subclass supplies a title, and
 * cancelling also cancels request2.
 */
package com.garrolor.ui.base.request;

import com.android.volley.Request;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.model.product.ImageBean;
import com.garrolor.ui.base.BaseLoadingFragment;
import com.garrolor.api.config.RequestFactory;

/**
 * 请求数据的碎片.
 */
public abstract class RequestBase extends BaseLoadingFragment {
    public interface Host extends ActivityProvider, Navigator {
        ImageBean getProduct();
    }

    protected Host listener;
    protected Request<?> request2;

    public abstract String getTitle();

    public void setListener(Host listener) {
        this.listener = listener;
    }

    @Override
    protected void cancelRequest() {
        super.cancelRequest();
        RequestFactory.cancelRequest(request2);
    }
}
