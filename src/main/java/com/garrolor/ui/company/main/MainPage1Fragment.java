/*
 * Builds a main page whose title bar gets an extra right-side view with a QR-scan icon; tapping
 * the icon shows a CouponRemarkDialog. The dialog talks back through the callback field, and each
 * of its methods except navigateForResult forwards to the MainPage1View supplied by setPage, so
 * setPage must be called before the dialog uses any of them. The dialog helper is created in
 * initViews and is later used by onDestroy and onRequestPermissionsResult, so those depend on
 * initViews having run first.
 */
package com.garrolor.ui.company.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.widget.dialog.CouponRemarkDialog;
import com.garrolor.widget.titlebar.MyTitleBar;

public class MainPage1Fragment extends ClickableFragment {

    private MainPage1View page;
    private CouponRemarkDialog helper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medical_company_main_page1_main;
    }

    @Override
    protected void initViews(View mContentView) {
        // Inflated with no parent, then attached to the title bar's right side.
        View titleBarView = LayoutInflater.from(getContext()).inflate(R.layout.view_medical_company_main_title_bar_mask, null);
        MyTitleBar myTitleBar = (MyTitleBar) mContentView.findViewById(R.id.myTitleBar);
        myTitleBar.addRightView(titleBarView);

        titleBarView.findViewById(R.id.qrScanIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanQrCode();
            }
        });
        // Built here rather than as a field initializer because getContext() only has a value once
        // the fragment is attached.
        helper = new CouponRemarkDialog(getContext(), callback);
    }

    private void scanQrCode() {
        helper.show(null);
    }

    /**
     * Created when the fragment is constructed, but it reads page only when a method is called, so
     * it picks up whatever setPage stored later.
     */
    private CouponRemarkDialog.CouponDialogHost callback = new CouponRemarkDialog.CouponDialogHost() {
        @Override
        public Activity getActivity() {
            return page.getActivity();
        }

        @Override
        public void navigate(Class<? extends Activity> activity, Bundle bundle) {
            page.navigate(activity, bundle);
        }

        @Override
        public void navigateForResult(Class<? extends Activity> activity, Bundle bundle, int requestCode) {

        }

        @Override
        public void showLoading(boolean isLoading) {
            page.showLoading(isLoading);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return page.hideSoftInput(view);
        }

        @Override
        public void onLoadFailed() {
            // A load failure is logged, and the page shows a message asking the user to restart
            // it.
            ViewUtils.log("couponShowType数据初始化失败");
            page.showMessage("数据初始化失败，请尝试重启本页面");
        }
    };

    @Override
    protected void setListeners(View mContentView) {

    }

    @Override
    protected void loadData(View mContentView, Bundle savedInstanceState) {

    }

    @Override
    protected String initDialog() {
        // Returns the simple class name, for example "MainPage1Fragment".
        return getClass().getSimpleName();
    }

    public void setPage(MainPage1View page) {
        this.page = page;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request the dialog helper still has running once the fragment is destroyed.
        helper.cancelRequest();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the dialog helper unchanged.
        helper.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * The host implements this one combined interface so it can serve as activity provider,
     * navigator, communicator, dialog host and activity view at once.
     */
    public interface MainPage1View extends
            ActivityProvider,
            Navigator,
            BaseCommunicator, DialogHost, ActivityView {
    }
}
