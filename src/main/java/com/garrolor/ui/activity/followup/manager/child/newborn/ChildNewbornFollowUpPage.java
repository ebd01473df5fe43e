/*
 * Drives a newborn home-visit form, keeping its views and a NewbornVisitRecord in step in both
 * directions. Views are looked up once by id; after that, text watchers, tab listeners and click
 * handlers each copy a single value into the inherited record field, so that field must be a
 * NewbornVisitRecord whenever the form is live. A record loaded from the server flows back into
 * the views through fillForm, and saving sends the whole record keyed by the id number from
 * initBean. One date dialog serves both parent birthdays, with birthdayTarget telling its
 * callbacks which side to update. Several option groups show a free-text box only for one index,
 * and vomiting and pooping pair a checkbox with -1 meaning nothing chosen.
 */
package com.garrolor.ui.activity.followup.manager.child.newborn;

import com.garrolor.request.RequestHandle;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ChildNewbornFollowUpTableDataBean;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.child.NewbornVisitRecord;
import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.base2.BaseGuidanceManager;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.ValueParser;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.datetime.DateTimePickerDialog;
import com.garrolor.widget.followup.followupforeheadview.FollowUpForeheadView;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

import java.util.Calendar;

/**
 * 新生儿家庭访视表<br/>
 */
public class ChildNewbornFollowUpPage extends BaseGuidanceManager {

    // region 构造方法

    public ChildNewbornFollowUpPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
        // A single dialog is built here and shared by both birthday tabs; its callbacks decide
        // what to update from birthdayTarget, which the tab click handlers set just before showing
        // the dialog. The two string resources label the dialog's confirm and clear buttons, and
        // the clear button's onCancel path empties the birthday.
        this.datePicker = new DateTimePickerDialog(view.getContext(), new DateTimePickerDialog.DateTimeCallback() {
            @Override
            public void onConfirm(Calendar selectedDateTime) {
                // Stores the picked date in the matching Calendar field and writes formatDate's
                // result for that tab into the record, so the record holds whatever formatDate
                // returns for the tab and date. Example: opening from the mother tab sets
                // MotherBirthday, so only motherBirthday and set_motherBirthday change.
                switch (ChildNewbornFollowUpPage.this.birthdayTarget) {
                    case FatherBirthday:
                        ChildNewbornFollowUpPage.this.fatherBirthday = selectedDateTime;
                        ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_fatherBirthday(formatDate(fatherBirthdayTab, ChildNewbornFollowUpPage.this.fatherBirthday));
                        break;
                    case MotherBirthday:
                        ChildNewbornFollowUpPage.this.motherBirthday = selectedDateTime;
                        ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_motherBirthday(formatDate(motherBirthdayTab, ChildNewbornFollowUpPage.this.motherBirthday));
                        break;
                    default:
                        break;
                }
            }

            // Returns no initial calendar; the starting date is passed by the click handlers
            // through show(fatherBirthday) or show(motherBirthday) instead.
            @Override
            public Calendar getInitialCalendar() {
                return null;
            }

            @Override
            public void onCancel() {
                // Cancel works as clearing: the chosen side's Calendar becomes null and formatDate
                // is called with null, and its result is what the record then stores for that
                // birthday. The other parent's birthday is left as it was.
                switch (ChildNewbornFollowUpPage.this.birthdayTarget) {
                    case FatherBirthday:
                        ChildNewbornFollowUpPage.this.fatherBirthday = null;
                        ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_fatherBirthday(formatDate(fatherBirthdayTab, null));
                        break;
                    case MotherBirthday:
                        ChildNewbornFollowUpPage.this.motherBirthday = null;
                        ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_motherBirthday(formatDate(motherBirthdayTab, null));
                        break;
                    default:
                        break;
                }
            }
        }, DateTimePickerDialog.DisplayMode.Date, null, R.string.confirm_space, R.string.clear_space);
    }

    /**
     * Tells the shared dialog's callbacks which parent's birthday the open dialog is editing.
     */
    private enum BirthdayType {
        FatherBirthday,
        MotherBirthday
    }

    // endregion

    // 扩展

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_newborn_follow_up;
    }

    /**
     * Pushes every stored value into its view: text into edits and stored indices into tab groups.
     * The Calendar fields are refreshed too, so the next dialog opens on the loaded birthday
     * rather than on an older selection.
     */
    protected void fillForm(NewbornVisitRecord record) {
        ViewUtils.setText(fatherNameEdit, record.get_fatherName());
        ViewUtils.setText(fatherJobEdit, record.get_fatherJob());
        ViewUtils.setText(fatherPhoneEdit, record.get_fatherPhone());
        this.fatherBirthday = record.get_fatherBirthday();
        // The result of formatDate is not stored here, because the record already holds the
        // birthday it was read from.
        formatDate(fatherBirthdayTab, this.fatherBirthday);
        ViewUtils.setText(motherNameEdit, record.get_motherName());
        ViewUtils.setText(motherJobEdit, record.get_motherJob());
        ViewUtils.setText(motherPhoneEdit, record.get_motherPhone());
        this.motherBirthday = record.get_motherBirthday();
        formatDate(motherBirthdayTab, this.motherBirthday);
        ViewUtils.setText(pregnancyWeeksEdit, record.get_pregnancyWeeks());
        pregnancySicknessTabs.selectTab(record.get_pregnancySicknessSituationIndex());
        ViewUtils.setText(pregnancySicknessOtherEdit, record.get_pregnancySicknessSituationOther());
        ViewUtils.setText(midwiferyDepartmentEdit, record.get_midwiferyDepartmentName());
        birthHelpTabs.selectTab(record.get_birthHelpIndex());
        ViewUtils.setText(birthHelpOtherEdit, record.get_birthHelpOther());
        apgarTabs.selectTab(record.get_apgarIndex());
        ViewUtils.setText(this.deformityEdit, record.get_deformity());
        hearingTabs.selectTab(record.get_hearingIndex());
        diseaseScreeningTabs.selectTab(record.get_diseaseScreeningIndex());
        ViewUtils.setText(diseaseScreeningOtherEdit, record.get_diseaseScreeningOther());
        ViewUtils.setText(birthWeightEdit, record.get_weight());
        ViewUtils.setText(currentWeightEdit, record.get_currentWeight());
        ViewUtils.setText(birthHeightEdit, record.get_height());
        feedingWayTabs.selectTab(record.get_feedingWayIndex());
        ViewUtils.setText(milkIntakeEdit, record.get_milkIntake());
        ViewUtils.setText(feedingTimesEdit, record.get_feedingTimes());
        // -1 is the stored value for no vomiting entry, so the checkbox is cleared and no tab
        // stays selected; any other value checks the box and selects that tab, matching what the
        // checkbox and tab listeners in setupUi write.
        int vomitingIndex = record.get_vomitingIndex();
        if (vomitingIndex == -1) { // 无呕吐
            this.vomitingCheckBox.setChecked(false);
            this.vomitingTabs.deselectCurrent();
        } else {
            this.vomitingCheckBox.setChecked(true);
            this.vomitingTabs.selectTab(vomitingIndex);
        }
        // Same -1 rule as vomiting: for example, a stored 2 checks the pooping box and selects tab
        // 2, while -1 clears both the box and the selection.
        int poopingIndex = record.get_poopingIndex();
        if (poopingIndex == -1) { // 无大便问题
            this.poopingTabs.deselectCurrent();
            this.poopingCheckBox.setChecked(false);
        } else {
            this.poopingCheckBox.setChecked(true);
            this.poopingTabs.selectTab(poopingIndex);
        }
        ViewUtils.setText(poopingTimesEdit, record.get_poopingTimes());
        ViewUtils.setText(bodyTemperatureEdit, record.get_bodyTemperature());
        ViewUtils.setText(heartRateEdit, record.get_heartRate());
        ViewUtils.setText(breathingFrequencyEdit, record.get_breathingFrequency());
        faceTabs.selectTab(record.get_faceIndex());
        ViewUtils.setText(faceOtherEdit, record.get_faceOther());
        jaundicePartsTabs.selectTab(record.get_jaundicePartsIndex());
        // The record keeps both forehead values joined into one string; splitPair turns it back
        // into a pair, and index 0 goes to the first edit and index 1 to the second, the same
        // order the watchers pass to joinPair.
        String[] forehead = FollowUpForeheadView.splitPair(record.get_foreheadSpliceString());
        ViewUtils.setText(forehead1Edit, forehead[0]);
        ViewUtils.setText(forehead2Edit, forehead[1]);
        foreheadTabs.selectTab(record.get_foreheadIndex());
        ViewUtils.setText(foreheadOtherEdit, record.get_foreheadOther());
        ViewUtils.setText(eyeEdit, record.get_eye());
        ViewUtils.setText(limbsEdit, record.get_limbs());
        ViewUtils.setText(earEdit, record.get_ear());
        ViewUtils.setText(neckEdit, record.get_neck());
        ViewUtils.setText(noseEdit, record.get_nose());
        skinTabs.selectTab(record.get_skinIndex());
        ViewUtils.setText(skinOtherEdit, record.get_skinOther());
        ViewUtils.setText(oralEdit, record.get_oral());
        ViewUtils.setText(anusEdit, record.get_anus());
        ViewUtils.setText(heartAndLungsEdit, record.get_heartAndLungs());
        ViewUtils.setText(externalGenitaliaEdit, record.get_externalGenitalia());
        ViewUtils.setText(abdominalEdit, record.get_abdominal());
        ViewUtils.setText(spineEdit, record.get_spine());
        umbilicalCordTabs.selectTab(record.get_umbilicalCordIndex());
        ViewUtils.setText(umbilicalCordOtherEdit, record.get_umbilicalCordOther());
        ViewUtils.setText(nextFollowUpLocationEdit, record.get_nextFollowUpLocation());
    }

    @Override
    protected void fillForm(BodyMeasureRecord record) {
        // The base class calls this with a BodyMeasureRecord; the cast assumes the page was loaded
        // with a NewbornVisitRecord and passes it to the typed overload.
        this.fillForm((NewbornVisitRecord) record);
    }

    /**
     * Empties the free-text box of each group whose selection is not its 'other' index. Example:
     * if birthHelpIndex is 2, not 6, birthHelpOtherEdit is emptied even if the user typed there
     * before switching options. Only the views are touched here; the record field changes only if
     * that edit's watcher reacts to the new empty text.
     */
    protected void clearDependentFields(NewbornVisitRecord record) {
        // These indices (3, 6, 3, 2, 3, 3, 3) must stay the same as the ones that show each box in
        // the tab listeners in setupUi; otherwise a visible box could be wiped before saving, or a
        // hidden one kept.
        if (record.get_pregnancySicknessSituationIndex() != 3) {
            this.pregnancySicknessOtherEdit.setText(null);
        }
        if (record.get_birthHelpIndex() != 6) {
            this.birthHelpOtherEdit.setText(null);
        }
        if (record.get_diseaseScreeningIndex() != 3) {
            this.diseaseScreeningOtherEdit.setText(null);
        }
        if (record.get_faceIndex() != 2) {
            this.faceOtherEdit.setText(null);
        }
        if (record.get_foreheadIndex() != 3) {
            this.foreheadOtherEdit.setText(null);
        }
        if (record.get_skinIndex() != 3) {
            this.skinOtherEdit.setText(null);
        }
        if (record.get_umbilicalCordIndex() != 3) {
            this.umbilicalCordOtherEdit.setText(null);
        }
    }

    /**
     * Called before the record is saved. It clears the "other" text of groups whose selected
     * option is no longer the "other" one.
     */
    @Override
    protected void prepareRecord(ReferralRecordFields record) {
        this.clearDependentFields((NewbornVisitRecord) record);
    }

    @Override
    protected void setFieldsEnabled(boolean enabled) {
        // Turns editing on or off for every input on the form, including the two birthday tabs, so
        // they cannot open the date dialog while disabled.
        this.fatherBirthdayTab.setEnabled(enabled);
        this.motherBirthdayTab.setEnabled(enabled);
        this.fatherNameEdit.setEnabled(enabled);
        this.fatherJobEdit.setEnabled(enabled);
        this.fatherPhoneEdit.setEnabled(enabled);
        this.motherNameEdit.setEnabled(enabled);
        this.motherJobEdit.setEnabled(enabled);
        this.motherPhoneEdit.setEnabled(enabled);
        this.pregnancyWeeksEdit.setEnabled(enabled);
        this.pregnancySicknessOtherEdit.setEnabled(enabled);
        this.midwiferyDepartmentEdit.setEnabled(enabled);
        this.birthHelpOtherEdit.setEnabled(enabled);
        this.deformityEdit.setEnabled(enabled);
        this.diseaseScreeningOtherEdit.setEnabled(enabled);
        this.birthWeightEdit.setEnabled(enabled);
        this.currentWeightEdit.setEnabled(enabled);
        this.birthHeightEdit.setEnabled(enabled);
        this.milkIntakeEdit.setEnabled(enabled);
        this.feedingTimesEdit.setEnabled(enabled);
        this.poopingTimesEdit.setEnabled(enabled);
        this.bodyTemperatureEdit.setEnabled(enabled);
        this.heartRateEdit.setEnabled(enabled);
        this.breathingFrequencyEdit.setEnabled(enabled);
        this.faceOtherEdit.setEnabled(enabled);
        this.forehead1Edit.setEnabled(enabled);
        this.forehead2Edit.setEnabled(enabled);
        this.foreheadOtherEdit.setEnabled(enabled);
        this.eyeEdit.setEnabled(enabled);
        this.limbsEdit.setEnabled(enabled);
        this.earEdit.setEnabled(enabled);
        this.neckEdit.setEnabled(enabled);
        this.noseEdit.setEnabled(enabled);
        this.skinOtherEdit.setEnabled(enabled);
        this.oralEdit.setEnabled(enabled);
        this.anusEdit.setEnabled(enabled);
        this.heartAndLungsEdit.setEnabled(enabled);
        this.externalGenitaliaEdit.setEnabled(enabled);
        this.abdominalEdit.setEnabled(enabled);
        this.spineEdit.setEnabled(enabled);
        this.umbilicalCordOtherEdit.setEnabled(enabled);
        this.nextFollowUpLocationEdit.setEnabled(enabled);
        this.pregnancySicknessTabs.setEnabled(enabled);
        this.birthHelpTabs.setEnabled(enabled);
        this.apgarTabs.setEnabled(enabled);
        this.hearingTabs.setEnabled(enabled);
        this.diseaseScreeningTabs.setEnabled(enabled);
        this.feedingWayTabs.setEnabled(enabled);
        // The vomiting and pooping tab groups stay locked while their checkbox is clear, even when
        // the form is enabled. Example: enabled true and vomitingCheckBox unchecked gives false,
        // so the tabs remain disabled until the box is ticked.
        this.vomitingTabs.setEnabled(enabled && this.vomitingCheckBox.isChecked());
        this.poopingTabs.setEnabled(enabled && this.poopingCheckBox.isChecked());
        this.faceTabs.setEnabled(enabled);
        this.jaundicePartsTabs.setEnabled(enabled);
        this.foreheadTabs.setEnabled(enabled);
        this.skinTabs.setEnabled(enabled);
        this.umbilicalCordTabs.setEnabled(enabled);
        // The checkboxes follow only the enabled flag, so a user can still tick them to unlock
        // their tab groups.
        this.vomitingCheckBox.setEnabled(enabled);
        this.poopingCheckBox.setEnabled(enabled);
    }

    @Override
    protected RequestHandle createSaveRequest(ReferralRecordFields record) {
        // The base class supplies the generic record type; the cast assumes it is the
        // NewbornVisitRecord this page fills.
        return buildSaveRequest((NewbornVisitRecord) record);
    }

    protected RequestHandle buildSaveRequest(NewbornVisitRecord record) {
        // Sends the whole record under the id number from initBean and maps the two callback
        // outcomes onto the base class's onSaveSuccess and onSaveFailed. The exception on failure
        // is not inspected, so every error type leads to the same onSaveFailed call.
        return RequestFactory.loadMessages().saveChildNewbornFollowUp(initBean.getIdNumber(), record, new ApiCallbacks.ChildNewbornSaveCallback() {
            @Override
            public void onSuccess() {
                ChildNewbornFollowUpPage.this.onSaveSuccess();
            }

            @Override
            public void onError(NetworkResponseException e) {
                ChildNewbornFollowUpPage.this.onSaveFailed();
            }
        });
    }

    @Override
    protected int getAutoAddMonths() {
        // The base class reads this month count; this page supplies 1.
        return 1;
    }

    @Override
    protected RequestHandle getTitleType() {
        // Loads the form for the id from initBean. The result goes straight into loadRecord.
        return RequestFactory.loadMessages().getChildNewbornFollowUp(initBean.getIdNumber(), new ApiCallbacks.NewbornFollowUpCallback() {

            @Override
            public void onSuccess(ChildNewbornFollowUpTableDataBean initData) {
                // A null result from the server is replaced with an empty data bean, so loadRecord
                // always receives an object and the form can still open with nothing filled in.
                if (initData == null) {
                    initData = new ChildNewbornFollowUpTableDataBean();
                }
                ChildNewbornFollowUpPage.this.loadRecord(initData);
            }

            @Override
            public void onError(NetworkResponseException e) {
                // Any load error goes to onLoadFailed, and loadRecord is not called in that case.
                ChildNewbornFollowUpPage.this.onLoadFailed();
            }
        });
    }

    // region 内部变量

    private TextView fatherBirthdayTab;
    /**
     * Both birthday tabs are plain TextViews; dates reach them only through the shared date
     * dialog, not through typing.
     */
    private TextView motherBirthdayTab;
    private EditText fatherNameEdit;
    private EditText fatherJobEdit;
    private EditText fatherPhoneEdit;
    private EditText motherNameEdit;
    private EditText motherJobEdit;
    private EditText motherPhoneEdit;
    private EditText pregnancyWeeksEdit;
    /**
     * Each field ending in OtherEdit holds free text for one option group's 'other' choice; its
     * tab listener shows it only for that choice, and clearDependentFields empties it before a
     * save otherwise.
     */
    private EditText pregnancySicknessOtherEdit;
    private EditText midwiferyDepartmentEdit;
    private EditText birthHelpOtherEdit;
    private EditText deformityEdit;
    private EditText diseaseScreeningOtherEdit;
    private EditText birthWeightEdit;
    private EditText currentWeightEdit;
    private EditText birthHeightEdit;
    private EditText milkIntakeEdit;
    private EditText feedingTimesEdit;
    private EditText poopingTimesEdit;
    private EditText bodyTemperatureEdit;
    private EditText heartRateEdit;
    private EditText breathingFrequencyEdit;
    private EditText faceOtherEdit;
    /**
     * The two forehead edits together make up one record string, joined by joinPair and split
     * again by splitPair.
     */
    private EditText forehead1Edit;
    private EditText forehead2Edit;
    private EditText foreheadOtherEdit;
    private EditText eyeEdit;
    private EditText limbsEdit;
    private EditText earEdit;
    private EditText neckEdit;
    private EditText noseEdit;
    private EditText skinOtherEdit;
    private EditText oralEdit;
    private EditText anusEdit;
    private EditText heartAndLungsEdit;
    private EditText externalGenitaliaEdit;
    private EditText abdominalEdit;
    private EditText spineEdit;
    private EditText umbilicalCordOtherEdit;
    private EditText nextFollowUpLocationEdit;
    /**
     * Option groups whose listeners store the selected adapter index into the record; fillForm
     * restores them with selectTab.
     */
    private FollowUpHorizontalTabs pregnancySicknessTabs;
    private FollowUpHorizontalTabs birthHelpTabs;
    private FollowUpHorizontalTabs apgarTabs;
    private FollowUpHorizontalTabs hearingTabs;
    private FollowUpHorizontalTabs diseaseScreeningTabs;
    private FollowUpHorizontalTabs feedingWayTabs;
    /**
     * Unlike the other groups, these two can be deselected, which stores -1; they are usable only
     * while their checkbox is ticked.
     */
    private FollowUpHorizontalTabs vomitingTabs;
    private FollowUpHorizontalTabs poopingTabs;
    private FollowUpHorizontalTabs faceTabs;
    private FollowUpHorizontalTabs jaundicePartsTabs;
    private FollowUpHorizontalTabs foreheadTabs;
    private FollowUpHorizontalTabs skinTabs;
    private FollowUpHorizontalTabs umbilicalCordTabs;
    /**
     * Each checkbox gates its tab group: ticking it selects tab 0, and clearing it deselects the
     * group, which stores -1.
     */
    private CheckBox vomitingCheckBox;
    private CheckBox poopingCheckBox;
    /**
     * Built in the constructor and reused for both parents' birthdays.
     */
    private DateTimePickerDialog datePicker;
    /**
     * The current birthday selections, passed to the dialog as its starting date; null after a
     * clear or when the record had none.
     */
    private Calendar fatherBirthday;
    private Calendar motherBirthday;
    /**
     * Set by a birthday tab's click handler just before the dialog is shown, and read by the
     * dialog's callbacks.
     */
    private BirthdayType birthdayTarget;

    //endregion

    // region 外部方法

    @Override
    public void findViews() {
        // Each view field is null until this lookup runs, so setupUi, fillForm, setFieldsEnabled
        // and clearDependentFields all depend on it having run first. The casts assume the layout
        // from getLayoutId declares each id with a matching widget type.
        this.fatherBirthdayTab = (TextView) view.findView(R.id.fatherBirthdayTab);
        this.motherBirthdayTab = (TextView) view.findView(R.id.motherBirthdayTab);
        this.fatherNameEdit = (EditText) view.findView(R.id.fatherET);
        this.fatherJobEdit = (EditText) view.findView(R.id.fatherJobET);
        this.fatherPhoneEdit = (EditText) view.findView(R.id.fatherPhoneET);
        this.motherNameEdit = (EditText) view.findView(R.id.motherET);
        this.motherJobEdit = (EditText) view.findView(R.id.motherJobET);
        this.motherPhoneEdit = (EditText) view.findView(R.id.motherPhoneET);
        this.pregnancyWeeksEdit = (EditText) view.findView(R.id.pregnancyWeeksET);
        // Field names and layout ids differ for several 'other' boxes, so
        // pregnancySicknessOtherEdit is the view with id pregnancySicknessSituationET; keep this
        // in mind when matching layout ids to fields.
        this.pregnancySicknessOtherEdit = (EditText) view.findView(R.id.pregnancySicknessSituationET);
        this.midwiferyDepartmentEdit = (EditText) view.findView(R.id.midwiferyDepartmentNameET);
        this.birthHelpOtherEdit = (EditText) view.findView(R.id.birthHelpET);
        this.deformityEdit = (EditText) view.findView(R.id.deformityET);
        this.diseaseScreeningOtherEdit = (EditText) view.findView(R.id.diseaseScreeningET);
        this.birthWeightEdit = (EditText) view.findView(R.id.birthWeightET);
        this.currentWeightEdit = (EditText) view.findView(R.id.currentWeightET);
        this.birthHeightEdit = (EditText) view.findView(R.id.birthHeightET);
        this.milkIntakeEdit = (EditText) view.findView(R.id.milkIntakeET);
        this.feedingTimesEdit = (EditText) view.findView(R.id.feedingTimesET);
        this.poopingTimesEdit = (EditText) view.findView(R.id.poopingTimesET);
        this.bodyTemperatureEdit = (EditText) view.findView(R.id.bodyTemperatureET);
        this.heartRateEdit = (EditText) view.findView(R.id.heartRateET);
        this.breathingFrequencyEdit = (EditText) view.findView(R.id.breathingFrequencyET);
        this.faceOtherEdit = (EditText) view.findView(R.id.faceET);
        // The two forehead boxes are separate views; their texts are only combined into one value
        // when a watcher writes the record.
        this.forehead1Edit = (EditText) view.findView(R.id.forehead1ET);
        this.forehead2Edit = (EditText) view.findView(R.id.forehead2ET);
        this.foreheadOtherEdit = (EditText) view.findView(R.id.foreheadET);
        this.eyeEdit = (EditText) view.findView(R.id.eyeET);
        this.limbsEdit = (EditText) view.findView(R.id.limbsET);
        this.earEdit = (EditText) view.findView(R.id.earET);
        this.neckEdit = (EditText) view.findView(R.id.neckET);
        this.noseEdit = (EditText) view.findView(R.id.noseET);
        this.skinOtherEdit = (EditText) view.findView(R.id.skinET);
        this.oralEdit = (EditText) view.findView(R.id.oralET);
        this.anusEdit = (EditText) view.findView(R.id.anusET);
        this.heartAndLungsEdit = (EditText) view.findView(R.id.heartAndLungsET);
        this.externalGenitaliaEdit = (EditText) view.findView(R.id.externalGenitaliaET);
        this.abdominalEdit = (EditText) view.findView(R.id.abdominalET);
        this.spineEdit = (EditText) view.findView(R.id.spineET);
        this.umbilicalCordOtherEdit = (EditText) view.findView(R.id.umbilicalCordET);
        this.nextFollowUpLocationEdit = (EditText) view.findView(R.id.nextFollowUpLocationET);
        this.pregnancySicknessTabs = (FollowUpHorizontalTabs) view.findView(R.id.pregnancySicknessSituationHTabs);
        this.birthHelpTabs = (FollowUpHorizontalTabs) view.findView(R.id.birthHelpHTabs);
        this.apgarTabs = (FollowUpHorizontalTabs) view.findView(R.id.apgarHTabs);
        this.hearingTabs = (FollowUpHorizontalTabs) view.findView(R.id.hearingScreeningHTabs);
        this.diseaseScreeningTabs = (FollowUpHorizontalTabs) view.findView(R.id.diseaseScreeningHTabs);
        this.feedingWayTabs = (FollowUpHorizontalTabs) view.findView(R.id.feedingWayHTabs);
        this.vomitingTabs = (FollowUpHorizontalTabs) view.findView(R.id.vomitingHTabs);
        this.poopingTabs = (FollowUpHorizontalTabs) view.findView(R.id.poopingHTabs);
        this.faceTabs = (FollowUpHorizontalTabs) view.findView(R.id.faceHTabs);
        this.jaundicePartsTabs = (FollowUpHorizontalTabs) view.findView(R.id.jaundicePartsHTabs);
        this.foreheadTabs = (FollowUpHorizontalTabs) view.findView(R.id.foreheadHTabs);
        this.skinTabs = (FollowUpHorizontalTabs) view.findView(R.id.skinHTabs);
        this.umbilicalCordTabs = (FollowUpHorizontalTabs) view.findView(R.id.umbilicalCordHTabs);
        // These two checkboxes control whether the vomiting and pooping tab groups can be used at
        // all.
        this.vomitingCheckBox = (CheckBox) view.findView(R.id.vomitingCB);
        this.poopingCheckBox = (CheckBox) view.findView(R.id.poopingCB);
    }

    @Override
    protected String[] bindListeners() {
        return null;
    }

    // endregion

    @Override
    protected void setupUi() {
        // The title, then the target, then show: birthdayTarget has to be set before the dialog
        // can call back, or its callbacks would update the wrong parent.
        this.fatherBirthdayTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePicker.setTitle("请选择父亲出生日期");
                birthdayTarget = BirthdayType.FatherBirthday;
                // Opens on the father's current selection, which is null when no birthday has been
                // set yet.
                datePicker.show(fatherBirthday);
            }
        });
        // Same flow as the father tab, but aimed at the mother's birthday and starting from
        // motherBirthday.
        this.motherBirthdayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setTitle("请选择母亲出生日期");
                birthdayTarget = BirthdayType.MotherBirthday;
                datePicker.show(motherBirthday);
            }
        });

        // Each watcher writes the full current text into record on every change.
        // record must be a NewbornVisitRecord.
        new TextInputWatcher(this.fatherNameEdit, new TextInputWatcher.EmptyTextInputListener() {
            // Every text change replaces the whole fatherName value in the record with the edit's
            // current content, so the record follows the field keystroke by keystroke.
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_fatherName(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // Pressing Enter hides the soft keyboard; returning true reports the key as
                // handled by this listener.
                view.hideSoftInput(fatherNameEdit);
                return true;
            }
        });
        // No onEnterKey override here, so Enter falls back to whatever EmptyTextInputListener does
        // by default; the same applies to every watcher below without one.
        new TextInputWatcher(this.fatherJobEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_fatherJob(s.toString());
            }
        });
        new TextInputWatcher(this.fatherPhoneEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_fatherPhone(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(fatherPhoneEdit);
                return true;
            }
        });
        new TextInputWatcher(this.motherNameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_motherName(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(motherNameEdit);
                return true;
            }
        });
        new TextInputWatcher(this.motherJobEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_motherJob(s.toString());
            }
        });
        new TextInputWatcher(this.motherPhoneEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_motherPhone(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(motherPhoneEdit);
                return true;
            }
        });
        new TextInputWatcher(this.pregnancyWeeksEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // Caps the number of pregnancy weeks at 48. Example: typing "52" parses to 52, the
                // box is set to "48", focus goes back to it and the method returns, so "52" is not
                // written to the record in this pass. Empty text and values up to 48 skip the cap
                // and are stored as typed.
                String inputText = s.toString();
                if (inputText.length() > 0) {
                    int weeks = ValueParser.getInstance().parseInt(inputText);
                    // Text that ValueParser turns into -1 fails the check and is stored in the
                    // record unchanged, like any other value not above 48.
                    if (weeks != -1 && weeks > 48) {
                        // 超出范围
                        pregnancyWeeksEdit.setText(String.valueOf(48));
                        ViewUtils.requestFocus(pregnancyWeeksEdit);
                        return;
                    }
                }
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_pregnancyWeeks(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(pregnancyWeeksEdit);
                return true;
            }
        });
        // Stores the 'other' pregnancy-sickness text even while the box is hidden;
        // clearDependentFields empties it before saving if option 3 is not selected.
        new TextInputWatcher(this.pregnancySicknessOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_pregnancySicknessSituationOther(s.toString());
            }
        });
        new TextInputWatcher(this.midwiferyDepartmentEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_midwiferyDepartmentName(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(midwiferyDepartmentEdit);
                return true;
            }
        });
        new TextInputWatcher(this.birthHelpOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_birthHelpOther(s.toString());
            }
        });
        new TextInputWatcher(this.deformityEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_deformity(s.toString());
            }
        });
        new TextInputWatcher(this.diseaseScreeningOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_diseaseScreeningOther(s.toString());
            }
        });
        // Birth weight goes into the record's weight field, and the separate current weight goes
        // into currentWeight.
        new TextInputWatcher(this.birthWeightEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_weight(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(birthWeightEdit);
                return true;
            }
        });
        new TextInputWatcher(this.currentWeightEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_currentWeight(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(currentWeightEdit);
                return true;
            }
        });
        // Birth height is stored through set_height, the height field of the record.
        new TextInputWatcher(this.birthHeightEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_height(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(birthHeightEdit);
                return true;
            }
        });
        new TextInputWatcher(this.milkIntakeEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_milkIntake(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(milkIntakeEdit);
                return true;
            }
        });
        new TextInputWatcher(this.feedingTimesEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_feedingTimes(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(feedingTimesEdit);
                return true;
            }
        });
        new TextInputWatcher(this.poopingTimesEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_poopingTimes(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(poopingTimesEdit);
                return true;
            }
        });
        new TextInputWatcher(this.bodyTemperatureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_bodyTemperature(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(bodyTemperatureEdit);
                return true;
            }
        });
        new TextInputWatcher(this.heartRateEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_heartRate(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(heartRateEdit);
                return true;
            }
        });
        new TextInputWatcher(this.breathingFrequencyEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_breathingFrequency(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(breathingFrequencyEdit);
                return true;
            }
        });
        new TextInputWatcher(this.faceOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_faceOther(s.toString());
            }
        });
        // Either forehead box triggers a rewrite of the combined value from both boxes' current
        // text, so editing the first keeps the second's value in the joined string.
        new TextInputWatcher(this.forehead1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_foreheadSpliceString(
                        FollowUpForeheadView.joinPair(forehead1Edit.getText().toString(), forehead2Edit.getText().toString()));
            }

            @Override
            public boolean onEnterKey() {
                // Enter in the first forehead box moves focus to the second instead of hiding the
                // keyboard, since the two make up one value.
                ViewUtils.requestFocus(forehead2Edit);
                return true;
            }
        });
        // Mirrors the first forehead watcher: joinPair always gets the first box's text first and
        // the second box's text second, the order splitPair returns them in fillForm.
        new TextInputWatcher(this.forehead2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_foreheadSpliceString(
                        FollowUpForeheadView.joinPair(forehead1Edit.getText().toString(), forehead2Edit.getText().toString()));
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(forehead2Edit);
                return true;
            }
        });
        new TextInputWatcher(this.foreheadOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_foreheadOther(s.toString());
            }
        });
        new TextInputWatcher(this.eyeEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_eye(s.toString());
            }
        });
        new TextInputWatcher(this.limbsEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_limbs(s.toString());
            }
        });
        new TextInputWatcher(this.earEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_ear(s.toString());
            }
        });
        new TextInputWatcher(this.neckEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_neck(s.toString());
            }
        });
        new TextInputWatcher(this.noseEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_nose(s.toString());
            }
        });
        new TextInputWatcher(this.skinOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_skinOther(s.toString());
            }
        });
        new TextInputWatcher(this.oralEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_oral(s.toString());
            }
        });
        new TextInputWatcher(this.anusEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_anus(s.toString());
            }
        });
        new TextInputWatcher(this.heartAndLungsEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_heartAndLungs(s.toString());
            }
        });
        new TextInputWatcher(this.externalGenitaliaEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_externalGenitalia(s.toString());
            }
        });
        new TextInputWatcher(this.abdominalEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_abdominal(s.toString());
            }
        });
        new TextInputWatcher(this.spineEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_spine(s.toString());
            }
        });
        new TextInputWatcher(this.umbilicalCordOtherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_umbilicalCordOther(s.toString());
            }
        });
        // Last text watcher on the form; Enter hides the keyboard here as well.
        new TextInputWatcher(this.nextFollowUpLocationEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_nextFollowUpLocation(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                view.hideSoftInput(nextFollowUpLocationEdit);
                return true;
            }
        });

        // 选项变化时写入记录，下同
        this.pregnancySicknessTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            // Stores the selected index and shows the 'other' box only for index 3. Example:
            // selecting index 1 stores 1 and hides pregnancySicknessOtherEdit, but any text
            // already typed there stays until clearDependentFields runs at save.
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_pregnancySicknessSituationIndex(adapterIndex);
                ChildNewbornFollowUpPage.this.pregnancySicknessOtherEdit.setVisibility(adapterIndex == 3 ? View.VISIBLE : View.GONE);
            }
        });
        this.birthHelpTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_birthHelpIndex(adapterIndex);
                // Birth help uses index 6 for its 'other' box; the same 6 is checked in
                // clearDependentFields.
                ChildNewbornFollowUpPage.this.birthHelpOtherEdit.setVisibility(adapterIndex == 6 ? View.VISIBLE : View.GONE);
            }
        });
        // Apgar, hearing, feeding way and jaundice parts have no 'other' box, so their listeners
        // store only the index.
        this.apgarTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_apgarIndex(adapterIndex);
            }
        });
        this.hearingTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_hearingIndex(adapterIndex);
            }
        });
        this.diseaseScreeningTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_diseaseScreeningIndex(adapterIndex);
                ChildNewbornFollowUpPage.this.diseaseScreeningOtherEdit.setVisibility(adapterIndex == 3 ? View.VISIBLE : View.GONE);
            }
        });
        this.feedingWayTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_feedingWayIndex(adapterIndex);
            }
        });
        this.vomitingTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                // A deselection stores -1 instead of the index, the same value fillForm reads as
                // no vomiting entry.
                if (isSelected) {
                    ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_vomitingIndex(adapterIndex);
                } else { // 取消选择
                    ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_vomitingIndex(-1);
                }
            }
        });
        this.poopingTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                // Same rule as vomiting: a deselection stores -1, otherwise the selected index is
                // stored.
                if (isSelected) {
                    ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_poopingIndex(adapterIndex);
                } else {
                    ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_poopingIndex(-1);
                }
            }
        });
        this.faceTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_faceIndex(adapterIndex);
                // The face group's 'other' box belongs to index 2, unlike most groups here, and
                // clearDependentFields checks the same 2.
                ChildNewbornFollowUpPage.this.faceOtherEdit.setVisibility(adapterIndex == 2 ? View.VISIBLE : View.GONE);
            }
        });
        this.jaundicePartsTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_jaundicePartsIndex(adapterIndex);
            }
        });
        this.foreheadTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_foreheadIndex(adapterIndex);
                // Forehead, skin and umbilical cord each show their 'other' box for index 3.
                ChildNewbornFollowUpPage.this.foreheadOtherEdit.setVisibility(adapterIndex == 3 ? View.VISIBLE : View.GONE);
            }
        });
        this.skinTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_skinIndex(adapterIndex);
                ChildNewbornFollowUpPage.this.skinOtherEdit.setVisibility(adapterIndex == 3 ? View.VISIBLE : View.GONE);
            }
        });
        this.umbilicalCordTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int adapterIndex, String value, boolean isSelected) {
                ((NewbornVisitRecord) ChildNewbornFollowUpPage.this.record).set_umbilicalCordIndex(adapterIndex);
                ChildNewbornFollowUpPage.this.umbilicalCordOtherEdit.setVisibility(adapterIndex == 3 ? View.VISIBLE : View.GONE);
            }
        });

        this.vomitingCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the state the click has just produced. Ticking enables the tabs before
                // selecting tab 0, so the first option becomes the default vomiting entry;
                // clearing deselects before disabling, which leads the tab listener to store -1.
                boolean vomitingChecked = ChildNewbornFollowUpPage.this.vomitingCheckBox.isChecked();
                if (vomitingChecked) {
                    ChildNewbornFollowUpPage.this.vomitingTabs.setEnabled(vomitingChecked);
                    ChildNewbornFollowUpPage.this.vomitingTabs.selectTab(0);
                } else {
                    ChildNewbornFollowUpPage.this.vomitingTabs.deselectCurrent();
                    ChildNewbornFollowUpPage.this.vomitingTabs.setEnabled(vomitingChecked);
                }
            }
        });
        this.poopingCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence as the vomiting checkbox: ticking enables and selects tab 0,
                // clearing deselects and then disables, so pooping ends at -1 when unticked.
                boolean poopingChecked = ChildNewbornFollowUpPage.this.poopingCheckBox.isChecked();
                if (poopingChecked) {
                    ChildNewbornFollowUpPage.this.poopingTabs.setEnabled(poopingChecked);
                    ChildNewbornFollowUpPage.this.poopingTabs.selectTab(0);
                } else {
                    ChildNewbornFollowUpPage.this.poopingTabs.deselectCurrent();
                    ChildNewbornFollowUpPage.this.poopingTabs.setEnabled(poopingChecked);
                }
            }
        });
    }
}
