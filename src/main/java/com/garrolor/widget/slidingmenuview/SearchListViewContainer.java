/*
 * Wraps a SearchListView with an optional title row, a zone for extra tag views, a zone for extra
 * list views, and a bottom bar with two buttons. Construction inflates the layout, finds the
 * views, and then applies XML attributes before wiring the buttons, because configuring needs the
 * found views. Button clicks go to the listener given through setCommunicator, and the public
 * setters adjust the title, hint text and title row afterward.
 */
package com.garrolor.widget.slidingmenuview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.util.layout.LayoutParamsFactory;
import com.garrolor.widget.searchlistview.SearchListView;

/**
 * 包含有搜索栏/搜索栏底部标签视图/搜索列表视图/底部操作条的容器
 */
public class SearchListViewContainer extends FrameLayout {

    private View titleRow;
    private TextView titleView;
    private LinearLayout tagZone;
    private FrameLayout listZone;
    private SearchListView listView;
    private View bottomBar;
    private Button leftButton;
    private Button rightButton;

    private SearchListViewListener listener;

    public interface SearchListViewListener {
        void onLeftClick();

        void onRightClick();
    }

    public SearchListViewContainer(Context context) {
        super(context);
        init(context, null);
    }

    public SearchListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchListViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Find views
     */
    private void findViews() {
        // Each lookup needs the inflated layout, so this must run after inflate and before any
        // attribute or listener step.
        titleRow = findViewById(R.id.titleRow);
        titleView = (TextView) findViewById(R.id.titleTV);
        tagZone = (LinearLayout) findViewById(R.id.tagViewZone);
        listZone = (FrameLayout) findViewById(R.id.searchListViewZone);
        listView = (SearchListView) findViewById(R.id.searchListView);
        bottomBar = findViewById(R.id.bottomBar);
        leftButton = (Button) findViewById(R.id.leftBtn);
        rightButton = (Button) findViewById(R.id.rightBtn);
    }

    /**
     * Initialize layout
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_search_list_view_container, this);
        findViews();
        setupListeners(context, attrs);
    }

    /**
     * Setup listeners
     */
    private void setupListeners(Context context, AttributeSet attrs) {
        // With null attributes, as from the one-argument constructor, the defaults in
        // applyAttributes are used.
        applyAttributes(context, attrs);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before setCommunicator, or after it is given null, are ignored.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Initialize attributes
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // read configuration
        boolean showSearchBar = true;
        // Without attributes, the search bar and bottom bar are shown and both button texts stay
        // null, so both buttons end up hidden.
        boolean showBottomBar = true;
        String leftButtonText = null;
        String rightButtonText = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.SearchListViewContainer);
            // Indices 0 to 3 are read as search bar shown, bottom bar shown, left text and right
            // text; a missing string attribute yields null.
            showSearchBar = ta.getBoolean(0, true);
            showBottomBar = ta.getBoolean(1, true);
            leftButtonText = ta.getString(2);
            rightButtonText = ta.getString(3);
            ta.recycle();
        }
        // apply configuration
        // do search bar configuration
        listView.setSearchBarVisible(showSearchBar);
        // Search is enabled exactly when the search bar is shown, so hiding the bar also turns
        // search off.
        listView.setSearchEnabled(showSearchBar);
        // do bottom bar configuration
        bottomBar.setVisibility(showBottomBar ? VISIBLE : GONE);
        // A button is shown only if it has non-empty text. Null or "" hides it even when the
        // bottom bar itself is visible.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(leftButtonText);
        } else {
            leftButton.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setText(rightButtonText);
        } else {
            rightButton.setVisibility(GONE);
        }

    }

    /* ========================================================================================
     * APIs
     * ========================================================================================
     */

    public void addTagView(View view) {
        if (view != null) {
            // Null views are skipped; other views are appended to the tag zone with layout params
            // from LayoutParamsFactory.
            tagZone.addView(view, LayoutParamsFactory.createLayoutParams(true, true));
        }
    }

    public void addListView(SearchListView v) {
        // The view goes into the list zone with no layout params given. getSearchListView still
        // returns the view found at inflation, not this one.
        listZone.addView(v);
    }

    public SearchListView getSearchListView() {
        return listView;
    }

    public void setCommunicator(SearchListViewListener listener) {
        this.listener = listener;
    }

    public void setSearchEditBoxHintText(String hintText) {
        listView.setSearchEditBoxHintText(hintText);
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setTitleRowVisible(boolean visible) {
        titleRow.setVisibility(visible ? VISIBLE : GONE);
    }
}
