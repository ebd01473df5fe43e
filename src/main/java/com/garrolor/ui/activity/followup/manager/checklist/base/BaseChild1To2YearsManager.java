/*
 * Shared presenter for the 1-to-2-year child check form. It finds every view in one layout, binds
 * listeners that write user edits into the shared record cast to ChildExamRecord, and fills the
 * views back from a loaded record. Subclasses choose which optional sections (forehead, hearing,
 * gait, rickets signs, hemoglobin, vitamin D, developmental assessment) appear: they call the bind
 * or hide helpers from setupCategoryViews and the matching fill helpers from fillCategoryData.
 * Loading fetches by id number and the table type's age in months, then passes the result to
 * loadRecord. Saving runs saveExtraFields, then sends the record and reports success or failure to
 * the base class.
 */
package com.garrolor.ui.activity.followup.manager.checklist.base;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.request.RequestHandle;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.Child1To2YearsFollowUpTableDataBean;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.base2.BaseGuidanceManager;
import com.garrolor.widget.followup.followupbodyweightheightrangeview.FollowUpBodyWeightHeightRangeView;
import com.garrolor.widget.followup.followupdateview.FollowUpDateView;
import com.garrolor.widget.followup.followupforeheadview.FollowUpForeheadView;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;
import com.garrolor.widget.followup.followuptoothview.FollowUpToothView;

/**
 * 1至2岁儿童健康检查记录表管理基类，
 * 抽取各子类公用的视图和逻辑
 */
public abstract class BaseChild1To2YearsManager extends BaseGuidanceManager {
    /**
     * Every view field is null until findViews assigns it from this class's layout, and the bind,
     * fill, hide and enable methods all dereference them, so findViews must run first.
     */
    protected FollowUpBodyWeightHeightRangeView weightHeightRangeView;
    protected FollowUpForeheadView foreheadView;
    protected FollowUpToothView toothView;
    protected FollowUpDateView dateView2;
    protected FollowUpHorizontalTabs faceTabs;
    protected FollowUpHorizontalTabs skinTabs;
    protected FollowUpHorizontalTabs eyeTabs;
    protected FollowUpHorizontalTabs earTabs;
    protected FollowUpHorizontalTabs hearingTabs;
    protected FollowUpHorizontalTabs heartAndLungsTabs;
    protected FollowUpHorizontalTabs abdominalTabs;
    protected FollowUpHorizontalTabs limbsTabs;
    protected FollowUpHorizontalTabs gaitTabs;
    protected FollowUpHorizontalTabs ricketsSignTabs;
    protected FollowUpHorizontalTabs developmentalAssessmentTabs;
    protected FollowUpHorizontalTabs sickSinceLastFollowUpTabs;
    protected EditText hemoglobinEditText;
    protected EditText outdoorEditText;
    protected EditText vitaminDEditText;
    protected EditText otherEditText;
    /**
     * Wrappers around optional sections. The hide helpers set these to GONE, except for the
     * forehead section, where foreheadView itself is hidden.
     */
    protected View     hearingView;
    protected View     gaitView;
    protected View     ricketsSignView;
    protected View     hemoglobinView;
    protected View     vitaminDView;
    protected View     developmentalAssessmentView;
    protected TextView doctorNameView2;

    protected BaseChild1To2YearsManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    /**
     * Binds the views every subclass shows. Each callback casts record to ChildExamRecord, so
     * record must be one before any edit.
     */
    private void bindMainListeners() {
        // Weight and height arrive as strings and are stored unparsed. Keyboard-hide requests from
        // the range view are forwarded to the hosting view.
        weightHeightRangeView.setCommunicator(new FollowUpBodyWeightHeightRangeView.WeightHeightListener() {
            @Override
            public void onWeightChanged(String weight) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_weight(weight);
            }

            @Override
            public void onHeightChanged(String height) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_height(height);
            }

            @Override
            public boolean hideSoftInput(View view) {
                return BaseChild1To2YearsManager.this.view.hideSoftInput(view);
            }
        });
        // Each tab group stores only the selected index, not its text; fillCommonData restores the
        // choice by selecting the same index.
        faceTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_faceIndex(index);
            }
        });
        skinTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_skinIndex(index);
            }
        });
        eyeTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_eyeIndex(index);
            }
        });
        earTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_earIndex(index);
            }
        });
        // The tooth value is stored as the string the tooth view reports, and setData gives the
        // same string back on fill.
        toothView.setCommunicator(new FollowUpToothView.FollowUpToothListener() {

            @Override
            public void onToothChanged(String tooth) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_tooth(tooth);
            }

            @Override
            public boolean hideSoftInput(View v) {
                return view.hideSoftInput(v);
            }
        });
        heartAndLungsTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_heartAndLungsIndex(index);
            }
        });
        abdominalTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_abdominalIndex(index);
            }
        });
        limbsTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_limbsIndex(index);
            }
        });
        // The full outdoor text is stored on every change; pressing Enter only hides the keyboard.
        new TextInputWatcher(outdoorEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_outdoor(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                BaseChild1To2YearsManager.this.view.hideSoftInput(outdoorEditText);
                return true;
            }
        });
        sickSinceLastFollowUpTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_sickSinceLastFollowUpIndex(index);
            }
        });
        // Unlike the other text fields, this watcher keeps the default onEnterKey of
        // EmptyTextInputListener.
        new TextInputWatcher(otherEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_other(s.toString());
            }
        });
    }

    /**
     * Mirrors bindMainListeners field for field, so a new common field needs a setter call there
     * and a getter call here. Optional sections are filled by fillCategoryData instead.
     */
    private void fillCommonData(ChildExamRecord bean) {
        weightHeightRangeView.setWeightSpliceString(bean.get_weight());
        weightHeightRangeView.setHeightSpliceString(bean.get_height());
        faceTabs.selectTab(bean.get_faceIndex());
        skinTabs.selectTab(bean.get_skinIndex());
        eyeTabs.selectTab(bean.get_eyeIndex());
        earTabs.selectTab(bean.get_earIndex());
        toothView.setData(bean.get_tooth());
        heartAndLungsTabs.selectTab(bean.get_heartAndLungsIndex());
        abdominalTabs.selectTab(bean.get_abdominalIndex());
        limbsTabs.selectTab(bean.get_limbsIndex());
        outdoorEditText.setText(bean.get_outdoor());
        sickSinceLastFollowUpTabs.selectTab(bean.get_sickSinceLastFollowUpIndex());
        otherEditText.setText(bean.get_other());
    }

    /**
     * Hiding only sets the wrapper to GONE. setFieldsEnabled still toggles it, and with no
     * listener bound, its record field is not changed from the UI.
     */
    protected void hideHemoglobinView(){
        hemoglobinView.setVisibility(View.GONE);
    }

    /**
     * Vitamin D is stored as raw text on each change; pressing Enter hides the keyboard.
     */
    protected void bindVitaminDListener(){
        new TextInputWatcher(vitaminDEditText, new TextInputWatcher.EmptyTextInputListener() {

            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_vitaminD(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(vitaminDEditText);
                return true;
            }
        });
    }

    protected void hideVitaminDView(){
        vitaminDView.setVisibility(View.GONE);
    }

    /**
     * Stores the selected developmental-assessment index, which fillDevelopmentalAssessment later
     * restores with selectTab.
     */
    protected void bindDevelopmentalListener(){
        developmentalAssessmentTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_developmentalAssessmentIndex(index);
            }
        });
    }

    protected void hideDevelopmentalView(){
        developmentalAssessmentView.setVisibility(View.GONE);
    }

    /**
     * Every subclass shares this one layout, so findViews needs each of its ids to be present,
     * including sections that a subclass hides.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_child_1_to_2_years_follow_up;
    }

    /**
     * 刷写各子类独有的视图
     *
     * @param bean
     */
    protected abstract void fillCategoryData(ChildExamRecord bean);

    /**
     * 刷写公共视图和各子类独有的视图
     */
    protected void fillAllData(ChildExamRecord data) {
        // Common sections are filled first, then the sections the subclass chose; both read the
        // same record.
        fillCommonData(data);
        fillCategoryData(data);
    }

    /**
     * Toggles every field and section wrapper in the layout, whether hidden or not;
     * BaseGuidanceManager.setSaveEnabled calls this after toggling the guidance view.
     */
    @Override
    protected void setFieldsEnabled(boolean enabled) {
        weightHeightRangeView.setEnabled(enabled);
        foreheadView.setEnabled(enabled);
        toothView.setEnabled(enabled);
        dateView2.setEnabled(enabled);
        faceTabs.setEnabled(enabled);
        skinTabs.setEnabled(enabled);
        eyeTabs.setEnabled(enabled);
        earTabs.setEnabled(enabled);
        hearingTabs.setEnabled(enabled);
        heartAndLungsTabs.setEnabled(enabled);
        abdominalTabs.setEnabled(enabled);
        limbsTabs.setEnabled(enabled);
        gaitTabs.setEnabled(enabled);
        ricketsSignTabs.setEnabled(enabled);
        developmentalAssessmentTabs.setEnabled(enabled);
        sickSinceLastFollowUpTabs.setEnabled(enabled);
        hemoglobinEditText.setEnabled(enabled);
        outdoorEditText.setEnabled(enabled);
        vitaminDEditText.setEnabled(enabled);
        otherEditText.setEnabled(enabled);
        hearingView.setEnabled(enabled);
        gaitView.setEnabled(enabled);
        ricketsSignView.setEnabled(enabled);
        hemoglobinView.setEnabled(enabled);
        vitaminDView.setEnabled(enabled);
        developmentalAssessmentView.setEnabled(enabled);
        doctorNameView2.setEnabled(enabled);
    }

    /**
     * Overrides the abstract fillForm(T); the raw superclass type makes its parameter
     * BodyMeasureRecord.
     */
    @Override
    protected void fillForm(BodyMeasureRecord data) {
        // Reached from showRecord after the guidance view is filled. record's runtime type must
        // be ChildExamRecord.
        fillAllData((ChildExamRecord) data);
    }

    /**
     * Empty hook that prepareRecord calls with the record cast to ChildExamRecord; subclasses may
     * override it to set extra fields before saving.
     */
    protected void saveExtraFields(ChildExamRecord record) {
    }

    /**
     * The id number comes from initBean, not from bean, and bean is sent whole. onSuccess and
     * onError map directly to the base class's onSaveSuccess and onSaveFailed.
     */
    protected RequestHandle createFollowUpRequest(ChildExamRecord bean){
        // Uses the table type's age, so each subclass saves to its own table type. The error
        // detail is not passed on to onSaveFailed.
        return RequestFactory.getInstance().saveChild1To2YearsFollowUp(initBean.getIdNumber(), bean, initBean.getShowType().getAgeMonths(), new ApiCallbacks.SaveCallback() {
            @Override
            public void onSuccess() {
                onSaveSuccess();
            }

            @Override
            public void onError(NetworkResponseException e) {
                onSaveFailed();
            }
                });
    }

    @Override
    protected void prepareRecord(ReferralRecordFields record) {
        saveExtraFields((ChildExamRecord) record);
    }

    /**
     * Like prepareRecord, this throws ClassCastException if the record is not a ChildExamRecord.
     */
    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields record) {
        return createFollowUpRequest((ChildExamRecord) record);
    }

    /**
     * 前囟
     *
     * @param bean
     */
    protected void fillForehead(ChildExamRecord bean) {
        // Restores both values that bindForeheadListener stores: the selected index and the value
        // string.
        foreheadView.setIndex(bean.get_foreheadIndex());
        foreheadView.setData(bean.get_foreheadSpliceString());
    }

    /**
     * 听力
     *
     * @param bean
     */
    protected void fillHearing(ChildExamRecord bean) {
        hearingTabs.selectTab(bean.get_hearingIndex());
    }

    /**
     * 步态
     *
     * @param bean
     */
    protected void fillGait(ChildExamRecord bean) {
        gaitTabs.selectTab(bean.get_gaitIndex());
    }

    /**
     * 佝偻病体征
     *
     * @param bean
     */
    protected void fillRicketsSign(ChildExamRecord bean) {
        ricketsSignTabs.selectTab(bean.get_ricketsSignIndex());
    }

    /**
     * 血红蛋白
     *
     * @param bean
     */
    protected void fillHemoglobin(ChildExamRecord bean) {
        // Hemoglobin is kept as raw text, so whatever string the record holds is shown unchanged.
        hemoglobinEditText.setText(bean.get_hemoglobin());
    }

    /**
     * 维生素D
     *
     * @param bean
     */
    protected void fillVitaminD(ChildExamRecord bean) {
        vitaminDEditText.setText(bean.get_vitaminD());
    }

    /**
     * 心身发育评估
     *
     * @param bean
     */
    protected void fillDevelopmentalAssessment(ChildExamRecord bean) {
        developmentalAssessmentTabs.selectTab(bean.get_developmentalAssessmentIndex());
    }

    /**
     * 获取随访表数据
     *
     * @return
     */
    @Override
    protected RequestHandle getTitleType() {
        // Fetches the stored table for this person and table type. On success the record is loaded
        // into every view.
        return RequestFactory.getInstance().getChild1To2YearsFollowUp(
                initBean.getIdNumber(),
                initBean.getShowType().getAgeMonths(),
                new ApiCallbacks.Child1To2FollowUpCallback() {
                    @Override
                    public void onSuccess(Child1To2YearsFollowUpTableDataBean bean) {
                        // A null body from a successful call is replaced with an empty table bean,
                        // so loadRecord is never handed null.
                        if (bean == null) {
                            bean = new Child1To2YearsFollowUpTableDataBean();
                        }
                        loadRecord(bean);
                    }
                    @Override
                    public void onError(NetworkResponseException e) {
                        // The exception is dropped, and only onLoadFailed is signalled.
                        onLoadFailed();
                    }
                });
    }

    @Override
    public void findViews() {
        // Each cast fails with ClassCastException if an id in the layout belongs to a different
        // widget type.
        weightHeightRangeView = (FollowUpBodyWeightHeightRangeView) view.findView(R.id.weightHeightRangeView);
        foreheadView = (FollowUpForeheadView) view.findView(R.id.foreheadView);
        toothView = (FollowUpToothView) view.findView(R.id.toothView);
        dateView2 = (FollowUpDateView) view.findView(R.id.dateView);
        faceTabs = (FollowUpHorizontalTabs) view.findView(R.id.faceHTabs);
        skinTabs = (FollowUpHorizontalTabs) view.findView(R.id.skinHTabs);
        eyeTabs = (FollowUpHorizontalTabs) view.findView(R.id.eyeHTabs);
        earTabs = (FollowUpHorizontalTabs) view.findView(R.id.earHTabs);
        hearingTabs = (FollowUpHorizontalTabs) view.findView(R.id.hearingHTabs);
        heartAndLungsTabs = (FollowUpHorizontalTabs) view.findView(R.id.heartAndLungsHTabs);
        abdominalTabs = (FollowUpHorizontalTabs) view.findView(R.id.abdominalHTabs);
        limbsTabs = (FollowUpHorizontalTabs) view.findView(R.id.limbsHTabs);
        gaitTabs = (FollowUpHorizontalTabs) view.findView(R.id.gaitHTabs);
        ricketsSignTabs = (FollowUpHorizontalTabs) view.findView(R.id.ricketsSignHTabs);
        developmentalAssessmentTabs = (FollowUpHorizontalTabs) view.findView(R.id.developmentalAssessmentHTabs);
        sickSinceLastFollowUpTabs = (FollowUpHorizontalTabs) view.findView(R.id.sickSinceLastFollowUpHTabs);
        hemoglobinEditText = (EditText) view.findView(R.id.hemoglobinET);
        outdoorEditText = (EditText) view.findView(R.id.outdoorET);
        vitaminDEditText = (EditText) view.findView(R.id.vitaminDET);
        otherEditText = (EditText) view.findView(R.id.otherET);
        hearingView = view.findView(R.id.hearingView);
        gaitView = view.findView(R.id.gaitView);
        ricketsSignView = view.findView(R.id.ricketsSignView);
        hemoglobinView = view.findView(R.id.hemoglobinView);
        vitaminDView = view.findView(R.id.vitaminDView);
        developmentalAssessmentView = view.findView(R.id.developmentalAssessmentView);
        doctorNameView2 = (TextView) view.findView(R.id.doctorNameTV);
    }

    /**
     * 各子类绑定监听器
     */
    @Override
    protected void setupUi() {
        // Common listeners are bound before the subclass decides which optional sections to bind
        // or hide.
        bindMainListeners();
        setupCategoryViews();
    }

    /**
     * 绑定或隐藏各子类独有的视图
     */
    protected abstract void setupCategoryViews();

    /**
     * 前囟
     */
    protected void bindForeheadListener(){
        // The index and the value string are stored separately, matching the two setters
        // fillForehead reads back; keyboard hiding is forwarded to the hosting view.
        foreheadView.setCommunicator(new FollowUpForeheadView.ForeheadListener() {
            @Override
            public void onIndexChanged(int index) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_foreheadIndex(index);
            }

            @Override
            public void onValueChanged(String value) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_foreheadSpliceString(value);
            }

            @Override
            public boolean hideSoftInput(View v) {
                return view.hideSoftInput(v);
            }
        });
    }

    /**
     * Hides the forehead widget itself, because no separate wrapper field exists for it.
     */
    protected void hideForeheadView(){
        foreheadView.setVisibility(View.GONE);
    }

    /**
     * 听力
     */
    protected void bindHearingListener(){
        // Stores the selected hearing index; the fill step restores it with selectTab on
        // hearingTabs.
        hearingTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_hearingIndex(index);
            }
        });
    }

    protected void hideHearingView(){
        hearingView.setVisibility(View.GONE);
    }

    /**
     * 步态
     */
    protected void bindGaitListener(){
        // Stores the selected gait index; the fill step restores it with selectTab on gaitTabs.
        gaitTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_gaitIndex(index);
            }
        });
    }

    protected void hideGaitView(){
        gaitView.setVisibility(View.GONE);
    }

    /**
     * 佝偻病体征
     */
    protected void bindRicketsSignListener(){
        // Stores the selected rickets-sign index; the fill step restores it with selectTab on
        // ricketsSignTabs.
        ricketsSignTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isRequiredTab) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_ricketsSignIndex(index);
            }
        });
    }

    protected void hideRicketsSignView(){
        ricketsSignView.setVisibility(View.GONE);
    }

    /**
     * 血红蛋白
     */
    protected void bindHemoglobinListener(){
        // Hemoglobin is stored as raw text on each change; pressing Enter hides the keyboard, as
        // in the vitamin D field.
        new TextInputWatcher(hemoglobinEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChildExamRecord) BaseChild1To2YearsManager.this.record).set_hemoglobin(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(hemoglobinEditText);
                return true;
            }
        });
    }
}
