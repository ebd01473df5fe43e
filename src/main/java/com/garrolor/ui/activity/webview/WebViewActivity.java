/*
 * Hosts a web page inside a title-bar activity. Page behaviour comes from a presenter chosen by
 * the PageType of the init_bean extra. initData reads that extra, builds the presenter and fills
 * the title bar from it. It then builds the WebView and registers the presenter's script object,
 * if any. Presenters act on the activity only through the host callbacks, and onBeforeExit lets
 * the presenter report when the user leaves.
 */
package com.garrolor.ui.activity.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.widget.webview.TitleWebView;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewActivity extends TitleBarActivity {
    /**
     * The only channel presenters use to act on the activity.
     */
    private HostCallbacks host = new HostCallbacks() {
        @Override
        public String getString(int resId) {
            return activity.getString(resId);
        }

        @Override
        public void finish() {
            WebViewActivity.this.finish();
        }

        @Override
        public void startPage(int code, Bundle bundle) {
            // Finishes with the given result code and bundle; ResidentFilePresenter reports back
            // to its caller this way.
            activity.finishWithResult(code, bundle);
        }

        @Override
        public void loadUrl(final String url) {
            // Posting defers the load past the current main-thread task. A presenter can therefore
            // call this from its constructor, before initFields has created webView. Calls from
            // script threads are also moved onto the main thread.
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.log("loadUrl: " + url);
                    webView.loadUrl(url);
                }
            });
        }

        @Override
        public Context getContext() {
            return activity;
        }
    };
    private TitleWebView webView;
    private FrameLayout indicatorZone;
    private FrameLayout emptyFrame;
    private Presenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview_empty_frame;
    }

    @Override
    protected void initTitleBar() {
        // nothing to do...
    }

    /**
     * Finds the two frames here. initData hands indicatorZone to ResidentFilePresenter and
     * initFields adds to emptyFrame, so both must be found before initData runs.
     */
    @Override
    protected void checkNetworkAvailable() {
        indicatorZone = (FrameLayout) findView(R.id.indicatorZone);
        emptyFrame = (FrameLayout) findView(R.id.emptyFrame);
    }

    @Override
    protected void initData() {
        // A missing init_bean extra throws, so callers must put an InitData under that key.
        Serializable serializable = extras.getSerializable("init_bean");
        if (serializable == null) {
            throw new IllegalArgumentException("WebViewActivity接收到的数据包为空");
        }
        InitData initData = (InitData) serializable;
        PageType pageType = initData.getPageType();

        // ShowWeb and AppointmentRegistration get a single plain page. UpdateResidentFile and any
        // other type get the tabbed resident file presenter.
        switch (pageType) {
            case ShowWeb:
            case AppointmentRegistration:
                this.presenter = new ShowWebPresenter(host, initData);
                break;
            case UpdateResidentFile:
                this.presenter = new ResidentFilePresenter(host, initData, indicatorZone);
                break;
            default:
                this.presenter = new ResidentFilePresenter(host, initData, indicatorZone);
        }

        // The presenter is built first, so its title, button text and back handler are ready for
        // the title bar.
        titleBar.setTitle(presenter.getTitle());
        titleBar.setLeftButtonText(presenter.getLeftButtonText());
        titleBar.setOnLeftButtonClickListener(presenter.getLeftClickListener());
        // 初始化view
        initFields();
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    /**
     * Puts the WebView's layout into emptyFrame. The script object is registered here, after the
     * presenter exists, so getJsBinding is asked once per activity.
     */
    private void initFields() {
        webView = new TitleWebView(this, this);
        emptyFrame.addView(webView.getLayout());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-down goes to onBackPressed. Every key event returns true, so the
                // WebView never handles keys itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        WebViewActivity.this.onBackPressed();
                    }
                }
                return true;
            }
        });

        JsBinding jsBinding = presenter.getJsBinding();
        // Presenters without a script object return null, so nothing is registered.
        if (jsBinding != null) {
            webView.addJavascriptInterface(jsBinding.getJsObject(), jsBinding.getJsName());
        }
    }

    public enum PageType {
        ShowWeb, UpdateResidentFile, AppointmentRegistration
    }

    @Override
    protected void onBeforeExit() {
        // ResidentFilePresenter sends its result from here; ShowWebPresenter does nothing.
        presenter.onLeavePage();
    }

    /**
     * Activity向WebView传递的数据封装
     */
    @SuppressWarnings("unchecked")
    public static class InitData implements Serializable {
        /**
         * Set by the public constructor used. Three arguments give ShowWeb and five give
         * UpdateResidentFile; neither yields AppointmentRegistration.
         */
        private final PageType pageType;
        private final String url;
        private final String title;
        private final String leftButtonText;
        /**
         * 网络请求的参数
         */
        private final HashMap<String, String> params;
        /**
         * 健康档案id
         */
        private int residentId;
        /**
         * Caller's own index, echoed back unchanged under "position" in the result bundle. It is
         * separate from the presenter's page position.
         */
        private int position;

        private InitData(PageType pageType, String url, String title, String leftButtonText) {
            this.pageType = pageType;
            this.url = url;
            this.title = title;
            this.leftButtonText = leftButtonText;
            // Always starts empty and is filled only through putParam.
            this.params = new HashMap<>();
        }

        public InitData(String url, String title, String leftButtonText) {
            this(PageType.ShowWeb, url, title, leftButtonText);
        }

        public InitData(String url, String title, String leftButtonText, int residentId, int position) {
            this(PageType.UpdateResidentFile, url, title, leftButtonText);
            this.residentId = residentId;
            this.position = position;
        }

        PageType getPageType() {
            return pageType;
        }

        /**
         * Null or empty keys are dropped; a repeated key replaces the earlier value.
         */
        public void putParam(String k, String v) {
            if (!TextUtils.isEmpty(k)) {
                params.put(k, v);
            }
        }

        String getUrl() {
            return url;
        }

        String getTitle() {
            return title;
        }

        String getLeftButtonText() {
            return leftButtonText;
        }

        /**
         * Returns the live map, but the presenter reads it only once, when it builds its url.
         */
        HashMap<String, String> getParams() {
            return params;
        }

        int getResidentId() {
            return residentId;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Page behaviour the activity queries once during setup, plus onLeavePage at exit.
     */
    interface Presenter {
        String getTitle();

        String getLeftButtonText();

        View.OnClickListener getLeftClickListener();

        @Nullable
        JsBinding getJsBinding();

        void onLeavePage();
    }

    /**
     * Activity operations a presenter may call; loadUrl may be called from any thread.
     */
    interface HostCallbacks {
        Context getContext();

        String getString(@StringRes int resId);

        void finish();

        void startPage(int code, Bundle bundle);

        void loadUrl(String url);
    }
}
