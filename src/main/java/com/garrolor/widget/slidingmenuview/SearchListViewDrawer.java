package com.garrolor.widget.slidingmenuview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个搜索列表视图容器控制器
 */
public class SearchListViewDrawer extends FrameLayout {

    private DrawerLayout drawerLayout;
    private SearchListViewContainer mainContainer;
    private SearchListViewContainer slidingContainer;

    private SearchListView mainListView;
    private SearchListView slidingListView;

    /**
     * Holds only views added through addSlidingListView; mainListView and slidingListView are not
     * in it.
     */
    private List<SearchListView> searchListViews = new ArrayList<>();

    public SearchListViewDrawer(Context context) {
        super(context);
        init(context);
    }

    public SearchListViewDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchListViewDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Initialize layout & logic
     */
    private void init(Context context) {
        initViews(context);
        // initViews must run first, because the listeners use the containers it finds.
        setupListeners();
    }

    /**
     * Initialize views
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_search_list_view_drawer, this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mainContainer = (SearchListViewContainer) findViewById(R.id.mainListViewContainer);
        slidingContainer = (SearchListViewContainer) findViewById(R.id.slidingListViewContainer);
    }

    /**
     * Setup listeners
     */
    private void setupListeners() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // reset lock mode to UNLOCK (0) at the end of opening drawer
                drawerLayout.setDrawerLockMode(0);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // 1: the drawer is being dragged
                if (newState == 1) {
                    // Hides the keyboard of every sliding list as soon as dragging starts.
                    resetSlidingList();
                }
            }
        });

        mainContainer.setCommunicator(new SearchListViewContainer.SearchListViewListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // On the main container only the right button acts, opening the drawer. Its left
                // button does nothing.
                openDrawer();
            }
        });
        slidingContainer.setCommunicator(new SearchListViewContainer.SearchListViewListener() {
            @Override
            public void onLeftClick() {
                // On the sliding container only the left button acts, closing the drawer.
                closeDrawer();
            }

            @Override
            public void onRightClick() {
            }
        });

        // These are the list views from the containers' own layouts, fetched once and returned by
        // the getters.
        mainListView = mainContainer.getSearchListView();
        slidingListView = slidingContainer.getSearchListView();
    }

    // reset all search list views
    private void resetLists() {
        // Only views added through addSlidingListView are reset here.
        for (SearchListView l : searchListViews) {
            l.hideSoftInput();
        }
    }

    /* ========================================================================================
     * APIs
     * ========================================================================================
     */

    /**
     * Add a sliding view to the drawer menu
     *
     * @param v the view object
     */
    public void addSlidingView(View v) {
        slidingContainer.addTagView(v);
    }

    /**
     * Add a search list view to the drawer menu
     *
     * @param v the view object
     */
    public void addSlidingListView(SearchListView v) {
        slidingContainer.addListView(v);
        searchListViews.add(v);
    }

    /**
     * Reset all search list views by hide soft keyboard if it is possible
     */
    protected boolean resetSlidingList() {
        // The result reflects only slidingListView; results from the added list views are
        // discarded.
        resetLists();
        return slidingListView.hideSoftInput();
    }

    /**
     * Is drawer open?
     *
     * @return true if the drawer is open or false otherwise
     */
    public boolean isDrawerOpen() {
        // Every drawer call in this class passes Gravity.RIGHT, so the drawer in the layout must
        // use that side.
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Open the drawer menu
     */
    public void openDrawer() {
        // Does nothing when the drawer is already open.
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Close the drawer menu
     */
    public void closeDrawer() {
        // The keyboard is hidden even when the drawer is already closed, and before closing
        // starts.
        resetSlidingList();
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Get the main search list view
     *
     * @return the main search list view
     */
    public SearchListView getMainListView() {
        return mainListView;
    }

    /**
     * Get the sliding search list view
     *
     * @return the sliding search list view
     */
    public SearchListView getSlidingListView() {
        return slidingListView;
    }

    public void setMainViewTitle(int resId) {
        // Resolves the resource and passes the text to the String overload, so an empty string
        // leaves the title unchanged.
        setMainViewTitle(getContext().getString(resId));
    }

    public void setMainViewTitle(String mainViewTitle) {
        mainContainer.setTitle(mainViewTitle);
    }

    public void setSlidingContainerTitleRowVisible(boolean visible) {
        slidingContainer.setTitleRowVisible(visible);
    }

    public void setSlidingViewTitle(int resId) {
        setSlidingViewTitle(getContext().getString(resId));
    }

    public void setSlidingViewTitle(String slidingViewTitle) {
        slidingContainer.setTitle(slidingViewTitle);
    }
}
