/*
 * A button opens the system image picker. The returned Uri is resolved to a file path and that
 * file is uploaded through RequestFactory. Resolution first queries the MediaStore DATA column; if
 * the query returns no cursor, the Uri's own path is used as a file. Upload results are reported
 * as messages, and the loading indicator is cleared on both success and error.
 */
package com.garrolor.test.ui.activity.imageupload;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.base.BaseActivity;

import java.io.File;

/**
 * 测试上传图片
 */
public class TestImageUploadActivity extends BaseActivity {

    private void handlePickedUri (Uri uri) {

        String[] project = {MediaStore.Images.Media.DATA}; //如果是拍照的照片，它的地址是存入MediaStore的
        // Content Uris from the picker normally yield a cursor. A null cursor leads to the branch
        // that treats the Uri path directly as a file.
        Cursor cursor = getContentResolver().query(uri, project, null, null, null);  //如果ContentProvider没有发现，会返回null
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(project[0]);
            String path = null;
            // moveToFirst is false for an empty cursor, and a missing column gives -1; either way
            // path stays null and the toast is shown.
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }

            cursor.close();

            // Also rejects the literal text "null" as a path, not only a null reference.
            if (path != null && !path.equals("null")) {
                uploadImage(path);
            } else {
                MyApp.showToastByResId(R.string.cant_find_pictures);
            }

        } else {

            File file = new File(uri.getPath());

            if (!file.exists()) {
                MyApp.showToastByResId(R.string.cant_find_pictures);
            } else {
                uploadImage(file.getAbsolutePath());
            }
        }
    }

    private void uploadImage (String path) {
        ViewUtils.showMessage("图片路径: "+path);

        //进度显示
        showLoading(true);

        // Called before request is reassigned, so the handle kept in request always belongs to the
        // latest upload.
        cancelRequest();

        request = RequestFactory.loadMessages().uploadFile(new File(path), new ApiCallbacks.TextCallback() {

            @Override
            public void onError(NetworkResponseException e) {
                showLoading(false);
                ViewUtils.showMessage("上传头像失败");
            }

            @Override
            public void onSuccess(String json) {
                showLoading(false);
                ViewUtils.showMessage("上传头像成功");
            }
        });
    }

    private void checkNetworkAvailable () {


        Intent intent;

        //适配4.4
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // onActivityResult checks neither this request code nor the result code; any result that
        // carries a data Uri is treated as a picked image.
        startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_button;
    }

    @Override
    protected void initView() {
        findView(R.id.button).setOnClickListener(this);
        // Only the first button stays visible, which is why onClick can open the picker without
        // checking the view id.
        findView(R.id.button1).setVisibility(View.GONE);
        findView(R.id.button2).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                handlePickedUri(uri);
            }
        }
    }

    @Override
    public void onClick(View v) {

        checkNetworkAvailable();
    }
}
