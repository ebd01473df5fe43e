/*
 * Requests and binds the follow-up records of the resident described by the adapter's init bean,
 * and opens the follow-up table when a row is tapped.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolor.data.record.chronic.ChronicFollowUpItem;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.api.config.RequestFactory;

class FollowUpBinder extends BaseProvider<ChronicFollowUpItem>.ListListener {
	final ChronicFollowUpAdapter adapter;

	FollowUpBinder(ChronicFollowUpAdapter executor) {
		executor.super();
		adapter = executor;
	}

	@Override
	public okhttp3.Call requestPage(int page, String titleText) {
		// endIndex carries the resident id and apiPath carries the sign type code, both set in
		// ResidentFollowUpAdapter.openFollowUp. The page number goes only to the callback, and the
		// search text is not used.
		return RequestFactory.loadMessages().loadFollowUpList(adapter.searchArgs.getEndIndex(), adapter.searchArgs.getApiPath(), adapter.new FollowUpListLoadCallback(page));
	}

	@Override
	public void bindNormalViewHolder(RecyclerView.ViewHolder viewHolder) {
		ChronicFollowUpAdapter.FollowUpViewHolder holder = (ChronicFollowUpAdapter.FollowUpViewHolder) viewHolder;
		ChronicFollowUpItem data = (ChronicFollowUpItem) adapter.host.getItem(holder.getAdapterPosition());
		// FollowUpViewHolder.bind handles a null date itself, so none is filtered out here.
		holder.bind(data.get_followUpDate(), data.is_completed());
		holder.itemView.setOnClickListener(new OpenFollowUpTableClickListener(this, holder));
	}

	@Override
	public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
		// Created through the adapter because FollowUpViewHolder is an inner class that reads host
		// for colours.
		return adapter.new FollowUpViewHolder(parent);
	}
}
