/*
 * Opens a new SearchListActivity in the ChronicSubList scenario for the tapped dictionary entry.
 * The entry's display name becomes the title and its item id becomes the api method.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.interfaces.dictionary.CountedDictionaryItem;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.publichealth.PublicHealthServiceViewHolder;

class OpenDictionarySubListClickListener implements View.OnClickListener {
	final DictionaryBinder binder;
	final PublicHealthServiceViewHolder holder;

	OpenDictionarySubListClickListener(DictionaryBinder binder, PublicHealthServiceViewHolder holder) {
		this.binder = binder;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CountedDictionaryItem data = (CountedDictionaryItem) binder.adapter.host.getItem(holder.getAdapterPosition());
		Bundle bundle = new Bundle();
		// The item is read at click time, and the bean travels under the "init_bean" key; the page
		// size and page index values are passed through unchanged.
		bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ChronicSubList).setTitle(data.get_showName()).setPageSize(-1).setPageIndex(3
		).setApiMethod(data.get_itemId()));
		binder.adapter.host.navigate(SearchListActivity.class, bundle);
	}
}
