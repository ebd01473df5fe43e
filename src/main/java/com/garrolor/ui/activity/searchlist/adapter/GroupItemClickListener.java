/*
 * Opens the chat screen for a tapped group row. The item is looked up by the holder's adapter
 * position at click time rather than at bind time, so shifted rows still resolve to the right
 * group. The group's second label is passed as "userId" with chatType 2, and the list is then
 * refreshed.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.interfaces.doctor.Labeled;
import com.garrolor.ui.activity.easemob.EaseChatActivity;

class GroupItemClickListener implements View.OnClickListener {
    final GroupListListener listListener;
    final GroupAdapter.GroupViewHolder holder;

    GroupItemClickListener(GroupListListener listListener, GroupAdapter.GroupViewHolder holder) {
        this.listListener = listListener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String groupId = ((Labeled) listListener.outer.host.getItem
                (holder.getAdapterPosition())).getSecondLabel();
        Bundle bundle = new Bundle();
        bundle.putString("userId", groupId);
        bundle.putInt("chatType", 2);
        listListener.outer.host.navigate(EaseChatActivity.class, bundle);
        listListener.outer.host.refresh();
    }

}
