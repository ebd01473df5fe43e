/*
 * Handles incoming chat messages. It caches each sender's nickname and avatar from message
 * attributes, then raises a notification for every message unless the chat screen is in front. All
 * other message events are ignored.
 */
package com.garrolor.helper.easemob;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.ui.activity.easemob.EaseChatActivity;

import java.util.List;

class ChatMessageListener implements EMMessageListener {

    private final ChatManager manager = ChatManager.getInstance();

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage msg : messages) {
            String username = msg.getFrom();
            String name = msg.getStringAttribute("nick", null);
            String icon = msg.getStringAttribute("avatar", null);

            // A sender without a nick attribute is skipped; a missing avatar is passed on as null.
            if (username != null && name != null) {
                // 保存发送者的昵称和头像
                manager.upsertUser(username, name, icon);
            }
        }
        // When an EaseChatActivity is the current activity, only the profile caching above happens
        // and no notification is raised.
        if (!(ActivityStack.getInstance().getCurrentActivity() instanceof EaseChatActivity)) {
            for (EMMessage msg : messages) {
                EaseUI.getInstance().getNotifier().onNewMsg(msg);
            }
        }
    }
}
