/*
 * Coupon remark dialog, an AlertDialog wrapping a CouponTypeShowView whose options come from a
 * dictionary-types request started in the constructor. show() opens the dialog at once if that
 * load has finished. Otherwise it turns on the host's loading indicator and sets showAfterLoad,
 * and the request callback then shows the dialog or calls onLoadFailed. A lock guards the loading
 * and showAfterLoad flags shared between show() and the callback. Confirming in the view checks
 * the entered text and camera permission before opening the coupon scanner. The host must forward
 * permission results to onPermissionResult, and cancelRequest cancels the pending request.
 */
package com.garrolor.widget.dialog;

import okhttp3.Call;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.hyphenate.easeui.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.activity.scanqr.ScanCouponQRCodeActivity;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.permission.PermissionUtils;
import com.garrolor.widget.coupontype.CouponTypeShowView;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CouponRemarkDialog {
    public interface CouponDialogHost extends ActivityProvider, Navigator, NavigatorForResult,
            DialogHost, BaseCommunicator {
        void onLoadFailed();
    }

    private final CouponTypeShowView inputView;
    private final AlertDialog dialog;
    private final CouponDialogHost host;
    private final Context context;
    /**
     * On confirm, empty text shows a toast. Missing camera permission triggers a request, and
     * onPermissionResult continues from there. Otherwise the scanner opens.
     */
    private final CouponTypeShowView.CouponTypeCommunicator communicator = new CouponTypeShowView.CouponTypeCommunicator() {
        @Override
        public void run() {
            couponText = inputView.getData();
            if(couponText.length() == 0) {
                MyApp.showToast("请选择或填写卡券备注");
            } else if(!PermissionUtils.hasCameraPermission((Context) host.getActivity())) {
                PermissionUtils.requestCamera(host.getActivity());
            } else {
                openScanner();
            }
        }

        @Override
        public boolean hideSoftInput(View view) {
            return host.hideSoftInput(view);
        }
    };
    /**
     * Captured on confirm and reused by openScanner, including after the permission round-trip.
     */
    private String couponText;
    private String remark;
    private Call request;
    private boolean loading;
    private boolean showAfterLoad;
    /**
     * Guards loading and showAfterLoad between show() and the load callback.
     */
    private Lock lock = new ReentrantLock();

    public CouponRemarkDialog(Context context, CouponDialogHost host) {
        this.context = context;
        this.host = host;
        inputView = new CouponTypeShowView(context);
        dialog = new AlertDialog.Builder(context, R.style.MyAlertDialog).setView(inputView).create();
        inputView.setCommunicator(communicator);
        loadDictionary();
    }


   private void loadDictionary() {
       // loading is set under the lock before the request goes out, so a show() racing with
       // construction sees it. The lock is reentrant, so a callback on the same thread while this
       // method still holds it does not block.
       lock.lock();
       loading = true;
       try {
           request = RequestFactory.getInstance().requestDictionaryTypes(new ApiCallbacks.CouponListView() {
               @Override
               public void onError(NetworkResponseException ex) {
                   onLoadDone(false);
               }

               @Override
               public void onSuccess(List<DictionaryTypeDataBean> data) {
                   inputView.setData(data);
                   onLoadDone(true);
               }

               // Shows the dialog that was requested while loading was still running
               private void onLoadDone(boolean success) {
                   lock.lock();
                   try {
                       loading = false;
                       // If show() was not called during the load, nothing is displayed now, and a
                       // later show() opens the dialog directly because loading is false.
                       if(showAfterLoad) {
                           host.showLoading(false);
                           if(success)
                               showDialog();
                           else
                               host.onLoadFailed();

                           showAfterLoad = false;
                       }
                   } finally {
                       lock.unlock();
                   }
               }
           });
       } finally {
           lock.unlock();
       }
   }

    private void showDialog() {
        dialog.show();
    }

    private void openScanner() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new ScanCouponQRCodeActivity.CouponInfo(couponText, remark));

       // A null remark starts the scanner normally, and a non-null one starts it for a result with
       // request code 1.
       if(remark == null)
           host.navigate(ScanCouponQRCodeActivity.class, bundle);
        else
           host.navigateForResult(ScanCouponQRCodeActivity.class, bundle, 1);

        // Dismissing and clearing means the next show starts with an empty input.
        dialog.dismiss();
        inputView.clear();

   }

    public void cancelRequest() {
        RequestFactory.cancelRequest(request);
    }

    /**
     * A grant reuses the couponText captured at confirm time; a denial shows a hint toast.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if(PermissionUtils.isCameraGranted(requestCode, permissions, grantResults))
            openScanner();
        else
            MyApp.showToastByResId(com.zhisong.suixishenghuo.R.string.noCameraPermissionHint);
    }

    public void show(String remark) {
        // Stored before the loading check so that openScanner sees it whether the dialog opens now
        // or after the load.
        this.remark = remark;

        lock.lock();
        try {
            if(loading) {
                host.showLoading(true);
                showAfterLoad = true;
            } else {
                showDialog();
            }
        } finally {
            lock.unlock();
        }
     }
}
