/*
 * Searchable, paging resident list with a header row that does not load on its own. Its scroll
 * listener asks for each page with selectedIndex, pageSize, the subclass's sign type code, the
 * search text, the page number and the layout type. The callback then allows further loading only
 * if selectedIndex was -1 when the page was asked for, appends the rows, and on page 0 clears the
 * checked row. Tapping a row hands it to bindResident and marks it checked through selectPage,
 * which resets paging.
 */
package com.garrolor.ui.activity.searchlist.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Call;
import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

/**
 * 居民档案列表
 */
public abstract class ResidentProvider extends BaseProvider<ResidentSignDataBean> {

    /**
     * The listener reads selectedIndex and pageSize when each page is asked for, so changes show
     * up on the next request.
     */
    protected PagingListener scrollListener = new ResidentScrollListener();
    protected final int pageSize;
    protected int selectedIndex;

    protected ResidentProvider(SearchListActivity.ListCommunicator<ResidentSignDataBean> host, SearchListActivity.ListInitBean searchArgs) {
        super(host, searchArgs);
        // selectedIndex takes the init bean's getPageSize() value and pageSize its getPageIndex()
        // value; onClearSearch later sets selectedIndex to -1.
        selectedIndex = searchArgs.getPageSize();
        pageSize = searchArgs.getPageIndex();
    }

    @Override
    public View createHeaderView(Context context) {
        // Inflated with a null parent, so the header row is not attached here.
        return LayoutInflater.from(context).inflate(R.layout.search_list_title_row_resident_info, null);
    }

    @Override
    public String getTitleText() {
        return searchArgs.getTitle();
    }

    /**
     * Default label is "随访"; subclasses may return another or null.
     */
    protected String getVisitLabel(ResidentViewHolder holder, ResidentSignDataBean item) {
        return "随访";
    }

    protected abstract void bindResident(ResidentSignDataBean item, ResidentViewHolder holder);

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public String getSearchHint() {
        return host.getString(R.string.searchByName);
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return scrollListener;
    }

    @Override
    public boolean shouldAutoLoad() {
        return false;
    }

    protected abstract String getSignTypeCode();

    public class ResidentViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView fileIdView;
        public final TextView completedView;

        ResidentViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signed_resident_info, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            fileIdView = (TextView) itemView.findViewById(R.id.fileIdTV);
            completedView = (TextView) itemView.findViewById(R.id.fileCompletedTV);
        }
    }

    private class ResidentListCallback extends RequestCallback implements ApiCallbacks.ResidentSignPageCallback {
        private final int index;

        /**
         * The index is copied when the request is built, so a search clear during the request does
         * not change this result.
         */
        ResidentListCallback(int pageNo, int selectedIndex) {
            super(pageNo, "获取签约居民列表失败");
            this.index = selectedIndex;
        }

        @Override
        public void onSuccess(List<ResidentSignDataBean> contents, int totalCounts) {
            // For example, a request made with selectedIndex 3 turns further loading off, while
            // one made after onClearSearch (-1) keeps it on.
            host.setLoadingEnabled(index == -1);
            appendItems(contents);
            // Only a first page (0) clears the checked row, after the new rows are set.
            if (pageNo == 0) scrollListener.resetPage();
        }
    }

    private class ResidentScrollListener extends PagingListener {

        @Override
        public Call requestPage(int pageNumber, String searchText) {
            return RequestFactory.loadMessages().requestSignedResidentPage(selectedIndex, pageSize,
                    getSignTypeCode(), searchText, pageNumber,
                    searchArgs.getLayoutType(), new ResidentListCallback(pageNumber, selectedIndex));
        }

        @Override
        public void onClearSearch() {
            selectedIndex = -1;
            host.setLoadingEnabled(true);
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            final ResidentViewHolder holder1 = (ResidentViewHolder) holder;
            ResidentSignDataBean item = host.getItem(holder.getAdapterPosition());
            holder1.nameView.setText(item.getResidentname());
            holder1.fileIdView.setText(item.getFilenumber());
            ViewUtils.setText(holder1.completedView, getVisitLabel(holder1, item));

            // Both branches set a color, so a recycled row does not keep the gray of a checked
            // one.
            if (item.is_checked()) holder1.itemView.setBackgroundColor(Color.LTGRAY);
            else holder1.itemView.setBackgroundColor(Color.TRANSPARENT);

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time; bindResident runs before
                    // selectPage, which checks that row and resets paging.
                    ResidentSignDataBean residentInfo = host.getItem(holder1.getAdapterPosition());
                    bindResident(residentInfo, holder1);
                    selectPage(holder1.getAdapterPosition());
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new ResidentViewHolder(parent);
        }
    }
}
