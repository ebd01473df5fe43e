/*
 * Wraps the chat SDK client for the logged-in app user: account creation, login, group operations,
 * conversation access and local caching of names and avatars. init must run first, because it sets
 * up EaseUI, fetches the client managers and loads the preferences that later calls read. register
 * derives credentials from the last logged-in user id, tries to create the account on a pool
 * thread and then calls login. Both login outcomes end in one step that caches the own profile,
 * clears loginInProgress under the lock and notifies the listeners. Group helpers run blocking SDK
 * calls on the thread pool.
 */
package com.garrolor.helper.easemob;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMPushManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.garrolor.app.MyApp;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.db.DataManager;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.preference.AppPreferences;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.interfaces.doctor.UserInfo;
import com.garrolor.ui.activity.main.AppMain;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChatManager {

    private static ChatManager instance;

    private EMClient client;
    private EMChatManager chatManager;
    private EMPushManager pushManager;
    private EMGroupManager groupManager;
    private EaseUI easeUI;
    private AppPreferences userSession;
    /**
     * Credentials are set by register; login returns early while either one is empty.
     */
    private String username;
    private String password;
    private UserProfileProvider userProvider = new UserProfileProvider();
    /**
     * Guards loginInProgress and the listener calls in finishLogin; it is public, so other code
     * can take it too.
     */
    public Lock lock = new ReentrantLock();
    /**
     * Set true by the register task and cleared in finishLogin after either login outcome.
     */
    private boolean loginInProgress = false;
    private LoginCallback logoutListener;
    private LoginCallback loginListener;
    private final DataManager dataManager = DataManager.getInstance();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    // 由用户id派生环信密码
    private String derivePassword(String username) {
        // The password is the lowercase hex MD5 of the user id followed by a fixed suffix, 32
        // characters long, so one user id always yields the same password.
        String pwd = username + "<EASEMOB_APP_KEY>";
        return new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(pwd)));
    }

    private String getCurrentUserId() {
        // Prefixing an empty string turns the stored id, whatever its type, into its text form.
        return "" + userSession.getLastLoginUserId();
    }

    public EaseUser findUser(String easeUsername) {
        return userProvider.getUser(easeUsername);
    }

    public void upsertUser(String easeUsername, String name, String icon) {
        dataManager.upsertUser(easeUsername, name, icon);
    }

    public void init(Context context) {
        EMOptions options = new EMOptions();

        options.setAutoLogin(false); // 不自动登录
        easeUI = EaseUI.getInstance();
        easeUI.init(context, options);

        client = EMClient.getInstance();
        chatManager = client.chatManager();
        groupManager = client.groupManager();
        pushManager = client.pushManager();
        userSession = AppPreferences.getInstance();
        // EaseUI then looks up names and avatars in the local database through
        // UserProfileProvider.
        easeUI.setUserProfileProvider(userProvider);
        client.setDebugMode(ViewUtils.isDebugBuild);
        // Incoming messages go to ChatMessageListener, which caches sender profiles and raises
        // notifications.
        chatManager.addMessageListener(new ChatMessageListener());
    }

    public void addConnectionListener(EMConnectionListener listener) {
        client.addConnectionListener(listener);
    }

    public void cacheProfile(UserInfo user) {
        dataManager.saveUser(user);
    }

    public void cacheProfile(ContactInfo contact) {
        dataManager.saveUser(contact);
    }

    public void createGroup(final EMValueCallBack<EMGroup> callBack) {

        EMGroupManager.EMGroupOptions op = new EMGroupManager.EMGroupOptions();

        // Members join without confirming, and in this group style ordinary members may also
        // invite others.
        op.inviteNeedConfirm = false;
        op.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;

        // The group is named after the user's display name plus a fixed suffix, with an empty
        // description, no initial members and an empty reason.
        groupManager.asyncCreateGroup(AppPreferences.getInstance().getLastLoginUserName() + "创建的群", "", new String[]{}, "", op, callBack);
    }

    public void register() {
        // Credentials are fixed on the calling thread before the task is queued, so the task and
        // any later login see the same values.
        username = getCurrentUserId();
        password = derivePassword(username);
        MyApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                lock.lock();
                // Written under the lock, so it cannot interleave with the clearing in
                // finishLogin.
                loginInProgress = true;
                lock.unlock();

                try {
                    client.createAccount(username, password);
                    ViewUtils.log("环信注册成功: " + username);

                    RequestFactory.getInstance().getCommonRequest();
                    pushManager.updatePushNickname(userSession.getLastLoginUserName());
                }
                catch (HyphenateException e) {
                    e.printStackTrace();
                    ViewUtils.log("环信注册失败: " + username + ", " + e.getErrorCode() + ", " + e.getMessage());
                }
                login();
            }
        });
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        client.removeConnectionListener(listener);
    }

    public void setLoginListener(LoginCallback listener) {
        this.loginListener = listener;
    }

    public void fetchGroup(final String groupId, final GroupFetchCallback callback) {
        MyApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                EMGroup group = null;

                try {
                    // Asks the server first; on failure it falls back to the locally cached group.
                    // Either result, which may be null, goes to the callback on the pool thread.
                    group = groupManager.getGroupFromServer(groupId, true);
                }
                catch (HyphenateException e) {
                    e.printStackTrace();
                    group = groupManager.getGroup(groupId);
                }
                if (callback != null) {
                    callback.onGroupFetched(group);
                }
            }
        });
    }

    public void renameGroup(final String groupId, final String groupName, final GroupRenameCallback callback) {
        MyApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // Both outcomes call back on the pool thread, not the main thread, so UI work has
                // to be posted by the caller.
                try {
                    groupManager.changeGroupName(groupId, groupName);
                    ViewUtils.log("修改群名成功");
                    callback.onSuccess(groupName);
                }
                catch (HyphenateException e) {
                    e.printStackTrace();
                    ViewUtils.log("修改群名称失败");
                    callback.onFailure();
                }
            }
        });
    }

    public void setLogoutListener(LoginCallback listener) {
        this.logoutListener = listener;
    }

    public void addMembersToGroup(final String groupId, final String[] members, final GroupMembersCallback callback) {
        MyApp.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    groupManager.addUsersToGroup(groupId, members);

                    callback.onSuccess();
                }
                catch (HyphenateException e) {
                    e.printStackTrace();

                    callback.onFailure();
                }
            }
        });
    }

    public void login() {
        // Without credentials from register there is nothing to sign in with, so no listener is
        // notified and loginInProgress is not changed.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ViewUtils.log("当前程序没有运行，不登录环信");
            return;
        }
        client.login(username, password, new EMCallBack() {

            @Override
            public void onError(int code, String message) {
                ViewUtils.log("环信登录失败：" + code + ", " + message);
                // The toast is posted to the main handler so it is shown on the UI thread,
                // whatever thread this callback runs on.
                MyApp.getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        MyApp.showToast("环信登录失败");
                    }
                });
                finishLogin();
            }

            @Override
            public void onProgress(int arg0, String arg1) {
            }

            @Override
            public void onSuccess() {
                ViewUtils.log("环信登录成功");

                // Local conversations and groups are loaded first. The joined-group list is then
                // refreshed from the server and reloaded; if that fails, the groups loaded locally
                // stay in place.
                client.chatManager().loadAllConversations();
                client.groupManager().loadAllGroups();

                try {
                    groupManager.getJoinedGroupsFromServer();
                    groupManager.loadAllGroups();
                }
                catch (HyphenateException e) {
                    e.printStackTrace();
                    ViewUtils.log("加载环信服务器群组列表失败");
                }
                finishLogin();
            }

            // Caches the own name and full avatar URL, then under the lock clears the flag, calls
            // both listeners and asks a live AppMain to check the network again.
            private void finishLogin() {
                dataManager.upsertUser("" + userSession.getLastLoginUserId(), userSession.getLastLoginUserName(), RequestFactory.buildUrl(
                        userSession.getIconUrl()));
                lock.lock();

                try {
                    loginInProgress = false;
                    if (loginListener != null) {
                        loginListener.onComplete();
                    }
                    if (logoutListener != null) {
                        logoutListener.onComplete();
                    }

                    // AppMain may not be on the activity stack, and then the check is skipped.
                    AppMain main = (AppMain) ActivityStack.getInstance().getActivity(AppMain.class);

                    if (main != null) {
                        main.checkNetworkAvailable();
                    }
                }
                finally {
                    lock.unlock();
                }
            }
        });
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void clearNotifications() {
        easeUI.getNotifier().reset();
    }

    public Map<String, EMConversation> getAllConversations() {
        return chatManager.getAllConversations();
    }

    public List<EMGroup> getAllGroups() {
        return groupManager.getAllGroups();
    }

    public void logout() {
        client.logout(false);
    }

    public interface GroupFetchCallback {

        void onGroupFetched(EMGroup group);
    }

    public interface GroupMembersCallback {

        void onSuccess();

        void onFailure();
    }

    public interface GroupRenameCallback {

        void onSuccess(String newGroupName);

        void onFailure();
    }

    public interface LoginCallback {

        void onComplete();
    }
}
