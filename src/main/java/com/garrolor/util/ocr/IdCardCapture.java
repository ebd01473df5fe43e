/*
 * Runs a flow that captures a photo and then recognizes it, for a host screen implementing
 * CaptureView. requestCapture either launches the camera or asks for camera permission; the host
 * must forward its permission result to onPermissionResult and its activity result to
 * onActivityResult. After a successful capture, the photo written to a fixed temp file is uploaded
 * through RequestFactory. The host's loading state is switched on before the upload and off when
 * it ends, and a parsed IdOcrDataBean goes to onRecognized.
 */
package com.garrolor.util.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.data.address.Clearable;
import com.garrolor.data.address.ItemSetter;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.permission.PermissionUtils;

import java.io.File;

public class IdCardCapture {
    private final CaptureView callback;
    /**
     * Static, so every instance shares one path, and each capture overwrites the last photo.
     */
    private static final File tempImageFile = new File(MyApp.imageCacheDir + File.separator + "IdCardImg", "ocrTemp.jpg");
    public interface CaptureView extends ActivityProvider, ActivityView, ItemSetter, Clearable {
        void startActivityForResult(Intent intent, int requestCode);

        void onRecognized(IdOcrDataBean data);

        void setLoading(boolean loading);
    }


    public IdCardCapture(CaptureView callback) {
        this.callback = callback;
        final File parent = tempImageFile.getParentFile();
        // A plain file with the directory's name would make mkdirs fail, so it is removed first.
        if (parent.isFile()) {
            parent.delete();
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    private void launchCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the full image to this file instead of returning
        // a thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        // Request code 101 must match the one checked in ifCaptureResult.
        callback.startActivityForResult(intent, 101);
    }

    // Uploads the captured image for recognition; the temp image is deleted either way.
    private void runOcr() {
        callback.setLoading(true);
        // Called before setRequest stores the new upload on the host.
        callback.cancelRequest();
        callback.setRequest(RequestFactory.getInstance()
                .uploadFileG(tempImageFile, new ApiCallbacks.BeanCallback() {

                    @Override
                    public void onSuccess(IdOcrDataBean result) {
                        // Loading is cleared before onRecognized, so the host handles the result
                        // in the idle state.
                        callback.setLoading(false);
                        tempImageFile.delete();
                        ViewUtils.log(result.toString());
                        callback.onRecognized(result);
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        // The error path only clears loading and deletes the file; nothing is
                        // shown to the user here.
                        callback.setLoading(false);
                        tempImageFile.delete();
                    }
                }));
    }

    public void requestCapture() {
        if (PermissionUtils.hasCameraPermission((Context) callback.getActivity())) {
            launchCamera();
        } else {
            // Otherwise, request permission
            PermissionUtils.requestCamera(callback.getActivity());
        }
    }

    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.isCameraGranted(requestCode, permissions, grantResults)) {
            launchCamera();
        } else {
            // A denial ends the flow with a toast; a new requestCapture call is needed to ask
            // again.
            MyApp.showToastByResId(R.string.noCameraPermissionHint);
        }
    }

    public static boolean ifCaptureResult(int requestCode, int resultCode) {
        // A cancelled capture returns a result code other than RESULT_OK, so no upload starts.
        return requestCode == 101 && resultCode == Activity.RESULT_OK;
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (ifCaptureResult(requestCode, resultCode)) {
            runOcr();
        }
    }
}
