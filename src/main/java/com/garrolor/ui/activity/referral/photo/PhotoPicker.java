/*
 * Manages two photo slots, a left and a right ImageView, each holding at most one bitmap. A tap
 * sets leftSelected and then either shows that slot's photo in a delete dialog or starts a camera
 * capture or gallery pick through the host's Activity. The host must forward onActivityResult
 * here. The returned image is decoded at reduced size, scaled so its longer side is 500, and put
 * into the selected slot. Every later step reads leftSelected, so it must still name the slot
 * tapped when the request began.
 */
package com.garrolor.ui.activity.referral.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;

import java.io.File;

public class PhotoPicker implements View.OnClickListener {

	private ImageView	      rightImage;

	private ImageView	      dialogImage;
	private Bitmap	          leftBitmap;
	private Bitmap	          rightBitmap;
	/**
	 * Set to the side's temp file only after a camera result, and set to null when that slot's
	 * photo is deleted. A gallery pick leaves it unchanged.
	 */
	private File	      	  leftFile;
	private File	      	  rightFile;
	/**
	 * True only when leftImage was the last view tapped. Any other view selects the right slot.
	 */
	private boolean	          leftSelected;
	/**
	 * Fixed per-side capture targets passed as EXTRA_OUTPUT, so each new photo for a side
	 * overwrites that side's previous one.
	 */
	private final File	      leftTempFile	= new File(MyApp.medicalRecordPic1Path);
	private final File	      rightTempFile	= new File(MyApp.medicalRecordPic2Path);
	private AlertDialog	          dialog;

	private PhotoHost host;
	private ImageView	      leftImage;
	private Drawable	      placeholder;

	/**
	 * The slot's old bitmap is recycled before the new one is stored and shown, so replacing a
	 * photo releases the previous one.
	 */
	private void replaceSelectedBitmap(Bitmap newBitmap) {
		if (leftSelected) {
			recycleBitmap(leftBitmap);
			leftBitmap = newBitmap;
			showBitmap(leftImage, leftBitmap);
		}
		else {
			recycleBitmap(rightBitmap);
			rightBitmap = newBitmap;
			showBitmap(rightImage, rightBitmap);
		}
	}

	private void showBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bitmap);
		imageView.setAdjustViewBounds(true);
	}

	/**
	 * With centerCrop false, adjustViewBounds is left as it was.
	 */
	private void showDrawable(ImageView imageView, Drawable drawable,
	        boolean centerCrop) {
		imageView.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP
		        : ImageView.ScaleType.CENTER);
		imageView.setImageDrawable(drawable);
		if (centerCrop) {
			imageView.setAdjustViewBounds(true);
		}
	}

	private void loadScaledBitmap(File imageFile) {
		ViewUtils.log("create bitmap by decoding file: " + imageFile.getName());
		// The file is decoded at the largest power-of-two reduction that keeps its longer side at
		// 500 or more, not at full size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
		int sampleSize = 1;
		// Example: for a 4000x3000 photo, 4000/2, 4000/4 and 4000/8 are all at least 500, so
		// sampleSize ends at 8 and the decode is about 500x375. Any image under 1000 on its longer
		// side keeps sampleSize 1.
		while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= 500) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap originBitmap = BitmapFactory
		        .decodeFile(imageFile.getAbsolutePath(), options);
		int width = originBitmap.getWidth(), height = originBitmap.getHeight();
		int newWidth, newHeight;
		// the longer side is scaled down to this length
		final int maxLength = 500;
		// Squares and portraits take the else branch and get a fixed height. A smaller image is
		// enlarged: 300x200 becomes 500x333.
		if (width > height) {
			newWidth = maxLength;
			newHeight = (int)(height * (float)newWidth / width);
		}
		else {
			newHeight = maxLength;
			newWidth = (int)(width * (float)newHeight / height);
		}
		ViewUtils.log("    compassed: width: " + newWidth + ", height: "
		        + newHeight);
		Bitmap companyBitmap = Bitmap.createScaledBitmap(originBitmap,
		        newWidth, newHeight, true);
		// Only the scaled copy is kept. The full-size decode is recycled at once, unless
		// scaling returned that same bitmap.
		if (companyBitmap != originBitmap) {
			recycleBitmap(originBitmap);
		}
		replaceSelectedBitmap(companyBitmap);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		File imageTempFile;
		switch (requestCode) {
			case 1:
				// photo taken into the temp file of the selected side
				if (leftSelected) {
					imageTempFile = leftFile = leftTempFile;
				}
				else {
					imageTempFile = rightFile = rightTempFile;
				}
				loadScaledBitmap(imageTempFile);
				break;

			// The picked content Uri is resolved to a file path. Any other request code is
			// ignored.
			case 2:
				// picture picked from local storage
				loadScaledBitmap(new File(ViewUtils.getPathFromUri(host.getContext(), data.getData())));
				break;
		}
	}

	public void onPause() {
	}

	/**
	 * A tap on a filled slot offers its photo for deletion. On an empty slot it starts a capture
	 * (request 1) or a pick from the gallery (request 2), which come back through onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		leftSelected = v == leftImage;
		Bitmap bitmap = getSelectedBitmap();
		// A deleted slot keeps its recycled bitmap in the field. The isRecycled check sends that
		// slot back to the chooser instead of the delete dialog.
		if (bitmap != null && !bitmap.isRecycled()) {
			dialogImage.setImageBitmap(bitmap);
			dialog.show();
			return;
		}
		new AlertDialog.Builder(host.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setItems(
		        new String[] {"拍照", "相册"}, new DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        Intent intent;
				        // Item indexes 0 and 1 become request codes 1 and 2 through which+1. The
				        // host context must be an Activity for the cast below.
				        if (which == 0) {
					        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(leftSelected ? leftTempFile : rightTempFile));
				        }
				        else {
					        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				        }
				        ((Activity) host.getContext()).startActivityForResult(intent, which + 1);
			        }
		        }).show();
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * The fields keep their references, and onClick treats those recycled bitmaps as empty slots.
	 */
	public void recycleBitmaps() {
		recycleBitmap(leftBitmap);
		recycleBitmap(rightBitmap);
	}

	public boolean isBackHandled() {
		return false;
	}

	private void setupViews() {
		placeholder = host.getDrawable(R.mipmap.ic_plus);
		leftImage.setImageDrawable(placeholder);
		rightImage.setImageDrawable(placeholder);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		setupDialog();
	}

	private void setupDialog() {
		dialogImage = new ImageView(host.getContext());
		dialog = new AlertDialog.Builder(host.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setView(
		        dialogImage).setPositiveButton(R.string.delete_space,
		        new android.content.DialogInterface.OnClickListener() {

			        @Override
			        public void onClick(DialogInterface dialog, int which) {
				        // leftSelected still holds the slot chosen in onClick, because that is the
				        // only place this dialog is shown from.
				        ImageView imageView = getSelectedView();
				        // Both views get the placeholder before the bitmap is recycled, so neither
				        // view is left drawing it.
				        showDrawable(imageView, placeholder, false);
				        showDrawable(dialogImage, placeholder, false);
				        recycleBitmap(getSelectedBitmap());
				        if (leftSelected) {
					        leftFile = null;
				        }
				        else {
					        rightFile = null;
				        }
			        }
		        }).create();
	}

	private ImageView getSelectedView() {
		return leftSelected ? leftImage : rightImage;
	}

	private Bitmap getSelectedBitmap() {
		return leftSelected ? leftBitmap : rightBitmap;
	}

	public PhotoPicker(PhotoHost host, ImageView leftImage,
	        ImageView rightImage) {
		super();
		this.host = host;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		// setupViews reads host and both image views, so it must run after they are assigned.
		setupViews();
	}

	public interface PhotoHost {

		Drawable getDrawable(int id);

		Context getContext();

	}

}
