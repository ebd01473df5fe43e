/*
 * Shows one electronic medical record. A Presenter, chosen from the ShowType in the launching
 * InitBean, decides what back does and whether the title bar has a right-hand action.
 * parseArguments reads "init_bean" from extras and builds the presenter. initTitleBar, initData
 * and the result callbacks all call into the presenter without a null check, so parseArguments has
 * to run before them. checkNetworkAvailable looks up the text views. initData then passes the
 * presenter's record through four bind methods, and each one fills a section and skips it when its
 * part of the record is null. Presenters reach back into the screen through ViewCallbackImpl, and
 * activity and permission results are forwarded to the presenter.
 */
package com.garrolor.ui.activity.medicalrecordviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.DiseaseTypeDataBean;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseDataBean;
import com.garrolor.bean.networkresult.databean.SymptomDataBean;
import com.garrolor.bean.networkresult.databean.TreatmentDataBean;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.util2.ViewUtils;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.model.item.BaseView;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.medicalrecordviewer.action.EmptyAction;
import com.garrolor.ui.activity.medicalrecordviewer.action.GoOnDiagnoseAction;
import com.garrolor.ui.activity.medicalrecordviewer.action.ReferralAction;
import com.garrolor.ui.activity.medicalrecordviewer.action.ReferralWidgetAction;
import com.garrolor.ui.activity.referral.ReferralSendActivity;

import java.io.Serializable;

/**
 * 展示电子病历
 */
public class MedicalRecordViewerActivity extends TitleBarActivity {

    /**
     * All of these are filled by checkNetworkAvailable, and the bind methods assume they are
     * non-null.
     */
    private TextView nameView;
    private TextView ageView;
    private TextView phoneView;
    private TextView genderView;
    private TextView diagnoseTimeView;
    private TextView symptomView;
    private TextView durationView;
    private TextView bloodPressureView;
    private TextView temperatureView;
    private TextView heartRateView;
    private TextView breathingView;
    private TextView weightView;
    private TextView oxygenView;
    private TextView diseaseView;
    private TextView chronicView;
    private TextView cmDiagnosisView;
    private TextView medicationView;
    private TextView nonMedicationView;
    private TextView doctorOrderView;

    /**
     * Set once in parseArguments. Later callbacks use it without a null check.
     */
    private Presenter presenter;

    /**
     * Fills the sections in a fixed order. A null sub-bean skips only its own section and leaves
     * those views as the layout set them. The record itself must not be null.
     */
    private void bindRecord(MedicalRecordDataBean record) {
        bindBaseInfo(record);
        bindSymptom(record);
        bindDiseaseType(record);
        bindTreatment(record);
    }

    private void bindBaseInfo(MedicalRecordDataBean record) {
        ResidentBaseDataBean baseInfo = record.getBaseinfo();
        if (baseInfo == null) {
            return;
        }
        // A null or empty name becomes an empty string, so setText never receives null. The same
        // is done for phone and createtime below.
        String name = baseInfo.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        nameView.setText(name);
        // The age is followed by the unit text, so an age of 35 shows as "35岁 ".
        ageView.setText(baseInfo.getAge() + "岁 ");
        String phone = baseInfo.getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        phoneView.setText(phone);
        // The gender text comes from IdCardUtils mapping the sex value, not from the raw field.
        genderView.setText(IdCardUtils.getInstance().getGenderName(baseInfo.getSex()));

        // The diagnosis time shown is the record's createtime string, as given.
        String createtime = record.getCreatetime();
        if (TextUtils.isEmpty(createtime)) {
            createtime = "";
        }
        diagnoseTimeView.setText(createtime);
    }

    private void bindSymptom(MedicalRecordDataBean record) {
        SymptomDataBean symptom = record.getSymptom();
        if (symptom == null) {
            return;
        }
        // The picked symptom values and the hand-entered ones are joined with a full-width comma.
        // An empty result hides the view instead of showing blank text.
        String symptomValues = RequestFactory.join(new String[]{symptom.getSymptomValues(), symptom.getSymptombyhand()}, "，");
        if (symptomValues.isEmpty()) {
            symptomView.setVisibility(View.GONE);
        } else {
            symptomView.setText(symptomValues);
        }

        String continuetime = symptom.getContinuetime();
        if (TextUtils.isEmpty(continuetime)) {
            continuetime = "";
        }
        durationView.setText(continuetime);

        // Unit suffixes are added even when the value is missing, so an empty blood pressure shows
        // just "mmHg".
        String bloodpressure = symptom.getBloodpressure();
        if (TextUtils.isEmpty(bloodpressure)) {
            bloodpressure = "";
        }
        bloodPressureView.setText(bloodpressure + "mmHg");
        // The float is concatenated as is, so 36.5f shows "36.5℃" and 37f shows "37.0℃".
        float temperature = symptom.getTemperature();
        temperatureView.setText(temperature + "℃");
        // Pulse, breathing, weight and oxygen likewise get only a unit suffix appended, with no
        // formatting.
        heartRateView.setText(symptom.getPulse() + "/min");
        breathingView.setText(symptom.getRespiratoryrate() + "/min");
        weightView.setText(symptom.getWeight() + "kg");
        oxygenView.setText(symptom.getOxygen() + "ml/dl");
    }

    private void bindDiseaseType(MedicalRecordDataBean record) {
        DiseaseTypeDataBean diseaseType = record.getDiseasetype();
        if (diseaseType == null) {
            return;
        }
        // Unlike symptoms, the picked and hand-entered disease types are joined with a plain
        // space. Each of the three views in this section is hidden when its text is empty.
        String diseaseTypeValues = RequestFactory.join(new String[]{diseaseType.getDiseasetypeValues(), diseaseType.getDiseasetypebyhand()}, " ");
        if (TextUtils.isEmpty(diseaseTypeValues)) {
            diseaseView.setVisibility(View.GONE);
        } else {
            diseaseView.setText(diseaseTypeValues);
        }

        String chronicdiseasetypeValues = diseaseType.getChronicdiseasetypeValues();
        if (TextUtils.isEmpty(chronicdiseasetypeValues)) {
            chronicView.setVisibility(View.GONE);
        } else {
            chronicView.setText(chronicdiseasetypeValues);
        }

        String cmdiagnosis = diseaseType.getCmdiagnosis();
        if (TextUtils.isEmpty(cmdiagnosis)) {
            cmDiagnosisView.setVisibility(View.GONE);
        } else {
            cmDiagnosisView.setText(cmdiagnosis);
        }

    }

    private void bindTreatment(MedicalRecordDataBean record) {
        TreatmentDataBean treatment = record.getTreatment();
        if (treatment == null) {
            return;
        }
        String medicationValues = treatment.getMedicationValues();
        String formattedMedication;
        // The view is hidden when the raw value is null or empty, or when formatText returns an
        // empty string. Because || short-circuits, the assignment runs only for a non-empty raw
        // value, so formattedMedication is always set in the else branch.
        if (TextUtils.isEmpty(medicationValues) || (formattedMedication = ViewUtils.formatText(medicationValues)).length() == 0) {
            medicationView.setVisibility(View.GONE);
        } else {
            medicationView.setText(formattedMedication);
        }

        String nonMedicationValues = treatment.getNomedicationValues();
        if (TextUtils.isEmpty(nonMedicationValues)) {
            nonMedicationView.setVisibility(View.GONE);
        } else {
            nonMedicationView.setText(nonMedicationValues);
        }

        // The doctor's order text comes from getPrescribed. It is hidden when empty, like the
        // other treatment fields.
        String doctorOrder = treatment.getPrescribed();
        if (TextUtils.isEmpty(doctorOrder)) {
            doctorOrderView.setVisibility(View.GONE);
        } else {
            doctorOrderView.setText(doctorOrder);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_medical_record_viewer;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.medicalRecord);
        // The back label is taken from the easeui library's resources, not this app's R.
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back handling is left to the presenter.
                presenter.onBack();
            }
        });

        // A null right text means the presenter has no right-hand action, so neither the text nor
        // a listener is set.
        String rightText = presenter.getRightText();
        if (rightText != null) {
            titleBar.setRightTextViewText(rightText);
            titleBar.setOnRightTextViewClickListener(presenter.getRightClickListener());
        }
    }

    @Override
    protected void checkNetworkAvailable() {
        // Binds every view the bind methods write to, so this must come before initData.
        nameView = (TextView) findView(R.id.nameTV);
        ageView = (TextView) findView(R.id.ageTV);
        phoneView = (TextView) findView(R.id.phoneTV);
        genderView = (TextView) findView(R.id.genderTV);
        diagnoseTimeView = (TextView) findView(R.id.diagnoseTimeTV);
        symptomView = (TextView) findView(R.id.symptomTV);
        durationView = (TextView) findView(R.id.durationTV);
        bloodPressureView = (TextView) findView(R.id.bloodPressureTV);
        temperatureView = (TextView) findView(R.id.bodyTemperatureTV);
        heartRateView = (TextView) findView(R.id.heartRateTV);
        breathingView = (TextView) findView(R.id.breathingFrequencyTV);
        weightView = (TextView) findView(R.id.bodyWeightTV);
        oxygenView = (TextView) findView(R.id.bloodOxygenSaturationTV);
        diseaseView = (TextView) findView(R.id.diseaseTV);
        chronicView = (TextView) findView(R.id.chronicValuesTV);
        cmDiagnosisView = (TextView) findView(R.id.cmDiseaseDescriptionTV);
        medicationView = (TextView) findView(R.id.medicationValuesTV);
        nonMedicationView = (TextView) findView(R.id.nonMedicationValuesTV);
        doctorOrderView = (TextView) findView(R.id.doctorOrderTV);
    }

    @Override
    protected void initData() {
        // Renders whatever record the presenter holds. A null record would throw
        // NullPointerException in bindBaseInfo.
        bindRecord(presenter.getRecord());
    }

    @Override
    protected void parseArguments() {
        if (extras != null) {
            InitBean initBean = (InitBean) extras.getSerializable("init_bean");
            if (initBean != null) {
                ShowType showType = initBean.showType;
                // Each ShowType maps to one presenter class. Each presenter gets a fresh
                // ViewCallbackImpl and the same InitBean.
                switch (showType) {
                    case Diagnosing:
                        presenter = new GoOnDiagnoseAction(new ViewCallbackImpl(), initBean);
                        break;
                    case Show:
                        presenter = new EmptyAction(new ViewCallbackImpl(), initBean);
                        break;
                    case VerificationReferral:
                        presenter = new ReferralWidgetAction(new ViewCallbackImpl(), initBean);
                        break;
                    case FastReferral:
                        presenter = new ReferralAction(new ViewCallbackImpl(), initBean);
                        break;
                    default:
                        throw new IllegalArgumentException("initBean.showType==null");
                }
                // Returns once a presenter is built. Every other path reaches the exception below,
                // so a null extras bundle or a missing "init_bean" entry throws
                // IllegalArgumentException.
                return;
            }
        }
        throw new IllegalArgumentException("initBean==null");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: request code used when opening ReferralSendActivity
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A successful referral send closes this viewer and passes RESULT_OK back to the
            // screen that opened it.
            setResult(RESULT_OK);
            finish();
        } else {
            // Any other result, including a cancelled referral that comes back with request code
            // 1, goes to the presenter.
            presenter.onActivityResult2(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the presenter only after the superclass has handled them.
        presenter.onRequestPermissionsResult2(requestCode, permissions, grantResults);
    }

    /**
     * Strategy picked by ShowType. It supplies the record, the right-hand title action and back
     * handling, and it receives forwarded activity and permission results.
     */
    public interface Presenter {

        void onBack();

        void onActivityResult2(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult2(int requestCode, String[] permissions, int[] grantResults);

        /**
         * Returning null leaves the title bar without a right-hand action.
         */
        String getRightText();

        View.OnClickListener getRightClickListener();

        MedicalRecordDataBean getRecord();

    }

    /**
     * The operations a presenter may ask of this screen. ViewCallbackImpl forwards each one to the
     * activity.
     */
    public interface ViewCallback extends ActivityProvider, BaseView, ActivityView,
            BaseCommunicator, IntegralFocusListener {

        String getString(int stringId);

        void closeView();

        void openPage(int position, Bundle extra);

        void startActivityForResult(Intent intent, int requestCode);

        void openReferral(Bundle bundle);
    }

    public enum ShowType {

        /**
         * 在诊断患者电子病历查看完电子病历之后，可以继续诊断患者。
         */
        Diagnosing,

        /**
         * 展示电子病历。
         */
        Show,

        /**
         * Handled by ReferralWidgetAction.
         */
        VerificationReferral,

        /**
         * 快速转诊
         */
        FastReferral



    }

    /**
     * Travels in extras under "init_bean". showType picks the presenter, and record is what the
     * screen displays.
     */
    public static class InitBean implements Serializable {

        /**
         * Stays 0 unless the three-argument constructor sets it.
         */
        private int flag;

        private final ShowType showType;

        private final MedicalRecordDataBean record;

        public InitBean(ShowType showType, MedicalRecordDataBean record) {
            this.showType = showType;
            this.record = record;
        }

        public InitBean(ShowType showType, MedicalRecordDataBean record, int flag) {
            this(showType, record);
            this.flag = flag;
        }

        public MedicalRecordDataBean getRecord() {
            return record;
        }

        public int getFlag() {
            return flag;
        }

    }

    /**
     * A non-static inner class, so each instance keeps the enclosing activity reachable. Its
     * methods forward to that activity's members.
     */
    public class ViewCallbackImpl implements ViewCallback {

        @Override
        public String getString(int stringId) {
            return activity.getString(stringId);
        }

        @Override
        public void closeView() {
            activity.finish();
        }

        /**
         * Treats the first argument as a result code: it finishes the activity through
         * finishWithResult with that code and bundle.
         */
        @Override
        public void openPage(int resultCode, Bundle resultExtra) {
            activity.finishWithResult(resultCode, resultExtra);
        }

        @Override
        public void setRequest(RequestHandle request) {
            activity.request = request;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void openReferral(Bundle bundle) {
            // Uses request code 1, which onActivityResult checks so that it can close this viewer
            // after a successful send.
            openActivityForResult(ReferralSendActivity.class, bundle, 1);
        }

        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public void showLoading(boolean cancelable) {
            activity.showLoading(cancelable);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public boolean showSoftInput(View v) {
            return activity.showSoftInput(v);
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }

    }
}
