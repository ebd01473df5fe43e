/*
 * Walks the public-health screens against a backend started fresh for each test. The first test
 * reads the menu's category counts and drills down to a resident list. It then opens a resident's
 * file in a WebView, whose pages advance each time their script bridge reports one done. The final
 * report ends that page with a result intent holding the row position and a finished flag, which
 * is handed back to the list. The second test builds the menu activity straight from its intent
 * and checks that the elderly list is filtered. `shows` builds polling conditions for
 * AppHost.runUntil, and `webView` digs the WebView out of its frame.
 */
package com.garrolor.ui.activity.publichealthlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PublicHealthJobsTest {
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
     * The condition reads the screen's texts each time it is called, not when it is built, so
     * runUntil sees the latest state on every poll.
     */
    private static Callable<Boolean> shows(final View screen, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(screen).contains(text);
            }
        };
    }

    @Test
    public void menuCountsLeadToTheSignedResidentsAndTheirFilePage() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.basePublicHealthMC).performClick();
        Activity menu = AppHost.next();
        View screen = menu.getWindow().getDecorView();
        AppHost.runUntil(shows(screen, "老年人健康管理"));
        List<String> texts = AppHost.visibleTexts(screen);
        // A count is read as the text that follows its label in visibleTexts order. This only
        // holds while each label and its count stay adjacent in that list.
        assertEquals("1", texts.get(texts.indexOf("慢性病健康管理") + 1));
        AppHost.tap(screen, "慢性病健康管理"); // each category counts the doctor's residents who have it
        View categories = AppHost.next().getWindow().getDecorView();
        AppHost.runUntil(shows(categories, "糖尿病"));
        texts = AppHost.visibleTexts(categories);
        assertEquals("1", texts.get(texts.indexOf("高血压") + 1));
        assertEquals("1", texts.get(texts.indexOf("糖尿病") + 1));
        // The tap uses the first menu's view, which still exists beneath the categories activity
        // opened on top of it.
        AppHost.tap(screen, "健康居民档案管理");
        Activity residents = AppHost.next();
        assertTrue(residents instanceof SearchListActivity);
        View list = residents.getWindow().getDecorView();
        AppHost.runUntil(shows(list, "孙宝宝"));
        assertTrue(AppHost.visibleTexts(list).contains("王居民"));
        AppHost.tap(list, "王居民");
        Activity page = AppHost.next();
        assertTrue(page instanceof WebViewActivity);
        // Running the loop lets the page activity post its first load before the WebView's last
        // loaded URL is read.
        AppHost.run(500);
        WebView web = webView(page.findViewById(R.id.emptyFrame));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RequestFactory.archiveUrl) && url.contains("residentid=2"));
        // A link that is overridden with true, and is then found as the data of the next started
        // activity, shows that links are opened outside the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
        assertEquals("https://example.com/", shadowOf(page).getNextStartedActivity().getDataString());

        // the file's pages step on as their scripts report each one done, and the last reports the result
        page.findViewById(R.id.editHealthExaminationTab).performClick();
        AppHost.run(200);
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RequestFactory.paths[0] + "?") && url.contains("residentid=2") && url.contains("userid=1"));
        Object feedback = shadowOf(web).getJavascriptInterface("androidFeedback");
        // The bridge method is reached by reflection through the object registered under that
        // interface name. setAccessible allows the call even when the bridge's class cannot be
        // reached from this package.
        Method next = feedback.getClass().getMethod("isFinished_health", int.class);
        next.setAccessible(true);
        // Each report of 1 moves one page on. This first report goes from paths[0] to paths[1],
        // and the next two reports reach paths[3].
        next.invoke(feedback, 1);
        AppHost.run(200);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(RequestFactory.paths[1] + "?"));
        next.invoke(feedback, 1);
        next.invoke(feedback, 1);
        AppHost.run(200);
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(RequestFactory.paths[3] + "?"));
        assertTrue(!AppHost.page(url).contains("isFinished_health")); // the last page only ends or cancels
        // On the last page only isFinished is offered. Calling it with 1 finishes the activity
        // with a result that is read back below.
        Method finished = feedback.getClass().getMethod("isFinished", int.class);
        finished.setAccessible(true);
        finished.invoke(feedback, 1);
        AppHost.run(200);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1, result.getIntExtra("position", -1)); // 王居民 is the second row
        assertEquals(1, result.getIntExtra("finished", -1));
        AppHost.deliverResult(page, residents); // the list marks that row and reloads
        AppHost.run(200);
    }

    /**
     * The walk follows first children until it finds a WebView. Every view on the way must be a
     * ViewGroup with at least one child, or the cast or the next instanceof step fails.
     */
    private static WebView webView(View view) {
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return (WebView) view;
    }

    /** Nothing in the app opens PublicHealthListActivity, so it starts from its intent. */
    @Test
    public void elderlyListHoldsOnlyItsResidentsAndUnlinkedMenuStartsFromItsIntent() throws Exception {
        AppHost.logIn("13800000001", "123456");
        // The activity is built and resumed directly after logIn, so it loads with the logged-in
        // state already in place.
        Activity menu = Robolectric.buildActivity(PublicHealthListActivity.class).setup().get();
        View screen = menu.getWindow().getDecorView();
        AppHost.runUntil(shows(screen, "老年人健康管理"));
        AppHost.tap(screen, "老年人健康管理");
        Activity residents = AppHost.next();
        View list = residents.getWindow().getDecorView();
        AppHost.runUntil(shows(list, "李居民"));
        // The elderly list shows its resident but not the chronic-disease resident seen in the
        // other test, so the list is filtered by category.
        assertTrue(!AppHost.visibleTexts(list).contains("王居民"));
    }
}
