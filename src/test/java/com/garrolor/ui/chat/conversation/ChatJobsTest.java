/*
 * Robolectric tests for the Easemob-based chat, driving screens through AppHost against a
 * BackendServer started and stopped around each test. Every test enters through chatTab, which
 * logs a phone number in, waits for the chat connection and opens the 消息 tab. Several tests first
 * log in the account that later shows up as a contact or group member, call MyApp.forceLogout, and
 * log in the other doctor, then switch back to check what the first one receives. The server's
 * JSON store is read to check what the app wrote, such as the easemob mark on a user.
 */
package com.garrolor.ui.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.app.MyApp;
import com.garrolor.backend.BackendServer;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.ui.activity.bottomtabs.BottomTabsActivity;
import com.garrolor.ui.activity.easemob.EaseChatActivity;
import com.garrolor.ui.activity.easemob.EaseMobGroupDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Started before and stopped after each test; user() scans its store.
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

    /** Logs in and waits for the chat login that follows, then opens the 消息 tab. */
    private static Activity chatTab(String phone) throws Exception {
        // Set from the connection listener; it is registered before logIn so an onConnected fired
        // during the login is not missed.
        final AtomicBoolean connected = new AtomicBoolean();
        EMConnectionListener listener = new EMConnectionListener() {
            @Override
            public void onConnected() {
                connected.set(true);
            }

            @Override
            public void onDisconnected(int error) {
            }
        };
        EMClient.getInstance().addConnectionListener(listener);
        Activity main = AppHost.logIn(phone, "123456");
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return connected.get();
            }
        });
        // Removed again so listeners do not pile up over the repeated chatTab calls within one
        // test.
        EMClient.getInstance().removeConnectionListener(listener);
        main.findViewById(R.id.chatTab).performClick();
        // Lets the opened tab load before callers read its views.
        AppHost.run(300);
        return main;
    }

    /**
     * The window root of the most recent dialog, used to tap entries of the 更多 menu such as 发起会话
     * and 我的群组.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Types the text, presses send and runs the app, so each message is handled before the next
     * one is sent.
     */
    private static void send(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.ease_input)).setText(text);
        chat.findViewById(R.id.ease_send).performClick();
        AppHost.run(300);
    }

    /**
     * Linear scan of the server's users array by userid; it returns null when none matches, so a
     * caller calling has() on the result would then throw.
     */
    private JsonObject user(int id) {
        for (JsonElement e : server.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void doctorPicksAContactChatsAndTheOtherDoctorReadsIt() throws Exception {
        // 13800000003 logs in once first; later it is expected in the contact picker as 王医生 and to
        // receive the two messages.
        Activity main = chatTab("13800000003");
        MyApp.forceLogout();
        // Takes the screen started by the forced logout, so the next login's screens are read in
        // order.
        AppHost.next();
        main = chatTab("13800000001");
        AppHost.tap(main.getWindow().getDecorView(), "更多");
        AppHost.tap(dialogView(), "发起会话");
        Activity contacts = AppHost.next();
        assertTrue(contacts instanceof SearchListActivity);
        AppHost.waitForText(contacts.getWindow().getDecorView(), "王医生");
        // Only 王医生 may be offered: the sender 张医生 and 李医生 must both be missing from the picker.
        assertNull(AppHost.findText(contacts.getWindow().getDecorView(), "张医生"));
        assertNull(AppHost.findText(contacts.getWindow().getDecorView(), "李医生"));
        AppHost.tap(contacts.getWindow().getDecorView(), "王医生");
        Activity chat = AppHost.follow();
        assertTrue(chat instanceof EaseChatActivity);
        // Picking a contact finishes the picker, and the one-to-one chat hides its details button.
        assertTrue(contacts.isFinishing());
        assertEquals(View.GONE, chat.findViewById(R.id.ease_details).getVisibility());
        send(chat, "明天会诊");
        send(chat, "请带病历");

        // Switch to the receiving doctor to check the messages from the other side.
        MyApp.forceLogout();
        AppHost.next();
        main = chatTab("13800000003");
        View list = main.findViewById(R.id.list);
        // The conversation row carries the sender's nick and an unread count of 2, one for each
        // send.
        AppHost.waitForText(list, "张医生 (2)");
        // Conversation "1" is keyed by the sender's id; its last message must carry the nick and
        // an avatar URL on the server's base URL.
        EMMessage last = EMClient.getInstance().chatManager().getConversation("1").getLastMessage();
        assertEquals("张医生", last.getStringAttribute("nick", null));
        assertTrue(last.getStringAttribute("avatar", "").startsWith(server.getBaseUrl()));
        ((EditText) main.findViewById(R.id.query)).setText("李");
        AppHost.run(200);
        assertNull(AppHost.findText(list, "张医生 (2)"));
        ((EditText) main.findViewById(R.id.query)).setText("张");
        AppHost.run(200);
        AppHost.tap(list, "张医生 (2)");
        Activity reply = AppHost.follow();
        // The reply opens with the sender's id and chatType 1 for a single chat, against 2 for the
        // group chat in the group test.
        assertEquals("1", reply.getIntent().getStringExtra("userId"));
        assertEquals(1, reply.getIntent().getIntExtra("chatType", 0));
        assertTrue(AppHost.visibleTexts(reply.getWindow().getDecorView()).contains("请带病历"));
    }

    @Test
    public void errorBarShowsWhileChatIsDisconnected() throws Exception {
        Activity main = chatTab("13800000001");
        View errorBar = main.findViewById(R.id.fl_error_item);
        assertFalse(errorBar.isShown());
        // Logging out of the chat client alone must bring up the error bar; ChatManager's login
        // must hide it again.
        EMClient.getInstance().logout(false);
        AppHost.run(300);
        assertTrue(errorBar.isShown());
        ChatManager.getInstance().login();
        AppHost.run(300);
        assertFalse(errorBar.isShown());
    }

    @Test
    public void loginMarksTheDoctorAsChatUserForTheContactList() throws Exception {
        chatTab("13800000004");
        // The easemob mark may reach the store after the connection, so the test waits for the
        // field to exist before checking that it equals 1.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user(4).has("easemob");
            }
        });
        assertEquals(1, user(4).get("easemob").getAsInt());
    }

    @Test
    public void doctorCreatesGroupRenamesItAndAddsAMember() throws Exception {
        // 13800000003 logs in first so that it can later be added to the group as 王医生.
        chatTab("13800000003");
        MyApp.forceLogout();
        AppHost.next();
        Activity main = chatTab("13800000001");
        AppHost.tap(main.getWindow().getDecorView(), "更多");
        AppHost.tap(dialogView(), "我的群组");
        Activity groups = AppHost.next();
        // A new group is named after its creator, so 张医生 is the doctor behind 13800000001.
        AppHost.tap(groups.getWindow().getDecorView(), groups.getString(R.string.create));
        AppHost.waitForText(groups.getWindow().getDecorView(), "张医生创建的群");
        AppHost.tap(groups.getWindow().getDecorView(), "张医生创建的群");
        Activity chat = AppHost.follow();
        // chatType 2 marks the chat opened from the group list as a group chat.
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        chat.findViewById(R.id.ease_details).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof EaseMobGroupDetailActivity);
        View root = detail.getWindow().getDecorView();
        AppHost.waitForText(root, "张医生");

        // Confirming the rename dialog with the field empty must only toast 群名称不可为空; the second
        // attempt with 会诊群 must show the new name.
        detail.findViewById(R.id.groupNameRowTab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        assertEquals("群名称不可为空", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.groupNameRowTab).performClick();
        ((EditText) dialogView().findViewById(R.id.editText)).setText("会诊群");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.waitForText(root, "会诊群");

        // The + entry opens the member picker, which leaves out the creator 张医生.
        AppHost.tap(root, "+");
        Activity pick = AppHost.follow();
        AppHost.waitForText(pick.getWindow().getDecorView(), "王医生");
        assertNull(AppHost.findText(pick.getWindow().getDecorView(), "张医生"));
        AppHost.tap(pick.getWindow().getDecorView(), "王医生");
        AppHost.tap(pick.getWindow().getDecorView(), pick.getString(R.string.confirm));
        // The picker's result is handed to detail here, and the chosen member 王医生 must then appear
        // in the group.
        AppHost.deliverResult(pick, detail);
        AppHost.waitForText(root, "王医生");

        // Switch to the added member, who must see the renamed group and its members.
        MyApp.forceLogout();
        AppHost.next();
        main = chatTab("13800000003");
        AppHost.tap(main.getWindow().getDecorView(), "更多");
        AppHost.tap(dialogView(), "我的群组");
        groups = AppHost.next();
        AppHost.waitForText(groups.getWindow().getDecorView(), "会诊群");
        AppHost.tap(groups.getWindow().getDecorView(), "会诊群");
        AppHost.follow().findViewById(R.id.ease_details).performClick();
        detail = AppHost.follow();
        AppHost.waitForText(detail.getWindow().getDecorView(), "王医生");
        // A member who is not the creator must get no name editor: either no new dialog opens or
        // the latest one has no visible editText.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.groupNameRowTab).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog() || !dialogView().findViewById(R.id.editText).isShown());
    }

    /** Nothing in the app opens the chat's own tab screen, so it starts from its intent. */
    @Test
    public void chatTabScreenStartsFromItsIntent() throws Exception {
        chatTab("13800000001");
        // An InitBean with ShowType.EaseMob selects the chat variant, which must show 会话 first and
        // 联系人 after its contact tab is clicked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BottomTabsActivity.class)
                .putExtra("init_bean", new BottomTabsActivity.InitBean(BottomTabsActivity.ShowType.EaseMob));
        Activity tabs = Robolectric.buildActivity(BottomTabsActivity.class, intent).setup().get();
        View root = tabs.getWindow().getDecorView();
        assertTrue(AppHost.visibleTexts(root).contains("会话"));
        tabs.findViewById(R.id.easeMobContactTab).performClick();
        AppHost.run(200);
        assertTrue(AppHost.visibleTexts(root).contains("联系人"));
    }
}
