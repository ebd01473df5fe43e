/*
 * Drives the service-signing screens end to end, each test on a fresh backend. The tests change a
 * signed family's head, members and doctors, and sign one resident or a whole family through the
 * team-doctor picker and the agreement page. They also cover the refusals for a doctor without a
 * team and for an ID that is already signed. Helpers log in, walk to a screen and return the
 * newest activity, and the tests then check both the screen and the backend store's JSON. Dialogs
 * are answered through the latest dialog Robolectric recorded, so each tap must come only after
 * the dialog it answers has opened.
 */
package com.garrolor.ui.activity.servicesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.diagnose.ResidentBaseDataJobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Builds a wait condition that is evaluated again on each call. It is true once one of the
     * texts shown under the view equals the given text as a whole element, not as a substring.
     */
    private static Callable<Boolean> shows(final View screen, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(screen).contains(text);
            }
        };
    }

    /** Taps a view of the row at a position of the list under the given view, then the shown dialog's confirm. */
    private static void tapRowAndConfirm(Activity screen, int listHolder, int position, int target) throws Exception {
        // The list is looked up inside the given holder, because hostView and doctorView each hold
        // their own recyclerView.
        RecyclerView list = (RecyclerView) screen.findViewById(listHolder).findViewById(R.id.recyclerView);
        // position is an adapter position. The row must be laid out, or
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(target).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the host briefly after the confirm; the callers then wait for the outcome message
        // themselves.
        AppHost.run(100);
    }

    /** The signed family of 李居民, from the Me page's 签约团队, after the ID check of its head. */
    private static Activity openFamily() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.signedGroupTab).performClick();
        Activity groups = AppHost.next();
        View list = groups.getWindow().getDecorView();
        // The groups list fills after the screen opens, so the row is waited for before it is
        // tapped.
        AppHost.runUntil(shows(list, "李居民"));
        AppHost.tap(list, "李居民");
        // Tapping the family asks for its head's ID number in a dialog.
        // residentAlreadySignedIsRefused types the same number and expects it to be refused as
        // already signed.
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.editText)).setText("110105195003071230");
        check.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Activity change = AppHost.next();
        // The change screen counts as ready once a second member's name is shown.
        AppHost.runUntil(shows(change.getWindow().getDecorView(), "王居民"));
        return change;
    }

    private JsonObject family() {
        // The first family in the store is the one the tests treat as opened by openFamily;
        // memberWithAnArchive expects a new member's familyid to be 1.
        return server.store().getAsJsonArray("families").get(0).getAsJsonObject();
    }

    @Test
    public void signedFamilyGetsANewHeadLosesAMemberAndADoctor() throws Exception {
        final Activity change = openFamily();
        View screen = change.getWindow().getDecorView();
        // The family's existing doctor is shown before any change is made.
        assertTrue(AppHost.visibleTexts(screen).contains("刘医生"));

        // Makes member row 1 the head; the store then names resident 2 as headResidentid.
        tapRowAndConfirm(change, R.id.hostView, 1, R.id.setAsHostTab);
        AppHost.runUntil(AppHost.told("设置家庭代表成功"));
        assertEquals(2, family().get("headResidentid").getAsInt());
        // Removing doctor row 1 leaves only doctor id 1 in the family's doctors array.
        tapRowAndConfirm(change, R.id.doctorView, 1, R.id.cancelIcon);
        AppHost.runUntil(AppHost.told("解除医生签约成功"));
        assertEquals("[1]", family().getAsJsonArray("doctors").toString());
        // Deletes member row 1. The loop below expects resident 1 to be the one without a
        // familyid, so after the head change row 1 must hold resident 1.
        tapRowAndConfirm(change, R.id.hostView, 1, R.id.hostIcon);
        AppHost.runUntil(AppHost.told("删除家庭成员成功"));
        // A resident passes if it is not resident 1 or has no familyid, so only resident 1 is
        // required to have left the family.
        for (JsonElement e : server.store().getAsJsonArray("residents")) {
            assertTrue(e.getAsJsonObject().get("residentid").getAsInt() != 1 || !e.getAsJsonObject().has("familyid"));
        }
    }

    /**
     * From the home tab's 服务签约: a team doctor of the user's level and area found by department (the user not among
     * them), the team check passed, 个人签约 (or 家庭签约) chosen.
     */
    private static Activity openSign(int choice) throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.serviceSignMC).performClick();
        Activity team = AppHost.next();
        View list = team.getWindow().getDecorView();
        // Before any search, the team list shows one doctor of the user's level and area and
        // leaves out two other doctors, one of them the family's doctor.
        AppHost.runUntil(shows(list, "吴医生"));
        assertNull(AppHost.findText(list, "张医生"));
        assertNull(AppHost.findText(list, "刘医生"));
        ((EditText) team.findViewById(R.id.searchET)).setText("护理");
        // The department text filters the list: the wait ends once the earlier doctor has gone,
        // and a further doctor must not be listed either.
        AppHost.runUntil(AppHost.gone(list, "吴医生"));
        assertNull(AppHost.findText(list, "钱医生"));
        AppHost.tap(list, "孙护士");
        // Hands the picker's result back to the home activity, which then asks which kind of
        // signing to make once the team check passes.
        AppHost.deliverResult(team, main);
        // choice is the dialog button pressed next: BUTTON_POSITIVE leads to individual signing
        // and BUTTON_NEGATIVE to family signing, as the two signing tests use them.
        AppHost.runUntil(AppHost.told(main.getString(R.string.familyOrIndividualSign)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(choice).performClick();
        return AppHost.next();
    }

    @Test
    public void doctorWithoutATeamIsToldSoInsteadOfChoosingTheSigning() throws Exception {
        // A third account picks the same nurse that openSign picks, and is told there is no team
        // instead of being offered the signing choice.
        Activity main = AppHost.logIn("13800000003", "123456");
        main.findViewById(R.id.serviceSignMC).performClick();
        Activity team = AppHost.next();
        AppHost.tap(team.getWindow().getDecorView(), "孙护士");
        AppHost.deliverResult(team, main);
        AppHost.runUntil(AppHost.told("该医生没有团队或不是必选医生"));
    }

    /** Agrees on the agreement page as its script does, and waits for the success page. */
    private static void agree(Activity sign) throws Exception {
        // Runs the host before the lookup so that the page has loaded. getJavascriptInterface
        // returns the object the screen registered under androidFeedback.
        AppHost.run(500);
        Object bridge = shadowOf((WebView) sign.findViewById(R.id.webView)).getJavascriptInterface("androidFeedback");
        // getMethod finds only public methods. setAccessible is still needed because the bridge's
        // class need not be public, and invoking through it would then throw
        // IllegalAccessException.
        Method agree = bridge.getClass().getMethod("agree", int.class);
        agree.setAccessible(true);
        // Calls agree(0) as the page's script would.
        agree.invoke(bridge, 0);
        final View screen = sign.getWindow().getDecorView();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View button = screen.findViewById(R.id.goCompleteFileBtn);
                // The wait checks isShown as well as the lookup, so a button that is found but
                // hidden does not end it.
                return button != null && button.isShown();
            }
        });
    }

    @Test
    public void residentWithAnArchiveIsSignedIndividuallyAndHisFileOpens() throws Exception {
        Activity sign = openSign(Dialog.BUTTON_POSITIVE);
        View screen = sign.getWindow().getDecorView();
        ((EditText) sign.findViewById(R.id.idNumberET)).setText("110105197512121231");
        // An ID that already has a health archive makes the screen ask whether to link it to the
        // signing; the positive button accepts.
        AppHost.runUntil(AppHost.told("该身份证已经创建个人健康档案，是否要关联家庭医生签约信息？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        AppHost.tap(screen, "下一步");
        // The second step lists the team's doctor before the agreement step.
        AppHost.runUntil(shows(screen, "刘医生"));
        AppHost.tap(screen, "下一步");
        AppHost.run(200);
        WebView agreement = (WebView) sign.findViewById(R.id.webView);
        // Feeds the agreement WebView a link as if it had been tapped. The client must not load it
        // in place, since the page stays on xieyi.html, and must start another activity with the
        // link as its data.
        shadowOf(agreement).getWebViewClient().shouldOverrideUrlLoading(agreement, "https://example.com/");
        assertTrue(shadowOf(agreement).getLastLoadedUrl().endsWith("/xieyi.html"));
        assertEquals("https://example.com/", shadowOf(sign).getNextStartedActivity().getDataString());
        agree(sign);
        // The signed resident is the newest in the store, with id 4 and the chosen doctors' ids in
        // one comma-joined string.
        JsonObject resident = last(server.store().getAsJsonArray("residents"));
        assertEquals("110105197512121231", resident.get("idcard").getAsString());
        assertEquals(4, resident.get("residentid").getAsInt());
        assertEquals("1,13,11", resident.get("doctors").getAsString());
        sign.findViewById(R.id.goCompleteFileBtn).performClick();
        Activity file = AppHost.next();
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(file.getWindow().getDecorView()).contains(file.getString(R.string.residentFile)));
        // Filling the clinic's resident form with the same ID afterwards opens a screen whose
        // intent marks the ID as signed.
        Activity clinic = ResidentBaseDataJobTest.openForm();
        ResidentBaseDataJobTest.fill(clinic, "周居民", "51", true, "110105197512121231", "13900000104");
        assertTrue(AppHost.next().getIntent().getBooleanExtra("id_signed", false));
    }

    @Test
    public void residentAlreadySignedIsRefused() throws Exception {
        Activity sign = openSign(Dialog.BUTTON_POSITIVE);
        ((EditText) sign.findViewById(R.id.idNumberET)).setText("110105195003071230");
        // This is the family head's ID from openFamily, so after the next step the screen refuses
        // it as already registered.
        AppHost.run(1000);
        AppHost.tap(sign.getWindow().getDecorView(), "下一步");
        AppHost.runUntil(AppHost.told("身份证已经注册过家庭医生服务，请重新确认"));
    }

    @Test
    public void memberWithAnArchiveIsAddedToTheFamily() throws Exception {
        Activity change = openFamily();
        // addTab inside hostView adds a member, while the same id inside doctorView adds a doctor.
        change.findViewById(R.id.hostView).findViewById(R.id.addTab).performClick();
        Activity add = AppHost.next();
        ((EditText) add.findViewById(R.id.idNumberET)).setText("110105197512121231");
        // As in individual signing, the archive prompt is accepted before submitting.
        AppHost.runUntil(AppHost.told("该身份证已经创建个人健康档案，是否要关联家庭医生签约信息？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        add.findViewById(R.id.submitTab).performClick();
        AppHost.runUntil(AppHost.told("添加家庭成员成功"));
        // The new member is the newest resident, again with id 4 because each test starts a fresh
        // backend, and it is placed in family 1.
        JsonObject member = last(server.store().getAsJsonArray("residents"));
        assertEquals(4, member.get("residentid").getAsInt());
        assertEquals(1, member.get("familyid").getAsInt());
        // The member list shows three rows only after the add screen's result has been delivered
        // back to the change screen.
        AppHost.deliverResult(add, change);
        RecyclerView members = (RecyclerView) change.findViewById(R.id.hostView).findViewById(R.id.recyclerView);
        assertEquals(3, members.getAdapter().getItemCount());
    }

    @Test
    public void doctorsAreAddedToTheFamily() throws Exception {
        Activity change = openFamily();
        change.findViewById(R.id.doctorView).findViewById(R.id.addTab).performClick();
        Activity select = AppHost.next();
        View list = select.getWindow().getDecorView();
        // The picker lists one doctor and leaves out another; the listed one is tapped and then
        // confirmed.
        AppHost.runUntil(shows(list, "陈医生"));
        assertNull(AppHost.findText(list, "郑医生"));
        AppHost.tap(list, "陈医生");
        AppHost.tap(list, select.getString(R.string.confirm));
        // The store is polled until the family holds three doctors; the third, added last, has id
        // 12.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store().getAsJsonArray("families").get(0).getAsJsonObject().getAsJsonArray("doctors").size() == 3;
            }
        });
        assertEquals(12, family().getAsJsonArray("doctors").get(2).getAsInt());
        // The success toast is checked only after the store has changed.
        AppHost.runUntil(AppHost.told("添加医生成功"));
        AppHost.deliverResult(select, change);
        RecyclerView doctors = (RecyclerView) change.findViewById(R.id.doctorView).findViewById(R.id.recyclerView);
        assertEquals(3, doctors.getAdapter().getItemCount());
    }

    @Test
    public void familyIsSignedWithItsTeamAndItsResidentsListOpens() throws Exception {
        // BUTTON_NEGATIVE chooses family signing.
        Activity sign = openSign(Dialog.BUTTON_NEGATIVE);
        View screen = sign.getWindow().getDecorView();
        // The head's name, ID and phone are typed into the delegate block's own fields, which
        // share ids with fields elsewhere on the screen.
        View delegate = sign.findViewById(R.id.familyDelegateInfoView);
        ((EditText) delegate.findViewById(R.id.nameET)).setText("郑居民");
        ((EditText) delegate.findViewById(R.id.idNumberET)).setText("110105198805051235");
        ((EditText) delegate.findViewById(R.id.telephoneET)).setText("13900000106");
        // The five address levels are set in order from province to village. Each level is waited
        // on until it has more than one entry and then set to position 1, which gives each level
        // time to fill after the level above it is chosen.
        for (int id : new int[] {R.id.provinceSpinner, R.id.citySpinner, R.id.areaSpinner, R.id.townSpinner, R.id.villageSpinner}) {
            final Spinner level = (Spinner) sign.findViewById(id);
            AppHost.runUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return level.getCount() > 1;
                }
            });
            level.setSelection(1);
        }
        AppHost.run(300);
        ((EditText) sign.findViewById(R.id.addressET)).setText("光华路5号");
        // The next step lists the team's members.
        AppHost.tap(screen, "下一步");
        AppHost.runUntil(shows(screen, "孙护士"));
        // the candidates' drawer (its 添加 button) slides on draw passes, which the host here does not make
        DrawerLayout candidates = (DrawerLayout) sign.findViewById(R.id.slidingMenuListView).findViewById(R.id.drawerLayout);
        // The drawer is opened and later closed with animation off, so it takes its end state at
        // once.
        candidates.openDrawer(Gravity.RIGHT, false);
        View candidateList = candidates.findViewById(R.id.slidingListViewContainer);
        AppHost.tap(candidateList, "陈医生");
        // A second tap on the same doctor must not add that doctor twice.
        AppHost.tap(candidateList, "陈医生"); // a second tap adds no second 陈医生
        candidates.closeDrawer(Gravity.RIGHT, false);
        AppHost.tap(screen, "下一步");
        agree(sign);
        JsonObject family = last(server.store().getAsJsonArray("families"));
        // The family's doctors end with 12, the doctor picked from the drawer, listed once despite
        // the second tap.
        assertEquals("[1,14,15,12]", family.getAsJsonArray("doctors").toString());
        JsonObject head = last(server.store().getAsJsonArray("residents"));
        assertEquals("郑居民", head.get("residentname").getAsString());
        // longcode holds the village code that follows from the five address choices.
        assertEquals("110105001001", head.get("longcode").getAsString());
        sign.findViewById(R.id.goCompleteFileBtn).performClick();
        Activity residents = AppHost.next();
        // Completing the file here opens a residents list that shows the new head.
        AppHost.runUntil(shows(residents.getWindow().getDecorView(), "郑居民"));
    }

    private static JsonObject last(com.google.gson.JsonArray list) {
        // Assumes a non-empty array; on an empty one the index is −1 and get throws.
        return list.get(list.size() - 1).getAsJsonObject();
    }
}
