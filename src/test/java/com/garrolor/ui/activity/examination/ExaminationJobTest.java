/*
 * Exercises booking health examinations through the app's screens, against a backend started
 * before each test and stopped after it. openList logs in and answers the appointment-type dialog
 * to reach either the package list or the single-item list. From there the tests fill and confirm
 * the booking form, open a package's detail, gather single items into the form's init bean, and
 * search and cancel earlier bookings. Outcomes are read from toasts, activity results and the
 * backend's store, where lastBooking returns the newest entry of the examinationBookings array.
 */
package com.garrolor.ui.activity.examination;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExaminationJobTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** From the home tab's 体检预约 and its choice dialog to the package or single-item list. */
    public static Activity openList(boolean packages) throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.examinationAppointmentMC).performClick();
        // The negative button leads to the package list and the positive one to the single-item
        // list.
        AppHost.awaitDialog(AlertDialog.class)
                .getButton(packages ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        return AppHost.next();
    }

    /**
     * Takes the array's last element, which is the newest booking; an empty array would make
     * get(-1) throw.
     */
    private JsonObject lastBooking() {
        JsonArray bookings = server.store().getAsJsonArray("examinationBookings");
        return bookings.get(bookings.size() - 1).getAsJsonObject();
    }

    @Test
    public void packageIsBookedFromTheForm() throws Exception {
        Activity list = openList(true);
        AppHost.waitForText(list.getWindow().getDecorView(), "基础体检套餐");
        // Tapping the select label on the package's row opens the booking form for that package.
        AppHost.tap(list.getWindow().getDecorView(), "选择");
        Activity form = AppHost.next();
        ((EditText) form.findViewById(R.id.nameET)).setText("王居民");
        ((EditText) form.findViewById(R.id.idNumberET)).setText("110105198503120020");
        ((EditText) form.findViewById(R.id.phoneET)).setText("13900000012");
        // Confirm is pressed only after name, ID number and phone are typed; the test then waits
        // for the form to finish before reading the toast and the store.
        form.findViewById(R.id.confirmTab).performClick();
        AppHost.runUntil(AppHost.finished(form));
        assertEquals("体检预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject booking = lastBooking();
        // The package's item ids are stored joined by a comma. No gender is entered on this form,
        // yet the stored sex is expected as "2".
        assertEquals("61,62", booking.get("projectids").getAsString());
        assertEquals("基础体检套餐", booking.get("projectpackagename").getAsString());
        assertEquals("2", booking.get("sex").getAsString());
    }

    @Test
    public void formRefusesBadIdNumber() throws Exception {
        Activity list = openList(true);
        AppHost.tap(list.getWindow().getDecorView(), "选择");
        Activity form = AppHost.next();
        ((EditText) form.findViewById(R.id.nameET)).setText("王居民");
        ((EditText) form.findViewById(R.id.idNumberET)).setText("110105198503120021");
        form.findViewById(R.id.confirmTab).performClick();
        // This ID number differs from the valid one only in its last character, so the parity
        // message is shown.
        assertEquals(form.getString(R.string.idParityError), AppHost.awaitMessage((com.garrolor.ui.activity.base.BaseActivity) form));
        // The store still holds only the one booking it had before, so the refused form sent
        // nothing.
        assertEquals(1, server.store().getAsJsonArray("examinationBookings").size());
    }

    @Test
    public void packageDetailListsItsItems() throws Exception {
        Activity list = openList(true);
        AppHost.tap(list.getWindow().getDecorView(), "基础体检套餐");
        Activity detail = AppHost.next();
        AppHost.waitForText(detail.getWindow().getDecorView(), "血常规");
        AppHost.waitForText(detail.getWindow().getDecorView(), "肝功能");
    }

    @Test
    public void singleItemsOfOneUnitOpenTheFormWithTheirIds() throws Exception {
        Activity list = openList(false);
        View root = list.getWindow().getDecorView();
        AppHost.waitForText(root, "血常规");
        // Two taps on the select label pick two items before the selection is submitted.
        AppHost.tap(root, "选择");
        AppHost.tap(root, "选择");
        list.findViewById(R.id.submitTab).performClick();
        Activity form = AppHost.next();
        ExaminationAppointInfoFillActivity.AppointInfo info =
                (ExaminationAppointInfoFillActivity.AppointInfo) form.getIntent().getSerializableExtra("init_bean");
        // The form's init bean is expected to carry kind 2, index 2 and the picked items' ids
        // joined by a comma.
        assertEquals(2, info.getKind());
        assertEquals(2, info.getIndex());
        assertEquals("61,62", info.getCode());
    }

    @Test
    public void bookedListFindsAndCancelsBookings() throws Exception {
        Activity list = openList(true);
        list.findViewById(R.id.rightTV).performClick();
        Activity booked = AppHost.next();
        View root = booked.getWindow().getDecorView();
        AppHost.waitForText(root, "李居民");
        ((EditText) booked.findViewById(R.id.searchET)).setText("王");
        AppHost.runUntil(AppHost.gone(root, "李居民"));
        ((EditText) booked.findViewById(R.id.searchET)).setText("110105197901010017");
        AppHost.waitForText(root, "李居民");
        // The cancel label opens a confirm dialog that must be accepted before the row shows the
        // cancelled state.
        AppHost.tap(root, booked.getString(R.string.cancel_space));
        AppHost.awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitForText(root, booked.getString(R.string.canceled));
        // After cancelling, the newest booking in the store is expected to have status 100.
        assertEquals(100, lastBooking().get("status").getAsInt());
    }

    @Test
    public void bookingIsCancelledFromItsDetail() throws Exception {
        Activity list = openList(true);
        list.findViewById(R.id.rightTV).performClick();
        Activity booked = AppHost.next();
        AppHost.tap(booked.getWindow().getDecorView(), "李居民");
        Activity detail = AppHost.next();
        AppHost.waitForText(detail.getWindow().getDecorView(), "血常规");
        detail.findViewById(R.id.rightTV).performClick();
        AppHost.awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling from the detail screen finishes it with RESULT_OK and leaves the newest
        // booking with status 100, the same outcome as cancelling from the list.
        AppHost.runUntil(AppHost.finished(detail));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(100, lastBooking().get("status").getAsInt());
    }
}
