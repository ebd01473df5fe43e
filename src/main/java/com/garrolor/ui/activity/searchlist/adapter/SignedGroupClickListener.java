/*
 * Handles a tap on a family group row. The group is remembered on the tab, and the ID verification
 * dialog opens for the group's delegate ID number. SignedGroupSearchTab's onVerified later reads
 * the remembered group.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.model.family.SignedGroupItem;

class SignedGroupClickListener implements View.OnClickListener {
    private final SignedGroupItemBinder binder;
    private final SignedGroupSearchTab.SignedGroupViewHolder holder;

    SignedGroupClickListener(SignedGroupItemBinder binder, SignedGroupSearchTab.SignedGroupViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SignedGroupItem item = binder.tab.host.getItem(holder.getAdapterPosition());

        // Must be set before the dialog is shown, because the verified step opens the change-sign
        // screen with selectedGroup.
        binder.tab.selectedGroup = item;
        binder.tab.filterWidget.showWithIdNumber(item.get_familyDelegateIdNumber());
    }
}
