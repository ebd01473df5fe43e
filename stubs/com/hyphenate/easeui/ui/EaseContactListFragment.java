// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseContactListFragment): the accounts the logged-in account has
// single chats with, by name.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {

    private final List<EaseUser> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EaseContactListItemClickListener listener;

    public interface EaseContactListItemClickListener {

        void onListItemClicked(EaseUser user);
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onListItemClicked(contacts.get(position));
                }
            }
        });
        return listView;
    }

    /**
     * The list is rebuilt on each resume from the single-chat conversations, with each display
     * name used as the nickname. The library's fragment shows the contacts map handed to
     * setContactsMap instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        contacts.clear();
        adapter.clear();
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        List<String> ids = new ArrayList<>();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                if (!conversation.isGroup()) {
                    ids.add(conversation.conversationId());
                }
            }
        }
        for (String id : ids) {
            EaseUser user = new EaseUser(id);
            user.setNickname(EaseUI.getInstance().getDisplayName(id));
            contacts.add(user);
            adapter.add(user.getNickname());
        }
    }
}
