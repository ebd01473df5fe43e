/*
 * Collects a patient's symptoms and vital signs. A symptom list loaded from the server fills a
 * MultiSelector, whose check changes go into the symptoms list, and nine EditText fields push
 * their values to a SymptomCallback on every edit. Free text is passed on as typed; numeric fields
 * are parsed and forwarded only when parsing does not return -1, otherwise the field is marked
 * invalid and the callback keeps whatever it last received. Enter moves focus along a fixed chain
 * of vital-sign fields. setCallback must run before any edit or network reply.
 */
package com.garrolor.ui.diagnose;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.SymptomListDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.numeric.NumberUtils;
import com.garrolor.ui.activity.diagnose.MobileClinicsActivity;
import com.garrolor.ui.treatment.base.TreatmentSelectionBase;
import com.garrolor.widget.progressdialog.ProgressBarDialog;
import com.garrolor.widget.multiselector.MultiSelector;

import java.util.LinkedList;
import java.util.List;

/**
 * There are no tabs here; every check change lands in the single symptoms list whatever its
 * subFieldId.
 */
public class SymptomFragment extends TreatmentSelectionBase {

    private MultiSelector symptomSelector;
    private EditText descriptionEdit;
    private EditText durationEdit;
    private EditText temperatureEdit;
    private EditText heartRateEdit;
    private EditText breathingRateEdit;
    private EditText lowPressureEdit;
    private EditText highPressureEdit;
    private EditText weightEdit;
    private EditText oxygenEdit;
    /**
     * Selections from the symptom selector; created in loadData and read by the host through
     * getSymptoms.
     */
    protected List<MobileClinicsActivity.CheckBean> symptoms;
    private SymptomCallback callback;

    public List<MobileClinicsActivity.CheckBean> getSymptoms() {
        return symptoms;
    }

    @Override
    protected void initViews(View view) {
        symptomSelector = (MultiSelector) view.findViewById(R.id.multiSelector);
        descriptionEdit = (EditText) view.findViewById(R.id.symptomDescriptionET);
        durationEdit = (EditText) view.findViewById(R.id.durationET);
        temperatureEdit = (EditText) view.findViewById(R.id.bodyTemperatureET);
        heartRateEdit = (EditText) view.findViewById(R.id.heartRateET);
        breathingRateEdit = (EditText) view.findViewById(R.id.breathingFrequencyET);
        lowPressureEdit = (EditText) view.findViewById(R.id.lowPressureET);
        highPressureEdit = (EditText) view.findViewById(R.id.highPressureET);
        weightEdit = (EditText) view.findViewById(R.id.bodyWeightET);
        oxygenEdit = (EditText) view.findViewById(R.id.bloodOxygenSaturationET);
        loadingDialog = new ProgressBarDialog(getContext(), false, false);
    }

    @Override
    protected void loadData(View view, Bundle savedInstanceState) {
        // Shown before the request and dismissed by both callbacks, so it closes whether the list
        // loads or fails.
        loadingDialog.show();
        request = RequestFactory.loadMessages().loadSymptomList(new ApiCallbacks.SymptomListCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                callback.showMessage("获取症状列表失败");
            }

            @Override
            public void onSuccess(List<SymptomListDataBean> beans) {
                loadingDialog.dismiss();
                symptomSelector.setTabs(beans);
            }
        });
        // Replaced with an empty list on every loadData call, discarding earlier selections; the
        // selector listener adds to it, so it must exist before the first check.
        symptoms = new LinkedList<>();
    }

    public void setCallback(SymptomCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobile_clinics1_symptom;
    }

    @Override
    protected void setListeners(View view) {
        symptomSelector.setOnMultiCheckBoxCheckedListener(new MultiSelector.OnMultiCheckBoxCheckedListener() {
            @Override
            public void onCheckedChanged(String valueId, int fieldId, int subFieldId, boolean isChecked) {
                // fieldId is passed on and subFieldId is not used on this screen.
                updateSelection(symptoms, valueId, fieldId, isChecked);
            }
        });
        // Description and duration are forwarded as raw strings, including the empty string when
        // the field is cleared; no parsing or range check applies to them.
        new TextInputWatcher(descriptionEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                callback.setDescription(s.toString());
            }
        });
        new TextInputWatcher(durationEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                callback.setDuration(s.toString());
            }
        });
        new TextInputWatcher(highPressureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // A result of -1 counts as a parse failure, so the callback is not told and the
                // field is only marked invalid; a pressure accepted earlier stays with the
                // callback.
                int value = NumberUtils.parseNaturalInt(s.toString());
                if (value != -1) {
                    callback.setHighPressure(value);
                } else {
                    ViewUtils.markInvalid(highPressureEdit);
                }
            }

            // Enter chain: high pressure, low pressure, temperature, heart rate, weight, breathing
            // rate, then oxygen saturation. This differs from the order in which the watchers are
            // declared, so keep both in mind when adding a field.
            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(lowPressureEdit);
                return true;
            }
        });
        new TextInputWatcher(lowPressureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                int value = NumberUtils.parseNaturalInt(s.toString());
                if (value != -1) {
                    callback.setLowPressure(value);
                } else {
                    ViewUtils.markInvalid(lowPressureEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(temperatureEdit);
                return true;
            }
        });
        new TextInputWatcher(temperatureEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                String temperatureString = s.toString();
                // Temperature is parsed as a float and must pass two checks: the parse must not
                // return -1, and NumberUtils.isBelow must accept the raw text against 45.0.
                // Failing either check marks the field instead of calling back.
                float value = NumberUtils.parseFloat(temperatureString);
                // For the text 38.5 the parse gives 38.5, and if isBelow accepts it,
                // setTemperature(38.5) is called.
                if (value != -1 && NumberUtils.isBelow(temperatureString, 45.0)) {
                    callback.setTemperature(value);
                } else {
                    ViewUtils.markInvalid(temperatureEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(heartRateEdit);
                return true;
            }
        });
        new TextInputWatcher(heartRateEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // Heart rate, breathing rate and oxygen saturation use the same integer parse and
                // -1 check as the two pressures.
                int value = NumberUtils.parseNaturalInt(s.toString());
                if (value != -1) {
                    callback.setHeartRate(value);
                } else {
                    ViewUtils.markInvalid(heartRateEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(weightEdit);
                return true;
            }
        });
        new TextInputWatcher(weightEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // Weight is parsed as a float like temperature but has no upper bound check, only
                // the -1 failure value.
                float value = NumberUtils.parseFloat(s.toString());
                if (value != -1) {
                    callback.setWeight(value);
                } else {
                    ViewUtils.markInvalid(weightEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(breathingRateEdit);
                return true;
            }
        });
        new TextInputWatcher(breathingRateEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                int value = NumberUtils.parseNaturalInt(s.toString());
                if (value != -1) {
                    callback.setBreathingRate(value);
                } else {
                    ViewUtils.markInvalid(breathingRateEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(oxygenEdit);
                return true;
            }
        });
        new TextInputWatcher(oxygenEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                int value = NumberUtils.parseNaturalInt(s.toString());
                if (value != -1) {
                    callback.setOxygenSaturation(value);
                } else {
                    ViewUtils.markInvalid(oxygenEdit);
                }
            }

            @Override
            public boolean onEnterKey() {
                // Oxygen saturation ends the chain, so Enter hides the keyboard through the
                // callback instead of moving focus.
                callback.hideSoftInput(oxygenEdit);
                return true;
            }
        });
    }

    /**
     * Implemented by the host; each setter receives one field's latest accepted value, and the
     * keyboard hiding used on the oxygen field comes from one of the extended interfaces.
     */
    public interface SymptomCallback extends BaseCommunicator, ActivityView {
        void setTemperature(float temperature);

        void setHeartRate(int heartRate);

        void setDescription(String s);

        void setWeight(float weight);

        void setBreathingRate(int breathingRate);

        void setDuration(String s);

        void setLowPressure(int lowPressure);

        void setHighPressure(int highPressure);

        void setOxygenSaturation(int oxygenSaturation);
    }
}
