/*
 * Diabetes-specific part of a chronic follow-up form: it adds food, blood-sugar, foot-pulse,
 * hypoglycemia and insulin fields to the shared page and hides the hypertension-only rows.
 * Listeners set up in initSubclassViews write every edit straight into the shared record, cast to
 * DiabetesRecord, while fillForm pushes a loaded record back into the views. The base class's hook
 * methods are mapped onto local ones: loading goes through getDictionaryRequest and then
 * loadRecord, saving goes through validateForm and then saveForm. The test date is set only
 * through a date picker, with selectedDate, the date view and the record kept in step by setDate.
 */
package com.garrolor.ui.activity.followup.manager.chronic.diabetes;

import com.garrolor.request.RequestHandle;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DiabetesFollowUpTableDataBean;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.DiabetesRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.chronic.form.ChronicFollowUpPage;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.datetime.DateTimePickerDialog;
import com.garrolor.widget.followup.followupdateview.FollowUpDateView;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

import java.util.Calendar;

public class DiabetesFollowUpTable extends ChronicFollowUpPage {
    /**
     * The last confirmed test date, or null after a clear or when the loaded text did not parse;
     * it seeds the picker's initial date.
     */
    private Calendar selectedDate;
    private final DateTimePickerDialog datePicker;

    public DiabetesFollowUpTable(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);

        // A date-only picker whose second button uses the clear label, so cancelling clears the
        // date rather than keeping it.
        datePicker = new DateTimePickerDialog(view.getContext(), new DateTimePickerDialog.DateTimeCallback() {
            @Override
            public Calendar getInitialCalendar() {
                return selectedDate;
            }

            @Override
            public void onConfirm(Calendar calendar) {
                setDate(calendar);
            }

            @Override
            public void onCancel() {
                setDate(null);
            }
        }, DateTimePickerDialog.DisplayMode.Date, "请选择检查日期", R.string.confirm_space, R.string.clear_space);
    }

    /**
     * The one path for changing the date, used by both the picker and fillForm, so the field, the
     * view text and the record never drift apart.
     */
    private void setDate(Calendar calendar) {
        selectedDate = calendar;

        ((DiabetesRecord) record).set_bloodSugarTestDate(FollowUpDateView.formatAndSetText(bloodSugarTestDateView, calendar));
    }

    /**
     * Copies a loaded record into the widgets: the main-food values go through setNumberText, and
     * the stored date text is parsed back into a Calendar for the picker.
     */
    protected void fillForm(DiabetesRecord form) {
        dorsalisPedisArteryPulseTabs.selectTab(form.get_dorsalisPedisArteryPulseIndex());

        ViewUtils.setNumberText(mainFood1Input, form.get_currentMainFood());
        ViewUtils.setNumberText(mainFood2Input, form.get_expectedMainFood());
        ViewUtils.setText(fastingBloodGlucoseInput, form.get_fastingBloodGlucose());
        ViewUtils.setText(glycatedHemoglobinInput, form.get_glycatedHemoglobin());

        setDate(CalendarHelper.getInstance().parseCalendar(form.get_bloodSugarTestDate()));

        ViewUtils.setText(diabetesAuxiliaryExaminationInput, form.get_diabetesAuxiliaryExamination());

        hypoglycemiaTabs.selectTab(form.get_hypoglycemiaIndex());

        ViewUtils.setText(insulinNameInput, form.get_insulinName());
        ViewUtils.setText(insulinUsageInput, form.get_insulinUsage());
        ViewUtils.setText(insulinAmountInput, form.get_insulinAmount());
    }

    // Insulin name, usage and amount must be filled in together or left all empty.
    protected DiabetesRecord validateForm(DiabetesRecord form) {
        final String insulinName = insulinNameInput.getText().toString().trim();
        final String insulinUsage = insulinUsageInput.getText().toString().trim();
        final String insulinAmount = insulinAmountInput.getText().toString().trim();

        int nameCount = insulinName.length();
        int usageCount = insulinUsage.length();
        int amountCount = insulinAmount.length();

        boolean hasName = nameCount > 0;
        boolean hasUsage = usageCount > 0;
        boolean hasAmount = amountCount > 0;

        // True only when the three flags are not all equal, meaning one or two of the insulin
        // fields are filled.
        if (!(hasName == hasUsage && hasName == hasAmount)) {
            // The first missing field wins: no name asks for the kind, a name without a usage asks
            // for the usage, and otherwise only the amount is missing.
            String message = hasName
                    ? hasUsage
                    ? "请输入胰岛素" + "用量"
                    : "请输入胰岛素" + "用法"
                    : "请输入胰岛素" + "种类";
            MyApp.showToast(message);
            // Null signals a failed check to the caller through getRecordType, and the toast has
            // already explained the reason.
            return null;
        }
        return form;
    }

    /**
     * Returns the factory's request handle; the result is reported only through the base callbacks
     * onSaveSuccess and onSaveFailed.
     */
    protected RequestHandle saveForm(DiabetesRecord form) {
        // onSuccess reports the save, and any error reports failure.
        return RequestFactory.loadMessages()
                .submitDiabetesFollowUp(form, new ApiCallbacks.EmptyCallbackE() {
                    @Override
                    public void onSuccess() {
                        onSaveSuccess();
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        onSaveFailed();
                    }
                });
    }

    /**
     * The hooks below cast to DiabetesRecord, so the base class must pass a diabetes record, or a
     * ClassCastException follows.
     */
    @Override
    protected void saveRecord(ChronicRecordBase chronicRecord) {
        fillForm((DiabetesRecord) chronicRecord);
    }

    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields fields) {
        return saveForm((DiabetesRecord) fields);
    }

    /**
     * Yields null when the insulin check fails, and the form itself when it passes.
     */
    @Override
    protected ChronicRecordBase getRecordType(ChronicRecordBase chronicRecord) {
        return validateForm((DiabetesRecord) chronicRecord);
    }

    @Override
    protected String bindListeners() {
        return "糖尿病";
    }

    @Override
    protected EditText setupUi() {
        return otherInput;
    }

    @Override
    protected EditText getTimeSportPrerequisiteInput() {
        return mainFood1Input;
    }

    /**
     * These rows belong only to the hypertension form, so they are hidden on this page.
     */
    @Override
    protected View[] getHiddenRows() {
        return new View[]{heartRateRow, saltRow, hypertensionAuxiliaryExaminationRow};
    }

    /**
     * Because each listener writes into record at once, submitting needs no separate step to
     * gather the view values. The Enter key moves focus along the fixed order main food 1, main
     * food 2, fasting glucose, glycated hemoglobin, auxiliary exam, then the insulin name, usage
     * and amount.
     */
    @Override
    protected void initSubclassViews() {
        dorsalisPedisArteryPulseTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int position, String label, boolean fromUser) {
                ((DiabetesRecord) record).set_dorsalisPedisArteryPulseIndex(position);
            }
        });

        new TextInputWatcher(mainFood1Input, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(mainFood2Input);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_currentMainFood(editable.toString());
            }
        });

        new TextInputWatcher(mainFood2Input, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(fastingBloodGlucoseInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_expectedMainFood(editable.toString());
            }
        });

        new TextInputWatcher(fastingBloodGlucoseInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(glycatedHemoglobinInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_fastingBloodGlucose(editable.toString());
            }
        });

        new TextInputWatcher(glycatedHemoglobinInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(diabetesAuxiliaryExaminationInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_glycatedHemoglobin(editable.toString());
            }
        });

        // The date row has no text watcher and is skipped by the Enter chain; it changes only
        // through the picker's confirm or clear.
        bloodSugarTestDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.showCurrent();
            }
        });

        new TextInputWatcher(diabetesAuxiliaryExaminationInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(insulinNameInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_diabetesAuxiliaryExamination(editable.toString());
            }
        });

        hypoglycemiaTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int position, String label, boolean fromUser) {
                ((DiabetesRecord) record).set_hypoglycemiaIndex(position);
            }
        });

        new TextInputWatcher(insulinNameInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(insulinUsageInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_insulinName(editable.toString());
            }
        });

        new TextInputWatcher(insulinUsageInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(insulinAmountInput);
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_insulinUsage(editable.toString());
            }
        });

        new TextInputWatcher(insulinAmountInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                // The last insulin field passes focus on to the referral section's reason input
                // instead of another field in this form.
                referralView.focusReason();
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                ((DiabetesRecord) record).set_insulinAmount(editable.toString());
            }
        });
    }


    @Override
    protected int getDictionaryType() {
        return 6;
    }

    /**
     * The request is keyed by the referral reason carried in initBean.
     */
    @Override
    protected RequestHandle getDictionaryRequest() {
        // Loaded data is shown through loadRecord. A failure calls only onLoadFailed, and nothing
        // here changes the form.
        return RequestFactory.loadMessages()
                .loadDiabetesFollowUpTable(initBean.getReferralReason(), new ApiCallbacks.DiabetesFollowUpCallback() {
                    @Override
                    public void onSuccess(DiabetesFollowUpTableDataBean result) {
                        loadRecord(result);
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        onLoadFailed();
                    }
                });
    }
}
