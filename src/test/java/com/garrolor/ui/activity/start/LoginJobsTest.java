/*
 * Robolectric tests for the start and login flow, driving real screens through AppHost against a
 * BackendServer. The server is started in a @Before method and stopped in an @After method, and
 * its JSON store lets a test set what the server answers or read what it recorded. The tests
 * follow the splash to the welcome and login pages, count the tabs each account reaches, and check
 * that a saved login skips the login page. They also check that a token the running server never
 * issued sends the user back to login, that a password can be reset with the SMS code the server
 * recorded, and that a server error message is shown as a toast.
 */
package com.garrolor.ui.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.main.AppMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Set before each test and replaced inside tokenTheServerDidNotIssueLogsOut, so stopBackend
     * stops whichever server is current when the test ends.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void firstRunGoesFromSplashThroughWelcomeToLogin() throws Exception {
        // From a first launch the test expects the welcome screen next; its start view must then
        // lead to LoginPage.
        AppHost.launch();
        Activity welcome = AppHost.next();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.tv_start).performClick();
        assertTrue(AppHost.follow() instanceof LoginPage);
    }

    @Test
    public void doctorReachesFourTabs() throws Exception {
        // Phone 13800000001 is expected to reach four tabs in the bar, while companyReachesTwoTabs
        // expects two for 13800000002, so the tab set depends on the account.
        Activity main = AppHost.logIn("13800000001", "123456");
        assertTrue(main instanceof AppMain);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.tabBar)).getChildCount());
    }

    @Test
    public void savedLoginTakesSplashStraightToMain() throws Exception {
        // The login here must be remembered, so the second launch goes from the splash directly to
        // AppMain without LoginPage.
        AppHost.logIn("13800000001", "123456");
        AppHost.launch();
        assertTrue(AppHost.follow() instanceof AppMain);
    }

    @Test
    public void tokenTheServerDidNotIssueLogsOut() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        // The token saved at login came from the stopped server; the test expects the server
        // started next to reject it on the first request that uses it.
        server.stop();
        server = AppHost.startBackend();
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.myIntegralTab).performClick();
        // The first next() takes the screen the integral tab opens; the rejected token must then
        // lead to LoginPage as the one after it.
        AppHost.next();
        assertTrue(AppHost.next() instanceof LoginPage);
    }

    @Test
    public void passwordIsResetWithSmsCode() throws Exception {
        // LoginPage is built directly, so the reset flow starts without the splash or a prior
        // login.
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        login.findViewById(R.id.forgotPasswordBtn).performClick();
        final Activity reset = AppHost.next();
        ((EditText) reset.findViewById(R.id.phoneET)).setText("13800000001");
        reset.findViewById(R.id.getVerificationCodeBtn).performClick();
        // The code is read from the server only after the toast confirms that it was sent.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.getString(R.string.verificationCodeSent).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) reset.findViewById(R.id.verificationCodeET)).setText(server.sentSmsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.newPasswordET)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.reNewPasswordET)).setText("abc12345");
        reset.findViewById(R.id.confirmBtn).performClick();
        // Logging in only after the reset screen has finished; the new password abc12345 must then
        // reach AppMain.
        AppHost.runUntil(AppHost.finished(reset));
        assertTrue(AppHost.logIn("13800000001", "abc12345") instanceof AppMain);
    }

    @Test
    public void companyReachesTwoTabs() throws Exception {
        Activity main = AppHost.logIn("13800000002", "123456");
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.tabBar)).getChildCount());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        // a text other than the app's own for 103, so that the toast shows whose it is
        server.store().getAsJsonObject("messages").addProperty("103", "手机号或密码不对");
        // Built directly so the wrong password is typed into a fresh login form.
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneET)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passET)).setText("wrong");
        login.findViewById(R.id.loginBtn).performClick();
        // Waiting for the server's own text shows the toast came from the response; assertNull on
        // follow() then checks that the failed login opened no next screen.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号或密码不对".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(AppHost.follow());
    }
}
