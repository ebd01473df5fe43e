/*
 * Supplies group rows to the search list view. A page request either loads groups at once or,
 * while the chat manager is still logging in, registers a callback that loads them when login
 * completes. Loading is posted to the main thread through GroupLoader. Binding fills each row's
 * name from the first label and attaches a click listener that opens the group chat.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;
import com.garrolor.interfaces.doctor.Labeled;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;

class GroupListListener extends BaseProvider<Labeled>.ListListener {
    final GroupAdapter outer;

    GroupListListener(GroupAdapter outer) {
        outer.super();
        this.outer = outer;
    }

    final void loadGroups() {
        MyApp.getMainHandler().post(new GroupLoader(this));
    }

    @Override
    public RequestHandle requestPage(int pageNO, String searchContent) {
        // The login-state check and the callback registration both happen while the chat manager's
        // lock is held, and the finally block releases it even if either step throws.
        outer.groupManager.lock.lock();
        try {
            // wait for the pending login before reading the groups
            if (outer.groupManager.isLoginInProgress())
                outer.groupManager.setLogoutListener(new LoginCompleteCallback(this));
            else loadGroups();
        } finally {
            outer.groupManager.lock.unlock();
        }
        // Returns no request handle because the groups come from the chat manager, not a network
        // call; pageNO and searchContent are ignored.
        return null;
    }

    @Override
    public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
        GroupAdapter.GroupViewHolder groupViewHolder = (GroupAdapter.GroupViewHolder) holder;
        Labeled group = (Labeled) outer.host.getItem(groupViewHolder.getAdapterPosition());
        ViewUtils.setText(groupViewHolder.nameView, group
                .getFirstLabel());
        // A fresh listener is set on each bind, replacing the one left on a recycled row.
        groupViewHolder.itemView.setOnClickListener(new
                GroupItemClickListener(this, groupViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        return outer.new GroupViewHolder(parent);
    }

}
