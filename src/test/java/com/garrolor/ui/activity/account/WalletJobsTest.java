/*
 * Drives the doctor's wallet screens through the real activities against the test backend, whose
 * JSON store the tests edit before opening a screen and read afterwards to see what requests
 * changed. The flows are: setting and using the withdrawal password, withdrawals, bank cards,
 * points records, resetting the password after a phone check, and the daily SMS cap. openFromMe
 * logs in and opens a Me page entry; openWithdraw builds on it after setting balancekey, and
 * openPhoneCheck builds on openWithdraw. Results of child screens go back to their callers through
 * AppHost.deliverResult.
 */
package com.garrolor.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.garrolor.ui.activity.phoneverification.PhoneVerificationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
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
        // Every wallet test acts as 13800000001; the store's first accounts entry is the one the
        // tests seed and check.
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(entry).performClick();
        // Returns the activity the entry's click started.
        return AppHost.follow();
    }

    /**
     * Each call is one whole six-digit entry into the hidden field; two calls in a row are an
     * entry and its confirmation.
     */
    private static void typePassword(Activity page, String password) {
        ((EditText) page.findViewById(R.id.hiddenET)).setText(password);
    }

    /**
     * The text is read anew on each call, so runUntil sees the view once the loaded value lands.
     */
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
        // Unlike the other wallet tests, this one leaves balancekey unset, and the account entry
        // leads to AccountPasswordActivity before AccountActivity.
        openFromMe(R.id.myAccountTab);
        Activity password = AppHost.next();
        assertTrue(password instanceof AccountPasswordActivity);
        typePassword(password, "123456");
        typePassword(password, "123456");
        Activity account = AppHost.next();
        assertTrue(account instanceof AccountActivity);
        // The stored balance 1200.5 is shown with a thousands separator and two decimals:
        // "1,200.50".
        AppHost.runUntil(shows((TextView) account.findViewById(R.id.accountBalanceTV), "1,200.50"));
        // The confirmed entry is saved as the first account's balancekey.
        assertEquals("123456", server.store().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("balancekey").getAsString());
    }

    @Test
    public void withdrawalAsksPasswordAndLowersBalance() throws Exception {
        // With balancekey already set, the account entry opens AccountActivity directly and the
        // withdrawal password is 654321.
        server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balancekey", "654321");
        Activity account = openFromMe(R.id.myAccountTab);
        account.findViewById(R.id.withdrawBtn).performClick();
        Activity withdraw = AppHost.follow();
        AppHost.runUntil(shows((TextView) withdraw.findViewById(R.id.totalTV), "1,200.50"));
        assertEquals("张医生 (3445)", ((TextView) withdraw.findViewById(R.id.bankAccountTV)).getText().toString());
        EditText amount = (EditText) withdraw.findViewById(R.id.amountET);
        // The amount field keeps two decimals by cutting, not rounding: "100.257" becomes
        // "100.25".
        amount.setText("100.257");
        assertEquals("100.25", amount.getText().toString());
        // An amount above the balance is replaced by the balance: 5000 becomes "1200.5".
        amount.setText("5000");
        assertEquals("1200.5", amount.getText().toString());
        amount.setText("100.25");
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        Activity password = AppHost.follow();
        typePassword(password, "654321");
        // The password screen's result goes back to the withdrawal screen, which must then finish
        // on its own.
        AppHost.deliverResult(password, withdraw);
        AppHost.runUntil(AppHost.finished(withdraw));
        AppHost.deliverResult(withdraw, account);
        // 1200.50 minus 100.25 gives 1100.25, shown as "1,100.25".
        AppHost.runUntil(shows((TextView) account.findViewById(R.id.accountBalanceTV), "1,100.25"));
        account.findViewById(R.id.withdrawListTab).performClick();
        List<String> withdrawals = AppHost.visibleTexts(AppHost.rows(AppHost.follow().getWindow().getDecorView(), 2));
        // The new withdrawal is listed with its amount and the status "审核中".
        assertTrue(withdrawals.toString(), withdrawals.contains("100.25") && withdrawals.contains("审核中"));
        account.findViewById(R.id.rightTV).performClick();
        List<String> records = AppHost.visibleTexts(AppHost.rows(AppHost.follow().getWindow().getDecorView(), 3));
        // The newest account record leads the list, labelled "提现".
        assertEquals("提现", records.get(0));
    }

    @Test
    public void wrongWithdrawalPasswordIsRefusedAndBalanceStays() throws Exception {
        server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balancekey", "654321");
        Activity account = openFromMe(R.id.myAccountTab);
        account.findViewById(R.id.withdrawBtn).performClick();
        final Activity withdraw = AppHost.follow();
        AppHost.runUntil(shows((TextView) withdraw.findViewById(R.id.totalTV), "1,200.50"));
        // Withdraw-all fills the whole balance with two decimals, "1200.50", unlike the cut-back
        // value of a typed overlarge amount.
        withdraw.findViewById(R.id.withdrawAllTab).performClick();
        assertEquals("1200.50", ((EditText) withdraw.findViewById(R.id.amountET)).getText().toString());
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        Activity password = AppHost.follow();
        typePassword(password, "111111");
        AppHost.deliverResult(password, withdraw);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提现密码不对".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A wrong password leaves the withdrawal screen open and the stored balance at 1200.5.
        assertFalse(withdraw.isFinishing());
        assertEquals(1200.5, server.store().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("balance").getAsDouble(), 0);
    }

    /** Opens the withdrawal screen with its cards and balance shown. */
    private Activity openWithdraw() throws Exception {
        // Seeds the password so the account page opens directly and the withdrawal can be
        // confirmed with 654321.
        server.store().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balancekey", "654321");
        openFromMe(R.id.myAccountTab).findViewById(R.id.withdrawBtn).performClick();
        Activity withdraw = AppHost.follow();
        AppHost.runUntil(shows((TextView) withdraw.findViewById(R.id.totalTV), "1,200.50"));
        return withdraw;
    }

    /** The phone check that the withdrawal password's 忘记密码 opens, which sends a code at once. */
    private Activity openPhoneCheck() throws Exception {
        Activity withdraw = openWithdraw();
        ((EditText) withdraw.findViewById(R.id.amountET)).setText("10");
        withdraw.findViewById(R.id.withdrawBtn).performClick();
        // The password screen's reset tab opens the phone check.
        AppHost.follow().findViewById(R.id.resetPasswordTab).performClick();
        return AppHost.follow();
    }

    /**
     * Waits until the list shows exactly count rows, so a test can wait for an add or a delete to
     * show.
     */
    private static RecyclerView cardList(final Activity cards, final int count) throws Exception {
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) cards.findViewById(R.id.recyclerView);
                return list != null && list.getChildCount() == count;
            }
        });
        return (RecyclerView) cards.findViewById(R.id.recyclerView);
    }

    /**
     * Looks a card up by accountnum; null means the store has no such card.
     */
    private static JsonObject card(BackendServer server, String number) {
        for (JsonElement e : server.store().getAsJsonArray("bankCards")) {
            if (e.getAsJsonObject().get("accountnum").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void addedCardIsPickedAsDefaultForWithdrawal() throws Exception {
        Activity withdraw = openWithdraw();
        withdraw.findViewById(R.id.bankAccountTV).performClick();
        final Activity cards = AppHost.follow();
        // The store starts with two cards.
        cardList(cards, 2);
        cards.findViewById(R.id.rightTV).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Spinner banks = (Spinner) cards.findViewById(R.id.bankSpinner);
                // The bank spinner fills after a load; index 1 can only be picked once both
                // entries exist.
                return banks != null && banks.getCount() == 2;
            }
        });
        ((Spinner) cards.findViewById(R.id.bankSpinner)).setSelection(1);
        ((EditText) cards.findViewById(R.id.nameET)).setText("张医生");
        ((EditText) cards.findViewById(R.id.bankNameET)).setText("北京建国门支行");
        EditText number = (EditText) cards.findViewById(R.id.bankAccountET);
        cards.findViewById(R.id.confirmBtn).performClick();
        // An empty number is refused.
        assertEquals("请输入银行账号", ShadowToast.getTextOfLatestToast());
        number.setText("6222020200112233445");
        cards.findViewById(R.id.confirmBtn).performClick();
        // This number already belongs to a stored card, and it is refused with the same toast.
        assertEquals("请输入银行账号", ShadowToast.getTextOfLatestToast());
        number.setText("6222020200112233446");
        // The 19 digits are grouped by four, the last group keeping the remaining three.
        assertEquals("6222 0202 0011 2233 446", number.getText().toString());
        cards.findViewById(R.id.confirmBtn).performClick();
        // The saved card becomes the third row; tapping it picks it for the withdrawal and closes
        // the card list.
        cardList(cards, 3).getChildAt(2).performClick();
        AppHost.runUntil(AppHost.finished(cards));
        AppHost.deliverResult(cards, withdraw);
        // The withdrawal shows the holder's name and the card's last four digits, 3446.
        assertEquals("张医生 (3446)", ((TextView) withdraw.findViewById(R.id.bankAccountTV)).getText().toString());
        JsonObject added = card(server, "6222020200112233446");
        // Spinner entry 1 is saved as "建设银行"; the new card becomes the default and the old default
        // drops to "0".
        assertEquals("建设银行", added.get("banktypeVal").getAsString());
        assertEquals("1", added.get("isdefault").getAsString());
        assertEquals("0", card(server, "6222020200112233445").get("isdefault").getAsString());
    }

    @Test
    public void onlyNonDefaultCardIsDeletedAfterConfirming() throws Exception {
        openWithdraw().findViewById(R.id.bankAccountTV).performClick();
        Activity cards = AppHost.follow();
        RecyclerView list = cardList(cards, 2);
        // The first row is the default card, whose long press is refused with a toast.
        assertEquals("北京朝阳支行", ((TextView) list.getChildAt(0).findViewById(R.id.bankNameTV)).getText().toString());
        list.getChildAt(0).performLongClick();
        assertEquals("不能删除默认银行卡", ShadowToast.getTextOfLatestToast());
        // Only after the dialog's positive button does the card leave the list and the store.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cardList(cards, 1);
        assertNull(card(server, "6217000010001234567"));
        assertNotNull(card(server, "6222020200112233445"));
    }

    @Test
    public void pointsShowBalanceFirstRecordsAndMore() throws Exception {
        Activity points = openFromMe(R.id.myIntegralTab);
        // The points balance 120 and the first records load separately, so each has its own wait.
        AppHost.runUntil(shows((TextView) points.findViewById(R.id.integralTV), "120"));
        final ViewGroup records = (ViewGroup) points.findViewById(R.id.recordsView);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getChildCount() == 2;
            }
        });
        // Signs are shown with a space: a spend as "- 30", a gain as "+ 150".
        assertEquals("- 30", ((TextView) records.getChildAt(0).findViewById(R.id.integralTV)).getText().toString());
        assertEquals("+ 150", ((TextView) records.getChildAt(1).findViewById(R.id.integralTV)).getText().toString());
        points.findViewById(R.id.moreTab).performClick();
        // The full list has rows the first two do not show, such as "注册奖励".
        List<String> all = AppHost.visibleTexts(AppHost.rows(AppHost.follow().getWindow().getDecorView(), 3));
        assertTrue(all.toString(), all.contains("购物抵扣") && all.contains("注册奖励"));
    }

    @Test
    public void forgottenPasswordIsResetAfterPhoneCheckAndTwoSameEntries() throws Exception {
        Activity phone = openPhoneCheck();
        assertTrue(phone instanceof PhoneVerificationActivity);
        // The phone check sends a code on its own when it opens.
        AppHost.runUntil(AppHost.toast(phone.getString(R.string.verificationCodeSent)));
        EditText code = (EditText) phone.findViewById(R.id.verificationCodeET);
        // Picks a code sure to differ from the sent one: 111111 if 000000 was sent, else 000000.
        code.setText("000000".equals(server.sentSmsCode("13800000001")) ? "111111" : "000000");
        phone.findViewById(R.id.nextStepTab).performClick();
        AppHost.runUntil(AppHost.toast("验证码错误或发送失败"));
        assertFalse(phone.isFinishing());
        // The backend's record of the sent code is the right one.
        code.setText(server.sentSmsCode("13800000001"));
        phone.findViewById(R.id.nextStepTab).performClick();
        Activity reset = AppHost.next();
        // Two different entries show the retry prompt and start the entry over; two equal ones
        // finish the reset.
        typePassword(reset, "111111");
        typePassword(reset, "222222");
        TextView tip = (TextView) reset.findViewById(R.id.passwordShowView).findViewById(R.id.titleTV);
        assertEquals(reset.getString(R.string.passwordsDifference_pleaseInputAgain), tip.getText().toString());
        typePassword(reset, "333333");
        typePassword(reset, "333333");
        AppHost.runUntil(AppHost.finished(reset));
        assertEquals("重置提现密码成功", ShadowToast.getTextOfLatestToast());
        // The reset rewrites the first account's balancekey.
        assertEquals("333333", server.store().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("balancekey").getAsString());
    }

    @Test
    public void noSixthSmsCodeInADay() throws Exception {
        // Five codes for this phone sent today fill the daily limit of five before the phone check
        // asks for one more.
        for (int i = 0; i < 5; i++) {
            JsonObject sent = new JsonObject();
            sent.addProperty("phonenumber", "13800000001");
            sent.addProperty("code", "12345" + i);
            // sendtime uses the current time in this pattern so each seeded code counts as sent
            // today.
            sent.addProperty("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.store().getAsJsonArray("smsCodes").add(sent);
        }
        AppHost.waitForText(openPhoneCheck().getWindow().getDecorView(), "您今天发送的短信已达到上限5条");
        // The refused request adds no sixth code to the store.
        assertEquals(5, server.store().getAsJsonArray("smsCodes").size());
    }
}
