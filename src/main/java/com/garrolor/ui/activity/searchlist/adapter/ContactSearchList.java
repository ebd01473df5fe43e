/*
 * Backs the contacts list screen, where tapping an entry opens a chat with that contact. It plugs
 * into the shared doctor-list provider. It sends the last logged-in user id as the region code and
 * hides the check controls on each row. A tap reads the row under the holder's adapter position
 * and opens a single chat for a person or a group chat for a group, then asks the host to refresh.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.doctor.DoctorItem;
import com.garrolor.ui.activity.easemob.EaseChatActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.DoctorProvider;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.preference.AppPreferences;

/**
 * 通讯录
 */
public class ContactSearchList extends DoctorProvider {
    @Override
    protected String getRegionCode() {
        return userId;
    }

    /**
     * The empty-string concatenation turns whatever getLastLoginUserId returns into a String, read
     * once when the instance is built.
     */
    private final String userId = "" + AppPreferences.getInstance().getLastLoginUserId();

    /**
     * The parameter shadows the userId field, so the id sent is the tapped contact's, not the
     * logged-in user's.
     */
    private void openChat(String userId, boolean isSingleChat) {
        final Bundle initBundle = new Bundle();
        initBundle.putString("userId", userId);
        // 1：单聊，2：群聊
        initBundle.putInt("chatType", isSingleChat ? 1 : 2);
        host.navigate(EaseChatActivity.class, initBundle);
    }

    @Override public String getTitleText() {
        return host.getString(R.string.contact);
    }

    @Override
    protected void onItemClick(DoctorViewHolder holder) {
        final DoctorItem item = host.getItem(holder.getAdapterPosition());
        // A non-group item gives isSingleChat true, which becomes chatType 1; a group item gives
        // 2.
        openChat(item.get_userId(), !item.is_group());
        host.refresh();
    }

    @Override
    protected DoctorViewHolder.DoctorCheckMode getItemStyle() {
        return DoctorViewHolder.DoctorCheckMode.HideAll;
    }

    public ContactSearchList(SearchListActivity.ListCommunicator<DoctorItem> host,
                             SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    @Override protected String getErrorMessage() {
        return "加载通讯录列表失败";
    }
}
