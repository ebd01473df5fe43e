/*
 * Drives the shared follow-up form for a child aged 3 to 6 and keeps its widgets in step with a
 * ChildIllnessExam record. findViews caches the widgets, and setupUi attaches listeners that write
 * each edit straight into the inherited record. setupUi then calls the subclass hook
 * findGuidanceView, which wires either the vision or the hearing block and hides the other.
 * Loading goes through getTitleType, which passes the result to loadRecord. fillForm copies a
 * record into the widgets, common fields first and the subclass block last. Saving sends the
 * record with the child's ID number and age in months, then reports back through onSaveSuccess or
 * onSaveFailed.
 */
package com.garrolor.ui.activity.followup.manager.child3to6.base;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.garrolor.request.RequestHandle;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.Child3To6YearsFollowUpTableDataBean;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.base2.BaseGuidanceManager;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.followup.base.FollowUpBaseView;
import com.garrolor.widget.followup.followupbodyweightheightrangeview.FollowUpBodyWeightHeightRangeView;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;
import com.garrolor.widget.followup.followuptoothview.FollowUpToothView;

/**
 * function: 随访管理页面基类（3-6学龄前儿童）
 */
public abstract class Child3To6FollowUpPageBase extends BaseGuidanceManager {

    // 视力
    protected View visionView;
    /**
     * Left and right eye entries. bindVision splits the record's single vision value into them,
     * with index 0 going to the left box and index 1 to the right. bindGuidanceListener joins them
     * back into that one value.
     */
    protected EditText visionLeftEditText;
    protected EditText visionRightEditText;

    // 听力
    protected View hearingView;

    // 体重身高范围view
    protected FollowUpBodyWeightHeightRangeView weightHeightRangeView;

    // 体格发育评价
    protected FollowUpHorizontalTabs physicalDevelopmentTabs;

    // 牙齿
    protected FollowUpToothView toothView;

    // 听力情况
    protected FollowUpHorizontalTabs hearingTabs;

    // 心肺
    protected FollowUpHorizontalTabs heartAndLungsTabs;

    // 腹部
    protected FollowUpHorizontalTabs abdominalTabs;

    // 血红蛋白 辅助检查情况
    protected EditText hemoglobinEditText, otherEditText;

    // 上次随访后患病情况
    protected EditText pneumoniaEditText, diarrheaEditText, traumaEditText,
            sickSinceLastEditText;

    /**
     * Protected, so only subclasses can build the page, and each must supply bindExtra and
     * findGuidanceView; view and initBean are handed to BaseGuidanceManager.
     */
    protected Child3To6FollowUpPageBase(FollowUpTableActivity.FollowUpView view,
                                        FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    public int getLayoutId() {
        // Every subclass uses this one layout, so both the vision block and the hearing block are
        // always inflated. Whichever one a page does not use is hidden at runtime.
        return R.layout.activity_child_3_to_6_years_follow_up;
    }

    /**
     * These fields are read without null checks by setupUi, populateFields and setFieldsEnabled,
     * so the lookups must happen before any of those calls.
     */
    @Override
    protected void findViews() {
        /* find views */
        weightHeightRangeView = (FollowUpBodyWeightHeightRangeView) view
                .findView(R.id.weightHeightRangeView);
        toothView = (FollowUpToothView) view.findView(R.id.toothView);

        physicalDevelopmentTabs = (FollowUpHorizontalTabs) view.findView(R.id.physicalDevelopmentEvaluationHTabs);
        hearingTabs = (FollowUpHorizontalTabs) view.findView(R.id.hearingHTabs);
        heartAndLungsTabs = (FollowUpHorizontalTabs) view.findView(R.id.heartAndLungsHTabs);
        abdominalTabs = (FollowUpHorizontalTabs) view.findView(R.id.abdominalHTabs);

        visionLeftEditText = (EditText) view.findView(R.id.visionLeftET);

        visionRightEditText = (EditText) view.findView(R.id.visionRightET);

        hemoglobinEditText = (EditText) view.findView(R.id.hemoglobinET);
        // The id otherET is used in more than one row. Scoping the lookup to otherRow here, and to
        // sickSinceLastFollowUpView below, reaches two different boxes.
        otherEditText = (EditText) view.findView(R.id.otherRow).findViewById(R.id.otherET);

        pneumoniaEditText = (EditText) view.findView(R.id.pneumoniaET);
        diarrheaEditText = (EditText) view.findView(R.id.diarrheaET);
        traumaEditText = (EditText) view.findView(R.id.traumaET);
        sickSinceLastEditText = (EditText) view.findView(
                R.id.sickSinceLastFollowUpView).findViewById(R.id.otherET);
        // The whole vision and hearing containers are cached so a subclass can drop either block
        // with a single visibility call.
        visionView = view.findView(R.id.visionView);
        hearingView = view.findView(R.id.hearingView);
    }

    @Override
    protected String[] bindListeners() {
        // No id array is returned; this page attaches all its listeners in setupUi instead.
        return null;
    }

    @Override
    protected void setupUi() {
        // The common listeners go on first. The subclass hook then wires either the vision
        // watchers or the hearing tabs, so only the block left visible writes into the record.
        bindListeners2();
        findGuidanceView();
    }

    /**
     * Each subclass binds the listeners of the screening block it keeps and hides the other; a
     * subclass may also adjust further views here.
     */
    protected abstract void findGuidanceView();

    /**
     * Each listener casts the inherited record to ChildIllnessExam when its event fires, so it
     * writes into whatever record is current at that moment. That record must be a
     * ChildIllnessExam, or the cast throws ClassCastException.
     */
    private void bindListeners2() {
        // 身高／体重 数据改变时的监听
        weightHeightRangeView
                .setCommunicator(new FollowUpBodyWeightHeightRangeView.WeightHeightListener() {
                    @Override
                    public void onWeightChanged(String weightSpliceString) {
                        ((ChildIllnessExam) record)
                                .set_weight(weightSpliceString);
                    }

                    @Override
                    public boolean hideSoftInput(View v) {
                        return view.hideSoftInput(v);
                    }

                    @Override
                    public void onHeightChanged(String heightSpliceString) {
                        ((ChildIllnessExam) record)
                                .set_height(heightSpliceString);
                    }
                });

        // 体格评价
        physicalDevelopmentTabs
                .setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
                    // Only the tab index is stored; the label text and the changed flag are
                    // ignored.
                    @Override
                    public void onTabSelected(int selectedIndex,
                                              String selectedTabText, boolean changed) {
                        ((ChildIllnessExam) record)
                                .set_physicalDevelopmentEvaluationIndex(selectedIndex);
                    }
                });

        // 牙齿监听
        toothView.setCommunicator(new FollowUpToothView.FollowUpToothListener() {
            // The tooth view hands over one combined string, which is stored unchanged.
            @Override
            public void onToothChanged(String toothSpliceString) {
                ((ChildIllnessExam) record)
                        .set_tooth(toothSpliceString);
            }

            @Override
            public boolean hideSoftInput(View v) {
                return view.hideSoftInput(v);
            }
        });

        // 心肺
        heartAndLungsTabs
                .setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
                    @Override
                    public void onTabSelected(int selectedIndex,
                                              String selectedTabText, boolean changed) {
                        ((ChildIllnessExam) record)
                                .set_heartAndLungsIndex(selectedIndex);
                    }
                });

        // 腹部
        abdominalTabs
                .setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
                    @Override
                    public void onTabSelected(int selectedIndex,
                                              String selectedTabText, boolean changed) {
                        ((ChildIllnessExam) record)
                                .set_abdominalIndex(selectedIndex);
                    }
                });

        /*
        血红蛋白
         */
        new TextInputWatcher(hemoglobinEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    // The raw text is stored without parsing, so an empty box stores an empty
                    // string rather than null.
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_hemoglobin(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Enter closes the keyboard here instead of moving focus to another box.
                        view.hideSoftInput(hemoglobinEditText);
                        return true;
                    }
                });

        /*
        辅助检查情况(其他)
         */
        new TextInputWatcher(otherEditText, new TextInputWatcher.EmptyTextInputListener() {
            // Unlike its neighbours, this watcher does not override onEnterKey.
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChildIllnessExam) record).set_other(s.toString());
            }
        });

        /*
        肺炎
         */
        new TextInputWatcher(pneumoniaEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_pneumonia(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Enter walks the illness boxes in order: pneumonia, diarrhea, trauma,
                        // then the other-illness box, where Enter closes the keyboard.
                        ViewUtils.requestFocus(diarrheaEditText);
                        return true;
                    }
                });

        /*
        腹泻
         */
        new TextInputWatcher(diarrheaEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_diarrhea(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Second step of the Enter chain: from diarrhea to trauma.
                        ViewUtils.requestFocus(traumaEditText);
                        return true;
                    }
                });

        /*
        外伤
         */
        new TextInputWatcher(traumaEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_trauma(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Third step of the Enter chain: from trauma to the other-illness box.
                        ViewUtils
                                .requestFocus(sickSinceLastEditText);
                        return true;
                    }
                });

        /*
        上次随访后患病情况(其他)
         */
        new TextInputWatcher(sickSinceLastEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_sickOther(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // End of the Enter chain: the keyboard closes instead of focus moving on.
                        view.hideSoftInput(sickSinceLastEditText);
                        return true;
                    }
                });
    }

    /* data to view */

    private void populateFields(ChildIllnessExam data) {
        // Copies the common record values into the widgets. Vision and hearing are left to
        // bindExtra, so each subclass fills only its own block.
        weightHeightRangeView.setWeightSpliceString(data
                .get_weight());
        weightHeightRangeView.setHeightSpliceString(data
                .get_height());

        // The tab widgets take the same stored index that their listeners write back, so saved
        // choices show up as selected again.
        physicalDevelopmentTabs.selectTab(data
                .get_physicalDevelopmentEvaluationIndex());

        toothView.setData(data.get_tooth());

        heartAndLungsTabs.selectTab(data
                .get_heartAndLungsIndex());
        abdominalTabs.selectTab(data
                .get_abdominalIndex());
        // TextView.setText treats a null value as empty text, so a missing string shows as an
        // empty box without a check.
        hemoglobinEditText.setText(data
                .get_hemoglobin());
        otherEditText.setText(data.get_other());
        pneumoniaEditText.setText(data
                .get_pneumonia());
        diarrheaEditText.setText(data
                .get_diarrhea());
        traumaEditText.setText(data
                .get_trauma());
        sickSinceLastEditText.setText(data
                .get_sickOther());
    }

    /**
     * Subclass hook for the screening block; bindData calls it after the common fields are filled.
     */
    protected abstract void bindExtra(ChildIllnessExam data);

    protected void bindData(ChildIllnessExam data) {
        // The common fields are filled first, then the subclass block.
        populateFields(data);
        bindExtra(data);
    }

    @Override
    protected void setFieldsEnabled(boolean enabled) {
        // The vision and hearing widgets are toggled even when their block is hidden, so one
        // switch covers every subclass.
        weightHeightRangeView.setEnabled(enabled);
        physicalDevelopmentTabs.setEnabled(enabled);
        visionLeftEditText.setEnabled(enabled);
        visionRightEditText.setEnabled(enabled);
        hearingTabs.setEnabled(enabled);
        toothView.setEnabled(enabled);
        heartAndLungsTabs.setEnabled(enabled);
        abdominalTabs.setEnabled(enabled);
        hemoglobinEditText.setEnabled(enabled);
        otherEditText.setEnabled(enabled);
        pneumoniaEditText.setEnabled(enabled);
        diarrheaEditText.setEnabled(enabled);
        traumaEditText.setEnabled(enabled);
        sickSinceLastEditText.setEnabled(enabled);
    }

    @Override
    protected void fillForm(BodyMeasureRecord data) {
        // The cast is unchecked: a record that is not a ChildIllnessExam throws ClassCastException
        // here.
        bindData((ChildIllnessExam) data);
    }

    @Override
    protected void prepareRecord(ReferralRecordFields data) {
        // Only narrows the record's type and forwards it to the onDataBound hook.
        onDataBound((ChildIllnessExam) data);
    }

    /**
     * Empty hook called from prepareRecord. Subclasses may override it to react once the record is
     * bound.
     */
    protected void onDataBound(ChildIllnessExam data) {
    }

    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields data) {
        // Narrows the record so the overridable buildSaveRequest can take the concrete type.
        return (buildSaveRequest((ChildIllnessExam) data));
    }

    protected RequestHandle buildSaveRequest(ChildIllnessExam data) {
        // Sends the record with the child's ID number and the age in months of the chosen show
        // type. Success calls onSaveSuccess and failure calls onSaveFailed; the exception itself
        // is not passed on.
        return RequestFactory
                .loadMessages()
                .saveChild3To6FollowUp(initBean.getIdNumber(), data,
                        initBean.getShowType().getAgeMonths(),
                        new ApiCallbacks.SaveChild3To6FollowUpCallback() {
                            @Override
                            public void onSuccess() {
                                onSaveSuccess();
                            }

                            @Override
                            public void onError(
                                    NetworkResponseException exception) {
                                onSaveFailed();
                            }
                        });
    }

    protected void bindVision(ChildIllnessExam data) {
        // Reads indices 0 and 1, so splitPair must return at least two entries, or this throws
        // ArrayIndexOutOfBoundsException.
        String[] visions = FollowUpBaseView
                .splitPair(data.get_vision());
        visionLeftEditText.setText(visions[0]);
        visionRightEditText.setText(visions[1]);
    }

    protected void bindHearing(ChildIllnessExam data) {
        // Selects the saved hearing tab. Changes are written back only if bindHearingListener was
        // also called.
        hearingTabs.selectTab(data.get_hearingIndex());
    }

    @Override
    protected int getAutoAddMonths() {
        // Base default of 12. VisionFollowUpZeroPageCountPage overrides it with 0 and also hides
        // the next-date field.
        return 12;
    }

    @Override
    protected RequestHandle getTitleType() {
        // Requests the follow-up table for this child's ID number and age in months. A result goes
        // to loadRecord, and an error goes to onLoadFailed.
        return RequestFactory
                .loadMessages()
                .loadChild3To6FollowUp(initBean.getIdNumber(),
                        initBean.getShowType().getAgeMonths(),
                        new ApiCallbacks.Child3To6FollowUpCallback() {
                            @Override
                            public void onSuccess(
                                    Child3To6YearsFollowUpTableDataBean data) {
                                // A null result is replaced with an empty bean so loadRecord always
                                // receives an object.
                                if (data == null) {
                                    data = new Child3To6YearsFollowUpTableDataBean();
                                }
                                loadRecord(data);
                            }

                            @Override
                            public void onError(
                                    NetworkResponseException exception) {
                                onLoadFailed();
                            }
                        });
    }

    /**
     * Each eye's watcher rebuilds the combined value from its own new text and the other box's
     * current text, so editing one eye keeps the other. For example, typing into the left box
     * while the right shows 4.9 stores joinPair(leftText, "4.9").
     */
    protected void bindGuidanceListener() {
        new TextInputWatcher(visionLeftEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_vision(FollowUpBaseView
                                        .joinPair(s.toString(),
                                                visionRightEditText
                                                        .getText()
                                                        .toString()));
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Enter moves focus from the left eye to the right eye.
                        ViewUtils.requestFocus(visionRightEditText);
                        return true;
                    }
                });

        new TextInputWatcher(visionRightEditText,
                new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        ((ChildIllnessExam) record)
                                .set_vision(FollowUpBaseView
                                        .joinPair(visionLeftEditText
                                                        .getText()
                                                        .toString()
                                                , s.toString()));
                    }

                    @Override
                    public boolean onEnterKey() {
                        // The right eye is the last vision box, so Enter closes the keyboard.
                        view.hideSoftInput(visionRightEditText);
                        return true;
                    }
                });
    }

    protected void hideVisionView() {
        // GONE removes the block from the layout, so it takes no space, not merely hides it.
        visionView.setVisibility(View.GONE);
    }

    protected void bindHearingListener() {
        // Only the selected index reaches the record, as with the other tab groups.
        hearingTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int selectedIndex,
                                      String selectedTabText, boolean changed) {
                ((ChildIllnessExam) record)
                        .set_hearingIndex(selectedIndex);
            }
        });
    }

    protected void hideHearingView() {
        // Same as hideVisionView, for the hearing block.
        hearingView.setVisibility(View.GONE);
    }
}
