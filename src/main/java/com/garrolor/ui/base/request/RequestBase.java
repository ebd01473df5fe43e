package com.garrolor.ui.base.request;

import com.a.a.a_2;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.model.ImageBean;
import com.garrolor.ui.base.BaseLoadingFragment;
import com.garrolor.api.config.RequestFactory;

/**
 * 请求数据的碎片.
 */
public abstract class RequestBase extends BaseLoadingFragment {
    /**
     * The host supplies the activity, the navigation and the view model this fragment reads.
     */
    public interface Host extends ActivityProvider, Navigator {
        ImageBean getViewModel();
    }

    protected Host listener;
    protected a_2 request2;

    public abstract String getTitle();

    public void setListener(Host listener) {
        this.listener = listener;
    }

    /**
     * Cancels whatever the base class cancels, then also cancels request2 through RequestFactory.
     */
    @Override
    protected void cancelRequest() {
        super.cancelRequest();
        RequestFactory.cancelRequest(request2);
    }
}
