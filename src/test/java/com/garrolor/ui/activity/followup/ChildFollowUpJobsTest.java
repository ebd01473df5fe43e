package com.garrolor.ui.activity.followup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /** From the home tab to the child's follow-up menu (StaticListActivity with the child's header). */
    private Activity childMenu() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.basePublicHealthMC).performClick();
        AppHost.tap(AppHost.next(), "0-6岁儿童健康管理");
        AppHost.tap(AppHost.next(), "孙宝宝");
        return AppHost.next();
    }

    private static void submit(final Activity form, boolean archive) throws Exception {
        AppHost.tap(form, "提交");
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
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
        AppHost.tap(menu, "1、新生儿家庭访视记录表");
        Activity form = AppHost.next();
        AppHost.run(500);
        ((EditText) form.findViewById(R.id.fatherET)).setText("孙父");
        submit(form, false);
        assertEquals("孙父", server.store().getAsJsonObject("childFollowUps")
                .getAsJsonObject("New:110105202306011238").get("fatherName").getAsString());
        AppHost.tap(menu, "1、新生儿家庭访视记录表");
        form = AppHost.next();
        AppHost.run(500);
        assertEquals("孙父", ((EditText) form.findViewById(R.id.fatherET)).getText().toString());
    }
}
