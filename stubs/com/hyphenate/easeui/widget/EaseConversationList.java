// Stand-in for EaseUI (com.hyphenate.easeui.widget.EaseConversationList): a list of conversations, each row the
// other side's name with the unread count and the last message, filterable by name.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {

    private final List<EMConversation> conversations = new ArrayList<>();
    private final List<EMConversation> shown = new ArrayList<>();
    private CharSequence filterText = "";

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            EMConversation conversation = getItem(position);
            int unread = conversation.getUnreadMsgCount();
            EMMessage last = conversation.getLastMessage();
            ((TextView) view.findViewById(android.R.id.text1)).setText(nameOf(conversation) + (unread > 0 ? " (" + unread + ")" : ""));
            ((TextView) view.findViewById(android.R.id.text2)).setText(last != null ? last.getText() : "");
            return view;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void init(List<EMConversation> conversations) {
        this.conversations.clear();
        this.conversations.addAll(conversations);
        filter(filterText);
    }

    /** Shows the conversations whose name holds the text. */
    public void filter(CharSequence text) {
        // The match here is a case-insensitive substring test applied at once. The library's list
        // hands the text to its adapter's Filter, which runs it asynchronously.
        filterText = text;
        String part = text.toString().toLowerCase();
        shown.clear();
        for (EMConversation conversation : conversations) {
            if (nameOf(conversation).toLowerCase().contains(part)) {
                shown.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return shown.get(position);
    }

    private static String nameOf(EMConversation conversation) {
        if (conversation.isGroup()) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            return group != null ? group.getGroupName() : conversation.conversationId();
        }
        return EaseUI.getInstance().getDisplayName(conversation.conversationId());
    }
}
