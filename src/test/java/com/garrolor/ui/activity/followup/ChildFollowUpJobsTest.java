/*
 * Covers the child health follow-up forms one visit at a time, under Robolectric, against a
 * backend started before each test and stopped after it. childMenu logs in and walks to one
 * child's follow-up menu. openForm opens a visit and waits until its record has loaded. submit
 * presses submit, answers the archive question, and waits for the form to finish with the success
 * toast. Each test fills a few widgets, checks the saved record in the store's childFollowUps
 * object, then reopens the same visit to see the values shown again and, for archived records, the
 * form locked.
 */
package com.garrolor.ui.activity.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChildFollowUpJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** From the home tab to the child's follow-up menu (StaticListActivity), once it shows the child's header. */
    private Activity childMenu() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.basePublicHealthMC).performClick();
        AppHost.tap(AppHost.next(), "0-6岁儿童健康管理");
        AppHost.tap(AppHost.next(), "孙宝宝");
        Activity menu = AppHost.next();
        // The menu counts as ready once the child's header shows the contact number.
        AppHost.waitForText(menu.getWindow().getDecorView(), "13900000003");
        return menu;
    }

    /** Opens a visit's form from the child's menu and waits for its record. */
    private static Activity openForm(Activity visits, String visit) throws Exception {
        // The visit label is tapped inside whichever screen is passed in, which may be the child's
        // menu or a visit list opened from it.
        AppHost.tap(visits, visit);
        Activity form = AppHost.next();
        AppHost.runUntil(AppHost.loaded(form));
        return form;
    }

    /**
     * Taps submit and takes the latest dialog as the archive question: the positive button
     * archives the record, and the negative one saves it without archiving. The wait ends once the
     * form is finishing, and the toast must then report the save.
     */
    private static void submit(final Activity form, boolean archive) throws Exception {
        AppHost.tap(form, "提交");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(archive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("数据保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newbornVisitIsSavedAndShownAgain() throws Exception {
        Activity menu = childMenu();
        Activity form = openForm(menu, "1、新生儿家庭访视记录表");
        ((EditText) form.findViewById(R.id.fatherET)).setText("孙父");
        ((EditText) form.findViewById(R.id.guidanceOtherET)).setText("睡眠指导");
        submit(form, false);
        // Records are keyed by form kind and the child's ID number, and the newborn form stores
        // the father field as fatherName.
        assertEquals("孙父", server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("New:110105202306011238").get("fatherName").getAsString());
        // Reopening the same visit loads the saved record, so both typed texts must come back.
        form = openForm(menu, "1、新生儿家庭访视记录表");
        assertEquals("孙父", ((EditText) form.findViewById(R.id.fatherET)).getText().toString());
        assertEquals("睡眠指导", ((EditText) form.findViewById(R.id.guidanceOtherET)).getText().toString());
    }

    @Test
    public void fullMonthFormKeepsItsUmbilicalCordChoice() throws Exception {
        AppHost.tap(childMenu(), "2、1岁以内儿童健康检查记录表");
        Activity visits = AppHost.next();
        Activity form = openForm(visits, "满月");
        // Tapping the label selects the umbilical-cord tab at child index 1. It is stored
        // one-based as "2", under a key ending in the visit's month count, which is 1 for the
        // full-month visit.
        AppHost.tap(form, "脱落");
        submit(form, false);
        assertEquals("2", server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("One:110105202306011238:1").get("qb").getAsString());
        form = openForm(visits, "满月");
        assertTrue(((ViewGroup) form.findViewById(R.id.umbilicalCordHTabs1)).getChildAt(1).isSelected());
    }

    @Test
    public void eightMonthsFormRecordsTeethInsteadOfTheOralChoice() throws Exception {
        AppHost.tap(childMenu(), "2、1岁以内儿童健康检查记录表");
        Activity visits = AppHost.next();
        Activity form = openForm(visits, "8月龄");
        // At eight months the oral choice and the neck view are hidden, and the tooth count typed
        // instead is stored in the kq field.
        assertFalse(form.findViewById(R.id.oralHTabs).isShown());
        assertFalse(form.findViewById(R.id.neckView).isShown());
        ((EditText) form.findViewById(R.id.toothET)).setText("2");
        submit(form, true);
        assertEquals("2", server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("One:110105202306011238:8").get("kq").getAsString());
        form = openForm(visits, "8月龄");
        assertEquals("2", ((EditText) form.findViewById(R.id.toothET)).getText().toString());
        // Because this record was saved with archiving, the reopened form shows the tooth count
        // but no longer lets it be edited.
        assertFalse(form.findViewById(R.id.toothET).isEnabled());
    }

    @Test
    public void oneToTwoYearsWidgetsAreSavedAndShownAgain() throws Exception {
        Activity menu = childMenu();
        AppHost.tap(menu, "3、1～2岁儿童健康检查记录表");
        Activity visits = AppHost.next();
        // The visit list is ready once it shows the child's address line from the record.
        AppHost.waitForText(visits.getWindow().getDecorView(), "北京市朝阳区幸福路3号");
        Activity form = openForm(visits, "18月龄");
        ((EditText) form.findViewById(R.id.bodyWeightET)).setText("10.5");
        ((ViewGroup) form.findViewById(R.id.bodyWeightRangeHTabs)).getChildAt(2).performClick();
        ((EditText) form.findViewById(R.id.tooth1ET)).setText("8");
        ((EditText) form.findViewById(R.id.tooth2ET)).setText("4");
        ((ViewGroup) form.findViewById(R.id.foreheadHTabs)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.forehead1ET)).setText("1");
        ((EditText) form.findViewById(R.id.forehead2ET)).setText("2");
        // Clicking toggles the checkbox on, and the reopened form must show it still checked.
        form.findViewById(R.id.checkBox2).performClick();
        submit(form, true);
        // The 18-month visit is stored under a key ending in 18, the child's age in months.
        JsonObject saved = server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("Two:110105202306011238:18");
        // The weight field joins the typed weight and the one-based number of the range tab with a
        // comma: the tab at child index 2 is number 3, giving 10.5 and 3.
        assertEquals("10.5,3", saved.get("weight").getAsString());
        form = openForm(visits, "18月龄");
        assertEquals("10.5", ((EditText) form.findViewById(R.id.bodyWeightET)).getText().toString());
        assertTrue(((ViewGroup) form.findViewById(R.id.bodyWeightRangeHTabs)).getChildAt(2).isSelected());
        assertEquals("4", ((EditText) form.findViewById(R.id.tooth2ET)).getText().toString());
        assertTrue(((ViewGroup) form.findViewById(R.id.foreheadHTabs)).getChildAt(1).isSelected());
        assertEquals("2", ((EditText) form.findViewById(R.id.forehead2ET)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox2)).isChecked());
        // Archiving locks the reopened form, so its right button is disabled.
        assertFalse(form.findViewById(R.id.rightTV).isEnabled());
    }

    /** Picks a follow-up date in the date view's dialog, as a user does. */
    private static void pickFollowUpDate(Activity form, int year, int month, int day) {
        // The date tab opens an AlertDialog whose DatePicker is set directly before confirming.
        // Idling the main looper afterwards lets the posted updates reach the form's text views
        // before callers read them.
        form.findViewById(R.id.followUpDateTab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeYearsFormSetsNextVisitAYearLaterAndIsShownAgain() throws Exception {
        Activity menu = childMenu();
        AppHost.tap(menu, "4、3～6岁儿童健康检查记录表");
        Activity visits = AppHost.next();
        Activity form = openForm(visits, "3岁");
        // DatePicker months are zero-based, so month 5 is June. The next-visit date is expected to
        // fall exactly one year after the picked date, and the 3-year visit is stored under month
        // count 36.
        pickFollowUpDate(form, 2026, 5, 1);
        assertEquals("2027-06-01", ((TextView) form.findViewById(R.id.nextFollowUpDateTab)).getText().toString());
        ((EditText) form.findViewById(R.id.pneumoniaET)).setText("1次");
        submit(form, false);
        JsonObject saved = server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("Three:110105202306011238:36");
        assertEquals("2026-06-01", saved.get("visitTime").getAsString());
        form = openForm(visits, "3岁");
        assertEquals("1次", ((EditText) form.findViewById(R.id.pneumoniaET)).getText().toString());
        assertEquals("2027-06-01", ((TextView) form.findViewById(R.id.nextFollowUpDateTab)).getText().toString());
        // Saved without archiving, the reopened form keeps its right button enabled.
        assertTrue(form.findViewById(R.id.rightTV).isEnabled());
    }

    @Test
    public void sixYearsFormIsTheLastCheckWithNoNextVisit() throws Exception {
        Activity menu = childMenu();
        AppHost.tap(menu, "4、3～6岁儿童健康检查记录表");
        Activity form = openForm(AppHost.next(), "6岁");
        // The 6-year visit is the last check: the next-visit date view is hidden, and the record,
        // keyed by month count 72, stores an empty nextVisitTime.
        assertFalse(form.findViewById(R.id.nextFollowUpDateView).isShown());
        pickFollowUpDate(form, 2026, 5, 1);
        ((EditText) form.findViewById(R.id.visionLeftET)).setText("5.0");
        submit(form, true);
        JsonObject saved = server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("Three:110105202306011238:72");
        assertEquals("2026-06-01", saved.get("visitTime").getAsString());
        assertEquals("", saved.get("nextVisitTime").getAsString());
    }
}
