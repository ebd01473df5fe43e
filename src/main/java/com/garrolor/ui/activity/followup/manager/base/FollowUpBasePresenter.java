/*
 * Shared base for the follow-up form presenters, generic over the record type. onInit finds the
 * shared name, id, referral, date and doctor views and calls initViews. onBindData wires the
 * referral and date widgets so every change is written straight into record, then calls
 * initSubviews and starts the load request with the loading indicator shown. loadRecord stores the
 * result, sets editable from its completed flag, and fills the common fields and the subclass
 * form. onSubmit asks whether to archive, sets the flag, lets the subclass prepare the record and
 * sends the save request; the success and failure hooks hide the indicator and show a toast.
 */
package com.garrolor.ui.activity.followup.manager.base;

import com.garrolor.request.RequestHandle;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.followup.followupdateview.FollowUpDateView;
import com.garrolor.widget.followup.followupreferralview.FollowUpReferralView;

import java.util.Calendar;

public abstract class FollowUpBasePresenter<T extends ReferralRecordFields>
        implements FollowUpTableActivity.FollowUpPresenter {
    private TextView nameView;
    private TextView idView;
    private TextView doctorNameView;
    /**
     * Widgets every form layout must provide under the ids looked up in findViews.
     */
    protected FollowUpReferralView referralView;
    protected FollowUpDateView dateView;
    protected final FollowUpTableActivity.FollowUpView view;
    protected final FollowUpTableActivity.FollowUpInitBean initBean;
    /**
     * Null until loadRecord runs; the referral and date listeners and onSubmit all work on this
     * one instance.
     */
    protected T record;
    protected boolean editable;

    protected FollowUpBasePresenter(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        this.view = view;
        this.initBean = initBean;
        ViewUtils.log("<-------- " + initBean.getShowType().toString() + "随访表格 -------->");
    }

    /**
     * Passed to dateView.setAutoAddMonths during onBindData, before the date listener is attached.
     */
    protected abstract int getAutoAddMonths();

    protected abstract String getIdNumber(T record);

    protected abstract RequestHandle createSaveRequest(T record);

    /**
     * Returns the load request that setupUi stores on the activity. Among the methods here,
     * loadRecord and onLoadFailed are the ones that turn the loading indicator off again.
     */
    protected abstract RequestHandle getTitleType();

    /**
     * Called after completed has been set from the archive dialog and before createSaveRequest
     * builds the request, so any form values the subclass copies in here are included.
     */
    protected abstract void prepareRecord(T record);

    protected abstract void setSaveEnabled(boolean enabled);

    private void setFieldsEnabled(boolean enable) {
        this.referralView.setEnabled(enable);
        this.dateView.setEnabled(enable);
    }

    /**
     * Shows only the last 8 characters of the id: an 18-character id becomes substring(10, 18),
     * one of 8 or fewer characters is shown whole, and null is passed on unchanged. A null or
     * empty doctor name falls back to the last login user name.
     */
    private void bindRecord(T record) {
        String id = getIdNumber(record);
        if (id != null) {
            int len = id.length();
            if (len >= 8)
                id = id.substring(len - 8, len);
        }
        ViewUtils.setText(this.idView, id);
        this.referralView.setReason(record.get_referralReason());
        this.referralView.setOrganization(record.get_receiveReferralOrganization());
        this.referralView.setDepartment(record.get_receiveReferralDepartment());
        this.dateView.setFollowUpDate(record.get_followUpDate());
        this.dateView.setNextFollowUpDate(record.get_nextFollowUpDate());
        String name = record.get_doctorName();
        if (TextUtils.isEmpty(name))
            name = AppPreferences.getInstance().getLastLoginUserName();
        ViewUtils.setText(this.doctorNameView, name);
    }

    /**
     * Both buttons save; they differ only in the completed flag, true for yes and false for no.
     * Closing the dialog without choosing a button saves nothing.
     */
    private void showArchiveDialog(final T record) {
        (new AlertDialog.Builder(this.view.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog))
                .setMessage("提交数据设置为归档吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        record.set_completed(true);
                        prepareRecord(record);
                        afterSave(record);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        record.set_completed(false);
                        prepareRecord(record);
                        afterSave(record);
                    }
                })
                .show();
    }

    /**
     * cancelRequest runs before setRequest stores the new save request, so the cancel applies to
     * the handle held until now.
     */
    private void afterSave(final T record) {
        this.view.showLoading(true);
        this.view.cancelRequest();
        this.view.setRequest(createSaveRequest(record));
    }

    private void findViews() {
        this.nameView = (TextView) this.view.findView(R.id.nameTV);
        this.idView = (TextView) this.view.findView(R.id.idTV);
        this.referralView = (FollowUpReferralView) this.view.findView(R.id.referralView);
        this.dateView = (FollowUpDateView) this.view.findView(R.id.dateView);
        this.doctorNameView = (TextView) this.view.findView(R.id.doctorNameTV);
    }

    /**
     * The listeners dereference record on every change, so a change reported before loadRecord has
     * stored a record would throw NullPointerException.
     */
    private void bindListeners() {
        ViewUtils.setText(this.nameView, this.initBean.getTitle());
        this.referralView.setCommunicator(new FollowUpReferralView.FollowUpReferralListener() {
            @Override
            public void onDepartmentChanged(String department) {
                record.set_receiveReferralDepartment(department);
            }

            @Override
            public void onOrganizationChanged(String organization) {
                record.set_receiveReferralOrganization(organization);
            }

            @Override
            public void onReasonChanged(String reason) {
                record.set_referralReason(reason);
            }
        });
        this.dateView.setAutoAddMonths(getAutoAddMonths());
        this.dateView.setCommunicator(new FollowUpDateView.DateListener() {
            @Override
            public void onFollowUpDateChanged(Calendar calendar, String date) {
                record.set_followUpDate(date);
            }

            @Override
            public void onNextFollowUpDateChanged(Calendar calendar, String date) {
                record.set_nextFollowUpDate(date);
            }
        });
    }

    private void setupUi() {
        this.view.showLoading(true);
        this.view.setRequest(getTitleType());
    }

    protected String formatDate(TextView textView, Calendar calendar) {
        return FollowUpDateView.formatAndSetText(textView, calendar);
    }

    protected abstract void initSubviews();

    protected abstract void initViews();

    /**
     * record and editable are set before binding so fillForm and setSaveEnabled see the loaded
     * state. Fields are disabled only after they have been filled.
     */
    protected void loadRecord(T record) {
        this.view.showLoading(false);
        this.record = record;
        // editable holds the inverse of the record's flag, so an archived record disables submit,
        // the fields and saving.
        this.editable = !record.is_completed();
        this.view.setRightButtonEnabled(this.editable);
        bindRecord(record);
        fillForm(record);
        setFieldsEnabled(this.editable);
        setSaveEnabled(this.editable);
    }

    protected abstract void fillForm(T record);

    @Override
    public void onBindData() {
        // Runs after onInit, which found the views used here. The load request starts last, once
        // listeners and subviews are ready.
        bindListeners();
        initSubviews();
        setupUi();
    }

    @Override
    public void onInit() {
        findViews();
        initViews();
    }

    @Override
    public void onSubmit() {
        // Does nothing until a record has loaded; otherwise the archive dialog decides the
        // completed flag before saving.
        T r = getRecord();
        if (r != null) {
            showArchiveDialog(r);
        }
    }

    /**
     * The screen cannot work without a record, so a failed load hides the indicator and closes it.
     */
    protected void onLoadFailed() {
        view.showLoading(false);
        ViewUtils.log("加载数据失败");
        this.view.finishActivity();
    }

    protected T getRecord() {
        return record;
    }

    /**
     * Only success closes the screen. onSaveFailed leaves it open with the entered values, so the
     * user can submit again.
     */
    protected void onSaveSuccess() {
        this.view.showLoading(false);
        MyApp.showToast("数据保存成功");
        this.view.finishActivity();
    }

    protected void onSaveFailed() {
        this.view.showLoading(false);
        MyApp.showToast("数据保存失败");
    }
}
