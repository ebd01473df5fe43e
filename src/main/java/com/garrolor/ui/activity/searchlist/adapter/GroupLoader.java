/*
 * Runs on the main thread, wraps each group the chat manager currently holds in a ChatGroupBean,
 * and appends the whole list at once through a fresh EmptyGroupHolder. With no groups, an empty
 * list is appended.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import com.hyphenate.chat.EMGroup;
import com.garrolor.bean.group.ChatGroupBean;
import com.garrolor.interfaces.doctor.Labeled;

import java.util.LinkedList;
import java.util.List;

class GroupLoader implements Runnable {
    final GroupListListener listener;

    GroupLoader(GroupListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        List<Labeled> dataList = new LinkedList<>();
        for (EMGroup group : listener.outer.groupManager.getAllGroups())
            dataList.add(new ChatGroupBean(group));
        listener.outer.new EmptyGroupHolder().appendItems(dataList);
    }
}
