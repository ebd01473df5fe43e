/*
 * Shows the user agreement page in a WebView and, once the page reports agreement through a
 * JavaScript bridge, sends the sign-up request chosen by the host's sign type. The page calls
 * agree on the bridge: a result of 0 posts loadSignData to the main thread once, and any other
 * value posts a reminder message. loadSignData sends either a family or an individual sign request
 * and passes the returned id to the host's submit in a Bundle. Back presses step through the
 * WebView's history before leaving the screen.
 */
package com.garrolor.ui.familysign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.bean.user.family.FamilyUserBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

public class ServiceSignAgreementFragment extends BaseFragment {

    public static final String TAG = ServiceSignAgreementFragment.class.getSimpleName();
    private WebView webView;

    private AgreementCommunicator communicator;

    /**
     * Guards against sending the sign request more than once. It is reset in loadData and set
     * after the first accepted agree call.
     */
    private boolean agreed;

    /**
     * Does nothing without a communicator. For FamilySign the host's sign bean is cast to
     * FamilyUserBean, and every other sign type takes the individual branch.
     */
    private void loadSignData() {
        if (communicator != null) {
            loadingDialog.show();
            switch (communicator.getSignType()) {
                case FamilySign:
                    // Requests network to sign family.
                    request = RequestFactory.getInstance().requestFamilySign(
                            (FamilyUserBean) communicator.getSignBean(), new ApiCallbacks.ResidentSignListCallback() {
                                @Override
                                public void onSuccess(List<ResidentSignDataBean> data) {
                                    loadingDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    // The family id comes from the first returned record and is
                                    // passed on under service_sign_family_id.
                                    bundle.putInt("service_sign_family_id", data.get(0).getFamilyid());
                                    communicator.submit(bundle);
                                }

                                @Override
                                public void onError(NetworkResponseException e) {
                                    loadingDialog.dismiss();
                                    communicator.showError("家庭服务签约失败");
                                }
                            });
                    break;
                default:
                    // Requests network to sign individual.
                    request = RequestFactory.getInstance().requestIndividualSign(
                            communicator.getSignBean(), new ApiCallbacks.IntCallbackC() {
                                @Override
                                public void onSuccess(int residentId) {
                                    loadingDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    // The new resident's id reaches the host under the key
                                    // residentId.
                                    bundle.putInt("residentId", residentId);
                                    communicator.submit(bundle);
                                }

                                @Override
                                public void onError(NetworkResponseException e) {
                                    loadingDialog.dismiss();
                                    communicator.showError("个人服务签约失败");
                                }
                            });
                    break;
            }
        }
    }

    @Override
    public void onBackPressed(Bundle bundle) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            communicator.onBackPressed(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_sign_agreement;
    }

    @Override
    protected void initViews(View contentView) {
        webView = (WebView) contentView.findViewById(R.id.webView);
    }

    @Override
    protected void loadData(View contentView, Bundle savedInstanceState) {
        // Reset so each load of the page can lead to one sign request. The bridge is added before
        // loadUrl so the page's script can find androidFeedback on that load.
        agreed = false;
        webView.addJavascriptInterface(new JsBridge(), "androidFeedback");
        webView.loadUrl(RequestFactory.userAgreementUrl);
    }

    public void setCommunicator(AgreementCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Left empty because the sign request is started by the page's agree call, not by the host's
     * submit.
     */
    @Override
    public void submit(Bundle bundle) {

    }

    @Override
    protected void setListeners(View contentView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the app's own site open inside this WebView, where the bridge stays
                // available. Other sites open in the browser, away from the bridge.
                if (url.startsWith(RequestFactory.baseUrl + "/")) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returns true in both branches because the link has already been handled here, so
                // the WebView does not load it a second time.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the page to reach the bridge. Zoom works by pinch without the
        // on-screen buttons.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    private class JsBridge {
        @JavascriptInterface
        public void agree(int result) {
            switch (result) {
                case 0:
                    if (!agreed) {
                        MyApp.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                loadSignData();
                            }
                        });
                        agreed = true;
                    }
                    break;
                default:
                    MyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            communicator.showMessage(getContext().getString(R.string.please_read_and_agree));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * getSignBean must return a FamilyUserBean whenever getSignType returns FamilySign.
     */
    public interface AgreementCommunicator extends ActivityView, ActivityCallback {
        SignType getSignType();

        UserBean getSignBean();

        void showError(String message);
    }

    public enum SignType {
        FamilySign, IndividualSign
    }
}
