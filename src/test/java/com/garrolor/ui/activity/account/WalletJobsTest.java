package com.garrolor.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens an entry of the doctor's Me page and creates the screen it starts. */
    private static Activity openFromMe(int entry) throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(entry).performClick();
        return AppHost.follow();
    }

    private static void typePassword(Activity page, String password) {
        ((EditText) page.findViewById(R.id.hiddenET)).setText(password);
    }

    private static Callable<Boolean> shows(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    @Test
    public void firstVisitSetsPasswordThenShowsBalance() throws Exception {
        openFromMe(R.id.myAccountTab);
        Activity password = AppHost.next();
        assertTrue(password instanceof AccountPasswordActivity);
        typePassword(password, "123456");
        typePassword(password, "123456");
        Activity account = AppHost.next();
        assertTrue(account instanceof AccountActivity);
        AppHost.runUntil(shows((TextView) account.findViewById(R.id.accountBalanceTV), "1,200.50"));
        assertEquals("123456", server.store().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("balancekey").getAsString());
    }
}
