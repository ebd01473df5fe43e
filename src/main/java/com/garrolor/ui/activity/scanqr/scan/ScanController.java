/*
 * Runs continuous barcode decoding on a DecoratedBarcodeView and forwards each new text to a
 * ScanResultListener. A null result, or one equal to the last forwarded text, is dropped;
 * clearLastResult resets that memory so the same text can pass again. A new result beeps and
 * vibrates, and shows the decoded frame in the preview image with its result points in yellow.
 * pause, resume and handleKeyDown forward to the view.
 */
package com.garrolor.ui.activity.scanqr.scan;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public class ScanController {
	private final ScanResultListener listener;
	/**
	 * Null after construction or after clearLastResult, so the next non-null result passes.
	 */
	private String	           lastText;
	private final ImageView	      previewImage;
	private final DecoratedBarcodeView barcodeView;
	private BarcodeCallback	      callback	= new BarcodeCallback() {

		                               @Override
		                               public void barcodeResult(BarcodeResult result) {
			                               String newText = result.getText();
			                               // ignore the same code scanned again
			                               if (newText == null
			                                       || newText.equals(lastText)) {
				                               return;
			                               }
			                               // Updated before the listener runs, so a listener that
			                               // calls clearLastResult from onResult keeps the value
			                               // cleared.
			                               lastText = newText;
			                               beepManager.playBeepSoundAndVibrate();
			                               previewImage
			                                       .setVisibility(View.VISIBLE);
			                               previewImage.setImageBitmap(result
			                                       .getBitmapWithResultPoints(Color.YELLOW));
		                                   listener.onResult(newText);
		                               }

		                               @Override
		                               public void possibleResultPoints(List<ResultPoint> resultPoints) {
		                               }
	                               };
	private com.google.zxing.client.android.BeepManager	      beepManager;

	public ScanController(Activity activity, DecoratedBarcodeView barcodeView,
	        ImageView previewImage, ScanResultListener listener) {
		super();
		this.barcodeView = barcodeView;
		this.previewImage = previewImage;
		this.listener = listener;
		// Field initializers run before the constructor body, so callback is already non-null
		// here.
		barcodeView.decodeContinuous(callback);
		beepManager = new com.google.zxing.client.android.BeepManager(activity);
	}

	public void resume() {
		barcodeView.resume();
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return barcodeView.onKeyDown(keyCode, event);
	}

	public void pause() {
		barcodeView.pause();
	}

	public void clearLastResult() {
		lastText = null;
	}

	public interface ScanResultListener {
		void onResult(String encodeText);
	}

}
