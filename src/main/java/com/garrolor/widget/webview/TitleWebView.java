/*
 * Builds a WebView and a horizontal progress bar inside one FrameLayout, which callers place
 * through getLayout. Page load progress drives the bar. The bridged flag, set once a JavaScript
 * interface is added, changes how every later link is handled.
 */
package com.garrolor.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garrolor.api.config.RequestFactory;
import com.garrolor.ui.textcallback.ActivityView;

/**
 * A WebView with JavaScript on and a loading bar over its top edge, both held in one layout. Links
 * open in the same view, except that with a JavaScript interface added, links to other sites open
 * in the browser; a page that fails to load is reported through the ActivityView.
 */
public class TitleWebView {
    private final FrameLayout layout;
    private final WebView webView;
    private final ProgressBar progressBar;
    private boolean bridged;

    public TitleWebView(Context context, final ActivityView view) {
        layout = new FrameLayout(context);
        webView = new WebView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar is added after the WebView, so the FrameLayout draws it on top; WRAP_CONTENT
        // keeps it to its own height at the top edge.
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // A URL counts as the app's own only if it starts with the base URL followed by a
                // slash, so the bare base URL itself goes to the browser. Returning true stops the
                // WebView from loading the link, while false lets it load in place.
                if (bridged && !url.startsWith(RequestFactory.baseUrl + "/")) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                view.showMessage("页面加载失败：" + description);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView v, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while progress is below 100 and hides at 100; a later load
                // that reports a lower value shows it again.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public View getLayout() {
        return layout;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setOnKeyListener(View.OnKeyListener listener) {
        webView.setOnKeyListener(listener);
    }

    public void addJavascriptInterface(Object object, String name) {
        bridged = true;
        webView.addJavascriptInterface(object, name);
    }
}
