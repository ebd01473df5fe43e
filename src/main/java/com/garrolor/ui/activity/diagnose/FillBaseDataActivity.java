/*
 * Collects a resident's base data (name, id number, phone, age, gender, addresses) into a UserBean
 * through a user-info view, a location selector and ID card capture, then submits it. The
 * next-step button validates the form, and the server's reply is compared with what was entered. A
 * name mismatch stops with an error, a phone or gender mismatch asks for confirmation, and
 * otherwise the resident info is refreshed and passed on to MobileClinicsActivity. If submission
 * answers with a message instead, the user is offered signing (IndividualServiceSignActivity) or
 * continuing unsigned. One confirm dialog serves several questions by running whichever
 * pendingAction was set before it was shown.
 */
package com.garrolor.ui.activity.diagnose;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseInfoDataBean;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.servicesign.IndividualServiceSignActivity;
import com.garrolor.widget.locationselector.MultiLocationSelector;
import com.garrolor.widget.userinfocollectview.UserInfoCollectView;

public class FillBaseDataActivity
        extends TitleBarActivity {


    /**
     * A deferred step that runs when the confirm dialog's positive button is pressed.
     */
    private interface PendingAction {

        void execute();
    }


    private android.support.v7.app.AlertDialog confirmDialog;

    private android.support.v7.app.AlertDialog notSignedDialog;

    /**
     * Set before each confirmDialog.show(), so the latest question decides what "yes" does.
     */
    private FillBaseDataActivity.PendingAction pendingAction;

    private IdCardCapture activityDelegate;

    private UserInfoCollectView userInfoView;

    private MultiLocationSelector locationSelector;

    private UserBean residentInfo;

    /**
     * Holds the first six characters of a valid id number and is null otherwise; it is the
     * fallback RA long code.
     */
    private String regionCode;

    /**
     * Copies each edited field into residentInfo, so residentInfo must be created in initData
     * before any of these fire.
     */
    private UserInfoCollectView.Communicator userInfoCallback = new UserInfoCollectView.Communicator() {

        @Override
        public void onNameChanged(String name) {
            residentInfo.setName(name);
        }


        @Override
        public void onQueryStart() {
        }

        @Override
        public void onQueryEnd() {
        }


        @Override
        public void onCameraClick(View v) {
            activityDelegate.requestCapture();
        }

        @Override
        public void onCancelClick(View btn) {
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }

        @Override
        public void onIdSignedResult(WhetherIdSignedDataBean bean) {
        }

        @Override
        public void onIdNotSigned(WhetherIdSignedDataBean bean) {
        }

        @Override
        public void onQueryFinished() {
        }

        @Override
        public void onRaceSelected(int groupId, String raceName) {
        }

        @Override
        public void onIdNumberChanged(String idNumber) {
            residentInfo.setIdNumber(idNumber);
            // Only a valid number drives age, gender and regionCode. An invalid or partial entry
            // clears regionCode, so getRaLongCode gets nothing from the id.
            if (ViewUtils.isValidIdNumber(idNumber)) {
                setAgeFromId(idNumber);
                setGenderFromId(idNumber);
                regionCode = idNumber.substring(0, 6);
            }
            else {
                regionCode = null;
            }
        }

        @Override
        public void onPhoneChanged(String phone) {
            residentInfo.setPhone(phone);
        }

        @Override
        public void onAgeChanged(String ageExpr) {
            residentInfo.setAgeFromString(ageExpr);
        }

        @Override
        public void onGenderChanged(String gender) {
            residentInfo.setGenderFromString(gender);
        }
    };

    private MultiLocationSelector.MultiCommunicator locationCallback = new MultiLocationSelector.MultiCommunicator() {
        @Override
        public void onRaSelected(ResidentialDataBean bean) {
            fillAddress(bean, true);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }

        @Override
        public String getAddressLongCode() {
            // Prefers the resident's own address code and falls back to the code stored in
            // preferences.
            return !TextUtils.isEmpty(residentInfo.getAddressLongCode()) ? residentInfo.getAddressLongCode()
                    : AppPreferences.getInstance().getMyAddressLongCode();
        }

        @Override
        public String getAddressDetail() {
            // Detail is returned only when the resident has an address code; otherwise it is
            // empty.
            return !TextUtils.isEmpty(residentInfo.getAddressLongCode()) ? residentInfo.getAddressDetail() : "";
        }

        @Override
        public void onAddressSelected(ResidentialDataBean bean) {
            fillAddress(bean, false);
        }

        @Override
        public String getRaLongCode() {
            // Falls back to the region derived from the id number when no RA code has been chosen.
            return !TextUtils.isEmpty(residentInfo.getRaLongCode()) ? residentInfo.getRaLongCode() : regionCode;
        }

        @Override
        public String getRaDetail() {
            return residentInfo.getRaDetail();
        }

        @Override
        public int[] getPhotoIds() {
            return residentInfo.getPhotoIds();
        }

        @Override
        public int[] getSignatureIds() {
            return residentInfo.getSignatureIds();
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        // A null bean clears the target: the code and image ids become null, and autofill and
        // detail become empty strings. isRa true writes the RA fields and photo ids; false writes
        // the address fields and signature ids.
        private void fillAddress(ResidentialDataBean bean, boolean isRa) {
            String longCode = null, autoFill = "", detail = "";
            int[] imgIds = null;
            if (bean != null) {
                longCode = bean.getLongCode();
                autoFill = bean.getAutoFillLocation();
                imgIds = bean.getSortArray();
                detail = bean.getDetailAddress();
            }
            if (isRa) {
                residentInfo.setRaLongCode(longCode);
                residentInfo.setRaAutoFill(autoFill);
                residentInfo.setRaDetail(detail);
                residentInfo.setPhotoIds(imgIds);
            }
            else {
                residentInfo.setAddressLongCode(longCode);
                residentInfo.setAddressAutoFill(autoFill);
                residentInfo.setAddressDetail(detail);
                residentInfo.setSignatureIds(imgIds);
            }
        }
    };

    private ActivityView errorCallback = new ActivityView() {

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }
    };


    /**
     * Connects ID card capture to the activity for loading, messages, the request handle and
     * starting the capture activity. The recognized name and id are written into the user-info
     * view rather than directly into residentInfo.
     */
    private IdCardCapture.CaptureView delegateCallback = new IdCardCapture.CaptureView() {


        @Override
        public void setLoading(boolean visible) {
            activity.showLoading(visible);
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public void setRequest(RequestHandle request) {
            // Storing the capture request in the activity's request field lets the activity's
            // cancelRequest cancel it too.
            activity.request = request;
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void startActivityForResult(Intent capture, int method) {
            activity.startActivityForResult(capture, method);
        }

        @Override
        public void onRecognized(IdOcrDataBean idBean) {
            userInfoView.setName(idBean.getName());
            userInfoView.setIdNumber(idBean.getIdNumber());
        }
    };

    /**
     * 校验数据是否对应
     */
    private void checkResidentInfo(ResidentBaseInfoDataBean result) {
        ResidentBaseDataBean baseData = result.getBaseinfo();
        String idNumber = baseData.getIdcard();
        //可能为空
        if (!TextUtils.isEmpty(idNumber)) {
            // The id number from the server overwrites the entered one only when it is non-empty.
            residentInfo.setIdNumber(idNumber);
        }
        //姓名校验
        if (!baseData.getName().equals(residentInfo.getName())) {
            showNameError();
            return;
        }
        //电话号码不一样需要确认
        if (!TextUtils.isEmpty(baseData.getPhone()) && !baseData.getPhone().equals(residentInfo.getPhone())) {
            pendingAction = new PendingAction() {
                @Override
                public void execute() {
                    fetchResidentInfo(true);
                }
            };
            confirmDialog.setMessage(getString(R.string.phone_number_different_whether_keep_going));
            confirmDialog.show();
            return;
        }
        //性别不一样
        if (baseData.getSex() != residentInfo.getGender()) {
            pendingAction = new PendingAction() {
                @Override
                public void execute() {
                    fetchResidentInfo(true);
                }
            };
            confirmDialog.setMessage(getString(R.string.gender_different_whether_keep_going));
            confirmDialog.show();
            return;
        }
        // When every check passes, the refresh is posted to the main handler, so it runs after
        // this callback returns, and it continues as signed.
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                fetchResidentInfo(true);
            }
        });
    }

    private void returnResidentInfo(ResidentBaseInfoDataBean result, boolean idSigned) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("base_user_info_bean", result);
        bundle.putBoolean("id_signed", idSigned);
        // The caller receives RESULT_OK before the next screen opens and this one finishes.
        setResult(Activity.RESULT_OK);
        openActivity(MobileClinicsActivity.class, bundle);
        finish();
    }

    /**
     * 通过身份证号设置年龄
     */
    private void setAgeFromId(String idNumber) {
        int age = IdCardUtils.getInstance().getAgeFromIdCard(idNumber);
        // -1 means no age could be derived, and the age field is left unchanged.
        if (age != -1) {
            userInfoView.setAge(age);
        }
    }

    /**
     * idSigned is passed on to the next screen as "id_signed". It is true from the checks path and
     * false from the unsigned and empty-phone-and-id paths.
     */
    private void fetchResidentInfo(final boolean idSigned) {
        loadingDialog.show();
        request = RequestFactory.loadMessages().refreshResidentInfo(residentInfo, new ApiCallbacks.ResidentInfoCallback() {

            @Override
            public void onSuccess(ResidentBaseInfoDataBean result) {
                loadingDialog.dismiss();
                returnResidentInfo(result, idSigned);
            }


            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                // On failure the screen stays open and the user can retry with next step.
                showMessage("刷新数据失败");
            }

            @Override
            public void onMessage(String msg) {
            }
        });
    }

    private void setGenderFromId(String idNumber) {
        int genderCode = IdCardUtils.getInstance().getGenderCode(idNumber);
        if (genderCode != -1) {
            userInfoView.setGender(genderCode);
        }
    }

    /**
     * 创建未签约提示框和确认框
     */
    private void initDialogs() {
        // In the not-signed dialog, "sign" goes to the signing screen and "diagnose" continues
        // with an unsigned refresh.
        notSignedDialog = new android.support.v7.app.AlertDialog.Builder(this, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle(R.string.hint).setMessage(R.string.not_signed_whether_keep_going)
                .setPositiveButton(R.string.sign, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToSign();
                    }
                }).setNegativeButton(com.hyphenate.easeui.R.string.diagnose, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchResidentInfo(false);
                    }
                }).create();
        // Touching outside the dialog does not dismiss it.
        notSignedDialog.setCanceledOnTouchOutside(false);
        confirmDialog = new android.support.v7.app.AlertDialog.Builder(this, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle("请确认").setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs whatever pendingAction the question just shown has set.
                        pendingAction.execute();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                }).create();
    }

    private void validateAndSubmit() {
        if (validateForm()) {
            submitForm();
        }
    }

    private boolean validateForm() {
        // Checks run in order, and the first missing field shows its message and returns false.
        if (residentInfo.getName().length() == 0) {
            showMessage("姓名必填");
        }
        else if (residentInfo.getAge() == 0) {
            showMessage("年龄必填");
        }
        else if (!userInfoView.hasGenderSelected()) {
            showMessage("性别必选");
        }
        else {
            String phone = residentInfo.getPhone();
            String idNumber = residentInfo.getIdNumber();
            //都为空，需要确认行为
            if (phone.length() == 0 && idNumber.length() == 0) {
                pendingAction = new PendingAction() {
                    @Override
                    public void execute() {
                        fetchResidentInfo(false);
                    }
                };
                confirmDialog.setMessage(getString(R.string.null_phone_and_id_whether_keep_going));
                confirmDialog.show();
            }
            else if ((phone.length() <= 0 || IdCardUtils.getInstance().validateField(phone, IdCardUtils.CheckType.Phone,
                    "您输入的", this.errorCallback))
                    && (idNumber.length() <= 0 || IdCardUtils.getInstance().validateField(idNumber, IdCardUtils.CheckType
                    .IdNumber, "您输入的", this.errorCallback))) {
                // Each non-empty field must pass validation, and an empty one is skipped. For
                // example, a phone with an empty id validates only the phone. validateField
                // reports errors through errorCallback.
                return true;
            }
        }
        return false;
    }

    /**
     * 提交居民基本信息
     */
    private void submitForm() {
        cancelRequest();
        loadingDialog.show();
        request = RequestFactory.loadMessages().submitResidentInfo(residentInfo, new ApiCallbacks.ResidentInfoCallback() {

            @Override
            public void onSuccess(ResidentBaseInfoDataBean result) {
                loadingDialog.dismiss();
                checkResidentInfo(result);
            }


            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                showMessage("提交数据失败");
            }

            @Override
            public void onMessage(String msg) {
                // A message reply is treated as "not signed": the dialog is shown and the message
                // text is ignored.
                loadingDialog.dismiss();
                notSignedDialog.show();
            }
        });
    }

    private void showNameError() {
        showMessage(getString(R.string.name_error_please_confirm));
    }

    private void goToSign() {
        Bundle bundle = new Bundle();
        residentInfo.setRaAddress(residentInfo.getRaAddress());
        residentInfo.setAddress(residentInfo.getAddress());
        // The whole residentInfo bean is handed to the signing screen.
        bundle.putSerializable("base_user_info_bean", residentInfo);
        setResult(Activity.RESULT_OK);
        openActivity(IndividualServiceSignActivity.class, bundle);
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fill_base_data;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.inputBaseData);
        titleBar.setLeftButtonText(R.string.homePage);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightButtonText(R.string.nextStep);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        userInfoView = (UserInfoCollectView) findView(R.id.userInfoView);
        locationSelector = (MultiLocationSelector) findView(R.id.multiLocationSelector);
    }

    @Override
    protected void initData() {
        residentInfo = new UserBean();
        userInfoView.setToCheckIfSigned(false);
        userInfoView.setCommunicator(userInfoCallback);
        locationSelector.setCommunicator(locationCallback);
        initDialogs();
        locationSelector.initAddress();
        // Created last. onCameraClick, onActivityResult and onRequestPermissionsResult use
        // activityDelegate and so depend on initData having run.
        activityDelegate = new IdCardCapture(delegateCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the data intent is not passed on.
        activityDelegate.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationSelector is set only once checkNetworkAvailable has run, hence the null check.
        if (locationSelector != null) {
            locationSelector.dismissAll();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        activityDelegate.onPermissionResult(requestCode, permissions, grantResults);
    }
}
