/*
 * Hosts an EaseUI chat fragment for the conversation named by the intent's userId extra. Every
 * outgoing message gets the logged-in user's nickname and avatar URL, which are read once when the
 * activity is constructed. Of the fragment callbacks, only the chat-details one opens another
 * screen; the rest just log. The back key is handed to the fragment. A new intent for another user
 * restarts the screen, while one for the same user is passed on.
 */
package com.garrolor.ui.activity.easemob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.zhisong.suixishenghuo.R;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.activity.base.BaseActivity;

public class EaseChatActivity extends BaseActivity {

    private EaseChatFragment chatFragment;
    private String chatUserId;
    private final String nickname;
    private final String avatarUrl;

    /**
     * Runs at instantiation, so a later change of login name or icon is not seen by this instance.
     */
    public EaseChatActivity() {
        AppPreferences preferences = AppPreferences.getInstance();
        nickname = preferences.getLastLoginUserName();
        avatarUrl = RequestFactory.buildUrl(preferences.getIconUrl());
    }

    public void setChatTitle(String title) {
        // Calls made before initView creates the fragment are dropped.
        if (chatFragment != null) {
            chatFragment.setTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        chatUserId = intent.getStringExtra("userId");
        chatFragment = new EaseChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", chatUserId);
        // A missing chatType extra gives 1.
        bundle.putInt("chatType", intent.getIntExtra("chatType", 1));
        chatFragment.setArguments(bundle);
        // The helper is attached before the transaction is committed.
        chatFragment.setChatFragmentHelper(chatFragmentHelper);
        fragmentManager.beginTransaction()
                .add(R.id.container, chatFragment)
                .commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * The anonymous helper reads nickname and avatarUrl through the activity when a message is
     * sent, by which time the constructor has set them.
     */
    private EaseChatFragment.EaseChatFragmentHelper chatFragmentHelper = new EaseChatFragment.EaseChatFragmentHelper() {
        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //设置消息扩展属性
            message.setAttribute("nick", nickname);
            message.setAttribute("avatar", avatarUrl);

            ViewUtils.log("onSetMessageAttributes: message = [" + message + "]");
        }

        @Override
        public void onEnterToChatDetails() {
            //进入会话详情（群聊详情或单聊用户资料）
            ViewUtils.log("onEnterToChatDetails");

            Bundle bundle = new Bundle();
            bundle.putString("userId", chatUserId);
            // The details screen gets the same userId this chat was opened with.
            openActivity(EaseMobGroupDetailActivity.class, bundle);
        }

        @Override
        public void onAvatarClick(String userId) {
            //头像点击事件
            ViewUtils.log("onAvatarClick: username = [" + userId + "]");
        }

        @Override
        public void onAvatarLongClick(String userId) {
            //头像长按事件
            ViewUtils.log("onAvatarLongClick: username = [" + userId + "]");
        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息气泡框点击事件
            ViewUtils.log("onMessageBubbleClick: message = [" + message + "]");
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息气泡框长按事件
            ViewUtils.log("onMessageBubbleLongClick: message = [" + message + "]");
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            //扩展输入栏item点击事件
            ViewUtils.log("onExtendMenuItemClick: itemId = [" + itemId + "], view = [" + view + "]");
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            //设置自定义chatrow提供者
            ViewUtils.log("onSetCustomChatRowProvider");
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // Back goes only to the fragment; the activity's own back handling is not called here.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String newUserId = intent.getExtras().getString("userId");
        // For the same user, normal handling runs. For another user, the intent starts a new
        // screen and this one finishes, so the chat is rebuilt for the new id.
        if (chatUserId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            startActivity(intent);
            finish();
        }
    }
}
