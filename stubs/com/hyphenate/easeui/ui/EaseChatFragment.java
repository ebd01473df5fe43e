// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseChatFragment): a chat with one account (chatType 1) or a group
// (chatType 2): title bar, the messages by sender, and an input that sends text messages.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    private final EMChatManager chatManager = EMClient.getInstance().chatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMMessage> messages = new ArrayList<>();
    private String toChatUsername;
    private boolean groupChat;
    private String title;
    private EaseChatFragmentHelper chatFragmentHelper;
    private TextView titleView;
    private ListView messageList;
    private EditText inputEdit;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            EMMessage message = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(EaseUI.getInstance().getDisplayName(message.getFrom()));
            ((TextView) view.findViewById(android.R.id.text2)).setText(message.getText());
            return view;
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            for (EMMessage message : received) {
                if (toChatUsername.equals(groupChat ? message.getTo() : message.getFrom())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isResumed()) {
                                loadMessages();
                            }
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Only onSetMessageAttributes, onEnterToChatDetails and the two bubble callbacks are called
     * here, and the result of onMessageBubbleClick is dropped. The library's fragment also calls
     * the avatar, extend menu and custom row provider callbacks.
     */
    public interface EaseChatFragmentHelper {

        /** called before each message is sent */
        void onSetMessageAttributes(EMMessage message);

        /** the group's details asked for (group chats only) */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString("userId");
        // Only chatType 2 counts as a group, so any other value, 3 included, is taken as a single
        // chat. The library's fragment joins a chat room for chatType 3.
        groupChat = getArguments().getInt("chatType", 1) == 2;
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);

        if (title == null) {
            EMGroup group = groupChat ? EMClient.getInstance().groupManager().getGroup(toChatUsername) : null;
            title = group != null ? group.getGroupName()
                    : groupChat ? toChatUsername : EaseUI.getInstance().getDisplayName(toChatUsername);
        }
        titleView = (TextView) view.findViewById(R.id.ease_title);
        titleView.setText(title);
        view.findViewById(R.id.ease_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View detailsButton = view.findViewById(R.id.ease_details);
        detailsButton.setVisibility(groupChat ? View.VISIBLE : View.GONE);
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });

        messageList = (ListView) view.findViewById(R.id.ease_message_list);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messages.get(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                }
                return true;
            }
        });

        inputEdit = (EditText) view.findViewById(R.id.ease_input);
        view.findViewById(R.id.ease_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputEdit.getText().toString().trim());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        chatManager.addMessageListener(messageListener);
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        chatManager.removeMessageListener(messageListener);
    }

    private void sendTextMessage(String text) {
        if (text.length() == 0) {
            return;
        }
        EMMessage message = new EMMessage(toChatUsername, text);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // A refused send shows a toast here when a HyphenateException is thrown. In the Hyphenate
        // SDK, sendMessage is asynchronous and reports failure through the message's status
        // callback instead.
        try {
            chatManager.sendMessage(message);
            inputEdit.setText("");
            loadMessages();
        } catch (HyphenateException e) {
            Toast.makeText(getContext(), "发送失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the conversation's messages and marks them read. */
    private void loadMessages() {
        messages.clear();
        EMConversation conversation = chatManager.getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        messageList.setSelection(messages.size() - 1);
    }
}
