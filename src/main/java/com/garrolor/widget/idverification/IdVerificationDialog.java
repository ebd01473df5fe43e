/*
 * Asks the user to retype an ID number in an alert dialog, which can also be filled from a camera
 * capture, and reports success through IdVerificationCallback.onVerified. One of the showWith
 * methods opens it. showWithType and showWithSubType store parameters and check the number with a
 * server request, while showWithIdNumber compares against the given number locally. While
 * disabled, each showWith method calls onVerified at once and shows nothing. The host must pass
 * its activity and permission results to onCameraResult and onPermissionResult so the capture can
 * complete.
 */
package com.garrolor.widget.idverification;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.ocr.IdCardCapture;

public class IdVerificationDialog {
    private final AlertDialog dialog;
    private final EditText idNumberEdit;
    private final IdVerificationCallback callback;
    /**
     * Once set to a non-empty value it is never cleared. Later showWithType or showWithSubType
     * calls therefore still compare locally instead of making the server request.
     */
    private String lastIdNumber;
    /**
     * Either this or verifySubType is -1, depending on which showWith method stored them.
     */
    private int verifyType;
    private int verifySubType;
    /**
     * Starts true, so verification runs unless setEnabled(false) is called.
     */
    private boolean enabled = true;
    private final View cameraTab;
    private final IdCardCapture idCardCapture;

    public IdVerificationDialog(IdVerificationCallback callback, Context context) {
        this(callback, context, context.getString(R.string.checkIdNumber));
    }

    public IdVerificationDialog(IdVerificationCallback callback, Context context, String message) {
        this.callback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_id_verification, null);
        idNumberEdit = (EditText) view.findViewById(R.id.editText);
        cameraTab = view.findViewById(R.id.idCameraTab);

        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, giving full width and
        // wrap-content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.verification).setMessage(message).setView(view)
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes on a button press whatever submit decides, so a
                        // rejected entry requires reopening the dialog.
                        submit();
                    }
                }).create();

        // Bridges the capture helper to the callback. A recognised card's number is written into
        // the edit field, where the user still has to confirm it.
        idCardCapture = new IdCardCapture(new IdCardCapture.CaptureView() {
            @Override
            public void setRequest(RequestHandle requestHandle) {
                IdVerificationDialog.this.callback.setRequest(requestHandle);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                callback.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onRecognized(IdOcrDataBean idOcrDataBean) {
                ViewUtils.setText(idNumberEdit, idOcrDataBean.getIdNumber());
            }

            @Override
            public void showMessage(String text) {
                IdVerificationDialog.this.callback.showMessage(text);
            }

            @Override
            public void setLoading(boolean isChanged) {
                IdVerificationDialog.this.callback.showLoading(isChanged);
            }

            @Override
            public Activity getActivity() {
                return IdVerificationDialog.this.callback.getActivity();
            }

            @Override
            public void cancelRequest() {
                IdVerificationDialog.this.callback.cancelRequest();
            }
        });

        bindListeners();
    }

    private void bindListeners() {
        new TextInputWatcher(idNumberEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                TextInputWatcher.validateInput(idNumberEdit, s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // The enter key does the same as the positive button: it hides the keyboard,
                // submits, then dismisses. Returning true consumes the key.
                hideKeyboard();
                submit();
                dialog.dismiss();
                return true;
            }
        });
        cameraTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardCapture.requestCapture();
            }
        });
    }

    private void setVerifyParams(int verifyType, int verifySubType) {
        this.verifyType = verifyType;
        this.verifySubType = verifySubType;
        showDialog();
    }

    private void setLastIdNumber(String lastIdNumber) {
        this.lastIdNumber = lastIdNumber;
        showDialog();

    }

    private void showDialog() {
        // Clears the previous entry each time the dialog opens.
        idNumberEdit.setText("");
        dialog.show();
        showKeyboard();
    }

    private void submit() {
        if (callback == null) {
            return;
        }
        String enteredIdNumber = idNumberEdit.getText().toString();
        // Only 15- or 18-character entries get past this check; for example, 17 characters shows
        // the invalid-format message. The check-digit test comes next.
        if (enteredIdNumber.length() != 15 && enteredIdNumber.length() != 18) {
            //身份证格式错误，应该是15位、18位。
            callback.showMessage(CommonFormats.invalidIdNumberMsg);
            return;
        }
        if (!ViewUtils.isValidIdNumber(enteredIdNumber)) {
            callback.showMessage(CommonFormats.idParityErrorMsg);
            return;
        }
        // With no stored number, the server checks the entry using the stored type and subtype,
        // where the unused one is -1.
        if (TextUtils.isEmpty(lastIdNumber)) {
            callback.showLoading(true);
            // Any earlier request is cancelled before the new one is registered, so only one check
            // is in flight.
            callback.cancelRequest();
            callback.setRequest(RequestFactory.getInstance().requestCbPaged(enteredIdNumber, verifyType,
                    verifySubType, new ApiCallbacks.EmptyCallbackAd() {
                        @Override
                        public void onSuccess() {
                            callback.showLoading(false);
                            callback.onVerified();
                        }

                        @Override
                        public void onError(NetworkResponseException e) {
                            callback.showLoading(false);
                            callback.showMessage("身份证校验失败");
                        }
                    }));
            return;
        }
        // The local check is an exact String.equals, so an entry ending in a lower-case x does not
        // match one ending in an upper-case X.
        if (lastIdNumber.equals(enteredIdNumber)) {
            callback.onVerified();
        } else {
            callback.showMessage("身份证校验失败");
        }
    }

    private void showKeyboard() {
        callback.showSoftInput(idNumberEdit);
    }

    private void hideKeyboard() {
        callback.hideSoftInput(idNumberEdit);
    }

    /**
     * 在 ActivityResult 中调用此方法
     */
    public void onCameraResult(int requestCode, int resultCode) {
        // Lets the capture helper finish a camera or picker result started through
        // callback.startActivityForResult.
        idCardCapture.onActivityResult(requestCode, resultCode);
    }

    /**
     * 在 onRequestPermissionResult 中调用此方法
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        idCardCapture.onPermissionResult(requestCode, permissions, grantResults);
    }

    public void showWithType(int verifyType) {
        if (!isEnabled()) {
            callback.onVerified();
            return;
        }
        // -1 marks the subtype as unused for the server request.
        setVerifyParams(verifyType, -1);
    }

    public void showWithSubType(int verifySubType) {
        if (!isEnabled()) {
            callback.onVerified();
            return;
        }
        // -1 marks the type as unused for the server request.
        setVerifyParams(-1, verifySubType);
    }

    public void showWithIdNumber(String idNumber) {
        if (!isEnabled()) {
            callback.onVerified();
            return;
        }
        // The given number becomes the value submit compares against, with no server request.
        setLastIdNumber(idNumber);
    }

    /**
     * 设置验证是否开启
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否开启验证
     */
    public boolean isEnabled() {
        return enabled;
    }

    public interface IdVerificationCallback extends ActivityProvider, BaseCommunicator, IntegralFocusListener,
            ActivityView, BaseView {

        void onVerified();

        void startActivityForResult(Intent intent, int requestCode);
    }
}
