/*
 * Drives the resident base-data form end to end under Robolectric, against a backend started
 * before each test and stopped after it. openForm logs in and walks from the home tab through the
 * record list to the form. fill types a resident and submits. The tests then check three things:
 * an unsigned resident is handed to the service-signing screen; a failing ID number or a
 * mismatched name is refused and no screen is started; and the registered-address picker fills its
 * text and reopens at the earlier pick.
 */
package com.garrolor.ui.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.ui.activity.servicesign.IndividualServiceSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ResidentBaseDataJobTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** From the home tab's 移动门诊 to the record list, whose "add record" opens the base-data form. */
    public static Activity openForm() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.mobileClinicsMC).performClick();
        final Activity list = AppHost.next();
        // The add button is tapped only after the list shows the resident's name, so the list has
        // finished loading before the form is opened.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(list.getWindow().getDecorView()).contains("李居民");
            }
        });
        list.findViewById(R.id.rightTV).performClick();
        return AppHost.next();
    }

    /**
     * Gender is set by clicking one of two radio buttons rather than by assigning a value, and the
     * final click on the right button submits; callers read the outcome from a dialog, a message
     * or a started activity.
     */
    public static void fill(Activity form, String name, String age, boolean male, String idNumber, String phone) {
        ((EditText) form.findViewById(R.id.nameET)).setText(name);
        ((EditText) form.findViewById(R.id.ageET)).setText(age);
        form.findViewById(male ? R.id.genderMaleRB : R.id.genderFemaleRB).performClick();
        ((EditText) form.findViewById(R.id.idNumberET)).setText(idNumber);
        ((EditText) form.findViewById(R.id.telephoneET)).setText(phone);
        form.findViewById(R.id.rightBtn).performClick();
    }

    @Test
    public void unsignedResidentCanBeSentToSigning() throws Exception {
        Activity form = openForm();
        fill(form, "王居民", "41", false, "110105198503120020", "13900000012");
        // After a valid submit, the positive answer of the dialog that follows sends the resident
        // to signing; run(300) then lets the delayed start happen before the next started activity
        // is read.
        AppHost.awaitDialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(300);
        Intent sign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndividualServiceSignActivity.class.getName(), sign.getComponent().getClassName());
        // The ID number travels in the serializable UserBean extra, so the signing screen must
        // receive exactly the typed value.
        assertEquals("110105198503120020", ((UserBean) sign.getSerializableExtra("base_user_info_bean")).getIdNumber());
    }

    @Test
    public void badIdNumberAndWrongNameAreRefused() throws Exception {
        Activity form = openForm();
        // The two ID numbers differ only in their last character: the first fails the ID check,
        // while the second passes it and, paired with a different name, brings up the name error
        // instead.
        fill(form, "李居民", "47", true, "110105197901010018", "13900000011");
        assertEquals("您输入的身份证号码校验不通过", AppHost.awaitMessage((BaseActivity) form));
        fill(form, "李四", "47", true, "110105197901010017", "13900000011");
        assertEquals(form.getString(R.string.name_error_please_confirm), AppHost.awaitMessage((BaseActivity) form));
        // Neither refused submit may start another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void registeredAddressIsPickedWithoutErrorAndReopensAtThePick() throws Exception {
        Activity form = openForm();
        TextView ra = (TextView) form.findViewById(R.id.raAddressSelector).findViewById(R.id.addressTV);
        ra.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Levels are picked in order from province down to village, since each spinner's items
        // follow the choice in the level above it.
        for (int level : new int[]{R.id.provinceSpinner, R.id.citySpinner, R.id.areaSpinner, R.id.townSpinner, R.id.villageSpinner}) {
            AppHost.pickFirst(picker, level);
        }
        AppHost.run(200);
        // The picker must still be the latest dialog, which means no error dialog opened over it
        // during the picks.
        assertSame(picker, ShadowDialog.getLatestDialog());
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        // Confirming writes the five chosen names, run together with nothing between them, into
        // the address text.
        assertEquals("北京市市辖区朝阳区建外街道建外社区", ra.getText().toString());
        ra.performClick();
        final Spinner village = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.villageSpinner);
        // Reopening the picker must bring the village spinner back to position 1, which the test
        // treats as the earlier pick; runUntil allows for the levels loading one after another.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return village.getSelectedItemPosition() == 1;
            }
        });
    }
}
