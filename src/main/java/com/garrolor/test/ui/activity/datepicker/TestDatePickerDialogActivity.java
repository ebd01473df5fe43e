/*
 * Opens three DateTimePickerDialog instances from three buttons: a default one, a date-only one
 * and a time-only one. All three share selectedCalendar. Each dialog reads it as its initial value
 * and writes back to it on confirm through updateCalendar. The next dialog opened therefore starts
 * from the last confirmed value, or from null before any confirm.
 */
package com.garrolor.test.ui.activity.datepicker;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.widget.datetime.DateTimePickerDialog;

import java.util.Calendar;

/**
 * 测试时间日期对话框
 */
public class TestDatePickerDialogActivity extends BaseActivity {

    private DateTimePickerDialog pickerDefault;
    private DateTimePickerDialog timePicker;
    private DateTimePickerDialog datePicker;

    /**
     * Stores the confirmed calendar for the next dialog and shows its fields as text. MONTH is
     * zero-based and HOUR is the 12-hour field, so 15:05 on 3 March 2020 shows as "2020-2-3
     * 3:5:...", with no zero padding.
     */
    private void updateCalendar (Calendar calendar) {
        selectedCalendar = calendar;
        ViewUtils.showMessage(calendar.get(Calendar.YEAR)+"-"+calendar.get(Calendar.MONTH)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.get(Calendar.HOUR)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND)+":"+calendar.get(Calendar.MILLISECOND));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_button;
    }

    /**
     * Null until the first confirm, so before that every getInitialCalendar callback returns null.
     */
    private Calendar selectedCalendar;

    @Override
    protected void initView() {
        findView(R.id.button).setOnClickListener(this);
        findView(R.id.button1).setOnClickListener(this);
        findView(R.id.button2).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The default dialog uses the constructor without a DisplayMode; the two below differ from
        // it only in the mode argument.
        pickerDefault = new DateTimePickerDialog(this, new DateTimePickerDialog.DateTimeCallbackAdapter() {

            @Override
            public Calendar getInitialCalendar() {

                return TestDatePickerDialogActivity.this.selectedCalendar;
            }

            @Override
            public void onConfirm(Calendar calendar) {
                TestDatePickerDialogActivity.this.updateCalendar(calendar);
            }
        });

        datePicker = new DateTimePickerDialog(this, new DateTimePickerDialog.DateTimeCallbackAdapter() {

            @Override
            public Calendar getInitialCalendar() {

                return TestDatePickerDialogActivity.this.selectedCalendar;
            }

            @Override
            public void onConfirm(Calendar calendar) {
                TestDatePickerDialogActivity.this.updateCalendar(calendar);
            }
        }, DateTimePickerDialog.DisplayMode.Date);

        timePicker = new DateTimePickerDialog(this, new DateTimePickerDialog.DateTimeCallbackAdapter() {

            @Override
            public Calendar getInitialCalendar() {

                return TestDatePickerDialogActivity.this.selectedCalendar;
            }

            @Override
            public void onConfirm(Calendar calendar) {
                TestDatePickerDialogActivity.this.updateCalendar(calendar);
            }
        }, DateTimePickerDialog.DisplayMode.Time);
    }

    @Override
    public void onClick(View v) {

        // Each button id maps to one dialog; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {

            case R.id.button: {
                pickerDefault.showCurrent();
                break;
            }

            case R.id.button1: {
                datePicker.showCurrent();
                break;
            }

            case R.id.button2: {
                timePicker.showCurrent();
                break;
            }
        }
    }
}
