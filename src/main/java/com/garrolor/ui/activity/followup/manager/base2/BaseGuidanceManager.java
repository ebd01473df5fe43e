/*
 * Abstract presenter base that adds a health-guidance view to a follow-up form whose record is of
 * type T. A loaded record flows from fillForm(ReferralRecordFields) through showRecord: first the
 * guidance view is set from the record, then the subclass's fillForm(T) fills its own fields.
 * Guidance edits flow back through the listener into the shared record field. initViews must run
 * before initSubviews, because binding dereferences the views that initViews looks up.
 * setSaveEnabled turns the guidance view and the subclass fields on or off together.
 */
package com.garrolor.ui.activity.followup.manager.base2;

import com.zhisong.suixishenghuo.R;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.base.FollowUpBasePresenter;
import com.garrolor.widget.followup.followupguidanceview.FollowUpGuidanceView;

/**
 * 带“健康指导”视图的随访表管理基类
 */
public abstract class BaseGuidanceManager<T extends BodyMeasureRecord> extends FollowUpBasePresenter {
    /**
     * Null until findGuidanceView runs; every other helper here dereferences it.
     */
    private FollowUpGuidanceView guidanceView;

    protected BaseGuidanceManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    private void setGuidanceEnabled(boolean enabled) {
        guidanceView.setEnabled(enabled);
    }

    /**
     * Copies the record's guidance options and free text into the view; it writes nothing back to
     * the record.
     */
    private void saveRecord(T record) {
        guidanceView.setData(record.get_guidanceSpliceString());
        guidanceView.setOtherString(record.get_guidanceOther());
    }

    private void findGuidanceView() {
        guidanceView = (FollowUpGuidanceView) view.findView(R.id.guidanceView);
    }

    private void bindGuidanceListener() {
        // The option labels come from the subclass's bindListeners, so each form can offer its own
        // guidance list.
        guidanceView.setOptions(bindListeners());
        // Both callbacks cast record to BodyMeasureRecord. record must be one before the
        // user touches the guidance view, or the cast throws.
        guidanceView.setCommunicator(new FollowUpGuidanceView.FollowUpGuidanceListener() {
            @Override
            public void onOptionsChanged(String spliceOptions) {
                ((BodyMeasureRecord) BaseGuidanceManager.this.record).set_guidanceSpliceString(spliceOptions);
            }

            @Override
            public void onOtherTextChanged(String text) {
                ((BodyMeasureRecord) BaseGuidanceManager.this.record).set_guidanceOther(text);
            }
        });
    }

    /**
     * Ignores the record and returns the id number from initBean; subclasses may override it to
     * read the id from the record instead.
     */
    protected String readIdNumber(T record) {
        return initBean.getIdNumber();
    }

    @Override
    protected void setSaveEnabled(boolean enabled) {
        setGuidanceEnabled(enabled);
        setFieldsEnabled(enabled);
    }

    /**
     * 设置子类表单控件是否可编辑
     *
     * @param enabled
     */
    protected abstract void setFieldsEnabled(boolean enabled);

    @Override
    public String getTitleText() {
        return initBean.getShowType().toString() + "健康检查记录表";
    }

    @Override
    protected String getIdNumber(ReferralRecordFields record) {
        // Only the cast to BodyMeasureRecord is checked at runtime; the cast to T is unchecked
        // because of erasure.
        return readIdNumber((T) (BodyMeasureRecord) record);
    }

    protected void showRecord(T record) {
        saveRecord(record);
        fillForm(record);
    }


    /**
     * 刷写表单
     *
     * @param data
     */
    protected abstract void fillForm(T data);

    @Override
    protected void fillForm(ReferralRecordFields record) {
        // Entry point from the base presenter; it narrows the record and hands it to showRecord,
        // which fills the guidance view before the subclass form.
        showRecord((T) (BodyMeasureRecord) record);
    }

    @Override
    protected void initViews() {
        // The guidance view is found before the subclass views, but neither depends on the other.
        findGuidanceView();
        findViews();
    }

    @Override
    protected void initSubviews() {
        // The guidance listener is bound before setupUi runs, so subclasses can rely on the
        // guidance view already being wired.
        bindGuidanceListener();
        setupUi();
    }

    /**
     * 初始化子类视图
     */
    protected abstract void findViews();

    /**
     * 子类绑定监听器
     */
    protected abstract void setupUi();

    /**
     * 返回健康指导的选项
     *
     * @return
     */
    protected abstract String[] bindListeners();


}
