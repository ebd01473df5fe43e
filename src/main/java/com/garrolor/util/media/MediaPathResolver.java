/*
 * Turns a media Uri into a file path. It reads the DATA column through the content resolver, or,
 * when the query yields no cursor, tries the Uri's path as a local file. On any miss it shows the
 * cant_find_pictures toast and returns null.
 */
package com.garrolor.util.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;

import java.io.File;

/**
 * 获取媒体路径的工具类
 */
public class MediaPathResolver {

	/**
	 * 通过uri获取真实路径
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		String realPath = null;
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				realPath = cursor.getString(cursor.getColumnIndex(proj[0]));
			}
			cursor.close();
			// A stored text "null" counts as missing, as does an empty cursor.
			if (realPath == null || realPath.equals("null")) {
				realPath = null;
				MyApp.showToastByResId(R.string.cant_find_pictures);
			}
		} else {
			File file = new File(contentUri.getPath());
			if (file.exists()) {
				realPath = file.getAbsolutePath();
			} else {
				MyApp.showToastByResId(R.string.cant_find_pictures);
			}
		}
		return realPath;
	}
}
