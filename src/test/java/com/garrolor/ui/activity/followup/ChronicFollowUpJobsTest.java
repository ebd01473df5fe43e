/*
 * Tests the chronic-disease follow-up tables for hypertension and diabetes, driven through the
 * screens against a backend started before each test and stopped after it. openRecords walks from
 * the home tab to a category's resident list, taps the resident, confirms the ID number typed into
 * the dialog, and returns the records screen that follows. The tests fill a follow-up table,
 * submit it with or without archiving, and read the outcome from toasts, the activity result and
 * the store's chronicFollowUps array, where stored finds a record by its id. After a save, the
 * records screen is handed the table's result so it reloads, and reopening the saved record checks
 * what was kept.
 */
package com.garrolor.ui.activity.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChronicFollowUpJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** From the home tab to the resident's records of one chronic category, the ID number typed as given. */
    private Activity openRecords(String category, String idNumber) throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.basePublicHealthMC).performClick();
        AppHost.tap(AppHost.next(), "慢性病健康管理");
        AppHost.tap(AppHost.next(), category);
        Activity residents = AppHost.next();
        AppHost.tap(residents, "王居民");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText(idNumber);
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        return AppHost.follow();
    }

    /**
     * Builds a wait condition that holds once the view with the given id shows exactly the given
     * text; a missing view counts as not ready yet.
     */
    private static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) activity.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        };
    }

    /**
     * The condition holds only once the latest toast reports a save, so waiting on it skips over
     * earlier toasts such as validation prompts.
     */
    private static Callable<Boolean> saved() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "数据保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Scans the array in order and returns the first record whose id matches, or null when none
     * does; a record without an id field would throw.
     */
    private JsonObject stored(String id) {
        for (JsonElement e : server.store().getAsJsonArray("chronicFollowUps")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newHypertensionFollowUpIsSavedArchivedAndShownAgain() throws Exception {
        final Activity records = openRecords("高血压", "110105196208151239");
        AppHost.tap(records, "未归档");
        Activity table = AppHost.next();
        AppHost.runUntil(AppHost.loaded(table));
        assertTrue(table instanceof FollowUpTableActivity);
        // Tapping the symptom label selects it, and the saved record is expected to hold it as
        // symptom "2".
        AppHost.tap(table, "头痛头晕");
        type(table, R.id.heightPressureET, "150");
        type(table, R.id.lowPressureET, "92");
        type(table, R.id.bodyWeight1ET, "70");
        type(table, R.id.bodyHeight1ET, "175");
        // The body-mass figure updates as weight and height are typed: 70 divided by 1.75 squared
        // is 22.857, shown rounded to 22.86.
        assertEquals("22.86", ((TextView) table.findViewById(R.id.physiqueValue1TV)).getText().toString());
        type(table, R.id.heartRateET, "80");
        type(table, R.id.cigarette1ET, "5");
        // Two taps add two medicine rows. Typing by id fills the first row, and the second row's
        // delete icon then removes that row, so exactly one row remains.
        table.findViewById(R.id.addMedicineIV).performClick();
        table.findViewById(R.id.addMedicineIV).performClick();
        AppHost.run(300);
        type(table, R.id.drugNameET, "氨氯地平");
        type(table, R.id.dayAmountET, "1");
        type(table, R.id.timeAmountET, "5");
        ((ViewGroup) table.findViewById(R.id.medicationSituationRecyclerView)).getChildAt(1).findViewById(R.id.deleteIV).performClick();
        type(table, R.id.referralReasonET, "血压控制不满意");
        // Both date dialogs are accepted as they open, and the test expects the stored next
        // follow-up time to equal the follow-up date text it reads back.
        table.findViewById(R.id.followUpDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        table.findViewById(R.id.nextFollowUpDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        final String date = ((TextView) table.findViewById(R.id.followUpDateTab)).getText().toString();
        AppHost.tap(table, "提交");
        // The positive answer archives the record while saving it.
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppHost.runUntil(saved());
        assertTrue(table.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
        assertEquals(date, stored("2").get("nextfollowupdatetime").getAsString());
        assertEquals("2", stored("2").get("symptom").getAsString());

        // The records screen is handed the table's result directly, so that it reloads its list.
        shadowOf(records).receiveResult(table.getIntent(), Activity.RESULT_OK, null);
        AppHost.runUntil(new Callable<Boolean>() { // the next follow-up waits as an open record
            @Override
            public Boolean call() {
                List<String> texts = AppHost.visibleTexts(records.getWindow().getDecorView());
                // The check requires the open label to have a text before it and that text to be
                // the date, so the new open record is listed under that date.
                return texts.indexOf("未归档") > 0 && date.equals(texts.get(texts.indexOf("未归档") - 1));
            }
        });
        AppHost.tap(records, date);
        Activity again = AppHost.next();
        AppHost.runUntil(shows(again, R.id.drugNameET, "氨氯地平"));
        assertEquals("150", ((TextView) again.findViewById(R.id.heightPressureET)).getText().toString());
        assertEquals("22.86", ((TextView) again.findViewById(R.id.physiqueValue1TV)).getText().toString());
        assertEquals("血压控制不满意", ((TextView) again.findViewById(R.id.referralReasonET)).getText().toString());
        assertEquals(date, ((TextView) again.findViewById(R.id.nextFollowUpDateTab)).getText().toString());
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.medicationSituationRecyclerView)).getChildCount());
        // The reopened record was archived, so its right button is disabled, and only the one kept
        // medicine row is shown.
        assertFalse(again.findViewById(R.id.rightTV).isEnabled());
    }

    @Test
    public void newDiabetesFollowUpIsSavedOpenWithLabValues() throws Exception {
        Activity records = openRecords("糖尿病", "110105196208151239");
        AppHost.tap(records, "未归档");
        Activity table = AppHost.next();
        AppHost.runUntil(AppHost.loaded(table));
        AppHost.tap(table, "多饮");
        type(table, R.id.heightPressureET, "135");
        type(table, R.id.bodyWeight1ET, "80");
        type(table, R.id.bodyHeight1ET, "170");
        type(table, R.id.mainFood1ET, "300");
        type(table, R.id.fastingBloodGlucoseET, "6.5");
        type(table, R.id.glycatedHemoglobinET, "7.2");
        table.findViewById(R.id.bloodSugarTestDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        table.findViewById(R.id.followUpDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        table.findViewById(R.id.nextFollowUpDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        type(table, R.id.insulinNameET, "门冬胰岛素");
        AppHost.tap(table, "提交");
        // The insulin name alone is not enough: submit is refused with a prompt for the usage
        // until both usage and amount are filled.
        assertEquals("请输入胰岛素用法", ShadowToast.getTextOfLatestToast());
        type(table, R.id.insulinUsageET, "餐前皮下注射");
        type(table, R.id.insulinAmountET, "8单位");
        AppHost.tap(table, "提交");
        // The negative answer saves without archiving, so record 3 keeps flag "1".
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        AppHost.runUntil(saved());
        assertEquals("1", stored("3").get("flag").getAsString());

        shadowOf(records).receiveResult(table.getIntent(), Activity.RESULT_OK, null);
        AppHost.tap(records, ((TextView) table.findViewById(R.id.followUpDateTab)).getText().toString());
        Activity again = AppHost.next();
        AppHost.runUntil(shows(again, R.id.fastingBloodGlucoseET, "6.5"));
        assertEquals("7.2", ((TextView) again.findViewById(R.id.glycatedHemoglobinET)).getText().toString());
        // 80 divided by 1.7 squared is 27.68, the body-mass figure expected on the reopened
        // record.
        assertEquals("27.68", ((TextView) again.findViewById(R.id.physiqueValue1TV)).getText().toString());
        assertEquals("8单位", ((TextView) again.findViewById(R.id.insulinAmountET)).getText().toString());
        assertTrue(again.findViewById(R.id.rightTV).isEnabled());
        AppHost.tap(again, "提交"); // saved again, it still leaves one open record for the next date
        AppHost.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        AppHost.runUntil(AppHost.finished(again));
        // Counts the records with flag "1" across the whole array.
        int open = 0;
        for (JsonElement e : server.store().getAsJsonArray("chronicFollowUps")) {
            open += "1".equals(e.getAsJsonObject().get("flag").getAsString()) ? 1 : 0;
        }
        assertEquals(3, open); // the records 2 and 3, and the one for the next date
    }

    @Test
    public void wrongIdNumberIsRefused() throws Exception {
        // This ID number fails the check, so no records screen opens and the dialog shows the
        // failure message.
        assertNull(openRecords("高血压", "110105195003071230"));
        assertEquals("身份证校验失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void formWithoutDateOrWithHalfDrugRowIsNotSent() throws Exception {
        AppHost.tap(openRecords("高血压", "110105196208151239"), "未归档");
        Activity table = AppHost.next();
        AppHost.runUntil(AppHost.loaded(table));
        AppHost.tap(table, "无症状");
        AppHost.tap(table, "提交");
        // The follow-up date is checked before the medicines, so the first refusal asks for the
        // date.
        assertEquals("请选择随访日期", ShadowToast.getTextOfLatestToast());
        table.findViewById(R.id.followUpDateTab).performClick();
        AppHost.answerDialog(DialogInterface.BUTTON_POSITIVE);
        table.findViewById(R.id.addMedicineIV).performClick();
        AppHost.run(300);
        type(table, R.id.drugNameET, "缬沙坦");
        AppHost.tap(table, "提交");
        // A drug row with only a name is refused, with a prompt that names the drug.
        assertEquals("请填写缬沙坦用法用量", ShadowToast.getTextOfLatestToast());
        // Record 2 still has no followupdate key, so neither refused submit reached the store.
        assertFalse(stored("2").has("followupdate"));
    }
}
