// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient): the app's chat client, talking to the in-process
// chat server (ChatServer). Results and listeners are called on the client's own callback thread, as the SDK does.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final ChatServer server = ChatServer.INSTANCE;
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "EMClient callbacks");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private volatile String currentUser;
    private volatile boolean debugMode;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(EMOptions options) {
        if (!options.getAutoLogin()) {
            logout(false);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void createAccount(String username, String password) throws HyphenateException {
        server.createAccount(username, password);
        log("account created: " + username);
    }

    /** Calls back onSuccess or onError; after a login the messages that came while logged out are received. */
    public void login(final String username, final String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String user = currentUser;
                if (user != null && !user.equals(username)) {
                    callback.onError(ChatServer.ALREADY_LOGGED_IN, "logged in as " + user);
                    return;
                }
                if (!server.checkPassword(username, password)) {
                    log("login refused: " + username);
                    callback.onError(ChatServer.WRONG_CREDENTIALS, "wrong username or password");
                    return;
                }
                currentUser = username;
                log("logged in: " + username);
                pushManager.onLogin(username);
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                List<EMMessage> messages = server.takeInbox(username);
                if (!messages.isEmpty()) {
                    chatManager.onMessagesReceived(messages);
                }
            }
        });
    }

    /**
     * The unbindToken argument is ignored here, whereas the SDK uses it to decide whether the
     * device's push token is unbound from the account on logout.
     */
    public void logout(boolean unbindToken) {
        if (currentUser == null) {
            return;
        }
        log("logged out: " + currentUser);
        currentUser = null;
        chatManager.clear();
        groupManager.clear();
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(ChatServer.LOGGED_OUT);
                }
            }
        });
    }

    String getCurrentUser() {
        return currentUser;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(ChatServer.NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    void post(Runnable task) {
        callbackThread.execute(task);
    }

    void log(String message) {
        if (debugMode) {
            Log.d("EMClient", message);
        }
    }
}
