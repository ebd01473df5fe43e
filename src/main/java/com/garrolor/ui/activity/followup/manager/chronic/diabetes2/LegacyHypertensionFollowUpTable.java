/*
 * Legacy hypertension variant of the same base form as the diabetes table. bindData fills heart
 * rate, the two salt tab rows and the auxiliary exam text from a HypertensionRecord and keeps it
 * in hypertensionData, which the listeners from initSubclassViews then update on each edit.
 * prepareData accepts the record without checks, submitData sends it and closes the activity on
 * success, and onDictionariesLoaded fetches the record by key and passes it to bindForm. As with
 * the diabetes form, the listeners need bindData to have run first.
 */
package com.garrolor.ui.activity.followup.manager.chronic.diabetes2;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.HypertensionFollowUpTableDataBean;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.HypertensionRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.manager.chronic.ChronicFollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.chronic.form2.BaseChronicFollowUpForm;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

@Deprecated
public class LegacyHypertensionFollowUpTable extends BaseChronicFollowUpForm {
    /**
     * Null until bindData runs; every listener below writes into it.
     */
    private HypertensionRecord hypertensionData;

    @Override
    protected EditText getBodyHeightInput() {
        return this.heartRateEdit;
    }

    @Override
    protected EditText getExpectedTimeSportInput() {
        return this.auxiliaryExamEdit;
    }

    /**
     * No extra state to set up; unlike the diabetes form there is no date picker.
     */
    public LegacyHypertensionFollowUpTable(ChronicFollowUpTableActivity.HostView hostView, ChronicFollowUpTableActivity.InitBean initBean) {
        super(hostView, initBean);
    }

    @Override
    public String getTitle() {
        return this.activityHost.getString(R.string.hypertension);
    }

    @Override
    protected void bindBaseData(ChronicRecordBase chronicRecordBase) {
        bindData((HypertensionRecord) chronicRecordBase);
    }

    /**
     * Heart rate is shown with setIntText but stored back as raw text by its watcher.
     */
    protected void bindData(HypertensionRecord hypertensionRecord) {
        this.hypertensionData = hypertensionRecord;
        ViewUtils.setIntText(this.heartRateEdit, hypertensionRecord.get_heartRate());
        this.salt1Tabs.selectTab(hypertensionRecord.get_currentSaltTabIndex());
        this.salt2Tabs.selectTab(hypertensionRecord.get_expectedSaltTabIndex());
        ViewUtils.setText(this.auxiliaryExamEdit, hypertensionRecord.get_hypertensionAuxiliaryExamination());
    }

    @Override
    protected ChronicRecordBase prepareBaseData(ChronicRecordBase chronicRecordBase) {
        return prepareData((HypertensionRecord) chronicRecordBase);
    }

    /**
     * No cross-field checks are made, so the record always passes through unchanged and is never
     * replaced by null.
     */
    protected HypertensionRecord prepareData(HypertensionRecord hypertensionRecord) {
        return hypertensionRecord;
    }

    @Override
    protected void submitBaseData(ChronicRecordBase chronicRecordBase) {
        submitData((HypertensionRecord) chronicRecordBase);
    }

    protected void submitData(HypertensionRecord hypertensionRecord) {
        this.activityHost.showLoading(true);
        this.activityHost.prepareRequest();
        // Uses the hypertension submit call and callback type. The loading, result and finish
        // steps match the diabetes form's submitData.
        this.activityHost.bindRequest(RequestFactory.loadMessages().submitHypertensionFollowUp(hypertensionRecord, new ApiCallbacks.HypertensionSubmitCallback() {
            @Override
            public void onSuccess() {
                LegacyHypertensionFollowUpTable.this.activityHost.showLoading(false);
                // -1 is Android's RESULT_OK; it is set before finishActivity so the caller gets
                // it.
                LegacyHypertensionFollowUpTable.this.activityHost.finishWithResult(-1, null);
                LegacyHypertensionFollowUpTable.this.activityHost.finishActivity();
            }

            @Override
            public void onError(NetworkResponseException networkResponseException) {
                // A failed submit only hides loading and leaves the form open with its current
                // values.
                LegacyHypertensionFollowUpTable.this.activityHost.showLoading(false);
            }
        }));
    }

    @Override
    protected void initSubclassViews() {
        // Enter in heart rate jumps to otherEdit. The salt rows report tab indexes rather than
        // text, and those indexes are stored as they are.
        new TextInputWatcher(this.heartRateEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                LegacyHypertensionFollowUpTable.this.hypertensionData.set_heartRate(editable.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(LegacyHypertensionFollowUpTable.this.otherEdit);
                return true;
            }
        });
        this.salt1Tabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                LegacyHypertensionFollowUpTable.this.hypertensionData.set_currentSaltTabIndex(tabIndex);
            }
        });
        this.salt2Tabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                LegacyHypertensionFollowUpTable.this.hypertensionData.set_expectedSaltTabIndex(tabIndex);
            }
        });
        // This watcher handles only text changes; Enter keeps whatever EmptyTextInputListener does
        // by default.
        new TextInputWatcher(this.auxiliaryExamEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                LegacyHypertensionFollowUpTable.this.hypertensionData.set_hypertensionAuxiliaryExamination(editable.toString());
            }
        });
    }

    /**
     * These are the diabetes-only rows, none of which this class binds.
     */
    @Override
    protected View[] getOptionalRows() {
        return new View[]{this.dorsalisPedisRow, this.mainFoodRow, this.diabetesExamRow, this.hypoglycemiaRow, this.insulinRow};
    }

    /**
     * Same dictionary type as HypertensionFollowUpTable; the diabetes form uses 6.
     */
    @Override
    protected int getDictionaryType() {
        return 5;
    }

    /**
     * Fetches with formCallback's record key. A failed fetch hides loading and closes the
     * activity.
     */
    @Override
    protected void onDictionariesLoaded() {
        this.activityHost.bindRequest(RequestFactory.loadMessages().fetchHypertensionFollowUp(this.formCallback.getRecordKey(), new ApiCallbacks.HypertensionFollowUpCallback() {
            @Override
            public void onSuccess(HypertensionFollowUpTableDataBean hypertensionFollowUpTableDataBean) {
                LegacyHypertensionFollowUpTable.this.activityHost.showLoading(false);
                LegacyHypertensionFollowUpTable.this.bindForm(hypertensionFollowUpTableDataBean);
            }

            @Override
            public void onError(NetworkResponseException networkResponseException) {
                LegacyHypertensionFollowUpTable.this.activityHost.showLoading(false);
                LegacyHypertensionFollowUpTable.this.activityHost.finishActivity();
            }
        }));
    }
}
