/*
 * A search panel laid over a page and tied to an outside search EditText. Only the two tag lists
 * are found at inflation; bind() must then supply the callback, the search and next inputs and an
 * empty placeholder view, and it attaches all listeners. Focusing the search input shows the
 * panel, loads history keywords from DataManager and requests hot tags; losing focus hides the
 * panel and the keyboard. Pressing enter or tapping a tag opens SearchListActivity with the
 * keyword, clears the input and stores non-empty keywords. release() cancels any pending hot-tag
 * request.
 */
package com.garrolor.widget.mallhomepagesearchview;

import okhttp3.Call;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.HotSearchTagDataBean;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.db.DataManager;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.widget.searchtagmanager.SearchTagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城搜索框
 */
public class MallHomePageSearchView extends FrameLayout {

    private EditText searchInput;
    private EditText nextInput;
    private SearchTagManager historyTags;
    private SearchTagManager hotTags;
    /**
     * The latest hot-tag request, kept so that a new load or release() can cancel it.
     */
    private Call hotRequest;
    private View emptyView;
    private SearchCommunicator callback;

    public MallHomePageSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MallHomePageSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * The input fields, the callback and the listeners are absent until bind() runs.
     */
    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_mall_home_page_search_manager, this);
        historyTags = (SearchTagManager) findViewById(R.id.historySearchTagManager);
        hotTags = (SearchTagManager) findViewById(R.id.hotSearchTagManager);
    }

    private void performSearch(final String keyword) {
        final Bundle bundle = new Bundle();
        // The keyword travels through setUrl, with a row count of -1, inside the bundle under
        // "init_bean".
        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ProductList).setRowCount(-1).setUrl(keyword));
        callback.navigate(SearchListActivity.class, bundle);
        // Input is cleared right after navigating; if the input had focus, focus moves away and
        // the focus listener hides the panel.
        clearInput();
        // An empty keyword still navigates but is not stored in history.
        if (keyword.length() > 0) DataManager.getInstance().saveKeyword(keyword);
    }

    private void setSearchVisible(boolean focused) {
        if (focused) {
            // Each gain of focus shows the panel over the placeholder and reloads both history and
            // hot tags.
            emptyView.setVisibility(INVISIBLE);
            setVisibility(VISIBLE);
            loadHistory();
        } else {
            emptyView.setVisibility(VISIBLE);
            setVisibility(INVISIBLE);
        }
    }

    private void bindListeners() {
        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden with a null view whenever focus leaves the search input.
                if (!hasFocus) callback.hideSoftInput(null);
                setSearchVisible(hasFocus);
            }
        });
        // The watcher attaches itself to searchInput, so no reference needs to be kept; enter
        // searches the current text and returning true consumes the key.
        new TextInputWatcher(searchInput, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                performSearch(searchInput.getText().toString());
                return true;
            }
        });

        historyTags.setCommunicator(new SearchTagManager.SearchTagListener() {
            @Override
            public void onTagClick(int position, String tag) {
                // Tag clicks are ignored until a callback has been bound.
                if (callback != null) performSearch(tag);
            }

            @Override
            public void onTrashClick() {
                // Trash clears both the shown tags and the stored keywords.
                historyTags.clearTags();
                DataManager.getInstance().clearKeywords();
            }
        });
        hotTags.setCommunicator(new SearchTagManager.SearchTagListener() {
            @Override
            public void onTagClick(int position, String tag) {
                if (callback != null) performSearch(tag);
            }

            // The hot tag list has no trash action.
            @Override
            public void onTrashClick() {

            }
        });
    }

    private void loadHistory() {
        final List<String> history = DataManager.getInstance().getRecentKeywords();
        historyTags.setData(history);
        loadHotTags();
    }

    private void loadHotTags() {
        // Any earlier request is cancelled first, so only one hot-tag load is outstanding;
        // hotRequest is null before the first load.
        cancelHotRequest();
        hotRequest = RequestFactory.loadMessages().getHotSearchTags(new ApiCallbacks.HotSearchTagListCallback() {
            @Override
            public void onError(NetworkResponseException e) {

            }

            @Override
            public void onSuccess(List<HotSearchTagDataBean> list) {
                final List<String> tags = new ArrayList<>();
                // at most 10 hot tags
                for (int i = 0; i < 10 && i < list.size(); i++) {
                    // Keeps the response order; with 15 results the first 10 are shown, with 4 all
                    // 4 are shown.
                    tags.add(list.get(i).getTagname());
                }
                hotTags.setData(tags);
            }
        });
    }

    private void cancelHotRequest() {
        RequestFactory.cancelRequest(hotRequest);
    }

    public void clearInput() {
        // Focus is moved off first so the panel hides before the text is emptied.
        if (searchInput.hasFocus()) nextInput.requestFocus();
        searchInput.setText("");
    }

    public void bind(SearchCommunicator callback, EditText searchInput, EditText nextInput, View emptyView) {
        this.callback = callback;
        this.searchInput = searchInput;
        this.nextInput = nextInput;
        this.emptyView = emptyView;
        bindListeners();
    }

    public void release() {
        cancelHotRequest();
    }

    public void focusNextInput() {
        nextInput.requestFocus();
        // Hiding the keyboard is posted to the main handler, so it runs in a later message rather
        // than inside the focus change.
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.hideSoftInput(null);
            }
        });
    }

    /**
     * Reports whether the search input has focus, not whether this view is visible; it needs
     * bind() to have run.
     */
    @Override
    public boolean isShown() {
        return searchInput.hasFocus();
    }

    /**
     * Adds no members; the panel uses navigate and hideSoftInput from the combined interfaces.
     */
    public interface SearchCommunicator extends Navigator, BaseCommunicator {

    }
}
