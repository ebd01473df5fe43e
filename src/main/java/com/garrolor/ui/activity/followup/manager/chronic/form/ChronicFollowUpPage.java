/*
 * Abstract form presenter for a chronic-disease follow-up record, shared by subclasses that supply
 * the disease-specific parts through its abstract hooks. initViews looks up every widget and hides
 * the rows a subclass returns. initSubviews then builds the symptom and medication adapters and
 * attaches watchers that write each edit straight into the shared record and move focus along
 * fixed Enter-key chains. getTitleType loads the symptom dictionary and only then issues the
 * subclass's next request, and bindRecord copies a loaded record back into the widgets. findViews
 * checks the date and medication rows, packs checked symptoms and drugs into joined strings, and
 * then hands the record to getRecordType.
 */
package com.garrolor.ui.activity.followup.manager.chronic.form;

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
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.data.record.ReferralRecordFields;
import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.MedicationItem;
import com.garrolor.interfaces.dictionary.SymptomItem;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.base.FollowUpBasePresenter;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

import java.util.ArrayList;
import java.util.List;

import com.garrolor.request.RequestHandle;

/**
 * T is the concrete record type. The inherited record field is cast to ChronicRecordBase for the
 * shared fields and to T, unchecked, when it is handed to subclass hooks.
 */
public abstract class ChronicFollowUpPage<T extends ChronicRecordBase> extends FollowUpBasePresenter {
    /**
     * Both adapters are created in setupListeners, so bindRecord, findViews and the dictionary
     * callback need that to have run first.
     */
    private ChronicFollowUpPage<T>.SymptomAdapter symptomAdapter;
    private ChronicFollowUpPage<T>.MedicationAdapter medicationAdapter;
    /**
     * Protected so subclasses can reach them. otherInput is also copied into the record here
     * through its own watcher.
     */
    protected EditText otherInput, insulinNameInput, insulinUsageInput, insulinAmountInput;
    /**
     * Output-only views, filled by updateBmi and updateExpectedBmi from the weight and height
     * inputs.
     */
    private TextView bmiTextView, expectedBmiTextView;
    private EditText otherSymptomInput, heightPressureInput, lowPressureInput, currentWeightInput, expectedWeightInput, bodyHeightInput,
            currentCigaretteInput, expectedCigaretteInput, currentAlcoholInput, expectedAlcoholInput, currentWeekSportInput, currentTimeSportInput,
            expectedWeekSportInput, expectedTimeSportInput, medicalSideEffectsInput;
    protected EditText heartRateInput, auxiliaryExaminationInput;
    protected EditText mainFood1Input, mainFood2Input;
    protected EditText fastingBloodGlucoseInput, glycatedHemoglobinInput, diabetesAuxiliaryExaminationInput;
    protected TextView bloodSugarTestDateView;
    private FollowUpHorizontalTabs followUpTypeTabs, psychologicalTabs, obeyDoctorTabs, medicationObeyTabs,
            medicalSideEffectsTabs, followUpClassificationTabs;
    /**
     * Disease-specific widgets are looked up in initViews and switched on or off in
     * setSaveEnabled, but no listener for them is attached in this class.
     */
    protected FollowUpHorizontalTabs salt1Tabs, salt2Tabs, dorsalisPedisArteryPulseTabs, hypoglycemiaTabs;
    private RecyclerView symptomList, medicationList;
    private View addMedicineButton;
    /**
     * Container rows for the disease-specific widgets; initViews hides any of them that
     * getHiddenRows returns.
     */
    protected View heartRateRow, saltRow, hypertensionAuxiliaryExaminationRow, dorsalisPedisArteryPulseRow, mainFoodRow, diabetesAuxiliaryExaminationRow, hypoglycemiaRow, insulinRow;

    protected ChronicFollowUpPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    /**
     * Returns BMI as weight divided by the square of height in metres, formatted with the shared
     * price format. Weight may be decimal, but height must parse as a whole number of centimetres.
     * Any parse failure, such as an empty field or a height of 175.5, returns an empty string. A
     * height of 0 yields a formatted 0 instead of a division by zero.
     */
    private String calculateBmi(String weight, String height) {
        String result = "";
        try {
            float weightValue = Float.parseFloat(weight);
            int heightValue = Integer.parseInt(height);
            float bmi = 0;
            if (heightValue != 0) {
                // Example: weight 70 and height 175 give 70 / (1.75 * 1.75) = 70 / 3.0625 ≈ 22.86
                // before formatting.
                bmi = weightValue / (heightValue / 100f * (heightValue / 100f));
            }
            result = CommonFormats.getPriceFormat().format(bmi);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Attaches a grid layout with the given column count; a count of 1 gives a plain single-column
     * list.
     */
    private void setupRecyclerView(RecyclerView recyclerView, BaseRecyclerAdapter2<?> adapter, int column) {
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), column));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies a loaded record into every shared widget and then replaces the medication rows. The
     * weights and height are set before updateBmi and updateExpectedBmi run, so both BMI views use
     * the new values rather than the previous ones.
     */
    private void bindRecord(T record) {
        followUpTypeTabs.selectTab(record.get_followUpTypeTabIndex());
        // Matching needs the dictionary items already loaded in the symptom adapter; with an empty
        // list nothing gets checked.
        bindSymptoms(record);

        ViewUtils.setText(otherSymptomInput, record.get_otherSymptom());
        ViewUtils.setNumberText(heightPressureInput, record.get_heightBloodPressure());
        ViewUtils.setNumberText(lowPressureInput, record.get_lowBloodPressure());
        ViewUtils.setText(currentWeightInput, record.get_currentBodyWeight());
        ViewUtils.setText(expectedWeightInput, record.get_expectedBodyWeight());
        ViewUtils.setNumberText(bodyHeightInput, record.get_bodyHeight());
        updateBmi();
        updateExpectedBmi();

        ViewUtils.setText(otherInput, record.get_other());
        ViewUtils.setNumberText(currentCigaretteInput, record.get_currentCigarette());
        ViewUtils.setNumberText(expectedCigaretteInput, record.get_expectedCigarette());
        ViewUtils.setNumberText(currentAlcoholInput, record.get_currentAlcohol());
        ViewUtils.setNumberText(expectedAlcoholInput, record.get_expectedAlcohol());
        ViewUtils.setNumberText(currentWeekSportInput, record.get_currentWeekSport());
        ViewUtils.setNumberText(currentTimeSportInput, record.get_currentTimeSport());
        ViewUtils.setNumberText(expectedWeekSportInput, record.get_expectedWeekSport());
        ViewUtils.setNumberText(expectedTimeSportInput, record.get_expectedTimeSport());
        psychologicalTabs.selectTab(record.get_psychologicalTabIndex());
        obeyDoctorTabs.selectTab(record.get_obeyDoctorTabIndex());
        medicationObeyTabs.selectTab(record.get_medicationObeyTabIndex());
        medicalSideEffectsTabs.selectTab(record.get_medicalSideEffectsTabIndex());
        ViewUtils.setText(medicalSideEffectsInput, record.get_medicalSideEffects());
        followUpClassificationTabs.selectTab(record.get_followUpClassificationTabIndex());

        bindDrugs(record);
    }

    /**
     * Marks as checked each dictionary item whose id appears in the record's comma-separated
     * string; for example "2,5" checks the items with ids 2 and 5. Items are only ever set to
     * checked, never cleared, and ids with no matching item are ignored. The adapter is refreshed
     * only if at least one item changed, and a null string leaves the list untouched.
     */
    private void bindSymptoms(ChronicRecordBase record) {
        String symptomSpliceString = record.get_symptomSpliceString();
        if (symptomSpliceString != null) {
            String[] symptomCInId = symptomSpliceString.split(",");
            boolean isUpdate = false;
            for (SymptomItem item : symptomAdapter.getData()) {
                for (String id : symptomCInId) {
                    if (item.get_itemId().equals(id)) {
                        item.set_checked(true);
                        isUpdate = true;
                        break;
                    }
                }
            }
            if (isUpdate) {
                symptomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the record's medication list as the rows and stores the ids of those rows, joined with
     * '#', as the old drug id string. The record thus keeps the drugs it was loaded with, while
     * findViews later writes the submitted ids separately. For ids 12 and 15 the stored string is
     * "12#15".
     */
    private void bindDrugs(ChronicRecordBase record) {
        List<? extends MedicationItem> list = record.get_medicationList();
        medicationAdapter.setData(list);
        List<String> oldList0 = new ArrayList<>();
        for (MedicationItem item : list) {
            oldList0.add(item.get_id());
        }
        record.set_oldDrugIdSpliceString(RequestFactory.join(oldList0, "#"));
    }

    /**
     * Wires every shared input to the record and creates both adapters. Each text watcher copies
     * the whole text into the matching record setter on every change, so the record stays current
     * without a separate read step. Each Enter handler moves focus to the next field and returns
     * true to mark the key as handled.
     */
    private void setupListeners() {
        new TextInputWatcher(otherSymptomInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_otherSymptom(s.toString());
            }
        });

        // First Enter chain: high pressure, low pressure, current weight, expected weight, height,
        // then the field the subclass picks.
        new TextInputWatcher(heightPressureInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_heightBloodPressure(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(lowPressureInput);
                return true;
            }
        });

        new TextInputWatcher(lowPressureInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_lowBloodPressure(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(currentWeightInput);
                return true;
            }
        });

        new TextInputWatcher(currentWeightInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_currentBodyWeight(s.toString());
                // A weight change recomputes only its own BMI; a height change recomputes both.
                updateBmi();
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(expectedWeightInput);
                return true;
            }
        });

        new TextInputWatcher(expectedWeightInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_expectedBodyWeight(s.toString());
                updateExpectedBmi();
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(bodyHeightInput);
                return true;
            }
        });

        new TextInputWatcher(bodyHeightInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_bodyHeight(s.toString());
                updateBmi();
                updateExpectedBmi();
            }

            @Override
            public boolean onEnterKey() {
                // The field after height is chosen by the subclass through setupUi.
                ViewUtils.requestFocus(setupUi());
                return true;
            }
        });

        // This free-text field has no Enter handling, so it ends no chain.
        new TextInputWatcher(otherInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_other(s.toString());
            }
        });

        // Second Enter chain: current then expected cigarettes, current then expected alcohol,
        // then current weekly, current per-time, expected weekly and expected per-time exercise.
        new TextInputWatcher(currentCigaretteInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_currentCigarette(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(expectedCigaretteInput);
                return true;
            }
        });

        new TextInputWatcher(expectedCigaretteInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_expectedCigarette(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(currentAlcoholInput);
                return true;
            }
        });

        new TextInputWatcher(currentAlcoholInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_currentAlcohol(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(expectedAlcoholInput);
                return true;
            }
        });

        new TextInputWatcher(expectedAlcoholInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_expectedAlcohol(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(currentWeekSportInput);
                return true;
            }
        });

        new TextInputWatcher(currentWeekSportInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_currentWeekSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(currentTimeSportInput);
                return true;
            }
        });

        new TextInputWatcher(currentTimeSportInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_currentTimeSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(expectedWeekSportInput);
                return true;
            }
        });

        new TextInputWatcher(expectedWeekSportInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_expectedWeekSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(expectedTimeSportInput);
                return true;
            }
        });

        new TextInputWatcher(expectedTimeSportInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_expectedTimeSport(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                // The subclass supplies the field that follows the expected exercise time.
                ViewUtils.requestFocus(getTimeSportPrerequisiteInput());
                return true;
            }
        });

        new TextInputWatcher(medicalSideEffectsInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                ((ChronicRecordBase) record).set_medicalSideEffects(s.toString());
            }
        });

        // Tab listeners store the selected index in the record as soon as it changes.
        followUpTypeTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                ((ChronicRecordBase) record).set_followUpTypeTabIndex(index);
            }
        });
        psychologicalTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                ((ChronicRecordBase) record).set_psychologicalTabIndex(index);
            }
        });
        obeyDoctorTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                ((ChronicRecordBase) record).set_obeyDoctorTabIndex(index);
            }
        });
        medicationObeyTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                ((ChronicRecordBase) record).set_medicationObeyTabIndex(index);
            }
        });
        medicalSideEffectsTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                // This listener only hides the free-text input for index 0 and shows it for any
                // other tab; it does not write the index to the record.
                medicalSideEffectsInput.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
            }
        });
        followUpClassificationTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener() {
            @Override
            public void onTabSelected(int index, String title, boolean selected) {
                ((ChronicRecordBase) record).set_followUpClassificationTabIndex(index);
            }
        });

        // Symptoms show in three columns and medications in one. Both adapters start empty until
        // the dictionary or a record fills them.
        symptomAdapter = new SymptomAdapter();
        setupRecyclerView(symptomList, symptomAdapter, 3);
        medicationAdapter = new MedicationAdapter();
        setupRecyclerView(medicationList, medicationAdapter, 1);

        addMedicineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank row; findViews rejects it at save time unless a name and both
                // amounts are filled in.
                medicationAdapter.addItem(new FollowUpDrugDataBean());
            }
        });
    }

    private void updateBmi() {
        // Reads the live input text rather than the record, so it reflects whatever the fields
        // show at that moment.
        ViewUtils.setText(bmiTextView, calculateBmi(currentWeightInput.getText().toString(), bodyHeightInput.getText().toString()));
    }

    private void updateExpectedBmi() {
        ViewUtils.setText(expectedBmiTextView, calculateBmi(expectedWeightInput.getText().toString(), bodyHeightInput.getText().toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chronic_follow_up;
    }

    /**
     * By default the id number is the record's file number; subclasses may override this.
     */
    protected String readIdNumber(T record) {
        return record.get_fileNumber();
    }

    /**
     * Enables or disables every input, including the disease-specific ones even when their rows
     * are hidden. Medication rows are not touched here; their inputs follow the editable flag each
     * time a row is bound.
     */
    @Override
    protected void setSaveEnabled(boolean enabled) {
        otherSymptomInput.setEnabled(enabled);
        heightPressureInput.setEnabled(enabled);
        lowPressureInput.setEnabled(enabled);
        currentWeightInput.setEnabled(enabled);
        expectedWeightInput.setEnabled(enabled);
        bodyHeightInput.setEnabled(enabled);
        otherInput.setEnabled(enabled);
        currentCigaretteInput.setEnabled(enabled);
        expectedCigaretteInput.setEnabled(enabled);
        currentAlcoholInput.setEnabled(enabled);
        expectedAlcoholInput.setEnabled(enabled);
        currentWeekSportInput.setEnabled(enabled);
        currentTimeSportInput.setEnabled(enabled);
        expectedWeekSportInput.setEnabled(enabled);
        expectedTimeSportInput.setEnabled(enabled);
        medicalSideEffectsInput.setEnabled(enabled);
        followUpTypeTabs.setEnabled(enabled);
        psychologicalTabs.setEnabled(enabled);
        obeyDoctorTabs.setEnabled(enabled);
        medicationObeyTabs.setEnabled(enabled);
        medicalSideEffectsTabs.setEnabled(enabled);
        followUpClassificationTabs.setEnabled(enabled);
        addMedicineButton.setEnabled(enabled);

        heartRateInput.setEnabled(enabled);
        salt1Tabs.setEnabled(enabled);
        salt2Tabs.setEnabled(enabled);
        auxiliaryExaminationInput.setEnabled(enabled);
        dorsalisPedisArteryPulseTabs.setEnabled(enabled);

        mainFood1Input.setEnabled(enabled);
        mainFood2Input.setEnabled(enabled);

        fastingBloodGlucoseInput.setEnabled(enabled);
        glycatedHemoglobinInput.setEnabled(enabled);
        bloodSugarTestDateView.setEnabled(enabled);
        diabetesAuxiliaryExaminationInput.setEnabled(enabled);
        hypoglycemiaTabs.setEnabled(enabled);
        insulinNameInput.setEnabled(enabled);
        insulinUsageInput.setEnabled(enabled);
        insulinAmountInput.setEnabled(enabled);
    }

    @Override
    public String getTitleText() {
        // The title is whatever bindListeners returns, followed by a fixed suffix.
        return bindListeners() + "随访记录表";
    }

    @Override
    protected String getIdNumber(ReferralRecordFields recordFields) {
        // Unchecked cast: the base class passes the record as ReferralRecordFields, and this page
        // assumes it is a T.
        return readIdNumber((T) recordFields);
    }

    /**
     * Binds the record into the widgets first and then calls saveRecord, so the subclass receives
     * the same record after the shared fields are shown.
     */
    protected void getIdNumber(T record) {
        bindRecord(record);
        saveRecord(record);
    }

    @Override
    protected void fillForm(ReferralRecordFields recordFields) {
        // Routes the base-class fill step to getIdNumber(T), which binds the record and passes it
        // on.
        getIdNumber((T) recordFields);
    }

    protected void fillForm(T record) {
        // The side-effects text is cleared only when the tab widget's current index differs from
        // the index stored in the record.
        if (medicalSideEffectsTabs.getCurrentTabIndex() != record.get_medicalSideEffectsTabIndex()) {
            medicalSideEffectsInput.setText("");
        }
    }

    @Override
    protected void prepareRecord(ReferralRecordFields recordFields) {
        // Delegates to fillForm(T) with an unchecked cast.
        fillForm((T) recordFields);
    }

    /**
     * Called from getIdNumber(T) right after bindRecord.
     */
    protected abstract void saveRecord(T record);

    /**
     * Called at the end of findViews once the shared fields pass the checks and are packed; its
     * return value becomes getRecord's result.
     */
    protected abstract T getRecordType(T record);

    @Override
    protected ReferralRecordFields getRecord() {
        // Returns null when findViews rejects the form, after it has already shown a toast.
        return findViews();
    }

    @Override
    protected void onSaveSuccess() {
        // Reports RESULT_OK to the hosting view before the base class finishes its own save
        // handling.
        view.handleResult(Activity.RESULT_OK, null);
        super.onSaveSuccess();
    }

    @Override
    protected void initViews() {
        // Looks up every widget, including the disease-specific ones, before any listener is
        // attached; setupListeners and setSaveEnabled rely on these fields being set.
        otherSymptomInput = (EditText) view.findView(R.id.otherSymptomET);
        heightPressureInput = (EditText) view.findView(R.id.heightPressureET);
        lowPressureInput = (EditText) view.findView(R.id.lowPressureET);
        currentWeightInput = (EditText) view.findView(R.id.bodyWeight1ET);
        expectedWeightInput = (EditText) view.findView(R.id.bodyWeight2ET);
        bodyHeightInput = (EditText) view.findView(R.id.bodyHeight1ET);
        bmiTextView = (TextView) view.findView(R.id.physiqueValue1TV);
        expectedBmiTextView = (TextView) view.findView(R.id.physiqueValue2TV);
        otherInput = (EditText) view.findView(R.id.otherET);
        currentCigaretteInput = (EditText) view.findView(R.id.cigarette1ET);
        expectedCigaretteInput = (EditText) view.findView(R.id.cigarette2ET);
        currentAlcoholInput = (EditText) view.findView(R.id.alcohol1ET);
        expectedAlcoholInput = (EditText) view.findView(R.id.alcohol2ET);
        currentWeekSportInput = (EditText) view.findView(R.id.weekSport1ET);
        currentTimeSportInput = (EditText) view.findView(R.id.timeSport1ET);
        expectedWeekSportInput = (EditText) view.findView(R.id.weekSport2ET);
        expectedTimeSportInput = (EditText) view.findView(R.id.timeSport2ET);
        medicalSideEffectsInput = (EditText) view.findView(R.id.medicalSideEffectsET);
        followUpTypeTabs = (FollowUpHorizontalTabs) view.findView(R.id.followUpTypeHTabs);
        psychologicalTabs = (FollowUpHorizontalTabs) view.findView(R.id.psychologicalHTabs);
        obeyDoctorTabs = (FollowUpHorizontalTabs) view.findView(R.id.obeyDoctorHTabs);
        medicationObeyTabs = (FollowUpHorizontalTabs) view.findView(R.id.medicationObeyHTabs);
        medicalSideEffectsTabs = (FollowUpHorizontalTabs) view.findView(R.id.medicalSideEffectsHTabs);
        followUpClassificationTabs = (FollowUpHorizontalTabs) view.findView(R.id.followUpClassificationHTabs);
        symptomList = (RecyclerView) view.findView(R.id.symptomRecyclerView);
        medicationList = (RecyclerView) view.findView(R.id.medicationSituationRecyclerView);
        addMedicineButton = view.findView(R.id.addMedicineIV);

        heartRateRow = view.findView(R.id.heartRateRow);
        heartRateInput = (EditText) view.findView(R.id.heartRateET);

        saltRow = view.findView(R.id.saltRow);
        salt1Tabs = (FollowUpHorizontalTabs) view.findView(R.id.salt1HTabs);
        salt2Tabs = (FollowUpHorizontalTabs) view.findView(R.id.salt2HTabs);

        hypertensionAuxiliaryExaminationRow = view.findView(R.id.hypertensionAuxiliaryExaminationRow);
        auxiliaryExaminationInput = (EditText) view.findView(R.id.auxiliaryExaminationET);

        dorsalisPedisArteryPulseRow = view.findView(R.id.dorsalisPedisArteryPulseRow);
        dorsalisPedisArteryPulseTabs = (FollowUpHorizontalTabs) view.findView(R.id.dorsalisPedisArteryPulseHTabs);

        mainFoodRow = view.findView(R.id.mainFoodRow);
        mainFood1Input = (EditText) view.findView(R.id.mainFood1ET);
        mainFood2Input = (EditText) view.findView(R.id.mainFood2ET);

        diabetesAuxiliaryExaminationRow = view.findView(R.id.diabetesAuxiliaryExaminationRow);
        fastingBloodGlucoseInput = (EditText) view.findView(R.id.fastingBloodGlucoseET);
        glycatedHemoglobinInput = (EditText) view.findView(R.id.glycatedHemoglobinET);
        bloodSugarTestDateView = (TextView) view.findView(R.id.bloodSugarTestDateTab);
        diabetesAuxiliaryExaminationInput = (EditText) view.findView(R.id.diabetesAuxiliaryExaminationET);

        hypoglycemiaRow = view.findView(R.id.hypoglycemiaRow);
        hypoglycemiaTabs = (FollowUpHorizontalTabs) view.findView(R.id.hypoglycemiaHTabs);

        insulinRow = view.findView(R.id.insulinRow);
        insulinNameInput = (EditText) view.findView(R.id.insulinNameET);
        insulinUsageInput = (EditText) view.findView(R.id.insulinUsageET);
        insulinAmountInput = (EditText) view.findView(R.id.insulinAmountET);

        // Hides the rows the subclass does not use; a null array hides nothing.
        View[] array = getHiddenRows();
        if (array != null) {
            for (View v : array) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the text placed before the fixed title suffix.
     */
    protected abstract String bindListeners();

    /**
     * Returns the field that gets focus when Enter is pressed in the height input.
     */
    protected abstract EditText setupUi();

    /**
     * Returns the field that gets focus after Enter in the expected per-time exercise input.
     */
    protected abstract EditText getTimeSportPrerequisiteInput();

    /**
     * Returns the rows to hide after lookup, or null for none.
     */
    protected abstract View[] getHiddenRows();

    /**
     * Runs after setupListeners, so subclass setup can already use both adapters.
     */
    protected abstract void initSubclassViews();

    @Override
    protected int getAutoAddMonths() {
        return 0;
    }

    @Override
    protected void initSubviews() {
        // Shared listeners and adapters come first so they exist before any subclass view setup
        // runs.
        setupListeners();
        initSubclassViews();
    }

    protected abstract int getDictionaryType();

    protected abstract RequestHandle getDictionaryRequest();

    @Override
    protected RequestHandle getTitleType() {
        // Loads the symptom dictionary for the subclass's type. On success the items fill the
        // symptom adapter, and only then is the subclass's next request handed to the view, so the
        // two requests run one after the other. On failure, onLoadFailed is called and no further
        // request is made.
        return RequestFactory.loadMessages().requestDictionary(getDictionaryType(), new ApiCallbacks.DictionaryCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(List<DictionaryTypeDataBean> list) {
                symptomAdapter.setData(list);
                view.setRequest(getDictionaryRequest());
            }
        });
    }

    /**
     * Checks and packs the form into the record before saving. A missing follow-up date, a row
     * without a drug name, or a row whose daily or per-time amount is not above 0 shows a toast
     * and returns null, stopping at the first bad row. By then the symptom string has already been
     * written. Valid rows produce four '#'-joined strings in the same row order, so position n in
     * each string refers to the same drug.
     */
    protected T findViews() {
        if (!TextUtils.isEmpty(((ChronicRecordBase) record).get_followUpDate())) {
            List<String> array = new ArrayList<>();
            for (SymptomItem item : symptomAdapter.getData()) {
                if (item.is_checked()) {
                    // Only checked ids are kept. They are joined with RequestFactory's default
                    // separator, unlike the '#' used for the drug strings.
                    array.add(item.get_itemId());
                }
            }
            ((ChronicRecordBase) record).set_symptomSpliceString(RequestFactory.join(array));

            // ### 分隔“本次随访用药”、及“老ID”
            List<MedicationItem> medication = medicationAdapter.getData();
            List<String> drugNameArray = new ArrayList<>();
            List<String> dayDosageArray = new ArrayList<>();
            List<String> takeTimeDosageArray = new ArrayList<>();
            List<String> oldList = new ArrayList<>();
            // Example: rows (A, daily 3, per-time 1, id 12) and (B, daily 2, per-time 2, no id)
            // give names "A#B", daily "3#2", per-time "1#2" and ids "12#0".
            for (MedicationItem item : medication) {
                if (!TextUtils.isEmpty(item.get_drugName())) {
                    if (item.get_dayAmount() > 0 && item.get_timeAmount() > 0) {
                        drugNameArray.add(item.get_drugName());
                        dayDosageArray.add("" + item.get_dayAmount());
                        takeTimeDosageArray.add("" + item.get_timeAmount());
                        String oldId = item.get_id();
                        // A row whose id is null or empty is sent as "0", so the id list stays the
                        // same length as the other three lists.
                        if (TextUtils.isEmpty(oldId)) oldId = "0";
                        oldList.add(oldId);
                    } else {
                        MyApp.showToast("请填写" + item.get_drugName() + "用法用量");
                        return null;
                    }
                } else {
                    MyApp.showToast("药品名称不能为空");
                    return null;
                }
            }

            // ### 拆分记录的药品名称
            ((ChronicRecordBase) record).set_drugNameSpliceString(RequestFactory.join(drugNameArray, "#"));
            // ### 对应的每日药品用量
            ((ChronicRecordBase) record).set_drugDayAmountSpliceString(RequestFactory.join(dayDosageArray, "#"));
            // ### 对应的每次药品用量
            ((ChronicRecordBase) record).set_drugTimeAmountSpliceString(RequestFactory.join(takeTimeDosageArray, "#"));
            // ### 提交的老ID List
            ((ChronicRecordBase) record).set_submittedDrugIdSpliceString(RequestFactory.join(oldList, "#"));

            // Hands the packed record to the subclass; its result is what getRecord returns.
            return getRecordType((T) record);
        } else {
            MyApp.showToast("请选择随访日期");
            return null;
        }
    }

    /**
     * Symptom checklist adapter. Each item keeps its own checked flag, which findViews reads back
     * at save time.
     */
    private class SymptomAdapter extends BaseRecyclerAdapter2<SymptomItem> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SymptomViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SymptomViewHolder viewHolder = (SymptomViewHolder) holder;
            final SymptomItem item = getItem(position);
            ViewUtils.setText(viewHolder.symptomTextView, item.get_showName());
            // The check box only mirrors the item's flag; clicking anywhere on the row is what
            // changes it.
            viewHolder.checkBox.setChecked(item.is_checked());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // editable comes from the base presenter; when it is false a tap does nothing.
                    if (editable) {

                        // The holder's current position is read at click time because the position
                        // passed to onBindViewHolder can be stale after the list changes.
                        int position = viewHolder.getAdapterPosition();
                        List<SymptomItem> data = getData();
                        SymptomItem item = data.get(position);
                        item.set_checked(!item.is_checked());
                        // the first item excludes all the others
                        if (item.is_checked()) {
                            if (position == 0) {
                                for (int i = 1; i < data.size(); i++) {
                                    data.get(i).set_checked(false);
                                }
                            } else {
                                data.get(0).set_checked(false);
                            }
                        }
                        // The whole list is refreshed because one click can change any number of
                        // rows.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        private class SymptomViewHolder extends RecyclerView.ViewHolder {
            private final CheckBox checkBox;
            private final TextView symptomTextView;

            public SymptomViewHolder(ViewGroup parent) {
                // Inflated without attaching to the parent, since RecyclerView attaches the row
                // itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chronic_follow_up_symptom, parent, false));
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                symptomTextView = (TextView) itemView.findViewById(R.id.symptomTV);
            }
        }
    }

    /**
     * Editable medication rows whose inputs write straight back into their MedicationItem.
     */
    private class MedicationAdapter extends BaseRecyclerAdapter2<MedicationItem> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MedicationViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MedicationViewHolder viewHolder = (MedicationViewHolder) holder;
            MedicationItem item = getItem(position);
            // The inputs follow the editable flag on every bind; this, not setSaveEnabled, is what
            // locks the medication rows.
            viewHolder.drugNameInput.setEnabled(editable);
            viewHolder.dayAmountInput.setEnabled(editable);
            viewHolder.timeAmountInput.setEnabled(editable);

            ViewUtils.setText(viewHolder.drugNameInput, item.get_drugName());
            // Amounts are shown through their numeric getters, while the watchers below pass the
            // raw text to the setters.
            ViewUtils.setNumberText(viewHolder.dayAmountInput, item.get_dayAmount());
            ViewUtils.setNumberText(viewHolder.timeAmountInput, item.get_timeAmount());

            // Watchers are added once per holder, as a recycled holder keeps its own. Each looks up
            // the row's item when the text changes.
            if (!viewHolder.watchersAdded) {
                viewHolder.watchersAdded = true;
                new TextInputWatcher(viewHolder.drugNameInput, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        // getAdapterPosition gives the row the holder shows now, so a recycled
                        // holder writes into its current item, not the one it was first bound to.
                        getItem(viewHolder.getAdapterPosition()).set_drugName(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        ViewUtils.requestFocus(viewHolder.dayAmountInput);
                        return true;
                    }
                });

                new TextInputWatcher(viewHolder.dayAmountInput, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        getItem(viewHolder.getAdapterPosition()).set_dayAmount(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        ViewUtils.requestFocus(viewHolder.timeAmountInput);
                        return true;
                    }
                });

                new TextInputWatcher(viewHolder.timeAmountInput, new TextInputWatcher.EmptyTextInputListener() {
                    @Override
                    public void onAfterTextChanged(Editable s) {
                        getItem(viewHolder.getAdapterPosition()).set_timeAmount(s.toString());
                    }

                    @Override
                    public boolean onEnterKey() {
                        // Enter on the last field of a row closes the soft keyboard instead of
                        // moving focus.
                        view.hideSoftInput(viewHolder.timeAmountInput);
                        return true;
                    }
                });
            }

            // INVISIBLE keeps the button's space, so the row layout does not shift when editing is
            // off.
            viewHolder.deleteButton.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);

            // A new listener replaces the old one on each bind, and the item is looked up at click
            // time.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editable) {
                        final MedicationItem item = getItem(viewHolder.getAdapterPosition());
                        // A row counts as filled if it has a name or either amount above 0; only
                        // filled rows ask for confirmation before removal.
                        boolean hadMessage = !TextUtils.isEmpty(item.get_drugName()) || item.get_dayAmount() > 0 || item.get_timeAmount() > 0;
                        if (hadMessage) {
                            new AlertDialog.Builder(view.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                                    .setMessage("删除药品：" + item.get_drugName())
                                    .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The position is read again when the dialog is
                                            // confirmed, because rows can move while it is open.
                                            removeItem(viewHolder.getAdapterPosition());
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        } else {
                            // An empty row is removed at once, by item rather than by position.
                            removeItem(item);
                        }
                    }
                }
            });
        }

        /**
         * Holds one medication row's views plus a flag recording whether its watchers are
         * attached.
         */
        private class MedicationViewHolder extends RecyclerView.ViewHolder {
            private final EditText drugNameInput;
            private final View deleteButton;
            private final EditText dayAmountInput;
            private final EditText timeAmountInput;

            /**
             * Starts false for each new holder and is never reset.
             */
            private boolean watchersAdded;

            public MedicationViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chronic_follow_up_medication, parent, false));
                this.drugNameInput = (EditText) itemView.findViewById(R.id.drugNameET);
                this.deleteButton = itemView.findViewById(R.id.deleteIV);
                this.dayAmountInput = (EditText) itemView.findViewById(R.id.dayAmountET);
                this.timeAmountInput = (EditText) itemView.findViewById(R.id.timeAmountET);
            }
        }
    }
}
