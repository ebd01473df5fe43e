/*
 * Combines a search box, a right-side drawer, title and bottom slots, pull-to-refresh and a paged
 * RecyclerView, all driven by a host-supplied Communicator. Typing waits 500 ms, then rewinds
 * paging to page -1 and resets the adapter. The adapter's load-more callback calls
 * loadPage(currentPage + 1), which cancels the tracked request and asks the communicator for that
 * page with the box text. The host hands results back through setDataForPage, which picks the
 * load-more state from the batch size and appends only unseen items. Many paths call the
 * communicator directly or throw RuntimeException without it, so setCommunicator must come before
 * any interaction.
 */
package com.garrolor.widget.searchlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter;
import com.garrolor.app.MyApp;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.layout.LayoutParamsFactory;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.maskmenuview.MaskMenuView;

import java.io.Serializable;
import java.util.List;

public class SearchListView<DataType extends Serializable> extends FrameLayout {
    /**
     * Load-more states passed to the adapter. setDataForPage picks HasMore or NoMore from each
     * batch, and loadPage sets Loading.
     */
    public enum AdapterNetworkState {
        HasMore,
        NoMore,
        Loading,
        Error
    }

    /**
     * Draws a theme list divider after each item in one orientation and reserves matching space
     * for it.
     */
    private class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable divider;

        private int orientation;

        private final Rect bounds = new Rect();

        public DividerItemDecoration(Context context, int orientation) {
            // The divider drawable comes from the theme's android:listDivider attribute.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Only the two LinearLayoutManager constants are accepted; any other value throws
            // IllegalArgumentException.
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException(
                        "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
            }
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Without a layout manager there are no laid-out children to draw dividers under.
            if (parent.getLayoutManager() == null) {
                return;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        @SuppressLint("NewApi")
        private void drawVertical(Canvas c, RecyclerView parent) {
            // save and restore bracket the optional clipRect, so the clip does not carry into
            // later drawing on this canvas.
            c.save();
            final int left;
            final int right;

            // With clipToPadding on, dividers span only the content area and are clipped to it.
            // Otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // The adapter's footer view gets no divider.
                if (child == adapter.getFooterView()) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // The divider sits on the bottom edge of the item's decorated bounds, shifted by
                // translationY so it follows moving items. For example, a bottom of 200 with a 2px
                // divider gives bounds from 198 to 200.
                final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            c.restore();
        }

        @SuppressLint("NewApi")
        private void drawHorizontal(Canvas c, RecyclerView parent) {
            c.save();
            final int top;
            final int bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            c.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves the divider's intrinsic height below each item (or its width to the right),
            // which is the space onDraw paints into.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    public interface OnRecyclerViewScrollListener {
        void onScrollStateChanged(int newState);
    }

    /**
     * Optional extra observer of scroll state, called after the drag check hides the keyboard.
     */
    private OnRecyclerViewScrollListener recyclerScrollListener;

    public interface Communicator<DataType> extends BaseCommunicator {
        /**
         * Requests one page for the given search text, page 0 first after a reset. The returned
         * call is kept in currentRequest so the next load or cancelPending can cancel it.
         */
        okhttp3.Call requestPage(int page, String searchKey);

        void onClearSearch();

        /**
         * Row view holders are created and bound entirely by the host; binding is passed the
         * holder only.
         */
        RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent);

        void bindNormalViewHolder(RecyclerView.ViewHolder holder);

        void onDrawerOpened();

        void onDrawerClosed();

        /**
         * Called from pull-to-refresh, which stays off until setSwipeRefreshEnable(true).
         */
        void onRefresh2();
    }

    private Communicator communicator;

    private okhttp3.Call currentRequest;
    private MaskMenuView dropDownMenuView;
    private DrawerLayout drawerLayout;
    private FrameLayout slidingView;
    private EditText searchEditText;
    private FrameLayout titleRowView;
    private FrameLayout bottomRowView;
    private RecyclerView recyclerView;
    private MaskMenuView pullUpMenuView;
    private ListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final String noCommunicatorMessage = "SearchListView ICommunicator can not be null.";
    private int layoutManagerOrientation;

    /**
     * -1 means nothing is loaded yet, so the first load-more asks for page 0. setDataForPage
     * overwrites it with the page the host reports.
     */
    private int currentPage = -1;
    /**
     * When false, every batch marks the list as having no more data.
     */
    private boolean paging = true;

    public SearchListView(Context context) {
        super(context);
        initView(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The message names the calling method, to show which path ran without a communicator.
     */
    private RuntimeException buildNullCommunicatorException(String methodName) {
        return new RuntimeException(methodName + ": " + noCommunicatorMessage);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_search_list, this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        slidingView = (FrameLayout) findViewById(R.id.slidingView);
        searchEditText = (EditText) findViewById(R.id.searchET);
        titleRowView = (FrameLayout) findViewById(R.id.titleRowView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        dropDownMenuView = (MaskMenuView) findViewById(R.id.dropDownMenuView);
        pullUpMenuView = (MaskMenuView) findViewById(R.id.pullUpMenuView);
        bottomRowView = (FrameLayout) findViewById(R.id.bottomRowView);

        // Drawer open and close events go to the communicator with no null check, so it must be
        // set before the drawer moves.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                communicator.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                communicator.onDrawerClosed();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Starts locked closed, so the user cannot swipe the drawer open until unlockDrawer.
        lockDrawer();

        new TextInputWatcher(searchEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                if (communicator == null) {
                    throw buildNullCommunicatorException("onEnterKey");
                }
                communicator.hideSoftInput(searchEditText);
                clearSearch();
                return true;
            }

            @Override
            public void onAfterTextChanged(Editable editable) {
                // setSearchText and state restore switch this off, so text they set
                // programmatically starts no search.
                if (!searchEnabled) {
                    return;
                }
                // Emptying the box clears at once; other edits are debounced. Each keystroke
                // reposts the task, so typing a key every 300 ms runs one search 500 ms after the
                // last key.
                if (editable.length() == 0) {
                    clearSearch();
                } else {
                    startDelayedSearch(500);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                communicator.onRefresh2();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.pickerview_timebtn_nor, R.color.colorPrimaryDark);
        // Pull-to-refresh starts disabled; the host turns it on with setSwipeRefreshEnable(true).
        setSwipeRefreshEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Cached for getLayoutManagerOrientation; a default LinearLayoutManager is vertical.
        layoutManagerOrientation = layoutManager.getOrientation();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag dismisses the keyboard through hideSoftInput, which throws if no
                // communicator is set.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput();
                }
                if (recyclerScrollListener != null) {
                    recyclerScrollListener.onScrollStateChanged(newState);
                }
            }
        });
    }

    /**
     * Gate for the text watcher; while it is false, typing starts no search.
     */
    private boolean searchEnabled = true;
    private Handler handler = MyApp.getMainHandler();
    /**
     * The search itself marks the list HasMore, rewinds to page -1 and resets the adapter, so the
     * next load-more fetches page 0 with the current box text.
     */
    private Runnable delayedSearch = new Runnable() {
        @Override
        public void run() {
            setAdapterNetworkStatus(AdapterNetworkState.HasMore);
            currentPage = -1;
            adapter.reset();
        }
    };

    private void startDelayedSearch(int delayTime) {
        // Cancelling first keeps at most one pending search, so repeated calls only push the
        // deadline back.
        cancelDelayedSearch();
        handler.postDelayed(delayedSearch, delayTime);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * initView passes it to ListAdapter, even though it is declared later.
     */
    private BaseRecyclerAdapter.OnLoadMoreListener loadMoreListener = new BaseRecyclerAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadPage(currentPage + 1);
        }
    };

    /**
     * Cancels the previous request first, so only one page request is tracked at a time. The
     * search key is read from the box at call time.
     */
    private void loadPage(int page) {
        cancelRequest();
        ViewUtils.showMessage("开始加载第" + page + "页");
        // Loading is set before the spinner is turned on, because setAdapterNetworkStatus turns
        // the spinner off; in the reverse order the spinner would disappear at once.
        setAdapterNetworkStatus(AdapterNetworkState.Loading);
        if (communicator == null) {
            throw buildNullCommunicatorException("appendSearch");
        } else {
            // The spinner is shown only while pull-to-refresh is enabled.
            if (swipeRefreshLayout.isEnabled()) {
                setSwipeRefresh(true);
            }
            currentRequest = communicator.requestPage(page, searchEditText.getText().toString());
        }
    }

    private void cancelDelayedSearch() {
        handler.removeCallbacks(delayedSearch);
    }

    private void cancelRequest() {
        RequestFactory.cancelRequest(currentRequest);
    }

    private void setDrawerMode(int mode) {
        drawerLayout.setDrawerLockMode(mode);
    }

    /**
     * Unchecked cast of the adapter's item to the list's element type.
     */
    public DataType getItem(int position) {
        return (DataType) adapter.getItem(position);
    }

    /**
     * Each call adds one more vertical divider decoration.
     */
    public void addDivider() {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    public void addTitleView(View view) {
        titleRowView.addView(view, LayoutParamsFactory.createLayoutParams(true, false));
    }

    @Deprecated
    public void addData(List<? extends DataType> data) {
        adapter.addAll(data);
    }

    /**
     * currentPage comes from the caller, and the next load-more asks for currentPage + 1. A batch
     * under 20 items ends paging: 15 items give NoMore, while 20 give HasMore. With paging off,
     * the state is NoMore whatever the batch size. data must be non-null.
     */
    public void setDataForPage(List<? extends DataType> data, int currentPage) {
        this.currentPage = currentPage;
        if (!paging) {
            setAdapterNetworkStatus(AdapterNetworkState.NoMore);
        } else if (data.size() < 20) {
            setAdapterNetworkStatus(AdapterNetworkState.NoMore);
        } else {
            setAdapterNetworkStatus(AdapterNetworkState.HasMore);
        }
        // Items already in the list, compared by equals, are skipped, so a page delivered twice
        // does not duplicate rows. Each add suppresses notification, and one notifyDataChanged
        // follows the loop.
        List<DataType> src = (List<DataType>) adapter.getData();
        for (DataType d : data) {
            if(!src.contains(d)) {
                adapter.add(d, false);
            }
        }
        adapter.notifyDataChanged();
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public boolean insertItem(int index, DataType item, boolean notifyChange) {
        return adapter.insert(index, item, notifyChange);
    }

    @Deprecated
    public boolean addItem(DataType item) {
        return adapter.add(item);
    }

    @Deprecated
    public boolean addItemAndNotify(DataType item, boolean notifyChange) {
        return adapter.add(item, notifyChange);
    }

    public int removeItems(List<? extends DataType> items) {
        return adapter.removeAll(items);
    }

    public DataType removeItemAt(int index) {
        return (DataType) adapter.removeAt(index);
    }

    /**
     * Notifies the host, then schedules the search with zero delay, replacing any pending
     * debounced search.
     */
    public void clearSearch() {
        if (communicator == null) {
            throw buildNullCommunicatorException("clearSearch");
        }
        communicator.onClearSearch();
        startDelayedSearch(0);
    }

    public void addBottomView(View view) {
        bottomRowView.addView(view, LayoutParamsFactory.createLayoutParams(true, false));
    }

    /**
     * true turns the list into a fixed view: NoMore state, no selection mode, no paging, and a
     * hidden search bar. false undoes these, but pull-to-refresh is disabled in both cases.
     */
    public void setNoMoreData(boolean noMoreData) {
        setAdapterNetworkStatus(noMoreData ? AdapterNetworkState.NoMore : AdapterNetworkState.HasMore);
        setSelectionMode(!noMoreData);
        setPaging(!noMoreData);
        setSearchBarVisible(!noMoreData);
        setSwipeRefreshEnable(false);
    }

    public boolean removeItem(DataType item) {
        return adapter.remove(item);
    }

    public boolean removeItemAndNotify(DataType item, boolean notifyChange) {
        return adapter.remove(item, notifyChange);
    }

    public void openDrawer() {
        // The drawer sits on the right edge; opening is skipped when it is already open.
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        adapter.setSelectionMode(selectionMode);
    }

    public void closeDrawer() {
        // The keyboard is hidden even if the drawer is already closed, and this needs a
        // communicator.
        hideSoftInput();
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        boolean isEnable = searchEnabled;
        setSearchEnabled(false);
        super.dispatchRestoreInstanceState(container);
        setSearchEnabled(isEnable);
    }

    public void unlockDrawer() {
        setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void lockDrawer() {
        setDrawerMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    public AdapterNetworkState getAdapterNetworkState() {
        return adapter.getNetworkState();
    }

    public List<DataType> getData() {
        return adapter.getData();
    }

    public MaskMenuView getDropDownMenuView() {
        return dropDownMenuView;
    }

    public int getLayoutManagerOrientation() {
        return layoutManagerOrientation;
    }

    public MaskMenuView getPullUpMenuView() {
        return pullUpMenuView;
    }

    public boolean hideSoftInput() {
        if (communicator == null) {
            throw buildNullCommunicatorException("hideSoftInput");
        }
        return communicator.hideSoftInput(searchEditText);
    }

    public void notifyDataChanged() {
        adapter.notifyDataChanged();
    }

    /**
     * Stops both a pending debounced search and the tracked page request.
     */
    public void cancelPending() {
        cancelDelayedSearch();
        cancelRequest();
    }

    /**
     * Any running refresh spinner is stopped whenever the state changes, including when loadPage
     * sets Loading.
     */
    public void setAdapterNetworkStatus(AdapterNetworkState state) {
        if (swipeRefreshLayout.isEnabled()) {
            setSwipeRefresh(false);
        }
        adapter.setNetworkState(state);
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener l) {
        recyclerScrollListener = l;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
    }

    /**
     * Hiding the bar also disables search, so text changes while it is hidden start nothing.
     */
    public void setSearchBarVisible(boolean visible) {
        searchEditText.setVisibility(visible ? VISIBLE : GONE);
        setSearchEnabled(visible);
    }

    public void setSearchEditBoxHintText(int resId) {
        searchEditText.setHint(resId);
    }

    public void setSearchEditBoxHintText(String text) {
        searchEditText.setHint(text);
    }

    public void setSearchText(String searchText) {
        // A null value is ignored. The text is set with search switched off so it starts no
        // search, and the previous flag is restored afterwards.
        if (searchText != null) {
            boolean isEnabled = searchEnabled;
            setSearchEnabled(false);
            searchEditText.setText(searchText);
            setSearchEnabled(isEnabled);
        }
    }

    public void setSlidingView(View view) {
        slidingView.addView(view, LayoutParamsFactory.createLayoutParams(true, true));
    }

    public void setSwipeRefresh(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Rows come from the communicator. BaseRecyclerAdapter receives loadMoreListener, whose
     * onLoadMore calls loadPage(currentPage + 1).
     */
    private class ListAdapter extends BaseRecyclerAdapter<DataType> {
        ListAdapter() {
            super(SearchListView.this.getContext(), SearchListView.this.loadMoreListener);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            if (communicator == null) {
                throw buildNullCommunicatorException("onCreateNormalViewHolder");
            }
            return communicator.createNormalViewHolder(parent);
        }

        @Override
        protected void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (communicator == null) {
                throw buildNullCommunicatorException("onBindNormalViewHolder");
            }
            communicator.bindNormalViewHolder(holder);
        }
    }

}
