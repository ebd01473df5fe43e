/*
 * Scans a coupon QR code and submits it together with the coupon code and id received as a
 * CouponInfo extra under "init_bean". Each new text from ScanController is parsed to an id. An
 * empty id clears the controller's last result; otherwise scanning pauses and a request is sent.
 * On success the activity returns RESULT_OK and finishes. On error, scanning resumes and the last
 * result is cleared so the same code can be submitted again.
 */
package com.garrolor.ui.activity.scanqr;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.scanqr.scan.ScanController;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.permission.PermissionUtils;
import com.garrolor.qrcode.QrCodeUtils;

import java.io.Serializable;

/**
 * 消费券
 */
public class ScanCouponQRCodeActivity extends BaseActivity {
	/**
	 * Serializable so it can travel as the "init_bean" extra. Both fields are sent with every
	 * submission.
	 */
	public static class CouponInfo implements Serializable {

        private final String	  couponCode;
		private final String	  couponId;

		public CouponInfo(String couponCode, String couponId) {
			super();
			this.couponCode = couponCode;
			this.couponId = couponId;
		}

	}

	private QrCodeUtils	      decoder = QrCodeUtils.getInstance();
	private ScanController	  scanController;
	private DecoratedBarcodeView barcodeView;
	private ImageView	      thumbView;
	private CouponInfo	      couponInfo;

	private void submitCoupon(String id) {
		loadingDialog.show();
		// Scanning is paused so no further result arrives while this request is pending. Success
		// finishes the activity, while an error or a cancel of the loading dialog resumes
		// scanning.
		scanController.pause();
		cancelRequest();
		request = RequestFactory.getInstance().requestMByTexts(id, couponInfo.couponCode, couponInfo.couponId, new ApiCallbacks.EmptyCallbackO() {

			@Override
			public void onError(NetworkResponseException ex) {
				loadingDialog.dismiss();
				scanController.resume();
				// Clearing lets the same code, still in front of the camera, be decoded and
				// submitted again.
				scanController.clearLastResult();
			}

			@Override
			public void onSuccess() {
				loadingDialog.dismiss();
				MyApp.showToast("数据提交成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private ScanController.ScanResultListener scanListener = new ScanController.ScanResultListener() {
		                                        @Override
		                                        public void onResult(
		                                                String encodeText) {
			                                        String id = decoder
			                                                .parseQrCodeId(encodeText);
			                                        if (TextUtils
			                                                .isEmpty(id)) {
				                                        scanController
				                                                .clearLastResult();// 解析错误需要清除上次缓存的结果
			                                        }
			                                        else {
				                                        submitCoupon(id);
			                                        }
		                                        }
	                                        };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_scan_coupon_qr_code;
	}

	@Override
	protected void initView() {
		barcodeView = (DecoratedBarcodeView) findView(R.id.decoratedBarcodeView);
		thumbView = (ImageView) findView(R.id.thumbIV);
	}

	@Override
	protected void initData() {
		// Uses barcodeView and thumbView from initView, so it needs initView to have run first.
		scanController = new ScanController(activity, barcodeView, thumbView, scanListener);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Scanning resumes because submitCoupon paused it. The last result is not cleared,
				// so the same code stays ignored until another code is read or an error clears it.
				activity.cancelListener.onCancel(dialog);
				scanController.resume();
			}
		});
	}

	@Override
	protected void parseArguments() {
		// A missing bundle or bean throws IllegalArgumentException. Without camera permission, a
		// toast is shown and the activity finishes.
		if (extras == null || (couponInfo = (CouponInfo) extras.getSerializable("init_bean")) == null) {
			throw new IllegalArgumentException("initBean==null");
		}
		if (!PermissionUtils.hasCameraPermission((Context) activity)) {
			MyApp.showToastByResId(R.string.noCameraPermissionHint);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets the key first. The default handling runs only if the scanner does
		// not consume it.
		return scanController.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanController.pause();
	}

	@Override
	protected void onResume() {
        super.onResume();
	    scanController.resume();
	}
}
