/*
 * Drives a consultation for a resident whose base-data form ResidentBaseDataJobTest fills: the
 * ViewPager's first page takes symptoms and vital signs, the second the disease, the third
 * treatment. The third page's add tab opens a treatment selector; confirm closes its drawer and
 * delivers its picks back, and setUsage fills a drug's usage dialog. Submitting opens
 * MedicalRecordViewerActivity, whose right tab leads to a referral for a signed resident, returns
 * a result when opened from history, and is hidden for an unsigned one. Tests check the store's
 * medicalRecords besides the screens.
 */
package com.garrolor.ui.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.referral.ReferralSendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsultationJobTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The consultation screen for the signed resident 李居民, reached through the base-data form. */
    private static Activity openConsultation() throws Exception {
        Activity form = ResidentBaseDataJobTest.openForm();
        // The true flag gives the signed resident; the unsigned test passes false and gets a
        // dialog first.
        ResidentBaseDataJobTest.fill(form, "李居民", "47", true, "110105197901010017", "13900000011");
        return AppHost.next();
    }

    /** Picks items in the treatment selector that the treatment page's add tab opens, and confirms. */
    private static void pickTreatment(Activity clinics, String item) throws Exception {
        // Assumes the treatment page is already showing, as the caller has set it.
        clinics.findViewById(R.id.addTab).performClick();
        Activity selector = AppHost.next();
        AppHost.tap(selector.getWindow().getDecorView(), item);
        confirm(selector, clinics);
    }

    /** The treatment selector that the treatment page's add tab opens. */
    private static Activity openSelector(Activity clinics) throws Exception {
        ((ViewPager) clinics.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Gives the switch to the treatment page time to run before its add tab is clicked.
        AppHost.run(200);
        clinics.findViewById(R.id.addTab).performClick();
        return AppHost.next();
    }

    private static void confirm(Activity selector, Activity clinics) {
        // The first tap closes the candidate drawer; its slide runs on draw passes, which the host here does not make.
        selector.findViewById(R.id.rightBtn).performClick();
        // Closed with animate false, so the drawer is shut at once and the second tap confirms.
        drawer(selector.getWindow().getDecorView()).closeDrawer(Gravity.RIGHT, false);
        selector.findViewById(R.id.rightBtn).performClick();
        AppHost.deliverResult(selector, clinics);
    }

    /**
     * Depth-first search for the first DrawerLayout at or below view; null if none.
     */
    private static DrawerLayout drawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DrawerLayout found = drawer(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the drug row, picks entry 1 in the dialog's second usage spinner and confirms; the
     * short run lets the dialog close.
     */
    private static void setUsage(View root, String drug) throws Exception {
        AppHost.tap(root, drug);
        AlertDialog dialog = AppHost.awaitDialog(AlertDialog.class);
        ((Spinner) dialog.findViewById(R.id.usage2Spinner)).setSelection(1);
        dialog.findViewById(R.id.confirmTab).performClick();
        AppHost.run(100);
    }

    @Test
    public void consultationIsSubmittedAndShownForReferral() throws Exception {
        Activity clinics = openConsultation();
        View root = clinics.getWindow().getDecorView();
        AppHost.tap(root, "头痛");
        ((EditText) clinics.findViewById(R.id.bodyTemperatureET)).setText("37.5");
        ((EditText) clinics.findViewById(R.id.highPressureET)).setText("120");
        ((EditText) clinics.findViewById(R.id.lowPressureET)).setText("80");
        ((ViewPager) clinics.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.tap(root, "上呼吸道感染");
        ((ViewPager) clinics.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppHost.run(200);
        pickTreatment(clinics, "感冒处方");
        Toolbar toolbar = (Toolbar) clinics.findViewById(R.id.v7Toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.submitMI, 0);
        // Submission is held until each drug has a usage; the message names the first one without.
        assertEquals("请填写阿莫西林胶囊的用量", AppHost.awaitMessage((BaseActivity) clinics));
        setUsage(root, "阿莫西林胶囊");
        setUsage(root, "布洛芬缓释胶囊");
        clinics.findViewById(R.id.nonDrugTreatmentTab).performClick();
        pickTreatment(clinics, "推拿");
        toolbar.getMenu().performIdentifierAction(R.id.submitMI, 0);

        Activity viewer = AppHost.next();
        assertTrue(viewer instanceof MedicalRecordViewerActivity);
        View page = viewer.getWindow().getDecorView();
        AppHost.waitForText(page, "头痛");
        AppHost.waitForText(page, "上呼吸道感染");
        AppHost.waitForText(page, "推拿");
        // The two pressures appear joined as "120/80mmHg".
        AppHost.waitForText(page, "120/80mmHg");
        // Keeps the last medicalRecords entry, the one this submission added.
        JsonObject record = null;
        for (JsonElement e : server.store().getAsJsonArray("medicalRecords")) {
            record = e.getAsJsonObject();
        }
        // Two drug entries joined by "#", one per drug, each a comma-separated line carrying its
        // usage.
        assertEquals("41,,口服,1,支,天,3,1,3#42,,口服,1,支,天,3,1,3",
                record.getAsJsonObject("treatment").get("medicationids").getAsString());

        viewer.findViewById(R.id.rightTV).performClick();
        Intent referral = AppHost.next().getIntent();
        assertEquals(ReferralSendActivity.class.getName(), referral.getComponent().getClassName());
        // The referral screen gets the submitted record's id as diagnose_relations_id.
        assertEquals(record.get("id").getAsInt(), referral.getIntExtra("diagnose_relations_id", 0));
    }

    @Test
    public void historyRecordGoesOnDiagnosing() throws Exception {
        Activity clinics = openConsultation();
        ((Toolbar) clinics.findViewById(R.id.v7Toolbar)).getMenu().performIdentifierAction(R.id.searchHistoryMI, 0);
        Activity history = AppHost.next();
        AppHost.waitForText(history.getWindow().getDecorView(), "2026-12-01 09:30:00");
        List<String> texts = AppHost.visibleTexts(history.getWindow().getDecorView());
        // In the visible order the saving doctor's name follows the record time.
        assertEquals("张医生", texts.get(texts.indexOf("2026-12-01 09:30:00") + 1)); // 责任医生, who saved it
        AppHost.tap(history.getWindow().getDecorView(), "2026-12-01 09:30:00");
        Activity viewer = AppHost.next();
        AppHost.waitForText(viewer.getWindow().getDecorView(), "低盐饮食");
        viewer.findViewById(R.id.rightTV).performClick();
        // From history the right tab doesn't refer; it finishes the viewer with RESULT_OK.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void emptyDiseaseListLeavesTheDescription() throws Exception {
        // The diseases array is replaced with an empty one before the consultation loads it.
        server.store().add("diseases", new JsonArray());
        Activity clinics = openConsultation();
        ((ViewPager) clinics.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.run(500);
        // With no diseases to pick, the free description field stays on screen.
        assertTrue(clinics.findViewById(R.id.diseaseDescriptionET).isShown());
    }

    @Test
    public void unsignedResidentsRecordIsOnlyShown() throws Exception {
        Activity form = ResidentBaseDataJobTest.openForm();
        ResidentBaseDataJobTest.fill(form, "王居民", "41", false, "110105198503120020", "13900000012");
        // The unsigned resident raises a dialog; its negative button goes on to the consultation.
        AppHost.awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity clinics = AppHost.next();
        ((EditText) clinics.findViewById(R.id.symptomDescriptionET)).setText("乏力");
        ((EditText) clinics.findViewById(R.id.diseaseDescriptionET)).setText("疲劳");
        ((ViewPager) clinics.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppHost.run(200);
        clinics.findViewById(R.id.doctorOrderTab).performClick();
        ((EditText) clinics.findViewById(R.id.doctorOrderET)).setText("多休息");
        ((Toolbar) clinics.findViewById(R.id.v7Toolbar)).getMenu().performIdentifierAction(R.id.submitMI, 0);
        Activity viewer = AppHost.next();
        AppHost.waitForText(viewer.getWindow().getDecorView(), "多休息");
        // For an unsigned resident the record is only shown: the referral tab is GONE.
        assertEquals(View.GONE, viewer.findViewById(R.id.rightTV).getVisibility());
    }

    @Test
    public void drugFoundBySearchJoinsTheTreatment() throws Exception {
        Activity clinics = openConsultation();
        Activity selector = openSelector(clinics);
        View root = selector.getWindow().getDecorView();
        AppHost.tap(root, "单个药品");
        searchBox(root, "输入药物名称").setText("硝苯");
        // Once the typed text has filtered the list, a drug that doesn't match, 阿莫西林胶囊, is gone.
        AppHost.runUntil(AppHost.gone(root, "阿莫西林胶囊"));
        AppHost.tap(root, "硝苯地平控释片");
        AppHost.run(200);
        // the picked drug leaves the search list, so it can't be picked twice
        assertEquals(1, Collections.frequency(AppHost.visibleTexts(root), "硝苯地平控释片"));
        confirm(selector, clinics);
        AppHost.waitForText(clinics.getWindow().getDecorView(), "硝苯地平控释片");
    }

    @Test
    public void packagePickedTwiceAddsEachDrugOnce() throws Exception {
        Activity clinics = openConsultation();
        Activity selector = openSelector(clinics);
        AppHost.tap(selector.getWindow().getDecorView(), "感冒处方");
        // The second tap on the same package must not add its drugs again.
        AppHost.tap(selector.getWindow().getDecorView(), "感冒处方");
        confirm(selector, clinics);
        View page = clinics.getWindow().getDecorView();
        AppHost.waitForText(page, "阿莫西林胶囊");
        assertEquals(1, Collections.frequency(AppHost.visibleTexts(page), "阿莫西林胶囊"));
    }

    @Test
    public void bloodPressureTooLongForANumberIsCutBack() throws Exception {
        Activity clinics = openConsultation();
        EditText high = (EditText) clinics.findViewById(R.id.highPressureET);
        high.setText("99999999999");
        // Eleven nines are cut to nine, 999999999, which fits in an int while the longer number
        // would not.
        assertEquals("999999999", high.getText().toString());
    }

    /**
     * Depth-first search for the first EditText whose hint equals hint; null if none.
     */
    private static EditText searchBox(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = searchBox(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
