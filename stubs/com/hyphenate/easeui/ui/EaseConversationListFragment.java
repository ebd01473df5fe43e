// Stand-in for EaseUI (com.hyphenate.easeui.ui.EaseConversationListFragment): the logged-in account's
// conversations, newest first.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseConversationListFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EaseConversationList conversationList;
    private EaseConversationListItemClickListener listener;

    public interface EaseConversationListItemClickListener {

        void onListItemClicked(EMConversation conversation);
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationList = new EaseConversationList(inflater.getContext(), null);
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onListItemClicked(conversationList.getItem(position));
                }
            }
        });
        return conversationList;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /** Reloads the list; may be called from any thread. */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (conversationList != null) {
                    load();
                }
            }
        });
    }

    /**
     * Every conversation is listed, while the library's fragment leaves out conversations that
     * hold no messages.
     */
    private void load() {
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        synchronized (all) {
            list.addAll(all.values());
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                return Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime());
            }
        });
        conversationList.init(list);
    }
}
