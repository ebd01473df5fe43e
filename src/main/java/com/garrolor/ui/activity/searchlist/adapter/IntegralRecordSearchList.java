/*
 * Backs the points history screen, a paged, automatically loaded list with no search bar. The
 * anonymous communicator requests each page through IntegralListCallback and builds
 * IntegralDetailViewHolder rows bound to the item at each adapter position. The callback appends
 * every successful page to the host's list. Failures carry the message given when requestPage
 * creates the callback.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.IntegralDetailDataBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.integral.IntegralDetailViewHolder;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

/**
 * 积分记录
 */

public class IntegralRecordSearchList extends BaseProvider<IntegralDetailDataBean> {

    private SearchListView.Communicator itemAdapter = new ListListener() {

        // The keyword is ignored; only the page number reaches requestIntegralDetails.
        @Override
        public okhttp3.Call requestPage(int pageNo, String keyword) {
            return RequestFactory.getInstance().requestIntegralDetails(pageNo,
                    new IntegralListCallback(pageNo, "加载积分列表失败"));
        }

        // Reading the item by adapter position keeps the bound row in step with the host's list
        // after inserts.
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            ((IntegralDetailViewHolder) holder).bind(host.getItem(holder.getAdapterPosition()));
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new IntegralDetailViewHolder(parent);
        }
    };

    @Override
    public String getTitleText() {
        return host.getString(R.string.integralRecord);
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
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return itemAdapter;
    }

    /**
     * Returning true makes the first page load without any user action, unlike the coupon list.
     */
    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    public IntegralRecordSearchList(SearchListActivity.ListCommunicator<IntegralDetailDataBean> host,
                                    SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    /**
     * Qualified with the outer generic type so the inherited RequestCallback matches this
     * provider's item type; the message comes from the caller instead of being fixed here.
     */
    class IntegralListCallback extends BaseProvider<IntegralDetailDataBean>.RequestCallback
            implements ApiCallbacks.IntegralDetailListCallback {
        IntegralListCallback(int pageNum, String message) {
            super(pageNum, message);
        }

        @Override
        public void onSuccess(List<IntegralDetailDataBean> data ) {
            appendItems(data);
        }
    }
}
