/*
 * Runs the shared search list on the signed-residents screen against a backend that is started
 * before each test and stopped after it. Each test reaches the screen by logging in, opening the
 * public-health menu and tapping its first row. One test adds residents to the store to check
 * paging. The other types search text and checks the row count and the end-of-list text. Counts
 * are read only through waitForRows, which passes once the list reports NoMore with the expected
 * size.
 */
package com.garrolor.ui.activity.searchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.widget.searchlistview.SearchListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The list screen's shared code (paging, search, the empty state), on the signed residents from the public-health menu. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private Activity openResidents() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.basePublicHealthMC).performClick();
        Activity menu = AppHost.next();
        final RecyclerView rows = (RecyclerView) menu.findViewById(R.id.recyclerView);
        // Waits until the menu list holds more than one row, so that row 0 exists before it is
        // tapped.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() > 1;
            }
        });
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // wait above has to come first.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return AppHost.next();
    }

    private static SearchListView<?> list(Activity screen) {
        return (SearchListView<?>) screen.findViewById(R.id.searchListView);
    }

    private static void waitForRows(final Activity screen, final int count) throws Exception {
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring NoMore as well as the size keeps the wait from passing on a matching
                // count while a further page could still arrive.
                return list(screen).getAdapterNetworkState() == SearchListView.AdapterNetworkState.NoMore
                        && list(screen).getData().size() == count;
            }
        });
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Copies the first seeded resident 22 times with ids 100 to 121 and distinct names. With
        // the three rows the search test starts from, that makes 3 + 22 = 25 rows, more than one
        // page of 20.
        for (int i = 0; i < 22; i++) {
            JsonObject resident = server.store().getAsJsonArray("residents").get(0).getAsJsonObject().deepCopy();
            resident.addProperty("residentid", 100 + i);
            resident.addProperty("residentname", "居民" + i);
            server.store().getAsJsonArray("residents").add(resident);
        }
        Activity residents = openResidents();
        RecyclerView rows = (RecyclerView) residents.findViewById(R.id.recyclerView);
        AppHost.run(2000);
        // Only the first page of 20 is loaded before any scrolling.
        assertEquals(20, list(residents).getData().size());
        // Position 20 is just past the first page, so scrolling there asks for the next page,
        // which brings the remaining 25 − 20 = 5 rows.
        rows.scrollToPosition(20);
        waitForRows(residents, 25);
    }

    @Test
    public void searchTextNarrowsTheListAndNoMatchShowsTheEmptyState() throws Exception {
        Activity residents = openResidents();
        // The seeded store lists three residents before any search text is typed.
        waitForRows(residents, 3);
        ((EditText) residents.findViewById(R.id.searchET)).setText("王");
        // Exactly one resident's name holds the typed character.
        waitForRows(residents, 1);
        ((EditText) residents.findViewById(R.id.searchET)).setText("无此人");
        // A name no resident has leaves zero rows, and the list still shows its end-of-list text
        // instead of going blank.
        waitForRows(residents, 0);
        assertTrue(AppHost.visibleTexts(residents.findViewById(R.id.recyclerView)).contains("没有更多了"));
    }
}
