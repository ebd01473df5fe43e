// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): the logged-in account's conversations,
// sending text messages and the message and conversation listeners.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private volatile Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** Loads the logged-in account's conversations from the server. */
    public void loadAllConversations() {
        String user = client.getCurrentUser();
        conversations = user != null ? ChatServer.INSTANCE.conversationsOf(user) : new HashMap<String, EMConversation>();
    }

    /** The loaded conversations by id; synchronize on the map while iterating it. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** null while there is no message with that account or group */
    public EMConversation getConversation(String conversationId) {
        Map<String, EMConversation> map = conversations;
        synchronized (map) {
            return map.get(conversationId);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        Map<String, EMConversation> map = conversations;
        synchronized (map) {
            for (EMConversation conversation : map.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Sends from the logged-in account to the message's account or group. */
    public void sendMessage(EMMessage message) throws HyphenateException {
        message.setSender(client.requireUser());
        ChatServer.INSTANCE.send(message);
        client.log("sent: " + message);
        client.post(new Runnable() {
            @Override
            public void run() {
                notifyConversationUpdate();
            }
        });
    }

    void onMessagesReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        notifyConversationUpdate();
    }

    private void notifyConversationUpdate() {
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }

    void clear() {
        conversations = new HashMap<>();
    }
}
