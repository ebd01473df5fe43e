/*
 * Drives the tabbed resident file pages. It adds a tab indicator to the given zone and builds one
 * address per RequestFactory.paths entry, with the resident and logged-in user ids as parameters.
 * Pages load through the host on tab clicks or when the page's script reports progress. The
 * position field tracks the shown page; negative values mean the base url from InitData. A script
 * object named androidFeedback lets the page close the activity, advance a page or record a
 * finished code. That code is returned as the activity result together with the caller's InitData
 * position.
 */
package com.garrolor.ui.activity.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.tabs.TabIndicatorView;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康档案相关的页面
 */
class ResidentFilePresenter extends BasePresenter {
    /**
     * Container supplied by the activity; the tab indicator is added into it.
     */
    private final FrameLayout indicatorZone;
    private TabIndicatorView indicator;
    private AlertDialog dialog;
    /**
     * Last code reported by the script's isFinished; zero until then, and sent with every result.
     */
    private int finishedCode;
    /**
     * One address per RequestFactory.paths entry, in the same order; built in initPages before the
     * first tab click.
     */
    private String[] urls;
    /**
     * Index of the loaded page; it holds -2 after tab -2 has loaded the base url.
     */
    private int position;
    private TabIndicatorView.TabListener indicatorListener = new TabIndicatorView.TabListener() {
        @Override
        public void onTabClicked(final int position, View v) {
            // Tab -1 is acted on only while position is -2, and a click on the current tab is
            // ignored. For example, with position 2, clicking -1 returns at once.
            if (position == -1 && ResidentFilePresenter.this.position != -2
                    || position == ResidentFilePresenter.this.position) {
                return;
            }

            // Tab -1 opens the first built page. Tab -2 loads the base url and then records -2,
            // overriding the -1 that loadPage stored. Any other tab asks for confirmation first.
            switch (position) {
                case -1:
                    loadPage(0);
                    break;
                case -2:
                    loadPage(-1);
                    ResidentFilePresenter.this.position = position;
                    break;
                default:
                    // 提示用户当前界面数据未保存
                    showUnsavedDialog(position);
                    // A new dialog is built on each click, so its button loads the tab just
                    // clicked.
                    dialog.show();
                    break;
            }
        }
    };

    ResidentFilePresenter(WebViewActivity.HostCallbacks host, WebViewActivity.InitData initData,
                          FrameLayout indicatorZone) {
        super(host, initData);
        this.indicatorZone = indicatorZone;
        initPages();
    }

    /**
     * Only a positive button is set, so dismissing the dialog leaves position and the page
     * unchanged.
     */
    private void showUnsavedDialog(final int targetPosition) {
        dialog = new AlertDialog.Builder(host.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle(host.getString(R.string.confirm_space))
                .setMessage(host.getString(R.string.your_data_has_not_saved))
                .setPositiveButton(host.getString(R.string.confirm_space), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadPage(targetPosition);
                    }
                }).create();
    }

    private String[] buildUrls(Map<String, String> params) {
        // The length of RequestFactory.paths sets how many pages exist; each path goes through the
        // same buildUrl as the base url.
        String[] result = new String[RequestFactory.paths.length];

        for (int i = 0; i < result.length; i++) {
            result[i] = buildUrl(RequestFactory.paths[i], params);
        }
        return result;
    }

    /**
     * Negative positions load the base url built in the constructor; others index urls. The
     * indicator then follows the same position. host.loadUrl posts the actual load to the main
     * thread.
     */
    private void loadPage(int position) {
        String url;

        if (position < 0) {
            url = super.url;
        } else {
            url = urls[position];
        }

        host.loadUrl(url);
        this.position = position;
        indicator.setPageSelected(this.position);
    }

    /**
     * urls must be filled before clickFirstTab, because a resulting click can reach loadPage. Runs
     * from the constructor, after the base class has built url.
     */
    private void initPages() {
        indicator = new TabIndicatorView(host.getContext());
        indicatorZone.addView(indicator);
        indicator.setListener(indicatorListener);

        Map<String, String> params = new HashMap<>();
        params.put("residentid", initData.getResidentId() + "");
        params.put("userid", AppPreferences.getInstance().getLastLoginUserId() + "");

        this.urls = buildUrls(params);

        indicator.clickFirstTab();
    }

    /**
     * Reports the caller's position and the latest finished code with RESULT_OK through
     * host.startPage.
     */
    private void sendResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", initData.getPosition());
        bundle.putInt("finished", finishedCode);
        host.startPage(Activity.RESULT_OK, bundle);
    }

    @Override
    @NonNull
    public JsBinding getJsBinding() {
        // Creates a new script object on each call; the activity calls this once, while setting up
        // the WebView.
        return new JsBinding(new FeedbackJsInterface(), "androidFeedback");
    }

    @Override
    public void onLeavePage() {
        // Leaving the page also reports, so the caller gets a result even if the script never
        // called isFinished.
        sendResult();
    }

    class FeedbackJsInterface {
        FeedbackJsInterface() {}

        /**
         * Script callbacks arrive off the main thread, so each posts its UI work to the main
         * handler.
         */
        @JavascriptInterface
        public void cancel() {
            ViewUtils.log("JS回调: cancel");
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    host.finish();
                }
            });
        }

        @JavascriptInterface
        public void cancel_one(int id) {
            ViewUtils.log("JS回调：cancel_one");
            // The id is not used; this behaves exactly like cancel.
            cancel();
        }

        @JavascriptInterface
        public void isFinished(final int code) {
            ViewUtils.log("JS回调: getFinished, code = " + code);
            // Stored before posting, so sendResult on the main thread sends this code.
            finishedCode = code;
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendResult();
                    host.finish();
                }
            });
        }

        @JavascriptInterface
        public void isFinished_health(final int code) {
            ViewUtils.log("JS回调：isFinished_health, code = " + code);
            MyApp.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Advances one page from the position current when the post runs; the reported
                    // code is not used.
                    loadPage(position + 1);
                }
            });
        }
    }
}
