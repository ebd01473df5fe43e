/*
 * Loads the base class's built url once, as soon as the presenter is constructed.
 */
package com.garrolor.ui.activity.webview;

class ShowWebPresenter extends BasePresenter {
    ShowWebPresenter(WebViewActivity.HostCallbacks host, WebViewActivity.InitData initData) {
        super(host, initData);
        loadInitialUrl();
    }

    private void loadInitialUrl() {
        host.loadUrl(url);
    }
}
