/*
 * Fetches the whole dictionary list in one request, ignoring the page number and search text. Each
 * entry appears in a PublicHealthServiceViewHolder with its display name, its count and a visible
 * arrow. Tapping an entry opens a sub-list of the search screen for it.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garrolor.interfaces.dictionary.CountedDictionaryItem;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.publichealth.PublicHealthServiceViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;

class DictionaryBinder extends BaseProvider<CountedDictionaryItem>.ListListener {
	final ChronicDictionaryAdapter adapter;

	DictionaryBinder(ChronicDictionaryAdapter executor) {
		executor.super();
		adapter = executor;
	}

	@Override
	public okhttp3.Call requestPage(int page, String titleText) {
		// The page number only reaches the callback; the request itself takes no paging or search
		// argument.
		return RequestFactory.loadMessages().loadFollowUpTypes(adapter.new DictionaryLoadCallback(page));
	}

	@Override
	public void bindNormalViewHolder(RecyclerView.ViewHolder vh) {
		PublicHealthServiceViewHolder holder = (PublicHealthServiceViewHolder) vh;
		CountedDictionaryItem data = (CountedDictionaryItem) adapter.host.getItem(holder.getAdapterPosition());
		ViewUtils.setText(holder.nameText, data.get_showName());
		// The count comes from get_totalCount, and PublicHealthServiceViewHolder.setNumber handles
		// its display.
		holder.setNumber(data.get_totalCount());
		holder.itemView.setOnClickListener(new OpenDictionarySubListClickListener(this, holder));
	}

	@Override
	public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
		PublicHealthServiceViewHolder holder = new PublicHealthServiceViewHolder(parent);
		// The arrow is switched on once at creation, because every row in this list gets a click
		// listener when it is bound.
		holder.arrowView.setVisibility(View.VISIBLE);
		return holder;
	}
}
