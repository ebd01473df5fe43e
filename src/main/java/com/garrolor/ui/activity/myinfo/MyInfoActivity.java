/*
 * Screen that shows the logged-in user's profile from stored preferences and lets the user change
 * the avatar or log out. Tapping the icon row checks storage permission, requests it if missing,
 * and then opens an image picker with request code 1. The chosen URI is resolved to a file path,
 * previewed in a confirm dialog, and uploaded on confirmation; the returned URL is then stored
 * under icon_url and shown, and RESULT_OK is set. initData uses the views that
 * checkNetworkAvailable binds, so it works only after that call. Logging out goes through a
 * confirm dialog that forces logout and finishes the screen.
 */
package com.garrolor.ui.activity.myinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.util.media.MediaPathResolver;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.permission.PermissionUtils;
import com.garrolor.preference.AppPreferences;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;

import java.io.File;

public class MyInfoActivity extends TitleBarActivity
{

	private ImageView iconView;
	private TextView nameView;
	private TextView phoneView;
	private TextView genderView;
	private TextView workPlaceView;

	private View iconTab;
	private View logOutTab;

	// == start 头像 ==
	/**
	 * 显示从相册选择的图片
	 */
	private void loadPickedImage(Uri uri)
	{
		// A null path means the URI could not be mapped to a file, so a toast is shown and no
		// dialog opens.
		final String imagePath = MediaPathResolver.getRealPathFromUri(activity, uri);
		if (imagePath != null)
		{
			confirmIconChange(imagePath);
		} else
		{
			MyApp.showToastByResId(R.string.cant_find_pictures);
		}
	}

	private void showIcon(String iconUrl)
	{
		// The default doctor image is used both while loading and when loading fails.
		ImageLoader.getInstance().loadImage(activity, iconUrl, iconView, 0, R.mipmap.ic_doctor_default,
				R.mipmap.ic_doctor_default, true);
	}

	private Bitmap decodePreview(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int reqWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int reqHeight = activity.getResources().getDisplayMetrics().heightPixels;
		int sampleSize = 1;
		// Doubles the sample size while one more halving still stays at least screen size in both
		// dimensions. Example: a 4320x7680 image on a 1080x1920 screen goes from 1 to 2 to 4, then
		// stops because 4320/8=540 is below 1080, so it decodes at 1080x1920.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight)
		{
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		// The second pass decodes the pixels at the reduced size chosen above.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 弹出图片确认对话框
	 */
	private void confirmIconChange(final String path)
	{
		ImageView child = new ImageView(activity);
		child.setImageBitmap(decodePreview(path));
		child.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The dialog cannot be dismissed by back or outside taps; cancel does nothing, and only
		// confirm starts the upload.
		new AlertDialog.Builder(activity, com.hyphenate.easeui.R.style.MyAlertDialog).setTitle("确认更换头像吗?").setView(child)
				.setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						uploadIcon(path);
					}
				}).setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).setCancelable(false).show();
	}
	
	private void uploadIcon(final String path)
	{
		showLoading(true);
		// The handle is kept in the inherited request field.
		request = RequestFactory.loadMessages().uploadFile(new File(path), new ApiCallbacks.TextCallback() {
			@Override
			public void onError(NetworkResponseException errorInfo) {
				showLoading(false);
				String msg = "更新头像失败";
				MyApp.showToast(msg);
			}
			
			@Override
			public void onSuccess(String textResult) {
				// The reply text is taken as the new icon URL and stored so that initFields shows
				// it next time; RESULT_OK tells the caller the avatar changed.
				AppPreferences.getInstance().putString2("icon_url", textResult);
				showLoading(false);
				showIcon(textResult);
				setResult(RESULT_OK);
			}
		});
	}
	// == end ==

	private void initFields()
	{
		AppPreferences preferences = AppPreferences.getInstance();
		showIcon(preferences.getIconUrl());
		ViewUtils.setText(this.nameView, preferences.getLastLoginUserName());
		ViewUtils.setText(this.phoneView, preferences.getLastLoginPhoneNumber());
		// The gender label comes from converting the stored sex value through IdCardUtils.
		this.genderView.setText(IdCardUtils.getInstance().getGenderName(preferences.getLastLoginUserSex()));
		// The work place falls back to an empty string when none was stored.
		ViewUtils.setText(this.workPlaceView, preferences.getString("last_login_work_place", ""));
	}

	private void registerCartReceiver()
	{
		// Opens the picker at once when storage permission is held; otherwise the picker opens
		// later from onRequestPermissionsResult if the grant succeeds.
		if (!PermissionUtils.hasStoragePermission(activity))
		{
			PermissionUtils.requestStorage(activity);
		} else
		{
			openImagePicker();
		}
	}

	private void openImagePicker()
	{
		Intent albumIntent = null;
		// Below API 19 a generic content request filtered to images is used; from 19 on, images
		// are picked directly from external media.
		if (Build.VERSION.SDK_INT < 19)
		{
			albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			albumIntent.setType("image/*");
		} else
		{
			albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(albumIntent, 1);
	}

	private void confirmLogout()
	{
		// Only a confirm button is set, so dismissing the dialog any other way keeps the user
		// logged in.
		new AlertDialog.Builder(activity, com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.userLogout)
				.setMessage(R.string.are_you_sure_logout).setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						MyApp.forceLogout();
						finish();
					}
				}).show();
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.activity_my_info;
	}

	@Override
	protected void initTitleBar()
	{
		titleBar.setTitle(R.string.personalInfo);
		titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
		titleBar.setOnLeftButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void checkNetworkAvailable()
	{
		this.iconTab = findView(R.id.iconTab);
		this.iconView = (ImageView) findView(R.id.myIconIV);
		this.nameView = (TextView) findView(R.id.nameTV);
		this.phoneView = (TextView) findView(R.id.phoneTV);
		this.genderView = (TextView) findView(R.id.genderTV);
		this.workPlaceView = (TextView) findView(R.id.workPlaceTV);
		this.logOutTab = findView(R.id.logOutTab);
	}

	@Override
	protected void initData()
	{
		// The activity itself is the click listener, and onClick dispatches by view id.
		this.iconTab.setOnClickListener(this);
		this.logOutTab.setOnClickListener(this);
		initFields();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker results are handled; a cancelled pick gives null data or a null URI and is
		// ignored.
		if (requestCode == 1)
		{
			if (data != null)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					loadPickedImage(uri);
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iconTab:
			registerCartReceiver();
			break;
		case R.id.logOutTab:
			confirmLogout();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any result that is not a storage grant shows the missing-permission hint instead of
		// opening the picker.
		if (PermissionUtils.isStorageGranted(requestCode, permissions, grantResults))
		{
			openImagePicker();
		} else
		{
			MyApp.showToastByResId(R.string.noReadExternalStoragePermissionHint);
		}
	}
}
