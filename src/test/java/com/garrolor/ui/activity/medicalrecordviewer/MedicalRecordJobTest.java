/*
 * Drives the app under Robolectric against a backend started before and stopped after each test,
 * so every test sees the backend's starting data. The test logs in, opens a record from the
 * mobile-clinic list in the record viewer, and checks that the viewer's right-hand action is
 * refused for a resident whose referral is already under way.
 */
package com.garrolor.ui.activity.medicalrecordviewer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicalRecordJobTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A row of the home tab's 移动门诊 record list, opened in the viewer. */
    private static Activity openRecord(String name) throws Exception {
        // Every call logs in first, so the walk always starts from the main screen.
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.mobileClinicsMC).performClick();
        Activity list = AppHost.next();
        AppHost.tap(list.getWindow().getDecorView(), name);
        return AppHost.next();
    }

    @Test
    public void residentAlreadyInReferralIsRefused() throws Exception {
        Activity viewer = openRecord("赵居民");
        // Waiting for the record's text means the right-hand action is tapped only after the
        // viewer has loaded the record.
        AppHost.waitForText(viewer.getWindow().getDecorView(), "咳嗽");
        viewer.findViewById(R.id.rightTV).performClick();
        assertEquals("该居民正在转诊中", AppHost.awaitMessage((BaseActivity) viewer));
    }
}
