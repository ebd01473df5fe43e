/*
 * Collects a resident's personal details and two addresses for a family-doctor signing form,
 * keeping them in one UserBean that view listeners update as the user types or picks. The
 * UserInfoCollectView listener fills age, gender and a six-character region code from a valid ID
 * number, and tracks an asynchronous ID query through isBusy. The MultiLocationSelector listener
 * writes the chosen household (Ra) and current addresses into the same bean. When the host calls
 * submit, the input is validated in a fixed order and passed to the callback, or parked in
 * pendingArgs until the ID query ends. The host must call setCallback before any listener fires,
 * since the listeners reach callback directly.
 */
package com.garrolor.ui.familysign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.request.RequestHandle;
import com.garrolor.app.MyApp;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.list.adapter.PromptTextAdapter;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.widget.locationmanager.LocationManager;
import com.garrolor.widget.locationselector.MultiLocationSelector;
import com.garrolor.widget.userinfocollectview.UserInfoCollectView;

import java.io.Serializable;
import java.util.Arrays;

public class SignUserInfoFragment extends BaseFragment {
    public static final String TAG = SignUserInfoFragment.class.getSimpleName();

    private UserInfoCollectView userInfoView;
    private MultiLocationSelector locationSelector;
    /**
     * Single mutable record shared by both listeners and by submission; loadData sets it to the
     * bean passed in the arguments, or to a fresh one.
     */
    private UserBean userInfoBean;
    /**
     * ID number and resident id taken from an existing record in applySignedData; residentId is
     * copied into the bean at submit only while the typed ID still equals idCardNumber.
     */
    private String idCardNumber;
    private int residentId;
    private AlertDialog confirmDialog;

    public interface SignUserInfoCallback extends ActivityProvider, ActivityCallback,
            LocationManager.Communicator {
        void saveUserInfo(UserBean bean);

        void launchActivityForResult(Intent intent, int code);
    }

    /**
     * Joins the comma-separated parts of origin with no separator and drops empty parts, so "A,,B"
     * becomes "AB"; null yields an empty string. fillLocation uses the result's length as the
     * prefix to strip from the full address.
     */
    private String concatCodes(String origin) {
        if (origin == null) {
            return "";
        } else {
            String[] arrays = origin.split(",");
            StringBuilder sb = new StringBuilder();
            for (String code : arrays) {
                if (!TextUtils.isEmpty(code)) sb.append(code);
            }
            return sb.toString();
        }
    }

    /**
     * Runs when the user confirms linking an existing record: copies name, phone, race and both
     * addresses into the view and bean, then remembers the ID and resident id for submitSignInfo.
     */
    private void applySignedData(WhetherIdSignedDataBean bean) {
        fillPersonalInfo(bean);
        fillLocation(bean);

        this.idCardNumber = bean.getIdcard();
        this.residentId = bean.getResidentid();
    }

    private void fillPersonalInfo(WhetherIdSignedDataBean bean) {
        String name = bean.getResidentname();
        if (!TextUtils.isEmpty(name)) {
            userInfoView.setName(name);
        }

        String phone = bean.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            userInfoView.setPhone(phone);
        }

        // Race is applied even when it is zero, unlike name and phone, which keep what was typed
        // when the record's value is empty.
        int raceId = bean.getNation();
        userInfoView.setRaceSelected(raceId);
    }

    private void fillAge(String idNumber) {
        // A result of -1 means no age could be read from the number, so the field keeps what was
        // typed.
        int age = IdCardUtils.getInstance().getAgeFromIdCard(idNumber);
        if (age != -1) userInfoView.setAge(age);
    }

    private void fillGender(String idNumber) {
        int genderId = IdCardUtils.getInstance().getGenderCode(idNumber);
        if (genderId != -1) userInfoView.setGender(genderId);
    }

    /**
     * First six characters of the last valid ID number, or null; getRaLongCode falls back to it
     * when no household address code has been chosen.
     */
    private String regionCode;

    // Set while the ID number query is running; submission waits for it
    private boolean isBusy;

    /**
     * Receives every edit from the personal-info view and mirrors it into userInfoBean, so
     * submission reads the bean rather than the view.
     */
    private UserInfoCollectView.Communicator userInfoListener
            = new UserInfoCollectView.Communicator() {
        // Stores the number even when it is invalid. Only a valid number derives age, gender and
        // regionCode; an invalid one clears regionCode so the household fallback never uses a
        // stale prefix.
        @Override
        public void onIdNumberChanged(String idNumber) {
            userInfoBean.setIdNumber(idNumber);
            if (ViewUtils.isValidIdNumber(idNumber)) {
                fillAge(idNumber);
                fillGender(idNumber);
                regionCode = idNumber.substring(0, 6);
            } else {
                regionCode = null;
            }
        }

        @Override
        public void onNameChanged(String name) {
            userInfoBean.setName(name);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return callback.hideSoftInput(view);
        }

        @Override
        public void onPhoneChanged(String phone) {
            userInfoBean.setPhone(phone);
        }

        @Override
        public void onAgeChanged(String age) {
            userInfoBean.setAgeFromString(age);
        }

        @Override
        public void onGenderChanged(String gender) {
            userInfoBean.setGenderFromString(gender);
        }

        @Override
        public void onCancelClick(View view) {
        }

        @Override
        public void onCameraClick(View view) {
            permissionHelper.requestCapture();
        }

        // onQueryStart and onQueryEnd bracket the ID lookup. Both lock on TAG, the same lock
        // validateInput uses, so checking isBusy and parking the arguments happen as one step.
        @Override
        public void onQueryStart() {
            synchronized (TAG) {
                isBusy = true;
            }
        }

        @Override
        public void onQueryEnd() {
            synchronized (TAG) {
                isBusy = false;
            }
            // A submit that arrived during the query was parked. It is replayed now that isBusy is
            // false, so validateInput passes it unless another check fails, and the parked
            // arguments are cleared either way.
            if (pendingArgs != null) {
                loadingDialog.dismiss();
                submitSignInfo(pendingArgs);
                pendingArgs = null;
            }
        }

        // Clears the signed flag, then asks whether to link the existing record. Only the positive
        // button fills the form; the negative one leaves it unchanged. The dialog is kept in a
        // field so onDestroy can dismiss it.
        @Override
        public void onIdNotSigned(WhetherIdSignedDataBean idSignedInfo) {
            onQueryFinished();

            final WhetherIdSignedDataBean bean = idSignedInfo;
            confirmDialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                    .setTitle(getString(R.string.confirmDialogTitle))
                    .setMessage("该身份证已经创建个人健康档案，是否要关联家庭医生签约信息？")
                    .setPositiveButton(getString(R.string.confirm_space), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applySignedData(bean);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel_space), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            confirmDialog.show();
        }

        // Marks the ID as already signed, which makes validateInput reject every submit until
        // onIdNotSigned or onQueryFinished clears the flag.
        @Override
        public void onIdSignedResult(WhetherIdSignedDataBean idSignedInfo) {
            userInfoBean.setIdSigned(true);
        }

        // raceStr goes into the bean's address code and raceCode into its type code; validateInput
        // treats a type code of 0 as no race chosen.
        @Override
        public void onRaceSelected(int raceCode, String raceStr) {
            userInfoBean.setAddressCode(raceStr);
            userInfoBean.setTypeCode(raceCode);
        }

        @Override
        public void onQueryFinished() {
            userInfoBean.setIdSigned(false);
        }
    };

    /**
     * Writes selector choices into the bean and answers the selector's queries from it. A null
     * bean clears the long code and ids and sets address and detail to empty strings.
     */
    private MultiLocationSelector.MultiCommunicator locationListener
            = new MultiLocationSelector.MultiCommunicator() {
        @Override
        public void onAddressSelected(ResidentialDataBean bean) {
            String longCode = null;
            String address = "";
            String detail = "";
            int[] ids = null;

            if (bean != null) {
                longCode = bean.getLongCode();
                address = bean.getAutoFillLocation();
                ids = bean.getSortArray();
                detail = bean.getDetailAddress();
            }

            userInfoBean.setAddressLongCode(longCode);
            userInfoBean.setAddressAutoFill(address);
            userInfoBean.setAddressDetail(detail);
            userInfoBean.setSignatureIds(ids);
        }

        // Household counterpart of onAddressSelected. Its sort array is stored as photo ids, while
        // the current address's sort array goes to signature ids.
        @Override
        public void onRaSelected(ResidentialDataBean bean) {
            String longCode = null;
            String address = "";
            String detail = "";
            int[] ids = null;

            if (bean != null) {
                longCode = bean.getLongCode();
                address = bean.getAutoFillLocation();
                ids = bean.getSortArray();
                detail = bean.getDetailAddress();
            }

            userInfoBean.setRaLongCode(longCode);
            userInfoBean.setRaAutoFill(address);
            userInfoBean.setRaDetail(detail);
            userInfoBean.setPhotoIds(ids);
        }

        @Override
        public void showMessage(String err) {
            callback.showMessage(err);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return callback.hideSoftInput(view);
        }

        @Override
        public String getRaDetail() {
            return userInfoBean.getRaDetail();
        }

        // Detail is reported only once a current-address long code exists, so a detail left by
        // fillLocation without a code is not shown.
        @Override
        public String getAddressDetail() {
            if (!TextUtils.isEmpty(userInfoBean.getAddressLongCode())) {
                return userInfoBean.getAddressDetail();
            }

            return "";
        }

        @Override
        public String getAddressLongCode() {
            // Falls back to the stored address of the current user
            if (!TextUtils.isEmpty(userInfoBean.getAddressLongCode())) {
                return userInfoBean.getAddressLongCode();
            }

            return AppPreferences.getInstance().getMyAddressLongCode();
        }

        // With no household code chosen yet, the six-character prefix of a valid typed ID number
        // seeds the selector; without a valid number this returns null.
        @Override
        public String getRaLongCode() {
            if (!TextUtils.isEmpty(userInfoBean.getRaLongCode())) {
                return userInfoBean.getRaLongCode();
            } else {
                return regionCode;
            }
        }

        @Override
        public int[] getPhotoIds() {
            return userInfoBean.getPhotoIds();
        }

        @Override
        public int[] getSignatureIds() {
            return userInfoBean.getSignatureIds();
        }
    };

    /**
     * Entry point for both host submits and replayed parked ones. After validation it stores a
     * birth date derived from the ID as RaRegion, attaches residentId only when the ID was not
     * changed after linking, then hands the bean to the host before calling submit.
     */
    private void submitSignInfo(Bundle args) {
        if (validateInput(args)) {
            userInfoBean.setRaAddress(userInfoBean.getRaAddress());
            userInfoBean.setAddress(userInfoBean.getAddress());

            userInfoBean.setRaRegion(birthdayFromIdCard(userInfoBean.getIdNumber()));

            if (userInfoBean.getIdNumber().equals(idCardNumber)) {
                userInfoBean.setResidentId(residentId);
            }
            callback.saveUserInfo(userInfoBean);
            callback.submit(args);
        }
    }

    /**
     * Copies a linked record's addresses into the bean and selector. Null codes become empty
     * strings, which validateInput treats as not chosen.
     */
    private void fillLocation(WhetherIdSignedDataBean idSignedInfo) {
        String longCode = idSignedInfo.getLongcode();
        if (longCode == null) longCode = "";
        userInfoBean.setAddressLongCode(longCode);

        String raLongCode = idSignedInfo.getRaLongcode();
        if (raLongCode == null) raLongCode = "";
        userInfoBean.setRaLongCode(raLongCode);

        String raAutoFill = concatCodes(idSignedInfo.getRalongcodenames());
        userInfoBean.setRaAutoFill(raAutoFill);

        String addressAutoFill = concatCodes(idSignedInfo.getLongcodenames());
        userInfoBean.setAddressAutoFill(addressAutoFill);

        String address = idSignedInfo.getRaAddress();
        if (address == null) address = "";
        locationSelector.setRaAddressText(address);
        // The detail is whatever follows the first raAutoFill.length() characters of the
        // address. It is set only when the address is longer than that, otherwise the earlier
        // detail stays as it was.
        if (address.length() > raAutoFill.length()) {
            // For example, raAutoFill "ABC" with address "ABCRoad5" gives the detail "Road5",
            // while an address of just "ABC" leaves the detail unchanged.
            userInfoBean.setRaDetail(address.substring(raAutoFill.length(), address.length()));
        }

        address = idSignedInfo.getAddress();
        if (address == null) address = "";
        locationSelector.setAddressText(address);
        // Same rule as above, using the length of addressAutoFill as the prefix.
        if (address.length() > addressAutoFill.length()) {
            userInfoBean.setAddressDetail(address.substring(addressAutoFill.length(), address.length()));
        }
    }

    /**
     * Formats the birth date held in an ID number as "yyyy-MM-dd 00:00:00". Returns null when the
     * number is null or not 15 or 18 characters long.
     */
    private String birthdayFromIdCard(String idNumber) {
        if (idNumber == null || !(idNumber.length() == 15 || idNumber.length() == 18)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int startIndex;
        // A 15-character number holds a two-digit year at positions 6-7, so "19" is prefixed; an
        // 18-character number holds four year digits at positions 6-9.
        if (idNumber.length() == 15) {
            startIndex = 8;
            sb.append("19");
        } else {
            startIndex = 10;
        }
        // The month's start index is read before startIndex += 2 runs, so the day begins two
        // characters later. An 18-character number with "19850312" at position 6 gives "1985-03-12
        // 00:00:00", and a 15-character one with "850312" gives the same result.
        sb.append(idNumber.substring(6, startIndex)).append("-")
                .append(idNumber.substring(startIndex, startIndex += 2)).append("-")
                .append(idNumber.substring(startIndex, startIndex + 2)).append(" 00:00:00");
        return sb.toString();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so the user sees one message
     * at a time: signed flag, name, ID, age, gender, phone, race, household address, then current
     * address.
     */
    private boolean validateInput(Bundle args) {
        if (userInfoBean.isIdSigned()) {
            callback.showMessage("身份证已经注册过家庭医生服务，请重新确认");
            return false;
        }

        IdCardUtils cardUtils = IdCardUtils.getInstance();
        if (!cardUtils.validateField(userInfoBean.getName(),
                IdCardUtils.CheckType.Name, null, callback)) {
            return false;
        }
        if (!cardUtils.validateField(userInfoBean.getIdNumber(),
                IdCardUtils.CheckType.IdNumber, null, callback)) {
            return false;
        }

        // Age 0 counts as missing, whether it was never typed or never derived from the ID.
        if (userInfoBean.getAge() == 0) {
            callback.showMessage("请填写年龄");
            return false;
        }

        if (!userInfoView.hasGenderSelected()) {
            callback.showMessage("请选择性别");
            return false;
        }

        if (!cardUtils.validateField(userInfoBean.getPhone(),
                IdCardUtils.CheckType.MobilePhone, null, callback)) {
            return false;
        }

        if (userInfoBean.getTypeCode() == 0) {
            callback.showMessage("请选择民族");
            return false;
        }

        if (TextUtils.isEmpty(userInfoBean.getRaLongCode())) {
            callback.showMessage("请选择户籍地址");
            return false;
        }

        if (TextUtils.isEmpty(userInfoBean.getAddressLongCode())) {
            callback.showMessage("请选择现居地址");
            return false;
        }

        // While the ID query is still running, keep the arguments and submit once it ends
        synchronized (TAG) {
            // Returning false here does not reject the input: onQueryEnd dismisses the loading
            // dialog and replays these arguments.
            if (isBusy) {
                pendingArgs = args;
                loadingDialog.show();
                return false;
            }

            return true;
        }
    }

    /**
     * Holds at most one parked submit; a second submit during the same query replaces the first.
     */
    private Bundle pendingArgs;

    @Override
    public void submit(Bundle args) {
        submitSignInfo(args);
    }

    @Override
    public void onBackPressed(Bundle outState) {
        callback.onBackPressed(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_individual_service_sign1_user_info;
    }

    @Override
    protected void initViews(View view) {
        userInfoView = (UserInfoCollectView) view.findViewById(R.id.userInfoView);
        locationSelector = (MultiLocationSelector) view.findViewById(R.id.multiLocationSelector);
    }

    /**
     * Restores a bean passed under "base_user_info_bean" and shows its non-empty fields; otherwise
     * it starts from an empty UserBean. initAddress runs in every case.
     */
    @Override
    protected void loadData(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            Serializable bean = args.getSerializable("base_user_info_bean");
            if (bean != null) {
                userInfoBean = (UserBean) bean;

                String name = userInfoBean.getName();
                if (!TextUtils.isEmpty(name)) {
                    userInfoView.setName(name);
                }

                String idNumber = userInfoBean.getIdNumber();
                if (!TextUtils.isEmpty(idNumber)) {
                    userInfoView.setIdNumber(idNumber);
                }

                String phone = userInfoBean.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    userInfoView.setPhone(phone);
                }

                if (!TextUtils.isEmpty(userInfoBean.getRaAddress())) {
                    locationSelector.setRaAddressText(userInfoBean.getRaAddress());
                }
                if (!TextUtils.isEmpty(userInfoBean.getAddress())) {
                    locationSelector.setAddressText(userInfoBean.getAddress());
                }
            } else {
                userInfoBean = new UserBean();
            }
        } else {
            userInfoBean = new UserBean();
        }

        locationSelector.initAddress();
    }

    /**
     * Wires both listeners, fills the race spinner from the raceArray resource and creates the
     * capture helper. onCameraClick, onActivityResult and onRequestPermissionsResult all forward
     * to that helper.
     */
    @Override
    protected void setListeners(View view) {
        userInfoView.setCommunicator(userInfoListener);
        PromptTextAdapter adapter = new PromptTextAdapter();
        adapter.addAll(Arrays.asList(MyApp.getAppContext().getResources()
                .getStringArray(R.array.raceArray)));
        userInfoView.setRaceSpinnerAdapter(adapter);
        locationSelector.setCommunicator(locationListener);

        permissionHelper = new IdCardCapture(permissionCallback);
    }

    private SignUserInfoCallback callback;

    public void setCallback(SignUserInfoCallback callback) {
        this.callback = callback;
    }

    private IdCardCapture permissionHelper;
    /**
     * Bridges the capture helper to this fragment. Requests and loading state go to the fragment,
     * activity launches and messages go to the host, and a recognized card fills the name and ID
     * number in the view.
     */
    private IdCardCapture.CaptureView permissionCallback
            = new IdCardCapture.CaptureView() {
        @Override
        public void cancelRequest() {
            SignUserInfoFragment.this.cancelRequest();
        }

        @Override
        public void setRequest(RequestHandle request) {
            SignUserInfoFragment.this.request = request;
        }

        @Override
        public void startActivityForResult(Intent captureIntent, int requestCode) {
            callback.launchActivityForResult(captureIntent, requestCode);
        }

        @Override
        public void onRecognized(IdOcrDataBean idOcrBean) {
            userInfoView.setName(idOcrBean.getName());
            userInfoView.setIdNumber(idOcrBean.getIdNumber());
        }

        @Override
        public void showMessage(String msg) {
            callback.showMessage(msg);
        }

        @Override
        public void setLoading(boolean loading) {
            SignUserInfoFragment.this.setLoading(loading);
        }

        @Override
        public Activity getActivity() {
            return callback.getActivity();
        }
    };

    /**
     * Only the request and result codes are forwarded; the result Intent is not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        permissionHelper.onActivityResult(requestCode, resultCode);
    }

    /**
     * Cancels the view's pending ID check and dismisses any open selectors and the link dialog, so
     * none of them outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoView.cancelPendingCheck();
        locationSelector.dismissAll();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        permissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

}
