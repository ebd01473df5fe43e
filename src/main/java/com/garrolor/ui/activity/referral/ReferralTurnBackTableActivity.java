/*
 * Collects a turn-back form for a referral and submits it to the server. parseArguments must load
 * the TurnBackInitBean from the init_bean extra before initData runs, because initData reads the
 * doctor names from it; checkNetworkAvailable binds the views that initData wires up. The
 * appointment time lives in appointmentCalendar: initFields sets a default, the date picker
 * updates it in place, and submitTurnBack formats it into the request. The title bar's submit
 * button runs validation and then the network call, and a successful call returns RESULT_OK to the
 * caller.
 */
package com.garrolor.ui.activity.referral;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.format.CommonFormats;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.list.adapter.BorderTextAdapter;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.datetime.DateTimePickerDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ReferralTurnBackTableActivity extends TitleBarActivity
{
    private TextView appointmentDateView;
    private TextView receiveDoctorView, diagnosticDoctorView;
    private Spinner diagnoseTypeSpinner;
    private EditText fileNumberEdit, diagnosticResultEdit, examineResultEdit, doctorAdviceEdit;
    private DateTimePickerDialog datePicker;
    private Calendar appointmentCalendar;

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_referral_turn_back_table;
    }

    @Override
    protected void initTitleBar()
    {
        titleBar.setTitle(R.string.turnBackToCreatorUnit);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleBar.setRightButtonText(R.string.submit);
        titleBar.setOnRightButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSubmitClick();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable()
    {
        appointmentDateView = (TextView) findView(R.id.appointmentDateTab);
        diagnoseTypeSpinner = (Spinner) findView(R.id.diagnoseTypeSpinner);
        receiveDoctorView = (TextView) findView(R.id.receiveDoctorTab);
        diagnosticDoctorView = (TextView) findView(R.id.diagnosticDoctorTab);
        fileNumberEdit = (EditText) findView(R.id.fileNumberET);
        diagnosticResultEdit = (EditText) findView(R.id.diagnosticResultET);
        examineResultEdit = (EditText) findView(R.id.examineResultET);
        doctorAdviceEdit = (EditText) findView(R.id.doctorAdviceET);
    }

    @Override
    protected void initData()
    {
        appointmentDateView.setOnClickListener(this);
        BorderTextAdapter adapter = new BorderTextAdapter();
        // At submit time the two spinner entries map to diagnose types 1 and 2, by position plus
        // one.
        adapter.addAll(Arrays.asList("门　诊", "已住院"));
        diagnoseTypeSpinner.setAdapter(adapter);
        // Pressing enter in the file number field moves focus to the diagnostic result field.
        new TextInputWatcher(fileNumberEdit, new TextInputWatcher.EmptyTextInputListener()
        {
            @Override
            public boolean onEnterKey()
            {
                ViewUtils.requestFocus(diagnosticResultEdit);
                return true;
            }
        });
        initFields();
        // initFields runs first, so appointmentCalendar is already set before any picker callback
        // can read it.
        datePicker = new DateTimePickerDialog(this, dateSelectListener);
        ViewUtils.setText(receiveDoctorView, initBean.receiveDoctorName);
        ViewUtils.setText(diagnosticDoctorView, initBean.diagnosticDoctorName);
    }

    @Override
    protected void parseArguments()
    {
        // The assignment inside the condition both loads and checks the bean; a missing extras
        // bundle or init_bean extra stops the activity with IllegalArgumentException.
        if (extras == null || (initBean = (TurnBackInitBean) extras.getSerializable("init_bean")) == null)
        {
            throw new IllegalArgumentException("initBean==null");
        }
    }

    private void initFields()
    {
        // set default
        appointmentCalendar = CalendarHelper.getInstance().getTomorrowCutoff();
        // The default from getTomorrowCutoff is shown in the Chinese date-time format, while the
        // request later formats the same calendar with getDateTimeFormat.
        appointmentDateView.setText(CommonFormats.getDateTimeCnFormat().format(appointmentCalendar.getTime()));
    }

    @Override
    protected boolean isDoubleBackToExit()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Only the appointment date view registers this listener; any other id falls through the
        // switch with no action.
        switch (v.getId())
        {
            case R.id.appointmentDateTab:
                datePicker.showCurrent();
                break;
        }
    }

    private void onSubmitClick()
    {
        if (validateInput())
        {
            submitTurnBack();
        }
    }

    private boolean validateInput()
    {
        // Fields are checked in form order, and only the first empty one is reported; the text is
        // not trimmed, so a field that holds only spaces passes.
        if (fileNumberEdit.getText().toString().isEmpty())
        {
            showMessage("请输入病案号");
        }
        else if (diagnosticResultEdit.getText().toString().isEmpty())
        {
            showMessage("请输入诊断结果");
        }
        else if (examineResultEdit.getText().toString().isEmpty())
        {
            showMessage("请输入检查结果");
        }
        else if (doctorAdviceEdit.getText().toString().isEmpty())
        {
            showMessage("请输入医生建议");
        }
        else
        {
            return true;
        }
        return false;
    }

    private void submitTurnBack()
    {
        loadingDialog.show();
        // The handle is kept in request; the diagnose type sent is the spinner position plus one,
        // and the appointment is sent in getDateTimeFormat rather than in the display format.
        request = RequestFactory.getInstance().turnBack(
                initBean.recordId,
                CommonFormats.getDateTimeFormat().format(appointmentCalendar.getTime()),
                initBean.diagnosticDoctorId,
                initBean.referralId,
                fileNumberEdit.getText().toString(),
                diagnosticResultEdit.getText().toString(),
                examineResultEdit.getText().toString(),
                doctorAdviceEdit.getText().toString(),
                diagnoseTypeSpinner.getSelectedItemPosition() + 1,
                new ApiCallbacks.TurnBackCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                        // The loading dialog is dismissed on both outcomes; only success finishes
                        // with RESULT_OK.
                        loadingDialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        MyApp.showToast("回转成功");
                        finish();
                    }

                    @Override
                    public void onError(NetworkResponseException e)
                    {
                        loadingDialog.dismiss();
                        // On failure the screen stays open with the entered values, so the user
                        // can submit again.
                        showMessage("回转失败");
                    }
                });
    }

    /**
     * Supplies appointmentCalendar as the picker's starting value and checks each confirmed
     * choice.
     */
    private DateTimePickerDialog.DateTimeCallback dateSelectListener = new DateTimePickerDialog.DateTimeCallbackAdapter()
    {
        @Override
        public Calendar getInitialCalendar()
        {
            return appointmentCalendar;
        }

        @Override
        public void onConfirm(Calendar calendar)
        {
            // result must not precede current
            if (Calendar.getInstance().compareTo(calendar) > 0)
            {
                // compareTo above zero means now is later than the choice, so an equal instant is
                // accepted; a rejected choice leaves both the view and appointmentCalendar
                // unchanged.
                showMessage("接诊时间不能早于现在时间，请检查确认");
                return;
            }
            // The time is copied into the existing calendar with setTime instead of replacing the
            // reference, so getInitialCalendar keeps returning the same object, which now holds
            // the new value.
            Date time = calendar.getTime();
            appointmentDateView.setText(CommonFormats.getDateTimeCnFormat().format(time));
            appointmentCalendar.setTime(time);
        }
    };
    // region static bean
    private TurnBackInitBean initBean;

    /**
     * Serializable argument passed under init_bean. The caller supplies the receiving doctor name
     * and the referral and record ids, while the constructor fills the diagnostic doctor from the
     * last login user in AppPreferences, so the bean captures whoever was last logged in when it
     * was built.
     */
    public static class TurnBackInitBean implements Serializable
    {
        private final String receiveDoctorName;
        private final String diagnosticDoctorName;
        private final String diagnosticDoctorId;
        private final String referralId, recordId;

        public TurnBackInitBean(String receiveDoctorName, String referralId, String recordId)
        {
            this.receiveDoctorName = receiveDoctorName;
            this.referralId = referralId;
            this.recordId = recordId;
            AppPreferences appPreferences = AppPreferences.getInstance();
            diagnosticDoctorName = appPreferences.getLastLoginUserName();
            // The user id becomes a string by concatenation with an empty string.
            diagnosticDoctorId = appPreferences.getLastLoginUserId() + "";
        }
    }

    // endregion
}
