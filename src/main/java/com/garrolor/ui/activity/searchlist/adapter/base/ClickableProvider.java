/*
 * Base for paging, auto-loading lists whose rows are DoctorViewHolder items that respond to a tap.
 * One listener per provider routes page requests to createRequest, binding to bindItem and taps to
 * onItemClick, with getItemStyle choosing the holder style.
 */
package com.garrolor.ui.activity.searchlist.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import okhttp3.Call;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.widget.searchlistview.SearchListView;

import java.io.Serializable;

/**
 * 可以点击进入详情的
 */
public abstract class ClickableProvider<T extends Serializable> extends BaseProvider<T> {
    protected ClickableProvider(SearchListActivity.ListCommunicator<T> host, SearchListActivity.ListInitBean searchArgs) {
        super(host, searchArgs);
    }

    protected abstract Call createRequest(int pageNo, String searchText);

    protected abstract void bindItem(final DoctorViewHolder holder);

    protected abstract void onItemClick(final DoctorViewHolder holder);

    @Override
    public boolean isPaging() {
        return true;
    }

    /**
     * Created once per provider and returned unchanged by getCommunicator.
     */
    private SearchListView.Communicator listener = new ListListener() {
        @Override
        public Call requestPage(int pageNo, String searchText) {
            return createRequest(pageNo, searchText);
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            // The cast requires that every normal holder comes from createNormalViewHolder below.
            final DoctorViewHolder holder1 = (DoctorViewHolder) holder;
            bindItem(holder1);
            // A fresh click listener is set on each bind, replacing the last one, and it passes
            // the holder itself so the subclass can read its current position at click time.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(holder1);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new DoctorViewHolder(parent, getItemStyle());
        }
    };

    protected abstract DoctorViewHolder.DoctorCheckMode getItemStyle();

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listener;
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }
}
