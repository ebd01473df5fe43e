/*
 * Hypertension form built on ChronicFollowUpPage. The base drives the flow through hooks, and this
 * class only supplies the load request, the save request, view binding and listeners. Load and
 * save outcomes go back through loadRecord, onLoadFailed, onSaveSuccess and onSaveFailed rather
 * than to the host directly. There is no local copy of the record: the listeners cast the
 * inherited record field to HypertensionRecord on each edit, so that field must hold a
 * HypertensionRecord.
 */
package com.garrolor.ui.activity.followup.manager.chronic.hypertension;

import com.garrolor.request.RequestHandle;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.garrolor.bean.networkresult.databean.HypertensionFollowUpTableDataBean;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.HypertensionRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.chronic.form.ChronicFollowUpPage;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

public class HypertensionFollowUpTable extends ChronicFollowUpPage {

    public HypertensionFollowUpTable(FollowUpTableActivity.FollowUpView activityView, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(activityView, initBean);
    }

    /**
     * Copies heart rate, both salt selections and the auxiliary exam text into their views; it is
     * reached through saveRecord.
     */
    protected void bindData(HypertensionRecord data) {
        ViewUtils.setNumberText(this.heartRateInput, data.get_heartRate());
        this.salt1Tabs.selectTab(data.get_currentSaltTabIndex());
        this.salt2Tabs.selectTab(data.get_expectedSaltTabIndex());
        ViewUtils.setText(this.auxiliaryExaminationInput, data.get_hypertensionAuxiliaryExamination());
    }

    /**
     * Pass-through with no field checks, so it never returns null.
     */
    protected HypertensionRecord prepareData(HypertensionRecord data) {
        return data;
    }

    /**
     * Builds the submit request and returns its handle for the base to manage. The outcome goes to
     * onSaveSuccess or onSaveFailed.
     */
    protected RequestHandle submitData(HypertensionRecord record) {
        return RequestFactory.loadMessages().submitHypertensionFollowUp(record, new ApiCallbacks.HypertensionSubmitCallback() {
            @Override
            public void onSuccess() {
                HypertensionFollowUpTable.this.onSaveSuccess();
            }

            @Override
            public void onError(NetworkResponseException error) {
                HypertensionFollowUpTable.this.onSaveFailed();
            }
        });
    }

    /**
     * Fills the views from the record by way of bindData.
     */
    @Override
    protected void saveRecord(ChronicRecordBase data) {
        bindData((HypertensionRecord) data);
    }

    /**
     * The cast assumes the base passes a HypertensionRecord here.
     */
    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields data) {
        return submitData((HypertensionRecord) data);
    }

    /**
     * Routes the base's pre-save step through prepareData.
     */
    @Override
    protected ChronicRecordBase getRecordType(ChronicRecordBase data) {
        return prepareData((HypertensionRecord) data);
    }

    /**
     * Returns the fixed form title string.
     */
    @Override
    protected String bindListeners() {
        return "高血压";
    }

    /**
     * This hook and the next one hand over the heart-rate and auxiliary-exam inputs.
     */
    @Override
    protected EditText setupUi() {
        return this.heartRateInput;
    }

    @Override
    protected EditText getTimeSportPrerequisiteInput() {
        return this.auxiliaryExaminationInput;
    }

    /**
     * Lists the diabetes-specific rows, none of which this form binds.
     */
    @Override
    protected View[] getHiddenRows() {
        return new View[]{this.dorsalisPedisArteryPulseRow, this.mainFoodRow, this.diabetesAuxiliaryExaminationRow, this.hypoglycemiaRow, this.insulinRow};
    }

    /**
     * Enter in heart rate moves focus to otherInput. The auxiliary exam watcher has no Enter
     * handler.
     */
    @Override
    protected void initSubclassViews() {
        new TextInputWatcher(this.heartRateInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((HypertensionRecord) HypertensionFollowUpTable.this.record).set_heartRate(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(HypertensionFollowUpTable.this.otherInput);
                return true;
            }
        });
        this.salt1Tabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                ((HypertensionRecord) HypertensionFollowUpTable.this.record).set_currentSaltTabIndex(tabIndex);
            }
        });
        this.salt2Tabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int tabIndex, String tabText, boolean isManualSelect) {
                ((HypertensionRecord) HypertensionFollowUpTable.this.record).set_expectedSaltTabIndex(tabIndex);
            }
        });
        new TextInputWatcher(this.auxiliaryExaminationInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((HypertensionRecord) HypertensionFollowUpTable.this.record).set_hypertensionAuxiliaryExamination(s.toString());
            }
        });
    }

    @Override
    protected int getDictionaryType() {
        return 5;
    }

    /**
     * Builds the record fetch, keyed by initBean's referral reason. Success passes the bean to
     * loadRecord, and failure calls onLoadFailed.
     */
    @Override
    protected RequestHandle getDictionaryRequest() {
        return RequestFactory.loadMessages().fetchHypertensionFollowUp(this.initBean.getReferralReason(), new ApiCallbacks.HypertensionFollowUpCallback() {
            @Override
            public void onSuccess(HypertensionFollowUpTableDataBean data) {
                HypertensionFollowUpTable.this.loadRecord(data);
            }

            @Override
            public void onError(NetworkResponseException error) {
                HypertensionFollowUpTable.this.onLoadFailed();
            }
        });
    }
}
