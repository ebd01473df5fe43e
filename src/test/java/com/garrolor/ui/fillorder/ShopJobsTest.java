/*
 * Robolectric tests for the mall, search, cart, checkout and order lists, run as the doctor
 * 13800000001 unless a test logs in the company account 13800000002. Before each test a 1380-point
 * record is added to the server's integrals, and points() sums that array, so the doctor starts at
 * 1500. Helpers seed cart lines and orders directly into the server store, build runUntil
 * conditions from visible texts, dialog texts and order flags, and confirm dialogs. Each test then
 * checks both the screens and the JSON the app made the server write, such as orders, cart lines
 * and point records.
 */
package com.garrolor.ui.fillorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.mall.ProductDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.shoppingcart.ShoppingCartActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
        // Status 1 counts as earned in points(); added to the seed's 120 it gives the 1500 the
        // order form shows.
        JsonObject earned = new JsonObject();
        earned.addProperty("userid", 1);
        earned.addProperty("integralid", 900);
        earned.addProperty("integralCount", 1380);
        earned.addProperty("status", 1);
        server.store().getAsJsonArray("integrals").add(earned);
    }

    /** The doctor's points: the sum of the wallet's records (the seed's 120 and the 1380 above come to 1500). */
    private int points() {
        // Only records of userid 1 count, each status 1 record as plus and any other status as
        // minus, for example a status 0 record of 600 takes 1500 down to 900.
        int sum = 0;
        for (JsonElement e : server.store().getAsJsonArray("integrals")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userid").getAsInt() == 1) {
                sum += (record.get("status").getAsInt() == 1 ? 1 : -1) * record.get("integralCount").getAsInt();
            }
        }
        return sum;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Condition for runUntil that holds once the activity's window shows the text.
     */
    private static Callable<Boolean> shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(view).contains(text);
            }
        };
    }

    /**
     * Holds only when the text appears exactly times times, so a test can wait for the count to
     * drop, as from two 确认付款 buttons to one.
     */
    private static Callable<Boolean> showsTimes(final View view, final String text, final int times) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(AppHost.visibleTexts(view), text) == times;
            }
        };
    }


    /**
     * Logs the doctor in, opens the mall tab and waits for a product name, so callers start with
     * the showcases loaded.
     */
    private Activity openMall() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.mallTab).performClick();
        AppHost.runUntil(shows(main, "家用血糖仪"));
        return main;
    }

    @Test
    public void mallShowsShowcasesAndMoreOpensTheCategoryList() throws Exception {
        Activity main = openMall();
        ViewGroup showcases = (ViewGroup) main.findViewById(R.id.showcaseZone);
        // Two showcases; the second one's more link must open a list holding 家用血糖仪 but not 电子血压计.
        assertEquals(2, showcases.getChildCount());
        showcases.getChildAt(1).findViewById(R.id.moreTab).performClick();
        Activity list = AppHost.next();
        assertTrue(list instanceof SearchListActivity);
        AppHost.runUntil(shows(list, "家用血糖仪"));
        assertFalse(AppHost.visibleTexts(list.getWindow().getDecorView()).contains("电子血压计"));
    }

    @Test
    public void searchShowsHotTagsAndOpensResults() throws Exception {
        Activity main = openMall();
        EditText search = (EditText) main.findViewById(R.id.searchET);
        search.requestFocus();
        final View hotTags = main.findViewById(R.id.hotSearchTagManager);
        // Waits until both hot tags show with 血压计 before 血糖仪, so the order of the tags is checked
        // as well.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> tags = AppHost.visibleTexts(hotTags);
                return tags.indexOf("血压计") >= 0 && tags.indexOf("血糖仪") > tags.indexOf("血压计");
            }
        });
        search.setText("血压");
        // Enter submits the typed text and opens the result list, which must hold the
        // blood-pressure product and not the glucose meter.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity list = AppHost.next();
        AppHost.runUntil(shows(list, "上臂式血压计"));
        assertFalse(AppHost.visibleTexts(list.getWindow().getDecorView()).contains("家用血糖仪"));
        // After a search the hot tags must be hidden; focusing the field again must show 血压 among
        // the history tags.
        assertFalse(AppHost.visibleTexts(main.getWindow().getDecorView()).contains("热门搜索"));
        search.requestFocus();
        AppHost.runUntil(shows(main.findViewById(R.id.historySearchTagManager), "血压"));
        search.setText("血糖");
        // Back with text typed must clear the field and keep the tag panel hidden.
        main.onBackPressed();
        assertEquals("", search.getText().toString());
        assertFalse(AppHost.visibleTexts(main.getWindow().getDecorView()).contains("热门搜索"));
    }

    @Test
    public void productDetailAddsToCartAndTheBadgeFollows() throws Exception {
        Activity main = openMall();
        // The first item of the first showcase.
        RecyclerView items = (RecyclerView) ((ViewGroup) main.findViewById(R.id.showcaseZone)).getChildAt(0)
                .findViewById(R.id.recyclerView);
        items.getChildAt(0).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof ProductDetailActivity);
        // The first page must show the 返还20积分 points return, and the second page the registration
        // number.
        AppHost.runUntil(shows(detail, "返还20积分"));
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppHost.runUntil(shows(detail, "械注准20150001"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.specificationTV)).getText().toString());
        detail.findViewById(R.id.addToShoppingCartTab).performClick();
        // The badge on main must read 1 and the server must hold a cart line for G001.
        AppHost.runUntil(shows(main, "1"));
        JsonObject line = server.store().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("G001", line.get("goodsNum").getAsString());
        // Opening the cart from the detail page must leave main running.
        detail.findViewById(R.id.shoppingCartTab).performClick();
        assertTrue(AppHost.follow() instanceof ShoppingCartActivity);
        assertFalse(main.isFinishing());
    }

    /**
     * Writes a cart line for user 1 straight into the store, so the cart has lines without adding
     * them through the UI.
     */
    private void putInCart(int id, String goodNum, int quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("shoppingcartid", id);
        line.addProperty("userid", 1);
        line.addProperty("goodsNum", goodNum);
        line.addProperty("quantity", quantity);
        server.store().getAsJsonArray("carts").add(line);
    }

    /** The cart holding two sellers' lines (557.00 in all), opened from the mall. */
    private Activity openCart() throws Exception {
        // Two lines, 2 × G001 and 1 × G003; the icon must read 2 for them before it is clicked.
        putInCart(11, "G001", 2);
        putInCart(12, "G003", 1);
        Activity main = openMall();
        AppHost.runUntil(shows(main.findViewById(R.id.shoppingCartIcon), "2"));
        main.findViewById(R.id.shoppingCartIcon).performClick();
        Activity cart = AppHost.next();
        AppHost.runUntil(shows(cart, "557.00"));
        return cart;
    }

    /** Spends 1000 of the 1500 points that the order form shows: 10.00 off. */
    private static void usePoints(Activity cart) throws Exception {
        // Points count 100 to 1.00, so 1000 points take 557.00 down to 547.00.
        AppHost.runUntil(shows(cart, "1500"));
        ((EditText) cart.findViewById(R.id.useIntegralET)).setText("1000");
        AppHost.runUntil(shows(cart, "547.00"));
    }

    @Test
    public void checkoutWithPointsAndInvoiceMakesOneOrderPerSeller() throws Exception {
        Activity cart = openCart();
        // The first submit shows the order form in the same screen with the saved address; the
        // second submit sends the order.
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(shows(cart, "北京市市辖区朝阳区建国路1号"));
        usePoints(cart);
        // The invoice row opens a separate screen whose type spinner must fill to two entries.
        cart.findViewById(R.id.invoiceShowView).findViewById(R.id.rootView).performClick();
        Activity invoice = AppHost.next();
        final Spinner types = (Spinner) invoice.findViewById(R.id.spinner);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getCount() == 2;
            }
        });
        // Index 1 is the type that the orders below must store as invoiceType 2.
        types.setSelection(1);
        ((EditText) invoice.findViewById(R.id.nameET)).setText("社区卫生服务中心");
        ((EditText) invoice.findViewById(R.id.contentET)).setText("医疗器械");
        invoice.findViewById(R.id.submitBtn).performClick();
        // Hands the invoice screen's result back to the cart, which must then show the company
        // name.
        AppHost.deliverResult(invoice, cart);
        AppHost.runUntil(shows(cart, "社区卫生服务中心"));
        cart.findViewById(R.id.submitBtn).performClick();
        // A successful submit finishes the cart, empties the server's cart and spends 1000 of the
        // 1500 points, leaving 500.
        AppHost.runUntil(AppHost.toast("订单提交成功"));
        assertTrue(cart.isFinishing());
        JsonObject store = server.store();
        assertEquals(0, store.getAsJsonArray("carts").size());
        assertEquals(500, points());
        JsonArray orders = store.getAsJsonArray("orders");
        // Two sellers give two orders; each order's neetpayment must equal the sum of
        // actualpayment × goodscount over its lines.
        assertEquals(2, orders.size());
        int used = 0;
        for (JsonElement order : orders) {
            float lines = 0;
            for (JsonElement item : order.getAsJsonObject().getAsJsonArray("orderItemsList")) {
                JsonObject line = item.getAsJsonObject();
                lines += line.get("actualpayment").getAsFloat() * line.get("goodscount").getAsInt();
            }
            assertEquals(order.getAsJsonObject().get("neetpayment").getAsFloat(), lines, 0.001);
            used += order.getAsJsonObject().get("integralexchange").getAsInt();
            assertEquals("社区卫生服务中心", order.getAsJsonObject().get("invoiceCompanyName").getAsString());
            assertEquals(2, order.getAsJsonObject().get("invoiceType").getAsInt());
        }
        // The integralexchange of both orders together must come to the 1000 points entered.
        assertEquals(1000, used);
    }

    @Test
    public void cartChecksChangesAndDeletesLines() throws Exception {
        Activity cart = openCart();
        // The rows sit in the first child of viewContainer; clicks on rows 0 and 2 uncheck G001
        // and G003 in turn, while rows 1 and 3 hold their quantity buttons.
        ViewGroup rows = (ViewGroup) ((ViewGroup) cart.findViewById(R.id.viewContainer)).getChildAt(0);
        rows.getChildAt(0).performClick();
        // Unchecking G001 leaves G003 alone at 159.00, so G001 costs 199 each: 557 − 159 = 398 for
        // two.
        AppHost.runUntil(shows(cart, "159.00"));
        // Plus on G003 takes it to quantity 2, so the total doubles to 318.00 and the server's
        // second line must hold 2.
        rows.getChildAt(3).findViewById(R.id.addTab).performClick();
        AppHost.runUntil(shows(cart, "318.00"));
        AppHost.runUntil(AppHost.toast("修改购物车数量成功"));
        assertEquals(2, server.store().getAsJsonArray("carts").get(1).getAsJsonObject().get("quantity").getAsInt());
        rows.getChildAt(2).performClick();
        // With nothing checked the total is 0.00, and submitting must show 请选择要选购的商品 in a dialog.
        AppHost.runUntil(shows(cart, "0.00"));
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(says("请选择要选购的商品"));
        // The first minus takes G001 from 2 to 1; the second, at 1, must ask to delete the line,
        // and the positive button confirms it.
        rows.getChildAt(1).findViewById(R.id.minusTab).performClick();
        AppHost.run(200);
        rows.getChildAt(1).findViewById(R.id.minusTab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(AppHost.toast("删除购物车记录成功"));
        assertEquals(1, server.store().getAsJsonArray("carts").size());
        assertEquals("G003", server.store().getAsJsonArray("carts").get(0).getAsJsonObject().get("goodsNum").getAsString());
    }

    /**
     * Seeds an order for user 1 from seller KN with one G001 line at 199; actualpayment subtracts
     * pointsUsed / 100, so 200 points give 197.0.
     */
    private JsonObject putOrder(int id, int flag, String state, int pointsUsed) {
        JsonObject item = new JsonObject();
        item.addProperty("goodsnum", "G001");
        item.addProperty("goodsname", "电子血压计");
        item.addProperty("goodscount", 1);
        item.addProperty("actualpayment", 199);
        item.addProperty("returnIntegralCount", 20);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", id);
        order.addProperty("ordernum", "N" + id);
        order.addProperty("userid", 1);
        order.addProperty("companycode", "KN");
        order.addProperty("companyname", "康宁医疗器械公司");
        order.addProperty("flag", flag);
        order.addProperty("flagValue", state);
        order.addProperty("neetpayment", 199);
        order.addProperty("actualpayment", 199 - pointsUsed / 100f);
        order.addProperty("integralexchange", pointsUsed);
        order.add("orderItemsList", new JsonArray());
        order.getAsJsonArray("orderItemsList").add(item);
        server.store().getAsJsonArray("orders").add(order);
        return order;
    }

    /**
     * Presses the positive button of the latest dialog, as each order action asks for confirmation
     * first.
     */
    private void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Polls the very object put into the store, which the tests expect the server to update in
     * place; flags seen here are 1 待确认, 2 处理中, 3 待收货, 4 待付款, 5 after paying and 100 after
     * cancelling.
     */
    private static Callable<Boolean> flagIs(final JsonObject order, final int flag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.get("flag").getAsInt() == flag;
            }
        };
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void doctorCancelsReceivesPaysAndBuysAgain() throws Exception {
        // Three orders: 21 waiting with 200 points used, 22 shipped and 23 unpaid.
        JsonObject waiting = putOrder(21, 1, "待确认", 200);
        JsonObject shipped = putOrder(22, 3, "待收货", 0);
        JsonObject unpaid = putOrder(23, 4, "待付款", 0);
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.allBillTab).performClick();
        final Activity orders = AppHost.next();
        View screen = orders.getWindow().getDecorView();
        AppHost.runUntil(shows(orders, "确认收货"));
        AppHost.tap(screen, "取消订单");
        confirm();
        // Cancelling order 21 sets flag 100 and refunds its 200 points: 1500 + 200 = 1700.
        AppHost.runUntil(flagIs(waiting, 100));
        assertEquals(1700, points());
        AppHost.runUntil(shows(orders, "已取消"));
        AppHost.tap(screen, "确认收货");
        confirm();
        // Receiving order 22 moves it to flag 4, so two 确认付款 buttons must show before one is
        // tapped.
        AppHost.runUntil(flagIs(shipped, 4));
        AppHost.runUntil(showsTimes(screen, "确认付款", 2));
        AppHost.tap(screen, "确认付款");
        confirm();
        // Paying order 23 sets flag 5 and adds its line's returnIntegralCount: 1700 + 20 = 1720,
        // leaving one 确认付款 for order 22.
        AppHost.runUntil(flagIs(unpaid, 5));
        assertEquals(1720, points());
        AppHost.runUntil(showsTimes(screen, "确认付款", 1));
        // Buying again must add G001 to the server's cart.
        AppHost.tap(screen, "再次购买");
        AppHost.runUntil(AppHost.toast("已加入购物车"));
        assertEquals("G001", server.store().getAsJsonArray("carts").get(0).getAsJsonObject().get("goodsNum").getAsString());
    }

    @Test
    public void anOrderMovedMeanwhileIsNeitherCancelledNorCompletedAgain() throws Exception {
        JsonObject processing = putOrder(51, 2, "处理中", 200);
        JsonObject unpaid = putOrder(52, 4, "待付款", 0);
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.allBillTab).performClick();
        Activity orders = AppHost.next();
        View screen = orders.getWindow().getDecorView();
        AppHost.runUntil(shows(orders, "确认付款"));
        // Both orders move to flag 5 on the server after the list has loaded, so the buttons the
        // list still shows must change nothing.
        processing.addProperty("flag", 5);
        unpaid.addProperty("flag", 5);
        AppHost.tap(screen, "取消订单");
        confirm();
        AppHost.run(500);
        AppHost.tap(screen, "确认付款");
        confirm();
        AppHost.run(500);
        // Points stay at 1500, with neither the 200 of order 51 refunded nor 20 returned for order
        // 52, and order 51 stays at flag 5.
        assertEquals(1500, points());
        assertEquals(5, processing.get("flag").getAsInt());
    }

    @Test
    public void orderDetailShowsTheOrderAndCancelsIt() throws Exception {
        JsonObject order = putOrder(31, 2, "处理中", 0);
        // The invoice and address fields that the detail screen must show along with the order
        // number N31.
        order.addProperty("invoiceType", 2);
        order.addProperty("invoiceTypeVal", "单位发票");
        order.addProperty("invoiceCompanyName", "社区卫生服务中心");
        order.addProperty("receiptaddressStr", "北京市朝阳区健康路1号");
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.processingTab).performClick();
        Activity orders = AppHost.next();
        AppHost.runUntil(shows(orders, "电子血压计"));
        AppHost.tap(orders.getWindow().getDecorView(), "电子血压计");
        final Activity detail = AppHost.next();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(detail.getWindow().getDecorView())
                        .containsAll(Arrays.asList("N31", "单位发票", "社区卫生服务中心", "北京市朝阳区健康路1号"));
            }
        });
        // Cancelling from the detail finishes it and sets flag 100; the result handed back to the
        // list must make it show 已取消.
        AppHost.tap(detail.getWindow().getDecorView(), "取消订单");
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(100, order.get("flag").getAsInt());
        AppHost.deliverResult(detail, orders);
        AppHost.runUntil(shows(orders, "已取消"));
    }

    @Test
    public void companyConfirmsAndShipsAndTheDoctorSeesItShipped() throws Exception {
        JsonObject order = putOrder(41, 1, "待确认", 0);
        // The company account confirms the order (flag 1 to 2) and ships it (2 to 3); the doctor's
        // to-be-received tab must then offer 确认收货.
        Activity main = AppHost.logIn("13800000002", "123456");
        main.findViewById(R.id.meTab).performClick();
        AppHost.run(200);
        main.findViewById(R.id.processingTab).performClick();
        Activity orders = AppHost.next();
        AppHost.runUntil(shows(orders, "确认订单"));
        AppHost.tap(orders.getWindow().getDecorView(), "确认订单");
        confirm();
        AppHost.runUntil(flagIs(order, 2));
        AppHost.runUntil(shows(orders, "确认发货"));
        AppHost.tap(orders.getWindow().getDecorView(), "确认发货");
        confirm();
        AppHost.runUntil(flagIs(order, 3));
        Activity doctor = AppHost.logIn("13800000001", "123456");
        doctor.findViewById(R.id.meTab).performClick();
        doctor.findViewById(R.id.toBeReceivedTab).performClick();
        AppHost.runUntil(shows(AppHost.next(), "确认收货"));
    }

    /**
     * Condition on the texts shown in dialogs, for messages that the app shows as dialogs rather
     * than toasts.
     */
    private static Callable<Boolean> says(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.dialogTexts().contains(message);
            }
        };
    }

    @Test
    public void anOrderWithoutAddressIsNotSent() throws Exception {
        // With the first saved address removed, submitting must only show 请选择收货地址 and create no
        // order.
        server.store().getAsJsonArray("addresses").remove(0);
        Activity cart = openCart();
        cart.findViewById(R.id.submitBtn).performClick();
        // The first submit opens the form and the run lets it load before the second submit.
        AppHost.run(1000);
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(says("请选择收货地址"));
        assertEquals(0, server.store().getAsJsonArray("orders").size());
    }

    @Test
    public void anOrderIsRefusedWhenPointsOrPricesChangedMeanwhile() throws Exception {
        Activity cart = openCart();
        cart.findViewById(R.id.submitBtn).performClick();
        usePoints(cart);
        // A spent record of 600 with status 0 drops the balance to 900, below the 1000 entered, so
        // the submit must be refused.
        JsonObject spent = new JsonObject();
        spent.addProperty("userid", 1);
        spent.addProperty("integralCount", 600);
        spent.addProperty("status", 0);
        server.store().getAsJsonArray("integrals").add(spent);
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(says("订单提交失败"));
        // Dismiss the error, restore the points, and change the first product's discountPrice so
        // the prices on the form no longer match.
        ShadowDialog.getLatestDialog().dismiss();
        server.store().getAsJsonArray("integrals").remove(spent);
        server.store().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("discountPrice", 189.0);
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(says("订单提交失败"));
        // Neither attempt may create an order or spend points.
        assertEquals(0, server.store().getAsJsonArray("orders").size());
        assertEquals(1500, points());
    }

    @Test
    public void anOrderTheServerRefusesKeepsTheFormAndTheCart() throws Exception {
        Activity cart = openCart();
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(shows(cart, "北京市市辖区朝阳区建国路1号"));
        // Removing the second cart line, G003, on the server after the form has loaded makes the
        // submit fail; the form stays open, and the store keeps the other line and all 1500
        // points.
        server.store().getAsJsonArray("carts").remove(1);
        cart.findViewById(R.id.submitBtn).performClick();
        AppHost.runUntil(says("订单提交失败"));
        assertFalse(cart.isFinishing());
        assertEquals(0, server.store().getAsJsonArray("orders").size());
        assertEquals(1, server.store().getAsJsonArray("carts").size());
        assertEquals(1500, points());
    }
}
