package com.garrolor.ui.activity.scanqr.scan;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.c.b.r;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.a_2;
import com.journeyapps.barcodescanner.b;

import java.util.List;

/**
 * Wraps a DecoratedBarcodeView and passes each new decoded text to the listener once.
 */
public class ScanController {
	private final ScanResultListener listener;
	private String	           lastText;
	private final ImageView	      previewImage;
	private final DecoratedBarcodeView barcodeView;
	private a_2	      callback	= new a_2() {

		                               @Override
		                               public void a(b result) {
			                               String newText = result.b();
			                               // ignore the same code scanned again
			                               if (newText == null
			                                       || newText.equals(lastText)) {
				                               return;
			                               }
			                               // lastText is stored before the listener runs, so a
			                               // repeat arriving while the listener works is still
			                               // ignored.
			                               lastText = newText;
			                               beepManager.a();
			                               previewImage
			                                       .setVisibility(View.VISIBLE);
			                               previewImage.setImageBitmap(result
			                                       .a(Color.YELLOW));
		                                   listener.onResult(newText);
		                               }

		                               @Override
		                               public void a(List<r> resultPoints) {
		                               }
	                               };
	private com.c.b.b.a.b	      beepManager;

	public ScanController(Activity activity, DecoratedBarcodeView barcodeView,
	        ImageView previewImage, ScanResultListener listener) {
		super();
		this.barcodeView = barcodeView;
		this.previewImage = previewImage;
		this.listener = listener;
		barcodeView.b(callback);
		beepManager = new com.c.b.b.a.b(activity);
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

	/**
	 * After this the next result is delivered even if its text equals the previous one.
	 */
	public void clearLastResult() {
		lastText = null;
	}

	public interface ScanResultListener {
		void onResult(String encodeText);
	}

}
