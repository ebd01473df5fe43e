/*
 * Builds and submits an outgoing referral for one resident. The resident's name, gender and age
 * and the relations id come from the launch extras. The receiving doctor is picked on a
 * search-list screen, and the visit time, which may not be earlier than now, is picked in a
 * date-time dialog. initData creates the photo picker and the time dialog, then fills the default
 * visit time and the resident fields. Activity results with codes 1 and 2 go to the photo picker
 * and code 3 to doctor selection. Submitting requires a selected doctor and sends the relations
 * id, the doctor's user id, the formatted visit time and the illness text. Success returns
 * RESULT_OK and closes.
 */
package com.garrolor.ui.activity.referral;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.referral.photo.PhotoPicker;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.datetime.DateTimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 发起转诊界面
 */
public class ReferralSendActivity extends TitleBarActivity {
    private ResidentBaseDataBean residentInfo;

    /**
     * Read from the extra diagnose_relations_id, which defaults to 0 when absent. It is sent with
     * the referral and also passed to the doctor search through setColumnCount.
     */
    private int relationsId;

    private TextView nameText;

    private TextView genderText;

    private TextView ageText;

    private TextView doctorText;

    private TextView visitTimeText;

    private EditText illnessEdit;

    private ImageView photo1View;

    private ImageView photo2View;

    private Button selectDoctorButton;

    private Button initiateButton;

    /**
     * Drives both photo views. It receives activity results 1 and 2, can take over the back press,
     * and has its bitmaps recycled in onDestroy.
     */
    private PhotoPicker photoAdapter;

    /**
     * 接诊时间
     */
    private DateTimePickerDialog timePicker;

    /**
     * 接诊时间
     */
    private Calendar visitTime;

    /**
     * 选择的接诊医生
     */
    private DoctorDataBean selectedDoctor;

    private PhotoPicker.PhotoHost photoCallback = new PhotoPicker.PhotoHost() {
        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public Drawable getDrawable(int id) {
            return getResources().getDrawable(id);
        }
    };

    /**
     * onConfirm rejects a time earlier than now: now.compareTo(value) > 0 means now is later. With
     * now at 10:00, 09:30 shows the message and leaves visitTime unchanged, while 11:00 updates
     * the text and visitTime.
     */
    private DateTimePickerDialog.DateTimeCallback timeCallback =
            new DateTimePickerDialog.DateTimeCallbackAdapter() {
                @Override
                public void onConfirm(Calendar value) {
                    if (Calendar.getInstance().compareTo(value) > 0) {
                        showMessage("接诊时间不能早于现在时间，请检查确认");
                    } else {
                        Date date = value.getTime();
                        visitTimeText.setText(CommonFormats.getDateTimeCnFormat().format(date));
                        // Mutates the same Calendar that getInitialCalendar returns, so the dialog
                        // reopens on the last accepted time.
                        visitTime.setTime(date);
                    }
                }

                @Override
                public Calendar getInitialCalendar() {
                    return visitTime;
                }
            };

    /**
     * Must run before the time dialog or the submit button reads visitTime, since both dereference
     * it. The default is the helper's tomorrow cutoff.
     */
    private void initFields() {
        visitTime = CalendarHelper.getInstance().getTomorrowCutoff();
        visitTimeText.setText(CommonFormats.getDateTimeCnFormat().format(visitTime.getTime()));
    }

    /**
     * Requires the extra resident_info_bean, because residentInfo is dereferenced directly. The
     * age is shown with the 岁 suffix appended.
     */
    private void registerCartReceiver() {
        Bundle data = extras;
        residentInfo = (ResidentBaseDataBean) data.getSerializable("resident_info_bean");
        relationsId = data.getInt("diagnose_relations_id");
        ViewUtils.setText(nameText, residentInfo.getName());
        genderText.setText(IdCardUtils.getInstance().getGenderName(residentInfo.getSex()));
        ageText.setText(residentInfo.getAge() + "岁");
    }

    private boolean validateDoctorSelected() {
        boolean result = true;
        if (selectedDoctor == null) {
            result = false;
            showMessage("请选择接诊医生");
        }
        return result;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_referral_send;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.referral_out_table);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        nameText = (TextView) findView(R.id.nameTV);
        genderText = (TextView) findView(R.id.genderTV);
        ageText = (TextView) findView(R.id.ageTV);
        doctorText = (TextView) findView(R.id.toResponsibleDoctorTV);
        selectDoctorButton = (Button) findView(R.id.selectDoctorBtn);
        visitTimeText = (TextView) findView(R.id.visitTimeTV);
        illnessEdit = (EditText) findView(R.id.morePassIllET);
        photo1View = (ImageView) findView(R.id.photo1IV);
        photo2View = (ImageView) findView(R.id.photo2IV);
        initiateButton = (Button) findView(R.id.initiateReferralBtn);
    }

    @Override
    protected void initData() {
        selectDoctorButton.setOnClickListener(this);
        visitTimeText.setOnClickListener(this);
        initiateButton.setOnClickListener(this);
        photoAdapter = new PhotoPicker(photoCallback, photo1View, photo2View);
        timePicker = new DateTimePickerDialog(this, timeCallback);
        initFields();
        registerCartReceiver();
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    /**
     * Photo results go to the picker whatever the result code. A doctor is accepted only on
     * RESULT_OK, and the returned data must then carry result_bean.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
            case 2: {
                photoAdapter.onActivityResult(requestCode, resultCode, data);
                break;
            }

            case 3: {
                if (resultCode == RESULT_OK) {
                    selectedDoctor =
                            (DoctorDataBean) data.getSerializableExtra("result_bean");
                    ViewUtils.setText(doctorText, selectedDoctor.getDoctorname());
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the photo picker reports it handles back, back calls its onPause and the screen
        // stays open.
        if (photoAdapter.isBackHandled()) {
            photoAdapter.onPause();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectDoctorBtn: {
                Bundle data = new Bundle();
                // The doctor search opens in referral-doctor mode with relationsId and
                // multi-select, and it returns under code 3.
                data.putSerializable("init_bean",
                        new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ReferralDoctorList)
                                .setColumnCount(relationsId)
                                .setMultiSelect(true));
                openActivityForResult(SearchListActivity.class, data, 3);
                break;
            }

            case R.id.visitTimeTV: {
                timePicker.showCurrent();
                break;
            }

            case R.id.initiateReferralBtn: {
                if (validateDoctorSelected()) {
                    ViewUtils.log("发起转诊: ");
                    loadingDialog.show();
                    cancelRequest();
                    // The visit time is sent with getDateTimeFormat, whereas the screen displays
                    // it with getDateTimeCnFormat.
                    request = RequestFactory.loadMessages().sendReferral(relationsId,
                            selectedDoctor.getUserid(),
                            CommonFormats.getDateTimeFormat().format(visitTime.getTime()),
                            illnessEdit.getText().toString(),
                            new ApiCallbacks.SendReferralCallback() {
                                @Override
                                public void onNoData() {
                                    loadingDialog.dismiss();
                                    MyApp.showToast("发起转诊成功");
                                    // RESULT_OK lets the launching screen know a referral was sent
                                    // before this one closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(NetworkResponseException e) {
                                    loadingDialog.dismiss();
                                    showMessage("发起转诊失败");
                                }
                            });
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check covers a destroy that happens before initData created the picker.
        if (photoAdapter != null) {
            photoAdapter.recycleBitmaps();
        }
    }
}
