/*
 * Supplies the signed family group list with page requests, rows and row binding. It attaches a
 * SignedGroupClickListener to each row, so a tap starts ID verification.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolor.model.family.SignedGroupItem;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;

class SignedGroupItemBinder extends BaseProvider<SignedGroupItem>.ListListener {

    final SignedGroupSearchTab tab;

    SignedGroupItemBinder(SignedGroupSearchTab tab) {
        // ListListener is an inner class of BaseProvider, so the tab is passed as its enclosing
        // instance.
        tab.super();
        this.tab = tab;
    }

    @Override
    public okhttp3.Call requestPage(int targetPage, String url) {
        // Sends the page number and search text. SignedGroupLoadCallback keeps the page number for
        // the inherited paging and appends the results.
        return RequestFactory.loadMessages().searchSignedGroups(targetPage, url, tab.new SignedGroupLoadCallback(targetPage));
    }

    @Override
    public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        return tab.new SignedGroupViewHolder(parent);
    }

    @Override
    public void bindNormalViewHolder(RecyclerView.ViewHolder holder0) {
        SignedGroupSearchTab.SignedGroupViewHolder holder = (SignedGroupSearchTab.SignedGroupViewHolder) holder0;

        final SignedGroupItem item = tab.host.getItem(holder.getAdapterPosition());
        ViewUtils.setText(holder.nameView, item.get_name());
        // The member count goes through ViewUtils.setIntText rather than setText.
        ViewUtils.setIntText(holder.countView, item.get_count());
        ViewUtils.setText(holder.dateView, item.get_createTime());

        // A fresh listener on each bind, which looks up the group by position at click time.
        holder.itemView.setOnClickListener(new SignedGroupClickListener(this, holder));
    }
}
