/*
 * Covers the doctor's coupons: the Me page's list with a count per state and the QR of an unused
 * coupon, the retry text after a failed load, exchanging a coupon for points from its detail page
 * or its row button, and a coupon the points can't pay for. Each test logs in as 13800000001;
 * openExchangeDetail returns both the exchange list and the detail so the detail's result can be
 * delivered back to the list. taken counts the store's myCoupons entries of one series, and tests
 * check it and other store arrays after an exchange.
 */
package com.garrolor.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens the home tab's coupon exchange list and the detail of one of its rows. */
    private static Activity[] openExchangeDetail(int row) throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.couponExchangeMC).performClick();
        Activity list = AppHost.follow();
        // The row index picks the coupon: 0 is C001, which costs 100 points; 2 is one the points
        // can't cover.
        AppHost.rows(list.getWindow().getDecorView(), 4).getChildAt(row).performClick();
        return new Activity[]{list, AppHost.follow()};
    }

    /**
     * Counts myCoupons entries whose seriesnum equals seriesNumber; 0 if none.
     */
    private static int taken(BackendServer server, String seriesNumber) {
        int count = 0;
        for (JsonElement e : server.store().getAsJsonArray("myCoupons")) {
            count += e.getAsJsonObject().get("seriesnum").getAsString().equals(seriesNumber) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void myCouponsCountTabsAndShowQrOfUnused() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.couponTab).performClick();
        final Activity coupons = AppHost.follow();
        final TabLayout tabs = (TabLayout) coupons.findViewById(R.id.tabLayout);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each tab title carries its coupon count in parentheses, one per state here, and
                // they fill only after the load.
                return "未使用(1)".equals(String.valueOf(tabs.getTabAt(0).getText()))
                        && "已使用(1)".equals(String.valueOf(tabs.getTabAt(1).getText()))
                        && "已过期(1)".equals(String.valueOf(tabs.getTabAt(2).getText()));
            }
        });
        // The first row of the unused tab opens that coupon's detail; its submit tab shows the QR
        // view.
        AppHost.rows(coupons.getWindow().getDecorView(), 2).getChildAt(0).performClick();
        Activity detail = AppHost.follow();
        assertEquals("体检八折券", ((TextView) detail.findViewById(R.id.nameTV)).getText().toString());
        detail.findViewById(R.id.submitTab).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.qrShowView).getVisibility());
    }

    @Test
    public void failedCouponPageOffersARetry() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        // Stopped after login but before the coupon page opens, so only its own load fails.
        server.stop();
        main.findViewById(R.id.couponTab).performClick();
        AppHost.waitForText(AppHost.follow().getWindow().getDecorView(), "加载失败，点击重试");
    }

    @Test
    public void pointsBuyCouponUntilNoneLeftToTake() throws Exception {
        Activity[] pages = openExchangeDetail(0);
        final Activity detail = pages[1];
        final TextView submit = (TextView) detail.findViewById(R.id.submitTab);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The submit text carries the price, 100, which the 120 points can pay.
                return "支付 100 积分兑换".equals(submit.getText().toString());
            }
        });
        assertEquals("120", ((TextView) detail.findViewById(R.id.myIntegralTV)).getText().toString());
        submit.performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A successful exchange finishes the detail screen.
                return detail.isFinishing();
            }
        });
        assertEquals("卡券已领取", ShadowToast.getTextOfLatestToast());
        // The exchange raises the number of C001 entries in myCoupons to 2.
        assertEquals(2, taken(server, "C001"));
        // The coupon's remainingNum, kept as a string, now reads "49".
        assertEquals("49", server.store().getAsJsonArray("coupons").get(0).getAsJsonObject()
                .get("remainingNum").getAsString());
        // Once the detail's result reaches the list, the first row shows infoIV.
        AppHost.deliverResult(detail, pages[0]);
        AppHost.run(300);
        View row = AppHost.rows(pages[0].getWindow().getDecorView(), 4).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.infoIV).getVisibility());
    }

    @Test
    public void tooFewPointsHideTheExchange() throws Exception {
        // Row 2's price is above the doctor's points, so the detail raises the "积分不足" toast.
        final Activity detail = openExchangeDetail(2)[1];
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "积分不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // With too few points the submit tab is not shown.
        assertTrue(!detail.findViewById(R.id.submitTab).isShown());
    }

    @Test
    public void rowButtonExchangesOneCouponForPoints() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.couponExchangeMC).performClick();
        final Activity list = AppHost.follow();
        // The row's endView exchanges without opening the detail.
        AppHost.rows(list.getWindow().getDecorView(), 4).getChildAt(0).findViewById(R.id.endView).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                View row = AppHost.rows(list.getWindow().getDecorView(), 4).getChildAt(0);
                return row.findViewById(R.id.infoIV).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(2, taken(server, "C001"));
        // The third integrals entry is the spend: 100 points, status 0.
        JsonObject spent = server.store().getAsJsonArray("integrals").get(2).getAsJsonObject();
        assertEquals(100, spent.get("integralCount").getAsInt());
        assertEquals(0, spent.get("status").getAsInt());
    }
}
