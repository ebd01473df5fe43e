/*
 * Lays out child TextViews side by side as a segmented switch and reports selections to a
 * listener. The children come from XML through onFinishInflate or are created by setTabs. Either
 * path goes through setupTabs, which styles each child, wires its click handler and then selects
 * the first tab. An XML attribute picks one of two modes. In the always-selected mode one tab
 * stays chosen; in the toggle mode, clicking the selected tab clears the selection. selectedIndex
 * is the shared state that the click handler, selectTab and deselectCurrent all read and write.
 */
package com.garrolor.widget.followup.followuphorizontaltabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.app.MyApp;

/**
 * {@link FollowUpHorizontalTabs} 采用子 view 定制的方式添加按钮项
 */
public class FollowUpHorizontalTabs extends LinearLayout {
    /**
     * Holds the children in their order, and stays null until setupTabs finds at least one child.
     */
    private TextView[] tabViews;

    private FollowUpHorizontalTabsListener communicator;
    /**
     * Set to -1 when no tab is selected.
     */
    private int selectedIndex = -1;
    /**
     * When true, a selected tab cannot be deselected by clicking it again.
     */
    private boolean alwaysSelected;
    private int textSize;

    public FollowUpHorizontalTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowUpHorizontalTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every selection change, including the programmatic calls through performClick, goes through
     * this handler. In toggle mode, a click on the selected tab clears every tab and reports
     * false. In always-selected mode, the same click is ignored and nothing is reported.
     */
    private OnClickListener createClickListener(final int i, final TextView tab) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedIndex == i && alwaysSelected) {
                    return;
                }

                boolean select = alwaysSelected || selectedIndex != i;
                for (View tabView : tabViews) {
                    tabView.setSelected(tabView == v && select);
                }
                if (select) {
                    selectedIndex = i;
                } else {
                    selectedIndex = -1;
                }
                if (communicator != null)
                    communicator.onTabSelected(i, tab.getText().toString(), tab.isSelected());
            }
        };
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FollowUpHorizontalTabs);
        // The dimension comes back in pixels and is divided by density so that setupTabs can apply
        // it as an SP size; for example, 36px at density 2 gives 18.
        textSize = (int) (a.getDimension(0,
                MyApp.getAppContext().getResources().getDimension(R.dimen.txLarge)) / MyApp.getDensity());
        // The attribute is inverted: leaving it false keeps a tab always selected, and setting it
        // true makes tabs toggleable.
        alwaysSelected = !a.getBoolean(1, false);
        a.recycle();
    }

    /**
     * Each child must be a TextView with LinearLayout params, because of the casts below.
     */
    private void setupTabs() {
        int tabsCnt = getChildCount();
        if (tabsCnt == 0) {
            return;
        }

        tabViews = new TextView[tabsCnt];
        int lastTabIndex = tabsCnt - 1;

        final int textPadding = (int) MyApp.getDimension2(R.dimen.x5);
        int minButtonHeight = (int) MyApp.getDimension2(R.dimen.rowSmall);
        for (int i = 0; i < tabsCnt; i++) {
            final TextView tab = (TextView) getChildAt(i);
            LayoutParams params = (LayoutParams) tab.getLayoutParams();

            // Zero width with equal weight makes all tabs share the row width evenly.
            params.weight = 1f;
            params.width = 0;
            tab.setMinimumHeight(minButtonHeight);
            params.height = LayoutParams.MATCH_PARENT;
            tab.setLayoutParams(params);

            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setPadding(textPadding, textPadding, textPadding, textPadding);

            tab.setTextColor(getResources().getColorStateList(R.color.selector_text_color_dark));

            // The first tab gets the left-edge background, the last the right-edge one, and the
            // others the middle one. A single tab matches index 0 first and gets the left
            // drawable.
            final int bgResId = i == 0 ? R.drawable.selector_switch_tag_dark_left :
                    i == lastTabIndex ? R.drawable.selector_switch_tag_dark_right : R.drawable.selector_switch_tag_dark_middle;

            tab.setBackgroundResource(bgResId);

            final int finalI = i;
            tab.setOnClickListener(createClickListener(finalI, tab));
            tabViews[finalI] = tab;
        }

        // 新的 tab 需要重新选中第一项
        selectedIndex = -1;
        tabViews[0].performClick();
    }

    /**
     * Has effect only in toggle mode with a tab selected, where clicking the selected tab clears
     * it.
     */
    public void deselectCurrent() {
        if (!alwaysSelected && selectedIndex >= 0) {
            View tabView = tabViews[selectedIndex];
            tabView.performClick();
        }
    }

    /**
     * Without the reset, selecting the current tab again would be ignored in always-selected mode
     * and would toggle it off in toggle mode. With it, the tab is selected again and the listener
     * is notified again.
     */
    public void selectTab(int index) {
        if (index >= 0 && index < tabViews.length) {
            // 强制第二次触发
            selectedIndex = -1;
            tabViews[index].performClick();
        }
    }

    /**
     * Names that are null or empty are skipped, so tab positions count only the non-empty names.
     */
    public void setTabs(String[] names) {
        removeAllViews();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                TextView view = new TextView(getContext());
                view.setText(name);
                addView(view);
            }
        }
        setupTabs();
    }

    public int getCurrentTabIndex() {
        return selectedIndex;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTabs();
    }

    public void setCommunicator(FollowUpHorizontalTabsListener communicator) {
        this.communicator = communicator;
    }

    /**
     * The null check covers a container that has had no children, so setupTabs never built the
     * array.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (tabViews != null) {
            for (TextView tabView : tabViews) {
                tabView.setEnabled(enabled);
            }
        }
    }

    public interface FollowUpHorizontalTabsListener {
        void onTabSelected(int index, String tabName, boolean selectOn);
    }
}
