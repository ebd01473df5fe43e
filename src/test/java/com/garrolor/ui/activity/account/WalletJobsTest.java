package com.garrolor.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void withdrawalAsksPasswordAndLowersBalance() throws Exception {
        server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balancekey", "654321");
        Activity account = openFromMe(R.id.myAccountTab);
        account.findViewById(R.id.withdrawBtn).performClick();
        Activity withdraw = AppHost.follow();
        AppHost.runUntil(shows((TextView) withdraw.findViewById(R.id.totalTV), "1,200.50"));
        assertEquals("张医生 (3445)", ((TextView) withdraw.findViewById(R.id.bankAccountTV)).getText().toString());
        EditText amount = (EditText) withdraw.findViewById(R.id.amountET);
        amount.setText("100.257");
        assertEquals("100.25", amount.getText().toString());
        amount.setText("5000");
        assertEquals("1200.5", amount.getText().toString());
        amount.setText("100.25");
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        Activity password = AppHost.follow();
        typePassword(password, "654321");
        AppHost.returnResult(withdraw, password);
        AppHost.runUntil(finished(withdraw));
        AppHost.returnResult(account, withdraw);
        AppHost.runUntil(shows((TextView) account.findViewById(R.id.accountBalanceTV), "1,100.25"));
        assertEquals("100.25", server.store().getAsJsonArray("withdrawals").get(0).getAsJsonObject()
                .get("applycount").getAsString());
    }

    @Test
    public void wrongWithdrawalPasswordIsRefusedAndBalanceStays() throws Exception {
        server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balancekey", "654321");
        Activity account = openFromMe(R.id.myAccountTab);
        account.findViewById(R.id.withdrawBtn).performClick();
        final Activity withdraw = AppHost.follow();
        AppHost.runUntil(shows((TextView) withdraw.findViewById(R.id.totalTV), "1,200.50"));
        withdraw.findViewById(R.id.withdrawAllTab).performClick();
        assertEquals("1200.50", ((EditText) withdraw.findViewById(R.id.amountET)).getText().toString());
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        Activity password = AppHost.follow();
        typePassword(password, "111111");
        AppHost.returnResult(withdraw, password);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提现密码不对".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(withdraw.isFinishing());
        assertEquals(1200.5, server.store().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("balance").getAsDouble(), 0);
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
