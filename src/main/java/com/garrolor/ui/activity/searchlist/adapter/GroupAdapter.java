/*
 * Configures the search-list screen to show the user's chat groups: a titled list with a create
 * button, no search bar, no paging, and automatic loading. GroupListListener does the list work,
 * reading groups from the shared ChatManager and binding them into GroupViewHolder rows.
 * CreateGroupClickListener and its callback use the same manager to create groups.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.doctor.Labeled;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.widget.searchlistview.SearchListView;

public class GroupAdapter extends BaseProvider<Labeled> {

    public GroupAdapter(SearchListActivity
                                .ListCommunicator<Labeled> host, SearchListActivity.ListInitBean
                                listInitBean) {
        super(host, listInitBean);
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.groups);
    }

    @Override
    public String getRightButtonText() {
        return host.getString(R.string.create);
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return new CreateGroupClickListener(this);
    }

    @Override
    public boolean isSearchBarVisible() {
        return false;
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public boolean isPaging() {
        return false;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listCallback;
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    /**
     * Created once per adapter, and getCommunicator returns this same instance every time; it
     * keeps a back reference to this adapter.
     */
    private SearchListView.Communicator listCallback = new GroupListListener(this);

    /**
     * Shared by the create button, the group loader and the login wait in GroupListListener; its
     * lock is held while the login state is checked.
     */
    final ChatManager groupManager = ChatManager.getInstance();

    /**
     * Used only to reach the base appendItems; GroupLoader creates one per load, with page number
     * 0 and a placeholder error text.
     */
    class EmptyGroupHolder extends BaseProvider<Labeled>.RequestCallback {

        protected EmptyGroupHolder() {
            super(0, "ERROR");
        }

    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        /**
         * Inflates the group row without attaching it to the parent, as RecyclerView requires, and
         * caches the name TextView for binding.
         */
        GroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_my_ease_mob_group, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
        }
    }

}
