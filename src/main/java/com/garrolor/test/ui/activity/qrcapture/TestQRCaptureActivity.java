/*
 * Runs a continuous barcode scanner screen. DecoratedBarcodeView decodes camera frames and hands
 * each result to scanCallback, which shows the text as status, beeps and vibrates through
 * BeepManager, and draws the captured frame into barcodePreview. onPause and onResume forward to
 * the view, so scanning stops and restarts with the activity lifecycle. Three view-click handlers
 * let the layout pause, resume or request a single decode.
 */
package com.garrolor.test.ui.activity.qrcapture;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zhisong.suixishenghuo.R;

import java.util.List;

public class TestQRCaptureActivity extends Activity {
	private static final String TAG = TestQRCaptureActivity.class.getSimpleName();

	private DecoratedBarcodeView barcodeView;
	private BeepManager beepManager;
	/**
	 * Text of the most recent accepted scan; continuous decoding reports the same code on many
	 * frames, and comparing against this value keeps one code from beeping repeatedly.
	 */
	private String lastResult;

	private BarcodeCallback scanCallback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			// Null text or a repeat of lastResult is ignored, so holding one code in view beeps
			// once; scanning code A, then B, then A again accepts all three.
			if (result.getText() == null || result.getText().equals(lastResult)) {
				return;
			}
			lastResult = result.getText();
			barcodeView.setStatusText(result.getText());
			beepManager.playBeepSoundAndVibrate();
			// The preview bitmap is the captured frame with the detected result points drawn in
			// yellow.
			barcodePreview.setImageBitmap(result.getBitmapWithResultPoints(Color.YELLOW));
		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		}
	};
	private ImageView barcodePreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_continuous_scan);

		barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
		barcodeView.decodeContinuous(scanCallback);

		beepManager = new BeepManager(this);
		barcodePreview = (ImageView) findViewById(R.id.barcodePreview);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the barcode view the first claim on key presses and falls back to normal activity
		// handling only when the view does not consume them.
		return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		barcodeView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		barcodeView.resume();
	}


	public void pause(View view) {
		barcodeView.pause();
	}

	public void resume(View view) {
		barcodeView.resume();
	}

	/**
	 * Starts a one-shot decode with the same callback, so the lastResult duplicate filter still
	 * applies to it.
	 */
	public void triggerScan(View view) {
		barcodeView.decodeSingle(scanCallback);
	}
}
