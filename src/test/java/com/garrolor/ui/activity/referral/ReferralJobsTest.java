/*
 * Covers referrals end to end against a per-test backend. Tests send one from a medical record to
 * a chosen doctor, refuse an invalid doctor or visit date, and fill and clear photo slots on the
 * send form. They also accept a received referral, turn it back, confirm the return, and view the
 * sent and returned letters. openSendForm and refer walk from the mobile-clinic list through a
 * record viewer's referral action. `records` keeps that list so a later step can open another
 * record from it. `last` reads the newest entry of a store array so tests can check what the app
 * posted.
 */
package com.garrolor.ui.activity.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.app.MyApp;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.base.BaseActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {
    private BackendServer server;
    /**
     * Set only by openSendForm, and read after sending to reopen the same list; it stays null in
     * tests that do not call it.
     */
    private Activity records;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The send form as a user opens it: 移动门诊, 李居民's record, the record viewer's 转诊 (after its check). */
    private Activity openSendForm() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.mobileClinicsMC).performClick();
        records = AppHost.next();
        refer(records.getWindow().getDecorView());
        return AppHost.next();
    }

    /** Opens 李居民's (first) record under a view of the 移动门诊 list and taps the viewer's 转诊; returns the viewer. */
    private static Activity refer(View list) throws Exception {
        AppHost.tap(list, "李居民");
        Activity viewer = AppHost.next();
        AppHost.tap(viewer, viewer.getString(R.string.referral));
        return viewer;
    }

    @Test
    public void referralIsSentToTheChosenDoctor() throws Exception {
        Activity send = openSendForm();
        send.findViewById(R.id.selectDoctorBtn).performClick();
        Activity doctors = AppHost.next();
        AppHost.tap(doctors.getWindow().getDecorView(), "刘医生");
        // Choosing a doctor finishes the doctor list, and its result has to be delivered to the
        // form by hand before the doctor's name shows there.
        assertTrue(doctors.isFinishing());
        AppHost.deliverResult(doctors, send);
        assertEquals("刘医生", ((TextView) send.findViewById(R.id.toResponsibleDoctorTV)).getText().toString());
        ((EditText) send.findViewById(R.id.morePassIllET)).setText("血压控制不佳");
        send.findViewById(R.id.initiateReferralBtn).performClick();
        AppHost.runUntil(AppHost.told("发起转诊成功"));
        JsonObject referral = last(server, "referrals");
        // The stored referral carries the chosen doctor's id, the record's resident and the
        // illness text typed into the form.
        assertEquals(11, referral.get("receiveddoctorid").getAsInt());
        assertEquals("李居民", referral.get("residentname").getAsString());
        assertEquals("血压控制不佳", referral.get("morepassill").getAsString());
        // The form sets RESULT_OK once the referral is sent.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // Row 3 of the five-row list holds another record of the same resident. Opening it and
        // tapping referral is now refused, because the new referral is under way.
        View otherRecord = AppHost.rows(records.getWindow().getDecorView(), 5).getChildAt(3);
        assertEquals("该居民正在转诊中", AppHost.awaitMessage((BaseActivity) refer(otherRecord)));
    }

    @Test
    public void doctorWithoutMobileAndPastVisitTimeAreRefused() throws Exception {
        Activity send = openSendForm();
        send.findViewById(R.id.selectDoctorBtn).performClick();
        Activity doctors = AppHost.next();
        AppHost.tap(doctors.getWindow().getDecorView(), "陈医生");
        // A doctor without a registered mobile is refused, and the form keeps no doctor; the final
        // send attempt confirms this by asking for one.
        AppHost.runUntil(AppHost.told("只能选择注册手机号码的医生"));
        TextView visitTime = (TextView) send.findViewById(R.id.visitTimeTV);
        String shown = visitTime.getText().toString();
        visitTime.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Yesterday is taken from the device clock. Picking it is refused with a message, and the
        // shown visit time stays unchanged.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(AppHost.told("接诊时间不能早于现在时间，请检查确认"));
        assertEquals(shown, visitTime.getText().toString());
        send.findViewById(R.id.initiateReferralBtn).performClick();
        AppHost.runUntil(AppHost.told("请选择接诊医生"));
    }

    @Test
    public void emptyPhotoSlotTakesAPictureAndAFilledOneOffersItsDelete() throws Exception {
        Activity send = openSendForm();
        ImageView slot = (ImageView) send.findViewById(R.id.photo1IV);
        Drawable placeholder = slot.getDrawable();
        slot.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first dialog entry starts a capture intent with request code 1.
        ShadowActivity.IntentForResult capture = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The test writes an 800x600 PNG to the path the app reads from. It then replies RESULT_OK
        // with no data, so the app loads the picture from that path.
        FileOutputStream out = new FileOutputStream(MyApp.medicalRecordPic1Path);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(send).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The slot shows the picture 500 pixels wide, scaled down from the 800-pixel capture.
        assertEquals(500, ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth());

        // Tapping a filled slot offers deletion, and confirming it brings back the very
        // placeholder drawable object, checked with assertSame.
        slot.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.run(100);
        assertSame(placeholder, slot.getDrawable());
    }

    @Test
    public void receivedReferralIsAcceptedTurnedBackAndReturnsConfirmed() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        final View referralIcon = main.findViewById(R.id.referralMC);
        // Waits until the referral icon shows "1", so the pending received referral has loaded
        // before the list opens.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(referralIcon).contains("1");
            }
        });
        referralIcon.performClick();
        final Activity list = AppHost.next();
        final View screen = list.getWindow().getDecorView();
        AppHost.runUntil(shows(screen, "赵居民"));
        // Accepting changes the row's status text, and the stored referral's flag becomes 1.
        AppHost.tap(screen, "接诊");
        AppHost.runUntil(shows(screen, list.getString(R.string.receivedDiagnose)));
        assertEquals("接诊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().getAsJsonArray("referrals").get(0).getAsJsonObject().get("flag").getAsInt());
        AppHost.tap(screen, "回转");
        Activity form = AppHost.next();
        ((EditText) form.findViewById(R.id.fileNumberET)).setText("A2001");
        ((EditText) form.findViewById(R.id.diagnosticResultET)).setText("高血压2级");
        ((EditText) form.findViewById(R.id.examineResultET)).setText("血压160/100");
        AppHost.tap(form.getWindow().getDecorView(), "提交");
        // Submitting without doctor advice is refused with a message. After the advice is filled
        // in, the return is stored with the sending referral's id, the doctor's id and the advice.
        AppHost.runUntil(AppHost.told("请输入医生建议"));
        ((EditText) form.findViewById(R.id.doctorAdviceET)).setText("按时服药");
        AppHost.tap(form.getWindow().getDecorView(), "提交");
        AppHost.runUntil(AppHost.told("回转成功"));
        JsonObject turnBack = last(server, "referralReturns");
        assertEquals(1, turnBack.get("sendid").getAsInt());
        assertEquals(11, turnBack.get("todoctorid").getAsInt());
        assertEquals("按时服药", turnBack.get("suggesion").getAsString());
        // Delivering the form's result to the list makes it show the turned-back status.
        AppHost.deliverResult(form, list);
        AppHost.runUntil(shows(screen, list.getString(R.string.turnedBack)));

        // The returns tab lists returned referrals, and confirming one sets its stored flag to 1.
        list.findViewById(R.id.turnBackListTab).performClick();
        AppHost.runUntil(shows(screen, "钱居民"));
        AppHost.tap(screen, "确定");
        AppHost.runUntil(shows(screen, list.getString(R.string.confirmed)));
        assertEquals(1, server.store().getAsJsonArray("referralReturns").get(0).getAsJsonObject().get("flag").getAsInt());
        AppHost.tap(screen, "查看");
        Activity letter = AppHost.next();
        assertTrue(letter instanceof ReferralTurnBackViewerActivity);
        assertTrue(AppHost.visibleTexts(letter.getWindow().getDecorView()).containsAll(Arrays.asList("社区随访", "社区卫生服务中心：")));
    }

    @Test
    public void sentLetterShowsTheIllness() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.referralMC).performClick();
        Activity list = AppHost.next();
        View screen = list.getWindow().getDecorView();
        list.findViewById(R.id.receivedListTab).performClick();
        AppHost.runUntil(shows(screen, "赵居民"));
        AppHost.tap(screen, "查看");
        Activity letter = AppHost.next();
        assertTrue(letter instanceof ReferralSendViewerActivity);
        assertTrue(AppHost.visibleTexts(letter.getWindow().getDecorView()).containsAll(Arrays.asList("高血压复查",
                "高血压 2019-04-02", "阑尾切除术 2015-08-10")));
    }

    /**
     * Builds a condition that reads the screen's texts each time runUntil polls it.
     */
    private static Callable<Boolean> shows(final View screen, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(screen).contains(text);
            }
        };
    }

    /**
     * Returns the last element of the named store array. An empty array makes the index -1 and get
     * throws, and a missing array fails on null.
     */
    static JsonObject last(BackendServer server, String list) {
        return server.store().getAsJsonArray(list).get(server.store().getAsJsonArray(list).size() - 1).getAsJsonObject();
    }
}
