/*
 * Runs the shared part of a chronic-disease follow-up form. It looks up the host's views, shows a
 * record in them, keeps that record in step with each edit, and on submit checks and packs the
 * record before asking whether to archive it. The single record field is shared state: fillFields
 * sets it, and the text watchers, most tab listeners, the referral callbacks and the date dialog
 * all write into it. For that reason bindForm must run before any edit or submit. loadData fills
 * the symptom grid from a dictionary request and then hands over to the subclass. Subclasses
 * supply the disease-specific rows and inputs through the abstract hooks, and they receive the
 * packed record through prepareRecord and onRecordSaved.
 */
package com.garrolor.ui.activity.followup.manager.chronic.form2;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.bean.networkresult.databean.FollowUpDrugDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.MedicationItem;
import com.garrolor.interfaces.dictionary.SymptomItem;
import com.garrolor.ui.activity.followup.manager.chronic.ChronicFollowUpTableActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.datetime.DateTimePickerDialog;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;
import com.garrolor.widget.followup.followupreferralview.FollowUpReferralView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Generic in the record type so that the subclass hooks (bindExtraFields, prepareRecord,
 * onRecordSaved) get the concrete record without casts. The class is also the click listener for
 * the date view and the add-medicine button, and it is the Presenter that receives loadData and
 * submit.
 */
@Deprecated
public abstract class BaseChronicFollowUpForm<T extends ChronicRecordBase> implements View.OnClickListener, ChronicFollowUpTableActivity.Presenter {

    /** 宿主界面 */
    protected final ChronicFollowUpTableActivity.HostView activityHost;

    protected final ChronicFollowUpTableActivity.InitBean formCallback;

    /** 随访日期，点击选择日期 */
    protected final TextView dateView;

    /** 随访 - 共同界面 */
    protected final EditText otherSymptomEdit;

    /** 随访 - 共同界面 */
    protected final EditText heightPressureEdit;

    /** 随访 - 共同界面 */
    protected final EditText lowPressureEdit;

    /** 随访 - 共同界面 */
    protected final EditText bodyWeight1Edit;

    /** 随访 - 共同界面 */
    protected final EditText bodyWeight2Edit;

    /** 随访 - 共同界面 */
    protected final EditText bodyHeight1Edit;

    /** 随访 - 共同界面 */
    protected final TextView bmi1View;

    /** 随访 - 共同界面 */
    protected final TextView bmi2View;

    /** 随访 - 共同界面 */
    protected final EditText otherEdit;

    /** 随访 - 共同界面 */
    protected final EditText cigarette1Edit;

    /** 随访 - 共同界面 */
    protected final EditText cigarette2Edit;

    /** 随访 - 共同界面 */
    protected final EditText alcohol1Edit;

    /** 随访 - 共同界面 */
    protected final EditText alcohol2Edit;

    /** 随访 - 共同界面 */
    protected final EditText weekSport1Edit;

    /** 随访 - 共同界面 */
    protected final EditText timeSport1Edit;

    /** 随访 - 共同界面 */
    protected final EditText weekSport2Edit;

    /** 随访 - 共同界面 */
    protected final EditText timeSport2Edit;

    /** 随访 - 共同界面 */
    protected final EditText medicalSideEffectsEdit;

    /** 随访 + 双向转诊 - 共同界面 */
    protected final FollowUpReferralView referralView;

    /** 随访 + 随访方式 - 共同界面 */
    protected final FollowUpHorizontalTabs followUpTypeTabs;

    /** 随访 + 心理状态 - 共同界面 */
    protected final FollowUpHorizontalTabs psychologicalTabs;

    /** 随访 + 遵从医嘱 - 共同界面 */
    protected final FollowUpHorizontalTabs obeyDoctorTabs;

    /** 随访 + 服药依从性 - 共同界面 */
    protected final FollowUpHorizontalTabs medicationObeyTabs;

    /** 随访 + 药物副作用 - 共同界面 */
    protected final FollowUpHorizontalTabs medicalSideEffectsTabs;

    /** 随访 + 本次随访分类 - 共同界面 */
    protected final FollowUpHorizontalTabs followUpClassificationTabs;

    /** 随访 - 共同界面症状列表 */
    protected final RecyclerView symptomRecycler;

    /** 随访 - 共同界面药物列表 */
    protected final RecyclerView medicationRecycler;

    /** 随访 - 用药情况添加药品按钮 */
    protected final View addMedicineButton;

    /** 心率项 */
    protected final View heartRateRow;

    /** 心率值 */
    protected final EditText heartRateEdit;

    /** 摄盐项 */
    protected final View saltRow;

    /** 摄盐情况1 */
    protected final FollowUpHorizontalTabs salt1Tabs;

    /** 摄盐情况2 */
    protected final FollowUpHorizontalTabs salt2Tabs;

    /** 高血压随访 - 辅助检查项 */
    protected final View auxiliaryExamRow;

    /** 高血压随访 - 辅助检查 */
    protected final EditText auxiliaryExamEdit;

    /** 足背动脉搏动项 */
    protected final View dorsalisPedisRow;

    /** 足背动脉搏动 */
    protected final FollowUpHorizontalTabs dorsalisPedisTabs;

    /** 主食量项 */
    protected final View mainFoodRow;

    /** 主食1 */
    protected final EditText mainFood1Edit;

    /** 主食2 */
    protected final EditText mainFood2Edit;

    /** 糖尿病随访 - 辅助检查项 */
    protected final View diabetesExamRow;

    /** 糖尿病随访 - 空腹血糖 */
    protected final EditText fastingGlucoseEdit;

    /** 糖尿病随访 - 糖化血红蛋白 */
    protected final EditText glycatedHemoglobinEdit;

    /** 糖尿病随访 - 检测日期 */
    protected final TextView bloodSugarTestDateView;

    /** 糖尿病随访 - 辅助检查 */
    protected final EditText diabetesExamEdit;

    /** 低血糖反应项 */
    protected final View hypoglycemiaRow;

    /** 低血糖反应 */
    protected final FollowUpHorizontalTabs hypoglycemiaTabs;

    /** 胰岛素项 */
    protected final View insulinRow;

    /** 胰岛素名称 */
    protected final EditText insulinNameEdit;

    /** 胰岛素用法 */
    protected final EditText insulinUsageEdit;

    /** 胰岛素用量 */
    protected final EditText insulinAmountEdit;

    /** 随访 - 症状项 */
    protected final SymptomListAdapter symptomAdapter;

    /** 随访 - 药物项 */
    protected final DrugListAdapter medicationAdapter;

    /** 随访 - 当前选中的随访日期 */
    private Calendar selectedDate;

    /** 随访 - 随访的记录 */
    private T record;

    /** 随访 - 日期选择弹框 */
    private final DateTimePickerDialog dateTimeDialog;

    /** 根据体重和身高（厘米）计算 BMI */
    private String calculateBmi(final String weight, final String height) {
        // Stays empty when either string fails to parse. For example, weight "70" and height "175"
        // give 70 / (1.75 × 1.75) ≈ 22.86 before formatting, while height "175.5" fails
        // Integer.parseInt and yields "".
        String bmi = "";
        try {
            final float weightValue = Float.parseFloat(weight);
            final int heightValue = Integer.parseInt(height);
            float bmiValue = 0;
            // A height of 0 skips the division, so the result is the formatted 0 rather than
            // Infinity or NaN.
            if (heightValue != 0) {
                // Converts centimetres to metres; the cast to float keeps 175 / 100 from
                // truncating to 1 in integer division.
                final float heightInMeter = (float) heightValue / 100;
                bmiValue = weightValue / (heightInMeter * heightInMeter);
            }
            // Uses the shared price format, so the number of decimals shown follows that format.
            bmi = CommonFormats.getPriceFormat().format(bmiValue);
        } catch (final Exception e) {
            // 转换不成数字直接忽略
        }
        return bmi;
    }

    /**
     * 绑定 adapter 到 recyclerView
     */
    private void setupRecycler(final RecyclerView recyclerView, final BaseRecyclerAdapter2<?> adapter, final int spanCount) {
        // Grid with the given column count. A span of 1 makes it act as a plain vertical list,
        // which bindListeners uses for medications.
        recyclerView.setLayoutManager(new GridLayoutManager(activityHost.getContext(), spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示选中的日期，需要时写入记录
     */
    private void applySelectedDate(final Calendar calendar, boolean updateResult) {
        // Kept so the date dialog's getInitialCalendar opens on the last shown date; it is null
        // until the first call.
        selectedDate = calendar;
        final String dateString = formatDate(calendar);
        ViewUtils.setText(dateView, dateString);
        // Only picks from the dialog pass true. fillFields passes false, so loading a record shows
        // its date without rewriting the stored string.
        if (updateResult) {
            record.set_followUpDate(dateString);
        }
    }

    /** 随访 - 启用或禁用输入控件 */
    private void setFieldsEnabled(final boolean enabled) {
        // Covers both the shared inputs and the disease-specific inputs. The row containers are
        // left alone, and medication and symptom rows read editable themselves when they bind.
        dateView.setEnabled(enabled);
        otherSymptomEdit.setEnabled(enabled);
        heightPressureEdit.setEnabled(enabled);
        lowPressureEdit.setEnabled(enabled);
        bodyWeight1Edit.setEnabled(enabled);
        bodyWeight2Edit.setEnabled(enabled);
        bodyHeight1Edit.setEnabled(enabled);
        otherEdit.setEnabled(enabled);
        cigarette1Edit.setEnabled(enabled);
        cigarette2Edit.setEnabled(enabled);
        alcohol1Edit.setEnabled(enabled);
        alcohol2Edit.setEnabled(enabled);
        weekSport1Edit.setEnabled(enabled);
        timeSport1Edit.setEnabled(enabled);
        weekSport2Edit.setEnabled(enabled);
        timeSport2Edit.setEnabled(enabled);
        medicalSideEffectsEdit.setEnabled(enabled);
        referralView.setEnabled(enabled);
        followUpTypeTabs.setEnabled(enabled);
        psychologicalTabs.setEnabled(enabled);
        obeyDoctorTabs.setEnabled(enabled);
        medicationObeyTabs.setEnabled(enabled);
        medicalSideEffectsTabs.setEnabled(enabled);
        followUpClassificationTabs.setEnabled(enabled);

        // Disabling the button is what stops new medication rows in read-only mode, because
        // onClick itself does not check editable.
        addMedicineButton.setEnabled(enabled);
        heartRateEdit.setEnabled(enabled);
        salt1Tabs.setEnabled(enabled);
        salt2Tabs.setEnabled(enabled);
        auxiliaryExamEdit.setEnabled(enabled);
        dorsalisPedisTabs.setEnabled(enabled);
        mainFood1Edit.setEnabled(enabled);
        mainFood2Edit.setEnabled(enabled);
        fastingGlucoseEdit.setEnabled(enabled);
        glycatedHemoglobinEdit.setEnabled(enabled);
        bloodSugarTestDateView.setEnabled(enabled);
        diabetesExamEdit.setEnabled(enabled);
        hypoglycemiaTabs.setEnabled(enabled);
        insulinNameEdit.setEnabled(enabled);
        insulinUsageEdit.setEnabled(enabled);
        insulinAmountEdit.setEnabled(enabled);
    }

    /**
     * 随访 - 把记录填入公共的界面
     */
    private void fillFields(final T record) {
        // Assigned before any view is filled, because the watchers and listeners set up in
        // bindListeners write through this field.
        this.record = record;
        ViewUtils.setText(nameView, record.get_name());
        // Shows at most the last eight characters; for example, "1234567890" becomes "34567890".
        // Shorter or null numbers pass through unchanged.
        String fileNumber = record.get_fileNumber();
        if (fileNumber != null) {
            final int length = fileNumber.length();
            if (length >= 8) {
                fileNumber = fileNumber.substring(length - 8, length);
            }
        }
        ViewUtils.setText(idView, fileNumber);
        final String followUpDate = record.get_followUpDate();
        // formatDate turns a null calendar into an empty label instead of failing.
        applySelectedDate(CalendarHelper.getInstance().parseCalendar(followUpDate), false);
        // Tab selections are restored by index, matching the indexes the tab listeners store.
        followUpTypeTabs.selectTab(record.get_followUpTypeTabIndex());
        // Symptoms are matched against the adapter's current items, so the dictionary list from
        // loadData has to be in place for any checkbox to turn on.
        bindSymptoms(record);
        ViewUtils.setText(otherSymptomEdit, record.get_otherSymptom());
        ViewUtils.setIntText(heightPressureEdit, record.get_heightBloodPressure());
        ViewUtils.setIntText(lowPressureEdit, record.get_lowBloodPressure());
        ViewUtils.setText(bodyWeight1Edit, record.get_currentBodyWeight());
        ViewUtils.setText(bodyWeight2Edit, record.get_expectedBodyWeight());
        ViewUtils.setIntText(bodyHeight1Edit, record.get_bodyHeight());
        // BMI labels are derived, not stored, so they are recomputed from the weight and height
        // texts just filled.
        updateBmi1();
        updateBmi2();
        ViewUtils.setText(otherEdit, record.get_other());
        ViewUtils.setIntText(cigarette1Edit, record.get_currentCigarette());
        ViewUtils.setIntText(cigarette2Edit, record.get_expectedCigarette());
        ViewUtils.setIntText(alcohol1Edit, record.get_currentAlcohol());
        ViewUtils.setIntText(alcohol2Edit, record.get_expectedAlcohol());
        ViewUtils.setIntText(weekSport1Edit, record.get_currentWeekSport());
        ViewUtils.setIntText(timeSport1Edit, record.get_currentTimeSport());
        ViewUtils.setIntText(weekSport2Edit, record.get_expectedWeekSport());
        ViewUtils.setIntText(timeSport2Edit, record.get_expectedTimeSport());
        psychologicalTabs.selectTab(record.get_psychologicalTabIndex());
        obeyDoctorTabs.selectTab(record.get_obeyDoctorTabIndex());
        medicationObeyTabs.selectTab(record.get_medicationObeyTabIndex());
        medicalSideEffectsTabs.selectTab(record.get_medicalSideEffectsTabIndex());
        ViewUtils.setText(medicalSideEffectsEdit, record.get_medicalSideEffects());
        followUpClassificationTabs.selectTab(record.get_followUpClassificationTabIndex());
        // Also hands the record's medication list to the medication adapter, so the rows shown and
        // later collected start from this list.
        saveOldDrugIds(record); // 之前用过的药品列表

        // Referral fields go straight to the custom view; changes come back through the
        // communicator set in bindListeners.
        referralView.setReason(record.get_referralReason());
        referralView.setOrganization(record.get_receiveReferralOrganization());
        referralView.setDepartment(record.get_receiveReferralDepartment());
        ViewUtils.setText(doctorNameView, record.get_doctorName());
    }

    /** 随访 - 根据记录选中症状 */
    private void bindSymptoms(final ChronicRecordBase record) {
        // The record keeps symptom ids as one comma-separated string; a null string leaves every
        // checkbox as it was.
        final String symptomSplice = record.get_symptomSpliceString();
        if (symptomSplice != null) {
            final String[] symptomIds = symptomSplice.split(",");
            boolean hasChecked = false;
            // Only sets checks and never clears them, so items already checked in the adapter stay
            // checked. For example, "2,5" checks the items whose ids are 2 and 5.
            for (final SymptomItem symptomItem : symptomAdapter.getDataList()) {
                for (final String idString : symptomIds) {
                    if (symptomItem.get_itemId().equals(idString)) {
                        symptomItem.set_checked(true);
                        hasChecked = true;
                        break;
                    }
                }
            }
            // Redraws the grid only when at least one id matched.
            if (hasChecked) {
                symptomAdapter.notifyDataSetChanged();
            }
        }
    }

    /** 随访 - 记录药品id列表 */
    private void saveOldDrugIds(final ChronicRecordBase record) {
        final List<MedicationItem> list = record.get_medicationList();
        medicationAdapter.setDataList(list);
        // Snapshot of the ids the record arrived with, taken before any row is added or removed.
        // It is stored beside the submitted-id string that collectRecord builds later.
        final List<String> oldDrugIds = new ArrayList<>();
        for (final MedicationItem item : list) {
            oldDrugIds.add(item.get_id());
        }
        record.set_oldDrugIdSpliceString(RequestFactory.join(oldDrugIds, "#"));
    }

    /**
     * 随访 - 确认是否归档 + 提交数据
     */
    private void confirmArchive(final T record) {
        // Either answer saves the record. The branches differ only in the completed flag, and only
        // the Yes branch reports RESULT_OK to the host.
        new AlertDialog.Builder(activityHost.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                .setMessage("提交数据设置为归档吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // A completed record is treated by bindForm as read-only when it is shown
                        // again.
                        record.set_completed(true);
                        clearSideEffectsIfChanged(record);
                        onRecordSaved(record);
                        activityHost.deliverResult(Activity.RESULT_OK, null);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // No leaves the record open: completed stays false, so bindForm will keep
                        // its inputs enabled next time.
                        record.set_completed(false);
                        clearSideEffectsIfChanged(record);
                        onRecordSaved(record);
                    }
                })
                .show();
    }

    /**
     * Compares the tab shown now with the index stored in the record. The side-effects tab
     * listener does not store its index, so this compares against whatever the record last held.
     */
    private void clearSideEffectsIfChanged(final T record) {
        // 药物副作用选项与记录不一致时清空说明
        if (medicalSideEffectsTabs.getCurrentTabIndex() != record.get_medicalSideEffectsTabIndex()) {
            medicalSideEffectsEdit.setText(""); //  清除内容
        }
    }

    /** 随访 - 绑定输入框、选项卡和点击事件 */
    private void bindListeners() {
        // Each watcher copies the box's whole text into the record after a change, so the record
        // holds the raw text and nothing is parsed here.
        new TextInputWatcher(otherSymptomEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_otherSymptom(s.toString());
            }
        });
        new TextInputWatcher(heightPressureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_heightBloodPressure(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // First Enter chain: heightPressureEdit → lowPressureEdit → bodyWeight1Edit →
                // bodyWeight2Edit → bodyHeight1Edit → getBodyHeightInput().
                ViewUtils.requestFocus(lowPressureEdit);
                return true;
            }
        });
        new TextInputWatcher(lowPressureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_lowBloodPressure(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(bodyWeight1Edit);
                return true;
            }
        });
        new TextInputWatcher(bodyWeight1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_currentBodyWeight(s.toString());
                // Current weight feeds only the first BMI label.
                updateBmi1();
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(bodyWeight2Edit);
                return true;
            }
        });
        new TextInputWatcher(bodyWeight2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_expectedBodyWeight(s.toString());
                // Target weight feeds only the second BMI label.
                updateBmi2();
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(bodyHeight1Edit);
                return true;
            }
        });
        new TextInputWatcher(bodyHeight1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_bodyHeight(s.toString());
                // Both BMI labels share this one height box, so a height change refreshes both.
                updateBmi1();
                updateBmi2();
            }

            @Override
            public boolean onEnterKey() {
                // Resolved on each Enter rather than here, because bindListeners runs from the
                // constructor before initSubclassViews sets up the subclass's views.
                ViewUtils.requestFocus(getBodyHeightInput());
                return true;
            }
        });
        new TextInputWatcher(otherEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_other(s.toString());
            }
        });
        new TextInputWatcher(cigarette1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_currentCigarette(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // Second Enter chain: cigarette1Edit → cigarette2Edit → alcohol1Edit →
                // alcohol2Edit → weekSport1Edit → timeSport1Edit → weekSport2Edit → timeSport2Edit
                // → getExpectedTimeSportInput().
                ViewUtils.requestFocus(cigarette2Edit);
                return true;
            }
        });
        new TextInputWatcher(cigarette2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_expectedCigarette(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(alcohol1Edit);
                return true;
            }
        });
        new TextInputWatcher(alcohol1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_currentAlcohol(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(alcohol2Edit);
                return true;
            }
        });
        new TextInputWatcher(alcohol2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_expectedAlcohol(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(weekSport1Edit);
                return true;
            }
        });
        new TextInputWatcher(weekSport1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_currentWeekSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(timeSport1Edit);
                return true;
            }
        });
        new TextInputWatcher(timeSport1Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_currentTimeSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(weekSport2Edit);
                return true;
            }
        });
        new TextInputWatcher(weekSport2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_expectedWeekSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(timeSport2Edit);
                return true;
            }
        });
        new TextInputWatcher(timeSport2Edit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_expectedTimeSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // Same late lookup as getBodyHeightInput: the subclass target is fetched only when
                // Enter is pressed.
                ViewUtils.requestFocus(getExpectedTimeSportInput());
                return true;
            }
        });
        new TextInputWatcher(medicalSideEffectsEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(final Editable s) {
                record.set_medicalSideEffects(s.toString());
            }
        });
        // Referral edits arrive as one string per field and are stored unchanged.
        referralView.setCommunicator(new FollowUpReferralView.Communicator() {
            @Override
            public void onReasonChanged(final String reason) {
                record.set_referralReason(reason);
            }

            @Override
            public void onOrganizationChanged(final String organization) {
                record.set_receiveReferralOrganization(organization);
            }

            @Override
            public void onDepartmentChanged(final String department) {
                record.set_receiveReferralDepartment(department);
            }
        });
        // These listener fields are instance initializers, which Java runs before the constructor
        // body, so they already exist when the constructor calls this method.
        followUpTypeTabs.setCommunicator(followUpTypeTabListener);
        psychologicalTabs.setCommunicator(psychologicalTabListener);
        obeyDoctorTabs.setCommunicator(obeyDoctorTabListener);
        medicationObeyTabs.setCommunicator(medicationObeyTabListener);
        medicalSideEffectsTabs.setCommunicator(medicalSideEffectsTabListener);
        followUpClassificationTabs.setCommunicator(followUpClassificationTabListener);
        // Three columns for symptom checkboxes and one for medication rows.
        setupRecycler(symptomRecycler, symptomAdapter, 3);
        setupRecycler(medicationRecycler, medicationAdapter, 1);
        // Both clicks go to onClick, which tells them apart by view id.
        dateView.setOnClickListener(this);
        addMedicineButton.setOnClickListener(this);
    }

    /**
     * Current-weight BMI; an unparsable weight or height leaves the label empty through
     * calculateBmi.
     */
    private void updateBmi1() {
        ViewUtils.setText(bmi1View,
                calculateBmi(bodyWeight1Edit.getText().toString(), bodyHeight1Edit.getText().toString()));
    }

    /**
     * Target-weight BMI, computed against the same height box as updateBmi1.
     */
    private void updateBmi2() {
        ViewUtils.setText(bmi2View,
                calculateBmi(bodyWeight2Edit.getText().toString(), bodyHeight1Edit.getText().toString()));
    }

    private T collectRecord() {
        // The follow-up date is checked first. Without it nothing is packed, and null is returned
        // after a toast.
        if (!TextUtils.isEmpty(record.get_followUpDate())) {
            // ====== 症状部分 ======
            final List<String> symptomList = new ArrayList<>();
            // Checked symptom ids in adapter order, joined by the one-argument
            // RequestFactory.join.
            for (final SymptomItem symptomItem : symptomAdapter.getDataList()) {
                if (symptomItem.is_checked()) {
                    symptomList.add(symptomItem.get_itemId());
                }
            }
            // Written before the medication checks, so a rejected medication still leaves the
            // symptom string updated on the record.
            record.set_symptomSpliceString(RequestFactory.join(symptomList));
            // ====== 药物部分 ======
            final List<MedicationItem> drugs = medicationAdapter.getDataList();
            // Four parallel lists: position i in each describes the same drug, so the '#'-joined
            // strings line up item by item.
            final List<String> drugNames = new ArrayList<>();
            final List<String> dayAmounts = new ArrayList<>();
            final List<String> timeAmounts = new ArrayList<>();
            final List<String> ids = new ArrayList<>();
            for (final MedicationItem medicationItem : drugs) {
                final String drugName = medicationItem.get_drugName();
                // The first invalid row stops collection and returns null; rows after it are not
                // checked.
                if (TextUtils.isEmpty(drugName)) {
                    MyApp.showToast("药品名称不能为空");
                    return null;
                }
                final int dayAmount = medicationItem.get_dayAmount();
                final int timeAmount = medicationItem.get_timeAmount();
                // Both amounts must be positive. For example, a row with 2 per day but 0 per time
                // is rejected, and its drug name appears in the message.
                if (dayAmount <= 0 || timeAmount <= 0) {
                    MyApp.showToast("请填写" + drugName + "用法用量");
                    return null;
                }
                // The amounts were checked as positive above, so "0" never appears in the day or
                // time lists.
                drugNames.add(medicationItem.get_drugName());
                dayAmounts.add(medicationItem.get_dayAmount() + "");
                timeAmounts.add(medicationItem.get_timeAmount() + "");
                final String medicationId = medicationItem.get_id();
                // An empty id is sent as "0" so that the id list keeps exactly one entry per drug.
                ids.add((TextUtils.isEmpty(medicationId)) ? "0" : medicationId);
            }
            record.set_drugNameSpliceString(RequestFactory.join(drugNames, "#"));
            record.set_drugDayAmountSpliceString(RequestFactory.join(dayAmounts, "#"));
            record.set_drugTimeAmountSpliceString(RequestFactory.join(timeAmounts, "#"));
            record.set_submittedDrugIdSpliceString(RequestFactory.join(ids, "#"));
            // The subclass adds its own fields here and can still stop the submit by returning
            // null.
            return prepareRecord(record);
        } else {
            MyApp.showToast("请选择随访日期");
        }
        return null;
    }

    /**
     * 格式化随访日期
     * @param calendar 日历
     * @return 日期
     */
    protected String formatDate(Calendar calendar) {
        // A null calendar gives an empty string rather than an exception, so an unset date shows
        // blank.
        return (calendar != null) ? CommonFormats.getDateFormat().format(calendar.getTime()) : "";
    }

    /**
     * 随访 - 随访方式
     */
    private final FollowUpHorizontalTabs.TabListener followUpTypeTabListener = new FollowUpHorizontalTabs.TabListener() {
        // The first argument is stored as the record's tab index; the text and checked flag are
        // ignored.
        @Override
        public void onTabSelected(final int previousIndex, final String selected, final boolean checked) {
            record.set_followUpTypeTabIndex(previousIndex);
        }
    };

    /**
     * 随访 - 心理状况
     */
    private final FollowUpHorizontalTabs.TabListener psychologicalTabListener = new FollowUpHorizontalTabs.TabListener() {
        // Stores the first argument as the psychological tab index.
        @Override
        public void onTabSelected(final int previousIndex, final String previousText, final boolean checked) {
            record.set_psychologicalTabIndex(previousIndex);
        }
    };

    /** 随访 - 遵从医嘱 */
    private final FollowUpHorizontalTabs.TabListener obeyDoctorTabListener = new FollowUpHorizontalTabs.TabListener() {
        // Stores the first argument as the obey-doctor tab index.
        @Override
        public void onTabSelected(final int previousIndex, final String previousText, final boolean checked) {
            record.set_obeyDoctorTabIndex(previousIndex);
        }
    };

    /** 随访 - 服药依从性 */
    private final FollowUpHorizontalTabs.TabListener medicationObeyTabListener = new FollowUpHorizontalTabs.TabListener() {
        // Stores the first argument as the medication-obey tab index.
        @Override
        public void onTabSelected(final int previousIndex, final String previousText, final boolean checked) {
            record.set_medicationObeyTabIndex(previousIndex);
        }
    };

    /** 随访 - 药物副作用，选第一项时隐藏说明输入框 */
    private final FollowUpHorizontalTabs.TabListener medicalSideEffectsTabListener = new FollowUpHorizontalTabs.TabListener() {
        @Override
        public void onTabSelected(final int previousIndex, final String previousText, final boolean checked) {
            // Index 0 hides the description box with GONE so it takes no space; any other index
            // shows it. This listener changes visibility only and stores nothing in the record.
            medicalSideEffectsEdit.setVisibility((previousIndex == 0) ? View.GONE : View.VISIBLE);
        }
    };

    /** 随访 - 本次随访分类 */
    private final FollowUpHorizontalTabs.TabListener followUpClassificationTabListener = new FollowUpHorizontalTabs.TabListener() {
        @Override
        public void onTabSelected(final int previousIndex, final String previousText, final boolean checked) {
            // Stores the first argument as the classification tab index.
            record.set_followUpClassificationTabIndex(previousIndex);
        }
    };

    /**
     * 用户选择是否归档后保存记录
     */
    protected abstract void onRecordSaved(T record);

    /** 提交前补全记录，返回 null 表示不提交 */
    protected abstract T prepareRecord(T record);

    /**
     * 加载症状字典
     */
    @Override
    public void loadData() {
        // Loading is turned on here, and within this method it is turned off only on error. The
        // success path hands over to onDictionariesLoaded.
        activityHost.setLoading(true);
        // The request is registered with the host through addRequest, and its dictionary type
        // comes from the subclass.
        activityHost.addRequest(RequestFactory.loadMessages()
                .requestDictionary(getDictionaryType(), new ApiCallbacks.DictionaryCallback() {
                    @Override
                    public void onSuccess(final List<DictionaryTypeDataBean> list) {
                        // The dictionary entries become the symptom items. SymptomListAdapter
                        // treats the item at index 0 as exclusive of all the others.
                        symptomAdapter.setDataList(list);
                        onDictionariesLoaded();
                    }

                    @Override
                    public void onError(final NetworkResponseException nre) {
                        // Loading is cleared before the failure is reported to the host.
                        activityHost.setLoading(false);
                        activityHost.onLoadFailed();
                    }
                }));
    }

    @Override
    public void submit() {
        // Null means either a check failed with a toast or prepareRecord returned null; in both
        // cases no dialog opens.
        final T record = collectRecord();
        if (record != null) {
            confirmArchive(record);
        }
    }

    /** 点击 添加药品、选择日期的事件都是在这里 */
    @Override
    public void onClick(final View view) {
        // dateTab is dateView and addMedicineIV is addMedicineButton, as wired in bindListeners;
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.dateTab:
                // getInitialCalendar supplies selectedDate when the picker opens, and onConfirm
                // writes the pick into the record.
                dateTimeDialog.showCurrent();
                break;
            case R.id.addMedicineIV:
                // Appends an empty row. collectRecord rejects it until a name and both amounts are
                // filled in, and while it is blank its delete button removes it without asking.
                medicationAdapter.addItem(new FollowUpDrugDataBean());
                break;
        }
    }

    /**
     * Header views filled by fillFields from the name, the file number and the doctor name; no
     * listener writes them back.
     */
    protected final TextView nameView;// 姓名
    protected final TextView idView;// 档案编号
    protected final TextView doctorNameView; // 医生姓名

    /** 身高输入框回车后获得焦点的输入框 */
    protected abstract EditText getBodyHeightInput();

    /** 显示记录，并按是否已归档设置能否编辑 */
    protected void bindForm(final T record) {
        // Set before fillFields, because fillFields hands the medication list to its adapter and
        // the adapter's rows read editable when they bind.
        editable = (!record.is_completed());
        activityHost.setEditable(editable);
        fillFields(record);  // 共同的 输入框
        // Runs after the shared fields, so the record field is already set for the subclass.
        bindExtraFields(record);  // 高血压 糖尿病 不同的 输入框
        // Runs last, so the disease-specific inputs filled by bindExtraFields are enabled or
        // disabled along with the shared ones.
        setFieldsEnabled(editable);
    }

    /** 是否可以编辑 */
    protected boolean editable;

    /** 初始化 */
    protected BaseChronicFollowUpForm(final ChronicFollowUpTableActivity.HostView activityHost, final ChronicFollowUpTableActivity.InitBean callback) {
        // The order here matters: views first, then adapters and the date dialog, then listeners,
        // then subclass views, then hiding the optional rows.
        this.activityHost = activityHost;
        formCallback = callback;
        // 【随访】
        nameView = (TextView) activityHost.findView(R.id.nameTV);
        idView = (TextView) activityHost.findView(R.id.idTV);
        dateView = (TextView) activityHost.findView(R.id.dateTab);
        doctorNameView = (TextView) activityHost.findView(R.id.doctorNameTV);
        otherSymptomEdit = (EditText) activityHost.findView(R.id.otherSymptomET);
        heightPressureEdit = (EditText) activityHost.findView(R.id.heightPressureET);
        lowPressureEdit = (EditText) activityHost.findView(R.id.lowPressureET);
        bodyWeight1Edit = (EditText) activityHost.findView(R.id.bodyWeight1ET);
        bodyWeight2Edit = (EditText) activityHost.findView(R.id.bodyWeight2ET);
        bodyHeight1Edit = (EditText) activityHost.findView(R.id.bodyHeight1ET);
        bmi1View = (TextView) activityHost.findView(R.id.physiqueValue1TV);
        bmi2View = (TextView) activityHost.findView(R.id.physiqueValue2TV);
        otherEdit = (EditText) activityHost.findView(R.id.otherET);
        cigarette1Edit = (EditText) activityHost.findView(R.id.cigarette1ET);
        cigarette2Edit = (EditText) activityHost.findView(R.id.cigarette2ET);
        alcohol1Edit = (EditText) activityHost.findView(R.id.alcohol1ET);
        alcohol2Edit = (EditText) activityHost.findView(R.id.alcohol2ET);
        weekSport1Edit = (EditText) activityHost.findView(R.id.weekSport1ET);
        timeSport1Edit = (EditText) activityHost.findView(R.id.timeSport1ET);
        weekSport2Edit = (EditText) activityHost.findView(R.id.weekSport2ET);
        timeSport2Edit = (EditText) activityHost.findView(R.id.timeSport2ET);
        medicalSideEffectsEdit = (EditText) activityHost.findView(R.id.medicalSideEffectsET);
        referralView = (FollowUpReferralView) activityHost.findView(R.id.referralView);
        followUpTypeTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.followUpTypeHTabs);
        psychologicalTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.psychologicalHTabs);
        obeyDoctorTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.obeyDoctorHTabs);
        medicationObeyTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.medicationObeyHTabs);
        medicalSideEffectsTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.medicalSideEffectsHTabs);
        followUpClassificationTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.followUpClassificationHTabs);
        symptomRecycler = (RecyclerView) activityHost.findView(R.id.symptomRecyclerView);
        medicationRecycler = (RecyclerView) activityHost.findView(R.id.medicationSituationRecyclerView);
        addMedicineButton = activityHost.findView(R.id.addMedicineIV);

        // 心率
        heartRateRow = activityHost.findView(R.id.heartRateRow);
        heartRateEdit = (EditText) activityHost.findView(R.id.heartRateET);
        // 摄盐
        saltRow = activityHost.findView(R.id.saltRow);
        salt1Tabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.salt1HTabs);
        salt2Tabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.salt2HTabs);
        // 高血压 辅助检查
        auxiliaryExamRow = activityHost.findView(R.id.hypertensionAuxiliaryExaminationRow);
        auxiliaryExamEdit = (EditText) activityHost.findView(R.id.auxiliaryExaminationET);
        dorsalisPedisRow = activityHost.findView(R.id.dorsalisPedisArteryPulseRow);
        dorsalisPedisTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.dorsalisPedisArteryPulseHTabs);

        mainFoodRow = activityHost.findView(R.id.mainFoodRow);
        mainFood1Edit = (EditText) activityHost.findView(R.id.mainFood1ET);
        mainFood2Edit = (EditText) activityHost.findView(R.id.mainFood2ET);

        // 糖尿病 辅助检查
        diabetesExamRow = activityHost.findView(R.id.diabetesAuxiliaryExaminationRow);
        fastingGlucoseEdit = (EditText) activityHost.findView(R.id.fastingBloodGlucoseET);
        glycatedHemoglobinEdit = (EditText) activityHost.findView(R.id.glycatedHemoglobinET);
        bloodSugarTestDateView = (TextView) activityHost.findView(R.id.bloodSugarTestDateTab);
        diabetesExamEdit = (EditText) activityHost.findView(R.id.diabetesAuxiliaryExaminationET);

       hypoglycemiaRow = activityHost.findView(R.id.hypoglycemiaRow);
       hypoglycemiaTabs = (FollowUpHorizontalTabs) activityHost.findView(R.id.hypoglycemiaHTabs);

        insulinRow = activityHost.findView(R.id.insulinRow);
        insulinNameEdit = (EditText) activityHost.findView(R.id.insulinNameET);
        insulinUsageEdit = (EditText) activityHost.findView(R.id.insulinUsageET);
        insulinAmountEdit = (EditText) activityHost.findView(R.id.insulinAmountET);
        // The adapters must exist before bindListeners attaches them to their recyclers.
        symptomAdapter = new SymptomListAdapter();
        medicationAdapter = new DrugListAdapter();
        // Date-only picker. It reads selectedDate each time it opens, so the value is whatever was
        // last applied, or null before any date has been shown.
        dateTimeDialog = new DateTimePickerDialog(activityHost.getContext(), new DateTimePickerDialog.Callback() {
                    @Override
                    public Calendar getInitialCalendar() {
                        return selectedDate;
                    }

                    @Override
                    public void onConfirm(final Calendar calendar) {
                        applySelectedDate(calendar, true);
                    }
                }, DateTimePickerDialog.Mode.Date);
        dateTimeDialog.setTitle("请选择随访日期");
        // Runs before initSubclassViews; listeners that need subclass views fetch them through the
        // getters when they fire.
        bindListeners();// 点击和选择 时要做什么
        // Called from this constructor, so the subclass override runs before the subclass's own
        // field initializers and constructor body.
        initSubclassViews();
        // Each returned row starts hidden. A null array or null entries are skipped, and rows that
        // are not returned keep their layout visibility.
        final View[] rows = getOptionalRows();
        if (rows != null) {
            for (final View row : rows) {
                if (row != null) {
                    row.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 症状字典加载完成 */
    protected abstract void onDictionariesLoaded();

    /**
     * Called from the base constructor after the listeners are bound and before the optional rows
     * are hidden.
     */
    protected abstract void initSubclassViews();

    /**
     * Passed to the dictionary request in loadData to choose which symptom list is fetched.
     */
    protected abstract int getDictionaryType();

    /**
     * Called by bindForm after the shared fields are filled and before inputs are enabled or
     * disabled.
     */
    protected abstract void bindExtraFields(T record);

    /** 需要隐藏的行 */
    protected abstract View[] getOptionalRows();

    /** 期望运动时间输入框回车后获得焦点的输入框 */
    protected abstract EditText getExpectedTimeSportInput();

    /*-
     * ==============================================================================
     *
     *                                 随访 - 共同界面药物列表 - RecyclerViewAdapter
     *
     * ==============================================================================
     */
    protected class DrugListAdapter extends BaseRecyclerAdapter2<MedicationItem> {

        /**
         * One medication row: a name box, a per-day amount box, a per-time amount box and a delete
         * button.
         */
        private class DrugViewHolder extends RecyclerView.ViewHolder {

            private final EditText drugNameEdit; // 药品名称

            private final View deleteButton; // 删除按钮

            private final EditText dayAmountEdit; // 每日用量

            private final EditText timeAmountEdit; // 每次用量

            /**
             * False until onBindViewHolder first attaches the three watchers to this holder.
             */
            private boolean watchersAdded;

            public DrugViewHolder(final ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_chronic_follow_up_medication, parent, false));
                drugNameEdit = (EditText) itemView.findViewById(R.id.drugNameET);
                deleteButton = itemView.findViewById(R.id.deleteIV);
                dayAmountEdit = (EditText) itemView.findViewById(R.id.dayAmountET);
                timeAmountEdit = (EditText) itemView.findViewById(R.id.timeAmountET);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
            return new DrugViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final DrugViewHolder holder = (DrugViewHolder) viewHolder;
            final MedicationItem item = getItem(position);
            // The enabled state comes from editable at bind time, because setFieldsEnabled does
            // not reach these row boxes.
            holder.drugNameEdit.setEnabled(editable);
            holder.dayAmountEdit.setEnabled(editable);
            holder.timeAmountEdit.setEnabled(editable);
            ViewUtils.setText(holder.drugNameEdit, item.get_drugName());
            // The item holds the amounts as ints, but the watchers below pass the raw text to its
            // setters.
            ViewUtils.setIntText(holder.dayAmountEdit, item.get_dayAmount());
            ViewUtils.setIntText(holder.timeAmountEdit, item.get_timeAmount());
            // Watchers are created once per holder. Each callback looks up the row's item when the
            // text changes, not at bind time.
            if (!holder.watchersAdded) {
                holder.watchersAdded = true;
                new TextInputWatcher(holder.drugNameEdit, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(final Editable s) {
                        // Because the position is read when the text changes, the edit lands on
                        // the right item even after rows above it are removed.
                        getItem(holder.getAdapterPosition()).set_drugName(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        ViewUtils.requestFocus(holder.dayAmountEdit);
                        return true;
                    }
                });
                new TextInputWatcher(holder.dayAmountEdit, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(final Editable s) {
                        getItem(holder.getAdapterPosition()).set_dayAmount(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        ViewUtils.requestFocus(holder.timeAmountEdit);
                        return true;
                    }
                });
                new TextInputWatcher(holder.timeAmountEdit, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(final Editable s) {
                        getItem(holder.getAdapterPosition()).set_timeAmount(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Enter on the last box of a row goes to the host instead of to the next
                        // row.
                        activityHost.onLastInputDone(holder.timeAmountEdit);
                        return true;
                    }
                });
            }
            // INVISIBLE rather than GONE keeps the row layout the same in read-only mode.
            holder.deleteButton.setVisibility((editable) ? View.VISIBLE : View.INVISIBLE);
            // A new listener is set on each bind so that it captures this holder; editable is
            // checked again when the click happens.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (editable) {
                        final MedicationItem medicationItem = getItem(holder.getAdapterPosition());
                        // A blank row (no name and both amounts at most 0) is removed at once; any
                        // filled field asks for confirmation first.
                        if (TextUtils.isEmpty(medicationItem.get_drugName())
                                && (medicationItem.get_dayAmount() <= 0)
                                && (medicationItem.get_timeAmount() <= 0)) {
                            removeItem(medicationItem);
                        } else {
                            new AlertDialog.Builder(activityHost.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                                    .setMessage("删除药品：" + medicationItem.get_drugName())
                                    .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            // The position is read when the user confirms, so the
                                            // row removed is the one at that place in the list at
                                            // that moment.
                                            removeItemAt(holder.getAdapterPosition());
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            });
        }
    }

    /*-
     * ==============================================================================
     *
     *                                 随访 - 共同界面症状列表 - RecyclerViewAdapter
     *
     * ==============================================================================
     */
    protected class SymptomListAdapter extends BaseRecyclerAdapter2<SymptomItem> {

        /**
         * One symptom cell with a checkbox and a label; the click listener is set on the whole
         * cell view.
         */
        private class SymptomViewHolder extends RecyclerView.ViewHolder {

            private final CheckBox checkBox;

            private final TextView symptomText;

            public SymptomViewHolder(final ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_chronic_follow_up_symptom, parent, false));
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                symptomText = (TextView) itemView.findViewById(R.id.symptomTV);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
            return new SymptomViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SymptomViewHolder viewHolder = (SymptomViewHolder) holder;
            final SymptomItem data = getItem(position);
            ViewUtils.setText(viewHolder.symptomText, data.get_showName());
            // The checkbox only mirrors the item's state and is refreshed from the item on each
            // bind.
            viewHolder.checkBox.setChecked(data.is_checked());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Taps are ignored in read-only mode.
                    if (editable) {
                        final int index = viewHolder.getAdapterPosition();
                        final List<SymptomItem> list = getDataList();
                        final SymptomItem item = list.get(index);
                        // Toggles first, then applies exclusivity only when the tap turned the
                        // item on; turning an item off changes nothing else.
                        item.set_checked(!item.is_checked());
                        if (item.is_checked()) {
                            // For example, with items 1 and 3 checked, tapping item 0 checks it
                            // and unchecks 1 and 3; tapping item 3 afterwards unchecks item 0
                            // again.
                            if (index == 0) { // 无症状选中
                                for (int i = 1; i < list.size(); i++) {
                                    (list.get(i)).set_checked(false);
                                }
                            } else { // 其它症状选中，则无症状取消
                                (list.get(0)).set_checked(false);
                            }
                        }
                        // The whole list is refreshed because one tap can change many items.
                        notifyDataSetChanged(); // 刷新数据
                    }
                }
            });
        }
    }
}
