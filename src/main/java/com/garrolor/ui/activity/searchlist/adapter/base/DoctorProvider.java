/*
 * Searchable doctor list. Each page request sends the init bean's image URL and start index with
 * the subclass's region code, the search text and the page number. A success caches every returned
 * doctor profile in ChatManager before the list is handed to the host. Subclasses give the region
 * code, the error message and what a tap does.
 */
package com.garrolor.ui.activity.searchlist.adapter.base;

import okhttp3.Call;
import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.DoctorDataBean_new;
import com.garrolor.interfaces.doctor.DoctorItem;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.doctor.DoctorViewHolder;

import java.util.List;

/**
 * 可搜索的医生列表
 */
public abstract class DoctorProvider extends ClickableProvider<DoctorItem> {
    protected DoctorProvider(SearchListActivity.ListCommunicator<DoctorItem> host, SearchListActivity.ListInitBean searchArgs) {
        super(host, searchArgs);
    }

    @Override
    protected Call createRequest(int pageNo, String searchText) {
        // The callback is built with the same pageNo, so the result is tagged with the page it was
        // asked for.
        return RequestFactory.loadMessages().requestDoctorPage(searchArgs.getImageUrl(), getRegionCode(),
                searchText, searchArgs.getStartIndex(), pageNo, new DoctorListCallback(pageNo));
    }

    @Override
    protected void bindItem(final DoctorViewHolder holder) {
        // The row is looked up with holder.getAdapterPosition() at bind time.
        DoctorItem item = host.getItem(holder.getAdapterPosition());
        holder.bind(host.getContext(), item);
    }

    protected abstract String getErrorMessage();

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public String getSearchHint() {
        return host.getString(R.string.searchByName);
    }

    protected abstract String getRegionCode();

    private class DoctorListCallback extends RequestCallback implements ApiCallbacks.DoctorNewListCallback {
        private DoctorListCallback(int pageNo) {
            // getErrorMessage is called once per request, when the callback is built.
            super(pageNo, getErrorMessage());
        }

        @Override
        public void onSuccess(List<DoctorDataBean_new> contents) {
            final ChatManager chatManager = ChatManager.getInstance();
            // Caching runs before appendItems; an empty list caches nothing but still goes to
            // appendItems.
            for (DoctorDataBean_new item : contents) {
                chatManager.cacheProfile(item);
            }
            appendItems(contents);
        }
    }
}
