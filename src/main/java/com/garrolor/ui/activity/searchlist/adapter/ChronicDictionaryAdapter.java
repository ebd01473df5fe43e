/*
 * Shows chronic-disease dictionary entries with their counts in a single unpaged list. The title
 * comes from the init bean, there is no search bar, and loading starts automatically.
 * DictionaryBinder issues the request, builds the rows and handles clicks.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.interfaces.dictionary.CountedDictionaryItem;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class ChronicDictionaryAdapter extends BaseProvider<CountedDictionaryItem> {
    /**
     * The binder keeps this adapter so that it can create DictionaryLoadCallback instances and
     * read items from host.
     */
    private SearchListView.Communicator clickListener = new DictionaryBinder(this);

    public ChronicDictionaryAdapter(SearchListActivity.ListCommunicator<CountedDictionaryItem> activity, SearchListActivity.ListInitBean program) {
        super(activity, program);
    }

    @Override
    public String getTitleText() {
        return searchArgs.getTitle();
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
        // Not paged, because loadFollowUpTypes takes no page argument; one request returns the
        // whole list.
        return false;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return clickListener;
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    /**
     * The page index is passed to RequestCallback, and the failure message is fixed; each received
     * list is handed to appendItems.
     */
    class DictionaryLoadCallback extends RequestCallback implements ApiCallbacks.FollowUpTypesCallback {
        DictionaryLoadCallback(int pageIndex) {
            super(pageIndex, "获取慢病列表失败");
        }

        @Override
        public void onSuccess(List<DictionaryTypeDataBean> data) {
            super.appendItems(data);
        }
    }
}
