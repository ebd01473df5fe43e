/*
 * Bottom-tab presenter for the EaseMob chat screen, with a conversation tab and a contact tab,
 * each backed by an easeui list fragment. Tapping a list item opens EaseChatActivity for that user
 * or group. While the screen is resumed, a message listener refreshes the conversation list and
 * the unread badge on the first tab. createTabViews and createFragments must have run before that
 * listener or the badge update fires, since they fill the fields both use.
 */
package com.garrolor.ui.activity.bottomtabs.easemob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.garrolor.app.MyApp;
import com.garrolor.ui.activity.bottomtabs.BottomTabsActivity;
import com.garrolor.ui.activity.bottomtabs.tab.base.BaseBottomTabsView;
import com.garrolor.ui.activity.easemob.EaseChatActivity;
import com.garrolor.widget.maintabview.MainTabView;
import com.garrolor.widget.titlebar.MyTitleBar;

import java.util.List;

public class EaseMobBottomTabs extends BaseBottomTabsView {
    /**
     * Index 0 is the conversation tab, which carries the unread badge, and index 1 the contact
     * tab, matching the fragment order from createFragments.
     */
    private MainTabView[] tabViews;

    private final EMClient client = EMClient.getInstance();
    private EaseConversationListFragment conversationFragment;
    private EaseContactListFragment contactFragment;
    /**
     * Only new messages trigger any work; the other callbacks are left empty.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            conversationFragment.refresh();
            refreshUnreadCount();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    public EaseMobBottomTabs(BottomTabsActivity.BottomTabsHost myActivity, BottomTabsActivity.InitBean initBean) {
        super(myActivity, initBean);
        EaseUI.getInstance().getNotifier().reset();
        // The window is set to keep the soft keyboard hidden whenever it gains focus.
        myActivity.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void openChat(String other, boolean singleChat) {
        Bundle extras = new Bundle();
        extras.putString("userId", other);
        // 1 = single chat, 2 = group chat
        extras.putInt("chatType", singleChat ? 1 : 2);
        host.navigateForResult(EaseChatActivity.class, extras, 1);
    }

    private void refreshUnreadCount() {
        // Posted to the main handler so the badge is updated on that handler's thread, even when
        // called from the message listener.
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                int unreadNumber = client.chatManager().getUnreadMessageCount();
                tabViews[0].setHintNumber(unreadNumber);
            }
        });
    }

    @Override
    public void onTabChanged(int index) {
        MyTitleBar title = host.getTitleBar();
        // Index 0 titles the screen for conversations, and any other index for contacts. The
        // keyboard is then hidden by passing a null focus view.
        if (index == 0) {
            title.setTitle("会话");
        } else {
            title.setTitle("联系人");
        }
        host.hideSoftInput(null);
    }

    @Override
    public void initTitleBar(MyTitleBar title) {
        // R here is the easeui library's resource class, which is why the app's own resources
        // below use the fully qualified com.zhisong.suixishenghuo.R.
        title.setLeftButtonText(R.string.back);
        title.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // host.refresh finishes the activity, so the left button closes the screen.
                host.refresh();
            }
        });
    }

    @Override
    public View[] createTabViews(View root) {
        tabViews = new MainTabView[2];
        tabViews[0] = (MainTabView) root.findViewById(com.zhisong.suixishenghuo.R.id.easeMobConversationTab);
        tabViews[1] = (MainTabView) root.findViewById(com.zhisong.suixishenghuo.R.id.easeMobContactTab);
        return tabViews;
    }

    @Override
    public int getLayoutRes() {
        return com.zhisong.suixishenghuo.R.layout.view_bottom_bar_ease_mob;
    }

    @Override
    public Fragment[] createFragments() {
        conversationFragment = new EaseConversationListFragment();
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Example: a group conversation gives singleChat false, so openChat puts chatType
                // 2.
                openChat(conversation.conversationId(), !conversation.isGroup());
            }
        });
        contactFragment = new EaseContactListFragment();
        contactFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
                // Contacts always open a single chat.
                openChat(user.getUsername(), true);
            }
        });
        return new Fragment[]{
                conversationFragment,
                contactFragment
        };
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onResume2() {
        // The listener is registered on resume and removed on pause, so it only updates views
        // while the screen is in the foreground. The badge is refreshed at once to catch messages
        // that arrived in the meantime.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshUnreadCount();
    }

    @Override
    public void onPause2() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
