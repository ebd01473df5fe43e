/*
 * Drives the diabetes variant of the chronic follow-up form. bindData copies a DiabetesRecord into
 * the inherited views and keeps it in diabetesData; after that, the watchers and tab listeners set
 * up in initSubclassViews write every edit straight back into that same record. The blood-sugar
 * test date is set through a date picker and applySelectedDate rather than a text watcher. Before
 * submission, prepareBaseData runs validateInput on the insulin fields, and submitData sends the
 * record and closes the activity on success. Loading starts in onDictionariesLoaded, which fetches
 * the record by key and hands the response to bindForm; the listeners assume diabetesData is set
 * by then.
 */
package com.garrolor.ui.activity.followup.manager.chronic.diabetes2;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DiabetesFollowUpTableDataBean;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.DiabetesRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.manager.chronic.ChronicFollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.chronic.form2.BaseChronicFollowUpForm;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.datetime.DateTimePickerDialog;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

import java.util.Calendar;

@Deprecated
public class DiabetesFollowUpTable extends BaseChronicFollowUpForm {
    /**
     * Date last chosen or bound. The picker reads it back through getInitialCalendar, and it
     * becomes null when the picker's onCancel fires.
     */
    private Calendar selectedDate;
    protected final DateTimePickerDialog datePicker;
    /**
     * Record shared by every listener in initSubclassViews. It is null until bindData runs, so
     * those listeners must not fire before the form is bound.
     */
    private DiabetesRecord diabetesData;

    @Override
    protected EditText getBodyHeightInput() {
        return this.otherEdit;
    }

    @Override
    protected EditText getExpectedTimeSportInput() {
        return this.mainFood1Edit;
    }

    public DiabetesFollowUpTable(ChronicFollowUpTableActivity.HostView hostView, ChronicFollowUpTableActivity.InitBean initBean) {
        super(hostView, initBean);
        // datePickerListener is already non-null here because field initializers run right after
        // super returns. The picker is date-only, has confirm and clear labels, and routes its
        // result to applySelectedDate.
        this.datePicker = new DateTimePickerDialog(hostView.getContext(), this.datePickerListener, DateTimePickerDialog.DisplayMode.Date, "请选择检查日期", R.string.confirm_space, R.string.clear_space);
    }

    /**
     * Both confirm and cancel pass true, so cancelling the picker also blanks the stored test date
     * in the record, not just the label.
     */
    private DateTimePickerDialog.DateTimeCallback datePickerListener = new DateTimePickerDialog.DateTimeCallback() {
        @Override
        public void onConfirm(Calendar calendar) {
            DiabetesFollowUpTable.this.applySelectedDate(calendar, true);
        }

        @Override
        public void onCancel() {
            DiabetesFollowUpTable.this.applySelectedDate(null, true);
        }

        @Override
        public Calendar getInitialCalendar() {
            return DiabetesFollowUpTable.this.selectedDate;
        }
    };

    /**
     * Updates the date label and, when z is true, the record. bindData passes false because the
     * text already came from the record. Picker callbacks pass true so a user choice is written
     * back. A null calendar is handed to formatDate unchanged.
     */
    private void applySelectedDate(Calendar calendar, boolean z) {
        this.selectedDate = calendar;
        String dateText = formatDate(calendar);
        ViewUtils.setText(this.bloodSugarTestDateView, dateText);
        if (z) {
            this.diabetesData.set_bloodSugarTestDate(dateText);
        }
    }

    @Override
    public String getTitle() {
        return this.activityHost.getString(R.string.diabetes);
    }

    @Override
    protected void bindBaseData(ChronicRecordBase chronicRecordBase) {
        bindData((DiabetesRecord) chronicRecordBase);
    }

    /**
     * Copies each stored field into its view and keeps the record for later edits. The main-food
     * values are shown through setIntText, while their watchers later store them back as the raw
     * text.
     */
    protected void bindData(DiabetesRecord diabetesRecord) {
        this.diabetesData = diabetesRecord;
        this.dorsalisPedisTabs.selectTab(diabetesRecord.get_dorsalisPedisArteryPulseIndex());
        ViewUtils.setIntText(this.mainFood1Edit, diabetesRecord.get_currentMainFood());
        ViewUtils.setIntText(this.mainFood2Edit, diabetesRecord.get_expectedMainFood());
        ViewUtils.setText(this.fastingGlucoseEdit, diabetesRecord.get_fastingBloodGlucose());
        ViewUtils.setText(this.glycatedHemoglobinEdit, diabetesRecord.get_glycatedHemoglobin());
        // Parses the stored date string so both the label and the picker's initial date start from
        // it. false leaves the record's own text untouched.
        applySelectedDate(CalendarHelper.getInstance().parseCalendar(diabetesRecord.get_bloodSugarTestDate()), false);
        ViewUtils.setText(this.diabetesExamEdit, diabetesRecord.get_diabetesAuxiliaryExamination());
        this.hypoglycemiaTabs.selectTab(diabetesRecord.get_hypoglycemiaIndex());
        ViewUtils.setText(this.insulinNameEdit, diabetesRecord.get_insulinName());
        ViewUtils.setText(this.insulinUsageEdit, diabetesRecord.get_insulinUsage());
        ViewUtils.setText(this.insulinAmountEdit, diabetesRecord.get_insulinAmount());
    }

    @Override
    protected ChronicRecordBase prepareBaseData(ChronicRecordBase chronicRecordBase) {
        return validateInput((DiabetesRecord) chronicRecordBase);
    }

    // Insulin name, usage and amount must be filled in together or left empty together.
    protected DiabetesRecord validateInput(DiabetesRecord diabetesRecord) {
        // Trimming first means a field holding only spaces counts as empty.
        String trim = this.insulinNameEdit.getText().toString().trim();
        String trim2 = this.insulinUsageEdit.getText().toString().trim();
        String trim3 = this.insulinAmountEdit.getText().toString().trim();
        int length = trim.length();
        int length2 = trim2.length();
        int length3 = trim3.length();
        boolean z = length > 0;
        boolean z2 = length2 > 0;
        boolean z3 = length3 > 0;
        // Passes only when all three flags agree, all filled or all blank. Example: name filled
        // with usage and amount blank gives z=true, z2=false, so the check fails.
        if (z == z2 && z == z3) {
            return diabetesRecord;
        }
        // The toast names the first blank field in the order name, usage, amount; with the example
        // above it asks for the usage. null is returned in place of the record.
        MyApp.showToast(!z ? "请输入胰岛素" + "种类" : !z2 ? "请输入胰岛素" + "用法" : "请输入胰岛素" + "用量");
        return null;
    }

    @Override
    protected void submitBaseData(ChronicRecordBase chronicRecordBase) {
        submitData((DiabetesRecord) chronicRecordBase);
    }

    /**
     * Shows loading and calls prepareRequest before issuing the submit, then registers the request
     * with the host through bindRequest.
     */
    protected void submitData(DiabetesRecord diabetesRecord) {
        this.activityHost.showLoading(true);
        this.activityHost.prepareRequest();
        this.activityHost.bindRequest(RequestFactory.loadMessages().submitDiabetesFollowUp(diabetesRecord, new ApiCallbacks.EmptyCallbackE() {
            @Override
            public void onSuccess() {
                DiabetesFollowUpTable.this.activityHost.showLoading(false);
                // -1 is Android's RESULT_OK. It is set before finishActivity so the caller sees a
                // successful result.
                DiabetesFollowUpTable.this.activityHost.finishWithResult(-1, null);
                DiabetesFollowUpTable.this.activityHost.finishActivity();
            }

            @Override
            public void onError(NetworkResponseException networkResponseException) {
                // On failure only the loading indicator goes away; the form and record keep their
                // values so the user can submit again.
                DiabetesFollowUpTable.this.activityHost.showLoading(false);
            }
        }));
    }

    /**
     * Wires each diabetes input to its setter on diabetesData and chains Enter across the fields
     * in this order: current main food, expected main food, fasting glucose, glycated hemoglobin,
     * auxiliary exam, insulin name, usage, amount, then the referral reason.
     */
    @Override
    protected void initSubclassViews() {
        this.dorsalisPedisTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                DiabetesFollowUpTable.this.diabetesData.set_dorsalisPedisArteryPulseIndex(tabIndex);
            }
        });
        new TextInputWatcher(this.mainFood1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_currentMainFood(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.mainFood2Edit);
                return true;
            }
        });
        new TextInputWatcher(this.mainFood2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_expectedMainFood(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.fastingGlucoseEdit);
                return true;
            }
        });
        new TextInputWatcher(this.fastingGlucoseEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_fastingBloodGlucose(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.glycatedHemoglobinEdit);
                return true;
            }
        });
        new TextInputWatcher(this.glycatedHemoglobinEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_glycatedHemoglobin(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.diabetesExamEdit);
                return true;
            }
        });
        // The date has no text watcher. Clicks reach onClick below, which opens the picker.
        this.bloodSugarTestDateView.setOnClickListener(this);
        new TextInputWatcher(this.diabetesExamEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_diabetesAuxiliaryExamination(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.insulinNameEdit);
                return true;
            }
        });
        this.hypoglycemiaTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                DiabetesFollowUpTable.this.diabetesData.set_hypoglycemiaIndex(tabIndex);
            }
        });
        new TextInputWatcher(this.insulinNameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_insulinName(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.insulinUsageEdit);
                return true;
            }
        });
        new TextInputWatcher(this.insulinUsageEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_insulinUsage(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(DiabetesFollowUpTable.this.insulinAmountEdit);
                return true;
            }
        });
        new TextInputWatcher(this.insulinAmountEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                DiabetesFollowUpTable.this.diabetesData.set_insulinAmount(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                // The last field in the Enter chain hands focus on to the referral section.
                DiabetesFollowUpTable.this.referralView.focusReason();
                return true;
            }
        });
    }

    /**
     * Returns the heart-rate, salt and auxiliary-exam rows, which this class never binds or
     * watches; the base form decides how they are treated.
     */
    @Override
    protected View[] getOptionalRows() {
        return new View[]{this.heartRateRow, this.saltRow, this.auxiliaryExamRow};
    }

    /**
     * Both hypertension forms return 5 for this hook.
     */
    @Override
    protected int getDictionaryType() {
        return 6;
    }

    /**
     * The loading indicator is hidden on both outcomes. A failed load finishes the activity, since
     * there would be no record for the listeners to edit.
     */
    @Override
    protected void onDictionariesLoaded() {
        this.activityHost.bindRequest(RequestFactory.loadMessages().loadDiabetesFollowUpTable(this.formCallback.getRecordKey(), new ApiCallbacks.DiabetesFollowUpCallback() {
            @Override
            public void onSuccess(DiabetesFollowUpTableDataBean diabetesFollowUpTableDataBean) {
                DiabetesFollowUpTable.this.activityHost.showLoading(false);
                DiabetesFollowUpTable.this.bindForm(diabetesFollowUpTableDataBean);
            }

            @Override
            public void onError(NetworkResponseException networkResponseException) {
                DiabetesFollowUpTable.this.activityHost.showLoading(false);
                DiabetesFollowUpTable.this.activityHost.finishActivity();
            }
        }));
    }

    /**
     * super runs first so the base form still handles clicks on its own views. Only the test-date
     * tab is handled here, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bloodSugarTestDateTab:
                this.datePicker.showCurrent();
                return;
            default:
                return;
        }
    }
}
