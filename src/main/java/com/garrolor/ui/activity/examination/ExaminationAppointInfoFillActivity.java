/*
 * Collects a person's details for an examination appointment and submits them. initData requires
 * an AppointInfo in the "init_bean" extra and throws IllegalArgumentException without one. It then
 * attaches listeners that copy each input into that object as it changes. The date defaults to
 * CalendarHelper's tomorrow cutoff and the address to the saved address with its commas removed.
 * IdCardCapture can fill the name and ID number from a photo; this activity forwards its results
 * and permission callbacks to it. Confirming runs registerCartReceiver, which validates the
 * fields, sends requestAppointFill, and on success returns RESULT_OK and finishes.
 */
package com.garrolor.ui.activity.examination;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.preference.AppPreferences;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.widget.datetime.DateTimePickerDialog;
import com.garrolor.widget.locationdialog.LocationDialog;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class ExaminationAppointInfoFillActivity extends TitleBarActivity {
    private DateTimePickerDialog datePicker;

    private String defaultAddress;

    /**
     * Null until the address picker returns an address. Once set, reopening the picker starts from
     * it instead of the saved address.
     */
    private ResidentialDataBean selectedAddress;

    private LocationDialog addressPicker;

    /**
     * Always set through showAppointmentDate, so it matches the formatted date stored in
     * appointInfo.
     */
    private Calendar appointmentDate;

    /**
     * Keeps the display and the submitted value in step: the tab shows the Chinese date-time
     * format, and appointInfo gets the plain date-time format of the same instant.
     */
    private void showAppointmentDate(Calendar calendar) {
        appointmentDate = calendar;
        final Date date = appointmentDate.getTime();
        dateTab.setText(CommonFormats.getDateTimeCnFormat().format(date));
        appointInfo.setAppointmentDate(CommonFormats.getDateTimeFormat().format(date));
    }

    private AppointInfo appointInfo;

    private EditText nameEdit;

    private EditText idNumberEdit;

    private View idCameraView;

    private RadioButton maleRadio;

    private RadioButton femaleRadio;

    private TextView dateTab;

    private EditText phoneEdit;

    private TextView addressTab;

    private View cancelTab;

    private View confirmTab;

    private IdCardCapture permissionHelper;

    /**
     * Only warns with a toast when the ID number is invalid. It does not clear the field and does
     * not block submission; registerCartReceiver checks the number again.
     */
    private void initFields() {
        if (!ViewUtils.isValidIdNumber(idNumberEdit.getText().toString())) {
            MyApp.showToast("身份证校验错误，请检查");
        }
    }

    /**
     * Validates in this order: name, ID number, gender, then phone. The first failure returns
     * before the loading dialog appears. Values come from appointInfo, which the input watchers
     * keep current.
     */
    private void registerCartReceiver() {
        if (!IdCardUtils.getInstance().validateField(appointInfo.getName(), IdCardUtils.CheckType.Name, null, activity)) {
            return;
        }

        if (!IdCardUtils.getInstance().validateField(appointInfo.getIdNumber(), IdCardUtils.CheckType.IdNumber, null, activity)) {
            return;
        }

        // Gender counts as chosen only when a radio button is checked. A valid ID number checks
        // one of them automatically.
        if (!maleRadio.isChecked() && !femaleRadio.isChecked()) {
            showMessage("请选择性别");
            return;
        }

        final String phone = appointInfo.getPhone();

        // The phone number is optional; validate it only when given
        if (!TextUtils.isEmpty(phone)) {
            if (!IdCardUtils.getInstance().validateField(phone, IdCardUtils.CheckType.Phone, null, activity)) {
                return;
            }
        }

        loadingDialog.show();

        request = RequestFactory.loadMessages().requestAppointFill(appointInfo, new ApiCallbacks.EmptyCallbackV() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();

                MyApp.showToast("体检预约成功");

                // RESULT_OK tells the calling screen that the booking was made.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();

                showMessage("体检预约失败");
            }
        });
    }

    private final DateTimePickerDialog.DateTimeCallback datePickerListener = new DateTimePickerDialog.DateTimeCallbackAdapter() {
        @Override
        public Calendar getInitialCalendar() {
            return appointmentDate;
        }

        @Override
        public void onConfirm(Calendar calendar) {
            // Rejects any time before now and keeps the previous date. Example: at 10:00 today,
            // picking 09:30 today makes now compare greater, so the message is shown.
            if (Calendar.getInstance().compareTo(calendar) > 0) {
                showMessage("接诊时间不能早于现在时间，请检查确认");
            } else {
                showAppointmentDate(calendar);
            }
        }
    };

    private final LocationDialog.Communicator addressListener = new LocationDialog.Communicator() {
        @Override
        public void onResult(ResidentialDataBean bean) {
            selectedAddress = bean;

            // A null result clears the address to an empty string. Otherwise the auto-filled
            // location and the detail address are joined with no separator.
            final String address = bean == null ? "" : (bean.getAutoFillLocation() + bean.getDetailAddress());
            addressTab.setText(address);
            appointInfo.setAddress(address);
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }
    };

    /**
     * The booking payload, carried between screens as a Serializable extra. The person's fields
     * start empty, with sex 0, until the form sets them.
     */
    public static class AppointInfo implements Serializable {
        private final String code;

        private final int kind;

        private final int index;

        private final String extra;

        private String name = "";

        private String idNumber = "";

        /**
         * 0 until a radio button is checked; the male button sets 1 and the female button sets 2.
         */
        private int sex = 0;

        private String phone = "";

        private String address = "";

        private String appointmentDate = "";

        /**
         * Sets kind to 2 and leaves extra null. The three-argument constructor sets kind to 1 and
         * keeps the extra.
         */
        public AppointInfo(String code, int index) {
            this.kind = 2;
            this.code = code;
            this.index = index;
            this.extra = null;
        }

        public AppointInfo(String code, int index, String extra) {
            this.kind = 1;
            this.code = code;
            this.index = index;
            this.extra = extra;
        }

        public int getKind() {
            return kind;
        }

        public String getCode() {
            return code;
        }

        public int getIndex() {
            return index;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * The setters are package-private, so code outside this package can read the fields but
         * not change them.
         */
        void setName(String name) {
            this.name = name;
        }

        void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        void setSex(int sex) {
            this.sex = sex;
        }

        void setPhone(String phone) {
            this.phone = phone;
        }

        void setAddress(String address) {
            this.address = address;
        }

        void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public String getName() {
            return name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public int getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAppointmentDate() {
            return appointmentDate;
        }
    }

    /**
     * Routes IdCardCapture's requests to this activity: the stored request handle, starting
     * activities, messages, the loading state and cancelling. A recognised card fills the name and
     * ID fields.
     */
    private final IdCardCapture.CaptureView permissionListener = new IdCardCapture.CaptureView() {
        @Override
        public void setRequest(RequestHandle requestHandle) {
            activity.request = requestHandle;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onRecognized(IdOcrDataBean bean) {
            ViewUtils.setText(nameEdit, bean.getName());
            ViewUtils.setText(idNumberEdit, bean.getIdNumber());
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public void setLoading(boolean isLoading) {
            activity.showLoading(isLoading);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_examination_appointment_info_fill;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("填写预约信息");
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Binds the views that initData wires up next.
        nameEdit = (EditText) findView(R.id.nameET);
        idNumberEdit = (EditText) findView(R.id.idNumberET);
        idCameraView = findView(R.id.idCameraIV);
        maleRadio = (RadioButton) findView(R.id.genderMaleRB);
        femaleRadio = (RadioButton) findView(R.id.genderFemaleRB);
        dateTab = (TextView) findView(R.id.appointmentDateTab);
        phoneEdit = (EditText) findView(R.id.phoneET);
        addressTab = (TextView) findView(R.id.currentAddressTab);
        cancelTab = findView(R.id.cancelTab);
        confirmTab = findView(R.id.confirmTab);
    }

    @Override
    protected void initData() {
        // The assignment inside the condition loads the payload. Both a missing extras bundle and
        // a missing "init_bean" fail fast here.
        if (extras == null || (appointInfo = (AppointInfo) extras.getSerializable("init_bean")) == null) {
            throw new IllegalArgumentException("initBean==null");
        }

        new TextInputWatcher(nameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                appointInfo.setName(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(idNumberEdit);
                return true;
            }
        });

        new TextInputWatcher(idNumberEdit, new TextInputWatcher.EmptyTextInputListener() {
            // Checks the male button for gender code 1 and the female button for code 2. Any other
            // code leaves the current choice unchanged.
            private void checkGenderFromId(String id) {
                final int code = IdCardUtils.getInstance().getGenderCode(id);
                if (code == 1) {
                    maleRadio.setChecked(true);
                } else if (code == 2) {
                    femaleRadio.setChecked(true);
                }
            }

            private void setGenderEnabled(boolean enabled) {
                maleRadio.setEnabled(enabled);
                femaleRadio.setEnabled(enabled);
            }

            // A valid ID number fixes the gender, so the radio buttons are locked
            @Override
            public void onAfterTextChanged(Editable s) {
                final String content = s.toString();
                // When validateInput accepts the text, a valid ID number sets the gender and locks
                // both buttons, and an invalid one unlocks them. The raw text is stored either
                // way.
                if (TextInputWatcher.validateInput(idNumberEdit, content)) {
                    if (ViewUtils.isValidIdNumber(content)) {
                        checkGenderFromId(content);
                        setGenderEnabled(false);
                    } else {
                        setGenderEnabled(true);
                    }
                }

                appointInfo.setIdNumber(content);
            }

            @Override
            public boolean onEnterKey() {
                initFields();

                ViewUtils.requestFocus(phoneEdit);
                return true;
            }
        });
        idNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus runs the same ID number warning as pressing enter.
                if (!hasFocus) {
                    initFields();
                }
            }
        });
        idCameraView.setOnClickListener(this);

        maleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked event writes sex, so the button that gets unchecked does not
                // overwrite the choice.
                if (isChecked) {
                    appointInfo.setSex(1);
                }
            }
        });
        femaleRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appointInfo.setSex(2);
                }
            }
        });

        dateTab.setOnClickListener(this);

        new TextInputWatcher(phoneEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                appointInfo.setPhone(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                hideSoftInput(phoneEdit);
                return true;
            }
        });

        addressTab.setOnClickListener(this);
        cancelTab.setOnClickListener(this);
        confirmTab.setOnClickListener(this);

        datePicker = new DateTimePickerDialog(activity, datePickerListener);

        addressPicker = new LocationDialog(activity, addressListener);
        addressPicker.setTitle(R.string.pleaseSelectResidentialAddress);
        addressPicker.setRequireValid(false);

        // Commas are stripped from the saved address before it becomes both the shown and the
        // submitted default.
        defaultAddress = AppPreferences.getInstance().getMyAddress().replace(",", "");
        appointInfo.setAddress(defaultAddress);
        addressTab.setText(defaultAddress);

        // Sets the default date before the user can open the picker, so the picker's initial
        // calendar is never null.
        showAppointmentDate(CalendarHelper.getInstance().getTomorrowCutoff());

        permissionHelper = new IdCardCapture(permissionListener);
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded so IdCardCapture can handle the result of the activity it started.
        permissionHelper.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idCameraIV:
                permissionHelper.requestCapture();
                break;
            case R.id.appointmentDateTab:
                datePicker.showCurrent();
                break;
            case R.id.currentAddressTab:
                // With no address picked yet, the picker opens at the saved address code with no
                // detail text. Otherwise it reopens at the last choice.
                if (selectedAddress == null) {
                    addressPicker.showLocation(AppPreferences.getInstance().getMyAddressLongCode(), null);
                } else {
                    addressPicker.showLocation(selectedAddress.getLongCode(), selectedAddress.getDetailAddress());
                }
                break;
            case R.id.cancelTab:
                onBackPressed();
                break;
            case R.id.confirmTab:
                registerCartReceiver();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so IdCardCapture can continue its capture after the permission answer.
        permissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }
}
