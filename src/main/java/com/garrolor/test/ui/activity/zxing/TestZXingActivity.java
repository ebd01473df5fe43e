/*
 * Shows a generated QR code image and launches an external ZXing scan. initView attaches a click
 * listener to the layout's button and adds a 200 by 200 ImageView to that button's parent.
 * initData encodes text into a bitmap for that view. A click starts a scan through
 * IntentIntegrator, and onActivityResult reads back the scanned contents and shows them both as a
 * message and as a toast.
 */
package com.garrolor.test.ui.activity.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.util2.ViewUtils;

public class TestZXingActivity extends BaseActivity {
	private ImageView qrImageView;


	/**
	 * Encodes the text as a QR code into a BitMatrix requested at 100 by 100, then converts it to
	 * an ARGB bitmap, opaque black for set modules and opaque white otherwise. Returns null when
	 * the writer rejects the input with IllegalArgumentException; a WriterException propagates to
	 * the caller.
	 */
	Bitmap encodeQrCode(String url) throws WriterException {
		Bitmap qrBitmap = null;
		// 初始化二维矩阵
		BitMatrix matrix;
		try {
			matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 100, 100, null);
		} catch (IllegalArgumentException e) {
			return qrBitmap;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();

		// 生成二维码图片
		int[] pixels = new int[width * height];// 保存每个像素点的颜色值
		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row, so point (x, y) sits at y * width + x; for example,
			// (3, 2) in a matrix 100 wide lands at index 203.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// 判断当前点是否是二维码中的点
				pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF; // 确定像素点的颜色值，画点
			}
		}

		qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Copies the pixel array into the bitmap, starting at its top-left corner and covering the
		// full width and height.
		qrBitmap.setPixels(pixels, 0, 100, 0, 0, width, height);
		// 返回一个位图
		return qrBitmap;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_button;
	}

	@Override
	protected void initView() {
		View viewById = findView(R.id.button);
		viewById.setOnClickListener(this);

		ViewGroup parent = (ViewGroup) viewById.getParent();
		qrImageView = new ImageView(activity);
		parent.addView(qrImageView, new ViewGroup.LayoutParams(200, 200));
	}

	@Override
	protected void initData() {
		try {
			// A null bitmap from encodeQrCode leaves the view with no image; only a
			// WriterException reaches the catch block and shows the failure message.
			qrImageView.setImageBitmap(encodeQrCode(""));
		} catch (WriterException ex) {
			ex.printStackTrace();
			ViewUtils.showMessage("生成二维码失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// parseActivityResult yields null for results that did not come from the scan started in
		// onClick, so other activity results are ignored here.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null) {
			String res = result.getContents();
			ViewUtils.showMessage(res + "");
			MyApp.showToast(res);
		}
	}

	@Override
	public void onClick(View v) {
		// Adds two boolean extras to the scanner intent before starting it; the scanned result
		// comes back through onActivityResult.
		new IntentIntegrator(activity)
				.addExtra("BEEP_ON_KEY", (Object) Boolean.valueOf(false))
				.addExtra("VIBRATE_ON_KEY", (Object) Boolean.valueOf(true))
				.initiateScan();
	}
}
