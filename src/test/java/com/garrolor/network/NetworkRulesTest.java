/*
 * Checks how a login request reports failure when no answer can come: one test stops the backend
 * before sending, the other marks every network disconnected. Both tests read the same outcome
 * slot, which the callback fills with the data bean on success or the exception on error. login
 * sends the request and waitForOutcome hands AppHost.runUntil a condition on that slot. Each test
 * gets its server from AppHost.start in startBackend and stops it in stopBackend.
 */
package com.garrolor.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrolor.AppHost;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.backend.BackendServer;
import com.garrolor.bean.networkresult.databean.LoginDataBean;
import com.garrolor.exception.network.MessageException;
import com.garrolor.exception.network.NetworkUnavailableException;
import com.garrolor.exception.network.base.NetworkResponseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/** How every request reports its outcome without an answer: a dead server, no network (LoginJobsTest has the result code). */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private BackendServer server;
    /**
     * A one-element array lets the anonymous callback write the outcome; JUnit makes a new
     * instance per test, so the slot starts null in each one.
     */
    private final Object[] outcome = new Object[1];
    private final ApiCallbacks.LoginCallback callback = new ApiCallbacks.LoginCallback() {
        @Override
        public void onSuccess(LoginDataBean data) {
            outcome[0] = data;
        }

        @Override
        public void onError(NetworkResponseException e) {
            outcome[0] = e;
        }
    };

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Every login here uses the password "123456"; only the phone varies.
     */
    private Object login(String phone) throws Exception {
        RequestFactory.getInstance().login(phone, "123456", callback);
        return waitForOutcome();
    }

    /**
     * Returns whichever arrived first, the LoginDataBean or the NetworkResponseException.
     */
    private Object waitForOutcome() throws Exception {
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome[0] != null;
            }
        });
        return outcome[0];
    }

    @Test
    public void unreachableServerReportsCommunicationError() throws Exception {
        // Stopped before the request, so the login gets no answer and must end in a
        // MessageException.
        server.stop();
        assertTrue(login("13800000001") instanceof MessageException);
    }

    @Test
    public void noNetworkFailsAtOnceWithoutRequest() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network type the ConnectivityManager lists is replaced by a DISCONNECTED one, so no
        // type is left connected.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // No looper run happens between the call and the next assertion, so the error callback
        // must already have fired before login returned null.
        assertNull(RequestFactory.getInstance().login("13800000001", "123456", callback));
        assertTrue(outcome[0] instanceof NetworkUnavailableException);
    }
}
