/*
 * Holds the page data shared by the WebView presenters. The constructor rejects an empty address
 * and appends the caller's parameters as a query string, once. Title-bar text and the back button
 * are answered from the InitData. Subclasses read the built url field and reach the activity only
 * through HostCallbacks. They may override the script binding and the leave hook, which here
 * return nothing and do nothing.
 */
package com.garrolor.ui.activity.webview;

import android.text.TextUtils;
import android.view.View;

import java.util.Map;

abstract class BasePresenter implements WebViewActivity.Presenter {
    protected final WebViewActivity.HostCallbacks host;
    protected final WebViewActivity.InitData initData;
    protected String url;

    protected BasePresenter(WebViewActivity.HostCallbacks host, WebViewActivity.InitData initData) {
        this.host = host;
        this.initData = initData;
        this.url = initData.getUrl();

        // A null or empty url fails here, before any query string is appended.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("传入url为空");
        }

        this.url = buildUrl(url, initData.getParams());
    }

    @Override
    public String getLeftButtonText() {
        return initData.getLeftButtonText();
    }

    /**
     * Joins the pairs in the map's iteration order. For example, url "a" with {x=1, y=2} gives
     * "a?x=1&y=2", and an empty map returns the url unchanged.
     */
    protected String buildUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        int size = params.size();

        if (size > 0) {
            builder.append("?");
            int index = 0;

            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue());

                // The index check keeps a trailing '&' off the last pair.
                if (index < size - 1) {
                    builder.append("&");
                }
                index++;
            }
        }

        return builder.toString();
    }

    @Override
    public String getTitle() {
        return initData.getTitle();
    }

    @Override
    public View.OnClickListener getLeftClickListener() {
        // The back button closes the activity through the host.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.finish();
            }
        };
    }

    @Override
    public JsBinding getJsBinding() {
        // Null tells the activity to register no script object.
        return null;
    }

    @Override
    public void onLeavePage() {
    }
}
