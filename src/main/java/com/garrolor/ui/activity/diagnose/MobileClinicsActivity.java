/*
 * Collects one mobile-clinic consultation for a resident across three swiped pages (symptoms,
 * diagnosis, treatment) and submits it. Each page reports typed fields through a callback class
 * that writes into the shared clinicRecord bean. The checked lists are pulled from the fragments
 * only at submit time, by the validate methods. A valid record is posted, then fetched back by
 * diagnoseRelationsId and shown in MedicalRecordViewerActivity, and this screen finishes. initData
 * must run after initView, because it uses the toolbar and pager found there.
 */
package com.garrolor.ui.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.bean.diagnose.MyDiagnoseDataBean;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseInfoDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.data.address.HasItemId;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.diagnose.DiseaseFragment;
import com.garrolor.ui.diagnose.SymptomFragment;
import com.garrolor.ui.diagnose.TreatmentFragment;

import java.util.List;

public class MobileClinicsActivity extends BaseActivity {

    /**
     * Upper limit applied separately to drug items and to non-drug items in validateTreatment; six
     * drugs fail, five pass.
     */
    private final int maxCount = 5;
    private ResidentBaseInfoDataBean residentInfo;
    /**
     * Taken from the resident info; used both to post the record and to fetch it back afterwards.
     */
    private int diagnoseRelationsId;
    /**
     * Read from the "id_signed" extra; it shows the history menu item and makes the viewer open in
     * FastReferral mode.
     */
    private boolean isIdSigned;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private com.viewpagerindicator.LinePageIndicator viewPagerIndicator;
    private SymptomFragment symptomPage;
    private DiseaseFragment diagnosisPage;
    private TreatmentFragment drugPage;
    /**
     * Created at the end of initData; the page callbacks write into it as the user types, and
     * validation copies the checked lists into it just before submit.
     */
    private MyDiagnoseDataBean clinicRecord;
    private MenuItem searchHistoryItem;
    private MenuItem submitItem;
    /**
     * Handles both toolbar actions and reports every click as consumed by returning true.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.searchHistoryMI: {
                    Bundle bundle = new Bundle();
                    // Opens the resident's record list, labelled with the name, ID card and phone
                    // from the resident base info.
                    ResidentBaseDataBean baseinfo = residentInfo.getBaseinfo();
                    SearchListActivity.ListInitBean bean = new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.MobileClinicsMedicalRecordList)
                            .setSubtitle(baseinfo.getName())
                            .setLeftLabel(baseinfo.getIdcard())
                            .setRightLabel(baseinfo.getPhone());
                    bundle.putSerializable("init_bean", bean);
                    openActivity(SearchListActivity.class, bundle);
                    break;
                }
                case R.id.submitMI:
                    submit();
                    break;
            }
            return true;
        }
    };

    // Sets up the toolbar and its listeners.
    private void checkNetworkAvailable() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(menuListener);
    }

    /**
     * Builds the three page fragments and hands each a callback bound to clinicRecord; initData
     * places them at positions 0, 1 and 2, which the validate methods and onPageSelected rely on.
     */
    private void initFields() {
        symptomPage = new SymptomFragment();
        symptomPage.setCallback(new SymptomCallback());
        diagnosisPage = new DiseaseFragment();
        diagnosisPage.setCallback(new DiagnosisCallback());
        drugPage = new TreatmentFragment();
        drugPage.setTreatmentView(new DrugCallback());
    }

    // Reads the resident info and the signing flag from the extras.
    private void registerCartReceiver() {
        // Expects the extras to carry a ResidentBaseInfoDataBean under "base_user_info_bean",
        // whose getter is called right away.
        residentInfo = (ResidentBaseInfoDataBean) extras.getSerializable("base_user_info_bean");
        diagnoseRelationsId = residentInfo.getDiagnose_relationsid();
        isIdSigned = extras.getBoolean("id_signed", false);
    }

    /**
     * Does nothing unless all three pages pass validation, which also fills clinicRecord's lists.
     */
    private void submit() {
        if (validateAll()) {
            loadingDialog.show();
            // Drops any earlier pending request before the shared request field is reassigned.
            cancelRequest();
            // On success the loading dialog stays up, since openMedicalRecord dismisses it after
            // the follow-up fetch; on error it is closed here.
            request = RequestFactory.loadMessages().requestCrWithBean(diagnoseRelationsId, clinicRecord, new ApiCallbacks.EmptyCallbackAi() {
                @Override
                public void onSuccess() {
                    MyApp.showToast("信息提交成功");
                    openMedicalRecord();
                }

                @Override
                public void onError(NetworkResponseException e) {
                    loadingDialog.dismiss();
                    showMessage("提交诊疗数据失败");
                }
            });

        }
    }


    /**
     * Fetches the saved record by diagnoseRelationsId and opens the viewer; on both success and
     * error this activity finishes, so a failed fetch closes the screen without a message.
     */
    private void openMedicalRecord() {

        request = RequestFactory.loadMessages()
                .requestBtById(diagnoseRelationsId, new ApiCallbacks.MedicalRecordCallback() {
                    @Override
                    public void onSuccess(MedicalRecordDataBean clinicRecord) {
                        loadingDialog.dismiss();

                        MedicalRecordViewerActivity.InitBean initBean;
                        // Signed residents get FastReferral mode, which also takes the relation
                        // id; others get plain Show mode.
                        if (isIdSigned) {
                            initBean = new MedicalRecordViewerActivity.InitBean(MedicalRecordViewerActivity.ShowType.FastReferral, clinicRecord, MobileClinicsActivity.this.diagnoseRelationsId);
                        } else {
                            initBean = new MedicalRecordViewerActivity.InitBean(MedicalRecordViewerActivity.ShowType.Show, clinicRecord);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("init_bean", initBean);
                        openActivity(MedicalRecordViewerActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(NetworkResponseException e) {
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Short-circuits left to right, so only the first failing page is flagged and shown; each
     * page's lists are copied into clinicRecord as its check passes.
     */
    private boolean validateAll() {
        return validateSymptoms() && validateDiagnosis() && validateTreatment();
    }

    private boolean validateSymptoms() {
        List<CheckBean> symptoms = symptomPage.getSymptoms();
        // The page passes with either a checked symptom or a non-empty typed description; a
        // failure jumps the pager to page 0.
        if (symptoms.size() == 0 && clinicRecord.getSymptomDescription().length() == 0) {
            viewPager.setCurrentItem(0);
            showMessage("请选择常见症状或填写症状描述");
            return false;
        } else {
            clinicRecord.setSymptomList(symptoms);
            return true;
        }
    }

    private boolean validateDiagnosis() {
        List<CheckBean> westItems = diagnosisPage.getWestItems();
        // Chinese-medicine items come from initDialog; any one of the four sources (two lists, two
        // descriptions) is enough to pass.
        List<CheckBean> chineseItems = diagnosisPage.initDialog();
        if (westItems.size() == 0 && chineseItems.size() == 0 && clinicRecord.getDiseaseDescription().length() == 0 && clinicRecord.getCmDiseaseDescription().length() == 0) {
            viewPager.setCurrentItem(1);
            showMessage("请选择或填写疾病诊断");
            return false;
        } else {
            clinicRecord.setChronicCheckBeanList(chineseItems);
            clinicRecord.setDiseaseList(westItems);
            return true;
        }
    }

    private boolean validateTreatment() {
        List<? extends TreatmentItem> drugItems = drugPage.getDrugItems();
        List<? extends TreatmentItem> nonDrugItems = drugPage.getNonDrugItems();
        // Checks run in order: something present, drug count, each drug's usage, then non-drug
        // count; for example six drugs fail at the count even if some lack a usage.
        if (drugItems.size() == 0 && nonDrugItems.size() == 0 && clinicRecord.getDoctorOrder().length() == 0) {
            viewPager.setCurrentItem(2);
            showMessage("请选择治疗药品、方案或填写医嘱");
            return false;
        } else if (drugItems.size() > maxCount) {
            drugPage.selectDrugTab();
            showMessage("药物数量不能超过" + maxCount + "个");
            return false;
        } else {
            // Every selected drug needs a non-empty usage string; the first one missing it is
            // named in the message.
            for (TreatmentItem item : drugItems) {
                if (item.get_usageString().length() == 0) {
                    showMessage("请填写" + item.get_showName() + "的用量");
                    return false;
                }
            }

            if (nonDrugItems.size() > maxCount) {
                drugPage.selectNonDrugTab();
                showMessage("非药物数量不能超过" + maxCount + "个");
                return false;
            } else {
                // The lists are stored only once every treatment check has passed.
                clinicRecord.setDrugTreatmentList(drugItems);
                clinicRecord.setNonDrugTreatmentList(nonDrugItems);
                return true;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_clinics;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findView(R.id.v7Toolbar);
        viewPagerIndicator = (com.viewpagerindicator.LinePageIndicator) findView(R.id.viewPagerIndicator);
        viewPager = (ViewPager) findView(R.id.viewPager);
    }

    @Override
    protected void initData() {
        // The toolbar is set up first so it becomes the action bar before the menu is built;
        // clinicRecord is created last, after the callbacks that write into it are attached.
        checkNetworkAvailable();

        initFields();

        viewPager.setAdapter(new FragmentAdapter(new Fragment[]{symptomPage, diagnosisPage, drugPage}));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Hides the keyboard as soon as a swipe starts so it does not stay over the next
                // page.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    hideSoftInput(null);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Submit is visible only on the treatment page, index 2.
                submitItem.setVisible(position == 2);
            }
        });
        viewPagerIndicator.setViewPager(viewPager);

        registerCartReceiver();

        clinicRecord = new MyDiagnoseDataBean();
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // request code used by the treatment page
            case 3:
                // Hands the result to the treatment fragment, which started the child screen
                // through DrugCallback.navigateForResult.
                drugPage.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mobile_clinics, menu);
        searchHistoryItem = menu.findItem(R.id.searchHistoryMI);

        // History is offered only for signed residents; submit starts hidden until the third page
        // is selected.
        searchHistoryItem.setVisible(isIdSigned);
        submitItem = menu.findItem(R.id.submitMI);
        submitItem.setVisible(false);
        return true;
    }


    /**
     * Checked list entry that exposes its numeric id as a string, for example id 42 becomes "42".
     */
    public static class CheckBean implements HasItemId {
        private final String name;
        private final String itemId;

        public CheckBean(String name, int id) {
            this.name = name;
            this.itemId = id + "";
        }

        @Override
        public String get_itemId() {
            return itemId;
        }

        @Override
        public String toString() {
            return "CheckBean{" +
                    "name='" + name + '\'' +
                    ", id=" + itemId +
                    '}';
        }
    }

    /**
     * Base for the three page callbacks: routes message and keyboard calls to the activity.
     */
    private class SharedCallback implements BaseCommunicator, ActivityView {


        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public boolean hideSoftInput(View v) {
            return activity.hideSoftInput(v);
        }
    }

    /**
     * Serves the fixed fragment array, with each position mapping straight to the array index.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private final Fragment[] fragments;

        FragmentAdapter(Fragment[] fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Copies each vital sign or text the symptom page reports straight into clinicRecord.
     */
    private class SymptomCallback extends SharedCallback implements SymptomFragment.SymptomCallback {


        @Override
        public void setTemperature(float temperature) {
            clinicRecord.setBodyTemperature(temperature);
        }

        @Override
        public void setHeartRate(int heartRate) {
            clinicRecord.setHeartRate(heartRate);
        }

        @Override
        public void setDescription(String description) {
            clinicRecord.setSymptomDescription(description);
        }

        @Override
        public void setWeight(float weight) {
            clinicRecord.setBodyWeight(weight);
        }

        @Override
        public void setBreathingRate(int breathingRate) {
            clinicRecord.setBreathingFrequency(breathingRate);
        }

        @Override
        public void setDuration(String duration) {
            clinicRecord.setDurationString(duration);
        }

        @Override
        public void setLowPressure(int lowPressure) {
            clinicRecord.setLowPressure(lowPressure);
        }

        @Override
        public void setHighPressure(int highPressure) {
            clinicRecord.setHighPressure(highPressure);
        }

        @Override
        public void setOxygenSaturation(int oxygenSaturation) {
            clinicRecord.setBloodOxygenSaturation(oxygenSaturation);
        }
    }

    /**
     * Keeps the typed Western and Chinese-medicine diagnosis texts in clinicRecord for
     * validateDiagnosis.
     */
    private class DiagnosisCallback extends SharedCallback implements DiseaseFragment.DiseaseCallback {

        @Override
        public void onWesternDescriptionChanged(String description) {
            clinicRecord.setDiseaseDescription(description);
        }

        @Override
        public void onChineseDescriptionChanged(String description) {
            clinicRecord.setCmDiseaseDescription(description);
        }
    }

    private class DrugCallback extends SharedCallback implements TreatmentFragment.TreatmentView {


        @Override
        public void onDoctorOrderChanged(String description) {
            clinicRecord.setDoctorOrder(description);
        }

        /**
         * Ignores resultType and always uses request code 3, the code onActivityResult routes to
         * drugPage.
         */
        @Override
        public void navigateForResult(Class<? extends Activity> clz, Bundle extras, int resultType) {
            openActivityForResult(clz, extras, 3);
        }
    }

}
