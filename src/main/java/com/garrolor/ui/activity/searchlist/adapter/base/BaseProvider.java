/*
 * Base for the list scenarios shown by SearchListActivity: it keeps the host communicator and the
 * init arguments, and gives null, empty or fixed defaults for the ListScenario methods. It also
 * supplies inner helpers bound to the host: RequestCallback turns a network result into host
 * calls, ListListener supplies default SearchListView callbacks, and PagingListener adds tracking
 * of one checked row. release cancels whatever call is held in pendingRequest.
 */
package com.garrolor.ui.activity.searchlist.adapter.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import okhttp3.Call;
import com.hyphenate.easeui.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.widget.maskmenuview.MaskMenuView;
import com.garrolor.widget.searchlistview.SearchListView;

import java.io.Serializable;
import java.util.List;

/**
 * 列表提供器基类
 */
public abstract class BaseProvider<T extends Serializable> implements SearchListActivity.ListScenario {
    public final SearchListActivity.ListCommunicator<T> host;
    public final SearchListActivity.ListInitBean searchArgs;
    public Call pendingRequest;

    protected BaseProvider(SearchListActivity.ListCommunicator<T> host, SearchListActivity.ListInitBean searchArgs) {
        this.host = host;
        this.searchArgs = searchArgs;
        // The constructor reads searchArgs.getScenario().getTitle() for the log line, so
        // searchArgs and its scenario must be non-null.
        ViewUtils.log("SearchListActivity: " + searchArgs.getScenario().getTitle());
    }

    @Override
    public View createHeaderView(Context context) {
        return null;
    }

    @Override
    public View createDropDownView(Context context, MaskMenuView maskMenu) {
        return null;
    }

    @Override
    public void onScrolled(int direction) {

    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void handleIntent(Context context, Intent initIntent) {

    }

    @Override
    public View createFooterView(Context context) {
        return null;
    }

    @Override
    public View createPullUpView(Context context, MaskMenuView maskMenuView) {
        return null;
    }

    @Override
    public String getLeftButtonText() {
        return host.getString(R.string.back);
    }

    @Override
    public View createSlidingView(Context context) {
        return null;
    }

    @Override
    public String getRightButtonText() {
        return null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }

    /**
     * Swipe refresh follows the search bar, so a subclass that overrides isSearchBarVisible
     * changes both.
     */
    @Override
    public boolean isSwipeRefreshEnabled() {
        return isSearchBarVisible();
    }

    @Override
    public String getSearchText() {
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void prepareData() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void release() {
        cancelRequest();
    }

    @Override
    public boolean isIndicatorVisible() {
        return true;
    }

    /**
     * Inner and non-static, so it reaches this provider's host; pageNo is kept so setData learns
     * which page the items belong to.
     */
    public class RequestCallback implements ApiCallbacks.BaseCallback {
        protected final int pageNo;

        protected RequestCallback(int pageNo, String errorMessage) {
            this.pageNo = pageNo;
            this.errorMessage = errorMessage;
        }

        private final String errorMessage;

        @Override
        public void onError(NetworkResponseException e) {
            host.showLoading(false);
            host.setNetworkError();
            host.showMessage(errorMessage);
        }

        public void appendItems(List<? extends T> contents) {
            host.showLoading(false);
            host.setData(contents, pageNo);
        }
    }

    /**
     * page holds the index of the one row shown as checked, starting at 0.
     */
    public abstract class PagingListener extends ListListener {
        private int page = 0;

        protected PagingListener() {
            super();
        }

        /**
         * Unchecks the previous row before checking the new one and then resets paging; for
         * example, with row 2 checked, selectPage(5) unchecks 2, checks 5 and stores 5.
         */
        public void selectPage(int index) {
            host.setItemChecked(page, false);
            host.setItemChecked(index, true);
            page = index;
            host.resetPaging();
        }

        /**
         * Unchecks the stored row and goes back to 0 without checking row 0 or resetting paging.
         */
        public void resetPage() {
            host.setItemChecked(page, false);
            page = 0;
        }
    }

    public abstract class ListListener implements SearchListView.Communicator<T> {
        protected ListListener() {
        }

        @Override
        public void onClearSearch() {
        }

        @Override
        public void onDrawerOpened() {
        }

        @Override
        public void onDrawerClosed() {
        }

        /**
         * Only ends the host's loading state; no request is made.
         */
        @Override
        public void onRefresh2() {
            host.finishLoading();
        }

        @Override
        public boolean hideSoftInput(View v) {
            return host.hideSoftInput(v);
        }
    }

    public void cancelRequest() {
        RequestFactory.cancelRequest(pendingRequest);
    }
}
