/*
 * Runs the shared part of an infant follow-up form whose variants differ in which sections they
 * show and which options they offer. findViews looks up every widget in one layout. setupUi binds
 * listeners that write each edit straight into the inherited record, then lets the subclass set up
 * its own sections in findGuidanceView. getTitleType loads a table for the child's ID number and
 * age in months and always gives loadRecord a non-null bean. fillForm then runs populateViews for
 * the common fields and the subclass's applyData for the variant ones. Saving sends the whole
 * record for the same ID and age.
 */
package com.garrolor.ui.activity.followup.manager.child1year.variant.base;

import com.garrolor.request.RequestHandle;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.Child1YearBelowFollowUpTableDataBean;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks.Child1YearFollowUpCallback;
import com.garrolor.api.config.callback.ApiCallbacks.Child1YearFollowUpSaveCallback;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.util.input.TextInputWatcher.EmptyTextInputListener;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpInitBean;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpView;
import com.garrolor.ui.activity.followup.manager.base2.BaseGuidanceManager;
import com.garrolor.widget.followup.followupbodyweightheightrangeview.FollowUpBodyWeightHeightRangeView;
import com.garrolor.widget.followup.followupbodyweightheightrangeview.FollowUpBodyWeightHeightRangeView.WeightHeightListener;
import com.garrolor.widget.followup.followupforeheadview.FollowUpForeheadView;
import com.garrolor.widget.followup.followupforeheadview.FollowUpForeheadView.ForeheadListener;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs.FollowUpHorizontalTabsListener;
import com.garrolor.widget.followup.followupreferralview.FollowUpReferralView;
import com.garrolor.widget.followup.followupreferralview.FollowUpReferralView.FollowUpReferralListener;

/**
 * A subclass supplies findGuidanceView to choose, label, bind or hide its variant sections, and
 * applyData to load those sections back from a record.
 */
public abstract class AbstractChild1YearBelowFollowUpForm extends BaseGuidanceManager {

    /**
     * Tab groups report a selected index. Every listener in this class stores only that index and
     * ignores the text and isPreCheck arguments.
     */
    protected FollowUpHorizontalTabs developmentalAssessmentTabs;   // 发育评估
    protected FollowUpHorizontalTabs sickSinceLastFollowUpTabs;     // 患病情况
    protected FollowUpHorizontalTabs ricketsSymptomTabs;            // 佝偻病症状（变体）

    /**
     * Compound widgets with their own listener types. Weight and height arrive as strings, and the
     * fontanelle arrives as an index plus a separate value string.
     */
    protected FollowUpBodyWeightHeightRangeView weightHeightRangeView;
    protected FollowUpForeheadView foreheadView;

    /**
     * Each of these text inputs writes its whole content as a string after every change. Clearing
     * a field stores an empty string, not null, because Editable.toString never returns null.
     */
    protected EditText headCircumferenceEdit;   // 头围
    protected EditText hemoglobinEdit;          // 血红蛋白
    protected EditText outdoorEdit;             // 户外活动
    protected EditText vitaminDEdit;            // 维生素D
    protected EditText otherEdit;               // 其他

    /**
     * The variant tab groups among these are labelled, bound or hidden by each subclass's
     * findGuidanceView. The others are bound once in bindCommunicators.
     */
    protected FollowUpHorizontalTabs faceTabs;                  // 面色
    protected FollowUpHorizontalTabs skinTabs;                  // 皮肤
    protected FollowUpHorizontalTabs neckTabs;                  // 颈部
    protected FollowUpHorizontalTabs eyeTabs;                   // 眼外观
    protected FollowUpHorizontalTabs earTabs;                   // 耳外观
    protected FollowUpHorizontalTabs hearingTabs;               // 听力（变体）
    protected FollowUpHorizontalTabs oralTabs;                  // 口腔（变体）
    /**
     * Reaches the record only when a subclass calls setupToothInput. In the other forms, text
     * typed here is not stored, although setFieldsEnabled still toggles the field.
     */
    protected EditText toothEdit;                               // 牙齿（变体）
    protected FollowUpHorizontalTabs heartAndLungsTabs;         // 心肺
    protected FollowUpHorizontalTabs abdominalTabs;             // 腹部
    protected FollowUpHorizontalTabs umbilicalCordTabs;         // 脐带（变体）
    protected FollowUpHorizontalTabs limbsTabs;                 // 四肢
    protected FollowUpHorizontalTabs ricketsSignTabs;           // 佝偻病体征（变体）
    protected FollowUpHorizontalTabs anusAndExternalGenitaliaTabs;  // 肛门外生殖器

    /**
     * Reports the referral reason, receiving organization and receiving department through three
     * separate callbacks.
     */
    protected FollowUpReferralView referralView2;

    /**
     * These section containers are used only to hide sections. Nothing in this class sets them
     * back to visible, so a form instance keeps the layout that its findGuidanceView chose.
     */
    protected View neckView;    // 颈部
    protected View hearingView; // 听力
    protected View oralToothView;   // 口腔牙齿
    protected View umbilicalCordView;   // 脐带
    protected View ricketsSymptomView;  // 佝偻病症状

    protected AbstractChild1YearBelowFollowUpForm(FollowUpView view, FollowUpInitBean bean) {
        super(view, bean);
    }

    /**
     * Every widget is looked up, including those a variant later hides, so that setFieldsEnabled
     * can touch all of them. Each cast assumes the layout from getLayoutId gives that id the
     * matching widget type, or ClassCastException is thrown here.
     */
    @Override
    public void findViews() {
        this.weightHeightRangeView = (FollowUpBodyWeightHeightRangeView)
                view.findView(R.id.weightHeightRangeView);
        this.foreheadView = (FollowUpForeheadView) view.findView(R.id.foreheadView);
        this.headCircumferenceEdit = (EditText) view.findView(R.id.headCircumferenceET);
        this.toothEdit = (EditText) view.findView(R.id.toothET);
        this.hemoglobinEdit = (EditText) view.findView(R.id.hemoglobinET);
        this.outdoorEdit = (EditText) view.findView(R.id.outdoorET);
        this.vitaminDEdit = (EditText) view.findView(R.id.vitaminDET);
        this.otherEdit = (EditText) view.findView(R.id.otherET);
        this.referralView2 = (FollowUpReferralView) view.findView(R.id.referralView);
        this.faceTabs = (FollowUpHorizontalTabs) view.findView(R.id.faceHTabs1);
        this.skinTabs = (FollowUpHorizontalTabs) view.findView(R.id.skinHTabs);
        this.neckTabs = (FollowUpHorizontalTabs) view.findView(R.id.neckHTabs);
        this.eyeTabs = (FollowUpHorizontalTabs) view.findView(R.id.eyeHTabs);
        this.earTabs = (FollowUpHorizontalTabs) view.findView(R.id.earHTabs);
        this.hearingTabs = (FollowUpHorizontalTabs) view.findView(R.id.hearingHTabs);
        this.oralTabs = (FollowUpHorizontalTabs) view.findView(R.id.oralHTabs);
        this.heartAndLungsTabs = (FollowUpHorizontalTabs) view.findView(R.id.heartAndLungsHTabs);
        this.abdominalTabs = (FollowUpHorizontalTabs) view.findView(R.id.abdominalHTabs);
        this.umbilicalCordTabs = (FollowUpHorizontalTabs) view.findView(R.id.umbilicalCordHTabs1);
        this.limbsTabs = (FollowUpHorizontalTabs) view.findView(R.id.limbsHTabs);
        this.ricketsSymptomTabs = (FollowUpHorizontalTabs) view.findView(R.id.ricketsSymptomHTabs);
        this.ricketsSignTabs = (FollowUpHorizontalTabs) view.findView(R.id.ricketsSignHTabs1);
        this.anusAndExternalGenitaliaTabs = (FollowUpHorizontalTabs)
                view.findView(R.id.anusAndExternalGenitaliaHTabs);
        this.developmentalAssessmentTabs =
                (FollowUpHorizontalTabs) view.findView(R.id.developmentalAssessmentHTabs);
        this.sickSinceLastFollowUpTabs =
                (FollowUpHorizontalTabs) view.findView(R.id.sickSinceLastFollowUpHTabs);

        // The containers are kept as plain View because only their visibility is ever changed.
        this.neckView = view.findView(R.id.neckView);
        this.hearingView = view.findView(R.id.hearingView);
        this.oralToothView = view.findView(R.id.oralToothView);
        this.umbilicalCordView = view.findView(R.id.umbilicalCordView);
        this.ricketsSymptomView = view.findView(R.id.ricketsSymptomView);
    }

    @Override
    protected void setupUi() {
        // Both calls use the fields assigned in findViews, so that lookup must already have run.
        // Otherwise the first setCommunicator call throws NullPointerException. The common
        // listeners go first, then the variant's own.
        this.bindCommunicators();
        this.findGuidanceView();
    }

    /**
     * Every listener writes straight into record, which must be an InfantPhysicalExam.
     * Otherwise the first edit throws ClassCastException.
     */
    private void bindCommunicators() {
        this.weightHeightRangeView.setCommunicator(new WeightHeightListener() {
            @Override
            public void onWeightChanged(String weight) {
                ((InfantPhysicalExam) record).set_weight(weight);
            }

            // Keyboard hiding is passed to the host view, and its result is returned unchanged.
            // The forehead listener does the same.
            @Override
            public boolean hideSoftInput(View field) {
                return view.hideSoftInput(field);
            }

            @Override
            public void onHeightChanged(String height) {
                ((InfantPhysicalExam) record).set_height(height);
            }
        });

        // The fontanelle index and its value string go into two separate record fields.
        // populateViews restores them as a pair with setIndex and then setData.
        this.foreheadView.setCommunicator(new ForeheadListener() {
            @Override
            public void onIndexChanged(int index) {
                ((InfantPhysicalExam) record).set_foreheadIndex(index);
            }

            @Override
            public void onValueChanged(String fontanelle) {
                ((InfantPhysicalExam) record).set_foreheadSpliceString(fontanelle);
            }

            @Override
            public boolean hideSoftInput(View field) {
                return view.hideSoftInput(field);
            }
        });

        this.skinTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_skinIndex(index);
            }
        });

        this.eyeTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_eyeIndex(index);
            }
        });

        this.earTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_earIndex(index);
            }
        });

        this.heartAndLungsTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_heartAndLungsIndex(index);
            }
        });

        this.abdominalTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_abdominalIndex(index);
            }
        });

        this.limbsTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_limbsIndex(index);
            }
        });

        this.anusAndExternalGenitaliaTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_anusAndExternalGenitaliaIndex(index);
            }
        });

        // No reference to the watcher is kept, so its listener is the only link between this field
        // and the record. On Enter it hides the keyboard for this field and returns true, as the
        // outdoor, vitamin D, head circumference and tooth watchers also do.
        new TextInputWatcher(this.hemoglobinEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_hemoglobin(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(hemoglobinEdit);
                return true;
            }
        });

        new TextInputWatcher(this.outdoorEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_outdoor(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(outdoorEdit);
                return true;
            }
        });

        new TextInputWatcher(this.vitaminDEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_vitaminD(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(vitaminDEdit);
                return true;
            }
        });

        // Developmental assessment and illness since the last follow-up are common to every
        // variant, so they are bound here and not in findGuidanceView.
        this.developmentalAssessmentTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_developmentalAssessmentIndex(index);
            }
        });

        this.sickSinceLastFollowUpTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_sickSinceLastFollowUpIndex(index);
            }
        });

        new TextInputWatcher(this.headCircumferenceEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_headCircumference(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(headCircumferenceEdit);
                return true;
            }
        });

        // Unlike the other text watchers, this one overrides no onEnterKey, so Enter is handled by
        // EmptyTextInputListener itself.
        new TextInputWatcher(this.otherEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_other(s.toString());
            }
        });

        // Each referral part is stored as soon as it changes, so a save carries whatever value was
        // last reported for each of the three parts.
        this.referralView2.setCommunicator(new FollowUpReferralListener() {
            @Override
            public void onReasonChanged(String reason) {
                ((InfantPhysicalExam) record).set_referralReason(reason);
            }

            @Override
            public void onOrganizationChanged(String organization) {
                ((InfantPhysicalExam) record).set_receiveReferralOrganization(organization);
            }

            @Override
            public void onDepartmentChanged(String department) {
                ((InfantPhysicalExam) record).set_receiveReferralDepartment(department);
            }
        });
    }

    /**
     * Called last in setupUi. Each subclass sets the face and rickets sign options here, and for
     * each remaining variant section it either binds a listener, sets options, or hides the view.
     */
    protected abstract void findGuidanceView();

    /**
     * Binds only the neck tabs. A form that skips this call, as FormThree does, leaves neck
     * selections out of the record.
     */
    protected void bindGuidanceListener() {
        this.neckTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_neckIndex(index);
            }
        });
    }

    /**
     * Hiding changes only the container's visibility. The tabs inside keep whatever listener they
     * have and are still toggled by setFieldsEnabled.
     */
    protected void hideNeckView() {
        this.neckView.setVisibility(View.GONE);
    }

    protected void setupHearingListener() {
        this.hearingTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_hearingIndex(index);
            }
        });
    }

    protected void hideHearingView() {
        this.hearingView.setVisibility(View.GONE);
    }

    protected void setupOralListener() {
        this.oralTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_oralIndex(index);
            }
        });
    }

    /**
     * Hides only the oral tab group, whereas hideOralToothView hides the whole oralToothView
     * container. The forms that call this method pair it with setupToothInput.
     */
    protected void hideOralTabs() {
        this.oralTabs.setVisibility(View.GONE);
    }

    /**
     * On Enter the keyboard is hidden for the tooth field, and true is returned, matching the
     * common text fields.
     */
    protected void setupToothInput() {
        new TextInputWatcher(this.toothEdit, new EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((InfantPhysicalExam) record).set_tooth(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(toothEdit);
                return true;
            }
        });
    }

    protected void hideOralToothView() {
        this.oralToothView.setVisibility(View.GONE);
    }

    protected void hideUmbilicalCordView() {
        this.umbilicalCordView.setVisibility(View.GONE);
    }

    protected void setupRicketsSymptomListener() {
        this.ricketsSymptomTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_ricketsSymptomIndex(index);
            }
        });
    }

    protected void hideRicketsSymptomView() {
        this.ricketsSymptomView.setVisibility(View.GONE);
    }

    /**
     * A single layout serves every variant. The differences come only from hiding sections and
     * relabelling tabs at runtime.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_child_1_year_below_follow_up;
    }

    @Override
    protected String[] bindListeners() {
        // Returns null; every listener in this form is attached in setupUi.
        return null;
    }

    /**
     * Runs after populateViews in bindData. An implementation should load only the variant
     * sections that its findGuidanceView kept and bound.
     */
    protected abstract void applyData(InfantPhysicalExam bean);

    /**
     * Restores every common field from the bean. Face, neck, hearing, oral, tooth, umbilical cord
     * and the two rickets groups are left to applyData.
     */
    private void populateViews(InfantPhysicalExam bean) {
        // Weight and height go back as the same strings that onWeightChanged and onHeightChanged
        // stored.
        this.weightHeightRangeView.setWeightSpliceString(bean.get_weight());
        this.weightHeightRangeView.setHeightSpliceString(bean.get_height());

        // Text fields go through ViewUtils.setText. Tab fields take the stored index as it
        // is.
        ViewUtils.setText(this.headCircumferenceEdit, bean.get_headCircumference());
        this.skinTabs.selectTab(bean.get_skinIndex());
        this.foreheadView.setIndex(bean.get_foreheadIndex());
        this.foreheadView.setData(bean.get_foreheadSpliceString());
        this.eyeTabs.selectTab(bean.get_eyeIndex());
        this.earTabs.selectTab(bean.get_earIndex());
        this.heartAndLungsTabs.selectTab(bean.get_heartAndLungsIndex());
        this.abdominalTabs.selectTab(bean.get_abdominalIndex());
        this.limbsTabs.selectTab(bean.get_limbsIndex());
        this.anusAndExternalGenitaliaTabs.selectTab(bean.get_anusAndExternalGenitaliaIndex());
        ViewUtils.setText(this.hemoglobinEdit, bean.get_hemoglobin());
        ViewUtils.setText(this.outdoorEdit, bean.get_outdoor());
        ViewUtils.setText(this.vitaminDEdit, bean.get_vitaminD());
        this.developmentalAssessmentTabs.selectTab(bean.get_developmentalAssessmentIndex());
        this.sickSinceLastFollowUpTabs.selectTab(bean.get_sickSinceLastFollowUpIndex());
        ViewUtils.setText(this.otherEdit, bean.get_other());

        // The three referral parts are restored one by one, mirroring the three separate callbacks
        // bound in bindCommunicators.
        this.referralView2.setReason(bean.get_referralReason());
        this.referralView2.setOrganization(bean.get_receiveReferralOrganization());
        this.referralView2.setDepartment(bean.get_receiveReferralDepartment());
    }

    /**
     * Each load helper pushes one stored value back into its widget. selectTab receives the stored
     * index unchanged, so that index is meaningful only against the options the current form set.
     */
    protected void loadFace(InfantPhysicalExam bean) {
        this.faceTabs.selectTab(bean.get_faceIndex());
    }

    protected void loadNeck(InfantPhysicalExam bean) {
        this.neckTabs.selectTab(bean.get_neckIndex());
    }

    protected void loadHearing(InfantPhysicalExam bean) {
        this.hearingTabs.selectTab(bean.get_hearingIndex());
    }

    protected void loadOral(InfantPhysicalExam bean) {
        this.oralTabs.selectTab(bean.get_oralIndex());
    }

    /**
     * Unlike the common text fields, this sets the text directly without ViewUtils.setText.
     */
    protected void loadTooth(InfantPhysicalExam bean) {
        this.toothEdit.setText(bean.get_tooth());
    }

    protected void loadUmbilicalCord(InfantPhysicalExam bean) {
        this.umbilicalCordTabs.selectTab(bean.get_umbilicalCordIndex());
    }

    protected void loadRicketsSymptom(InfantPhysicalExam bean) {
        this.ricketsSymptomTabs.selectTab(bean.get_ricketsSymptomIndex());
    }

    protected void loadRicketsSign(InfantPhysicalExam bean) {
        this.ricketsSignTabs.selectTab(bean.get_ricketsSignIndex());
    }

    /**
     * The labels and the listener are set together, so a form that never calls this leaves the
     * face tabs without a listener.
     */
    protected void setFaceOptions(String[] options) {
        this.faceTabs.setTabs(options);
        this.faceTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_faceIndex(index);
            }
        });
    }

    /**
     * Same pattern as setFaceOptions. FormTwo and FormThree never call this; they hide the
     * umbilical cord view instead.
     */
    protected void setUmbilicalCordOptions(String[] options) {
        this.umbilicalCordTabs.setTabs(options);
        this.umbilicalCordTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_umbilicalCordIndex(index);
            }
        });
    }

    /**
     * Every subclass of FormOne to FormFour calls this, with either four or five labels depending
     * on the form.
     */
    protected void setRicketsSignOptions(String[] options) {
        this.ricketsSignTabs.setTabs(options);
        this.ricketsSignTabs.setCommunicator(new FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String text, boolean isPreCheck) {
                ((InfantPhysicalExam) record).set_ricketsSignIndex(index);
            }
        });
    }

    /**
     * Loads the existing table for the child's ID number and age.
     */
    @Override
    protected RequestHandle getTitleType() {
        // The age in months comes from the init bean's show type. The same ID and age pair is sent
        // again by createSaveRequest.
        return RequestFactory.loadMessages().getChild1YearBelowFollowUpTable(initBean.getIdNumber(),
                initBean.getShowType().getAgeMonths(), new Child1YearFollowUpCallback() {
            // A null result becomes a new, empty data bean so that loadRecord always gets a
            // non-null bean.
            @Override
            public void onSuccess(Child1YearBelowFollowUpTableDataBean bean) {
                // 无数据时使用空表
                loadRecord(bean == null ? new Child1YearBelowFollowUpTableDataBean() : bean);
            }

            // On a network error onLoadFailed runs and loadRecord is never called, so no bean
            // reaches fillForm from this request.
            @Override
            public void onError(NetworkResponseException ex) {
                onLoadFailed();
            }
        });
    }

    @Override
    protected void fillForm(BodyMeasureRecord data) {
        // The cast requires the record to be an InfantPhysicalExam; any other BodyMeasureRecord
        // throws ClassCastException here.
        this.bindData((InfantPhysicalExam)data);
    }

    /**
     * Hook run from prepareRecord. Nothing happens by default, and subclasses may override it.
     */
    protected void onBeanBound(InfantPhysicalExam bean) {
        // do nothing
    }

    /**
     * The common fields are filled first, then the variant's applyData, so a subclass override
     * only needs to handle its own sections.
     */
    protected void bindData(InfantPhysicalExam bean) {
        this.populateViews(bean);
        this.applyData(bean);
    }

    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields data) {
        // The cast makes Java choose the InfantPhysicalExam overload. Without it, this call would
        // resolve to this same method and recurse until the stack overflows.
        return this.createSaveRequest((InfantPhysicalExam) data);
    }

    /**
     * Saves the whole bean for the current target. Success and any network error are reported to
     * onSaveSuccess and onSaveFailed.
     */
    protected RequestHandle createSaveRequest(InfantPhysicalExam bean) {
        // 保存随访表
        return RequestFactory.loadMessages().saveChild1YearBelowFollowUpTable(initBean.getIdNumber(), bean,
                initBean.getShowType().getAgeMonths(),
                new Child1YearFollowUpSaveCallback() {
                    // Success carries no data, so onSaveSuccess is called with nothing from the
                    // response.
                    @Override
                    public void onSuccess() {
                        onSaveSuccess();
                    }
                    @Override
                    public void onError(NetworkResponseException ex) {
                        onSaveFailed();
                    }
                });
    }

    @Override
    protected void prepareRecord(ReferralRecordFields data) {
        // The cast runs before the hook, so a record of another type fails here rather than inside
        // a subclass's onBeanBound.
        this.onBeanBound((InfantPhysicalExam)data);
    }

    @Override
    protected void setFieldsEnabled(boolean enabled) {
        // Every widget is toggled, including sections a variant hid or never bound, so hidden
        // sections follow the same enabled state as visible ones.
        this.weightHeightRangeView.setEnabled(enabled);
        this.foreheadView.setEnabled(enabled);

        this.headCircumferenceEdit.setEnabled(enabled);
        this.toothEdit.setEnabled(enabled);
        this.hemoglobinEdit.setEnabled(enabled);
        this.outdoorEdit.setEnabled(enabled);
        this.vitaminDEdit.setEnabled(enabled);
        this.otherEdit.setEnabled(enabled);

        this.referralView2.setEnabled(enabled);

        this.faceTabs.setEnabled(enabled);
        this.skinTabs.setEnabled(enabled);
        this.neckTabs.setEnabled(enabled);
        this.eyeTabs.setEnabled(enabled);
        this.earTabs.setEnabled(enabled);
        this.hearingTabs.setEnabled(enabled);
        this.oralTabs.setEnabled(enabled);
        this.heartAndLungsTabs.setEnabled(enabled);
        this.abdominalTabs.setEnabled(enabled);
        this.umbilicalCordTabs.setEnabled(enabled);
        this.limbsTabs.setEnabled(enabled);
        this.ricketsSymptomTabs.setEnabled(enabled);
        this.ricketsSignTabs.setEnabled(enabled);
        this.anusAndExternalGenitaliaTabs.setEnabled(enabled);
        this.developmentalAssessmentTabs.setEnabled(enabled);
        this.sickSinceLastFollowUpTabs.setEnabled(enabled);
    }
}
