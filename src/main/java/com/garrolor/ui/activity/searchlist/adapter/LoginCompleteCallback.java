/*
 * Waits for a pending chat login; on completion it removes itself from the chat manager, so it
 * fires once, then posts the group load.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import com.garrolor.helper.easemob.ChatManager;

class LoginCompleteCallback implements ChatManager.LoginCallback {
    final GroupListListener listener;

    LoginCompleteCallback(GroupListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.outer.groupManager.setLogoutListener(null);
        listener.loadGroups();
    }
}
