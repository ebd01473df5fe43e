// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMPushManager): the name notifications of an account's
// messages show.
package com.hyphenate.chat;

public class EMPushManager {

    private final EMClient client;
    /** set while logged out: given to the account that logs in next */
    private String pendingNickname;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public synchronized void updatePushNickname(String nickname) {
        String user = client.getCurrentUser();
        if (user != null) {
            ChatServer.INSTANCE.setPushNickname(user, nickname);
        } else {
            pendingNickname = nickname;
        }
    }

    /** null when the account has none */
    public String getPushNickname(String username) {
        return ChatServer.INSTANCE.getPushNickname(username);
    }

    synchronized void onLogin(String username) {
        if (pendingNickname != null) {
            ChatServer.INSTANCE.setPushNickname(username, pendingNickname);
            pendingNickname = null;
        }
    }
}
