/*
 * Two-level picker: a grid of tab groups on top and a grid of check boxes below that lists the
 * selected group's tabs. Attributes fix each grid's column count and text size at construction.
 * setTabs loads the groups into TabAdapter and posts a click on the first tab. Each tab click that
 * changes the selection hands that group's sub-list to CheckBoxAdapter and moves the selected
 * state. Ticking a box writes the new state into its Tab and reports it to the registered
 * OnMultiCheckBoxCheckedListener, and TabAdapter.selectedPosition is the state shared between
 * setTabs and the tab click handlers.
 */
package com.garrolor.widget.multiselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.widget.multiselector.tabs.Tab;
import com.garrolor.widget.multiselector.tabs.TabGroup;

import java.util.List;

public class MultiSelector extends FrameLayout
{

    /**
     * Both default sizes are read once when the class loads, so MyApp's dimension lookup must
     * already work before the first MultiSelector is created.
     */
    private static final float defaultIndicatorSize = MyApp.getDimension2(R.dimen.txMultiSelectorIndicator);
    private static final float defaultCheckBoxSize = MyApp.getDimension2(R.dimen.txMultiSelectorCheckBox);
    private RecyclerView indicatorTabRecycler;
    private GridLayoutManager indicatorLayoutManager;
    private TabAdapter tabAdapter;
    private RecyclerView multiCheckRecycler;
    private CheckBoxAdapter checkBoxAdapter;
    private OnMultiCheckBoxCheckedListener checkListener;

    public MultiSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiSelector(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads a column count that defaults to 3 and is clamped to 1..5, so 0 becomes 1 and 8 becomes
     * 5. GridLayoutManager rejects a span count below 1.
     */
    private int readColumns(final TypedArray typedArray, int index)
    {
        int columns = typedArray.getInt(index, 3);
        if (columns < 1)
        {
            columns = 1;
        }
        if (columns > 5)
        {
            columns = 5;
        }
        return columns;
    }

    private void init(Context context, AttributeSet attrs)
    {
        inflate(context, R.layout.view_multi_selector, this);
        // Indices follow the styleable array: 0 and 1 are the tab grid's columns and text size, 2
        // and 3 the check box grid's.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MultiSelector);
        int tabColumns = readColumns(a, 0);
        float indicatorFontSize = readDimension(a, 1);
        int checkColumns = readColumns(a, 2);
        float checkBoxFontSize = readDimension(a, 3);
        a.recycle();

        indicatorTabRecycler = (RecyclerView) findViewById(R.id.indicatorTabRV);
        // Kept in a field because setTabs and the tab click handler both look up tab views by
        // position through it.
        indicatorLayoutManager = new GridLayoutManager(context, tabColumns);
        indicatorTabRecycler.setLayoutManager(indicatorLayoutManager);
        tabAdapter = new TabAdapter(indicatorFontSize);
        indicatorTabRecycler.setAdapter(tabAdapter);
        // The spacing decoration is added only to the tab grid; the check box grid gets none.
        indicatorTabRecycler.addItemDecoration(getItemDecoration());

        multiCheckRecycler = (RecyclerView) findViewById(R.id.multiCheckSelector);
        multiCheckRecycler.setLayoutManager(new GridLayoutManager(context, checkColumns));
        checkBoxAdapter = new CheckBoxAdapter(checkBoxFontSize);
        multiCheckRecycler.setAdapter(checkBoxAdapter);
    }

    /**
     * Index 1 picks the indicator default and any other index the check box default. The pixel
     * dimension is divided by MyApp.getDensity(), and the result later goes to
     * TextView.setTextSize(float), which reads it as sp.
     */
    private float readDimension(TypedArray a, int index)
    {
        float defaultValue = index == 1 ? defaultIndicatorSize : defaultCheckBoxSize;
        return a.getDimension(index, defaultValue) / MyApp.getDensity();
    }

    private RecyclerView.ItemDecoration getItemDecoration()
    {
        return new RecyclerView.ItemDecoration()
        {
            // Read once per decoration. Since every side of every cell gets the same margin, two
            // neighbouring tabs end up 2 × margin apart.
            private int margin = (int) MyApp.getDimension2(R.dimen.x1);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                outRect.top = margin;
                outRect.left = margin;
                outRect.right = margin;
                outRect.bottom = margin;
            }
        };
    }

    public void setTabs(List<? extends TabGroup> tabGroups)
    {
        // The check box grid is filled only by a tab click, so it stays empty until the posted
        // click runs.
        // A new tab list starts with no tab selected, so its first tab takes the click below.
        tabAdapter.selectedPosition = -1;
        tabAdapter.setData(tabGroups);
        // select the first tab once its view has been laid out; an empty list has none
        MyApp.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // If no view is attached at position 0, no tab becomes selected and the check box
                // grid keeps whatever it showed before.
                View firstTab = indicatorLayoutManager.findViewByPosition(0);
                if (firstTab != null)
                {
                    // performClick runs the listener installed in onBindViewHolder, the same path
                    // a user tap takes.
                    firstTab.performClick();
                }
            }
        });
    }

    /**
     * A null listener is allowed; check box clicks then only update the Tab model.
     */
    public void setOnMultiCheckBoxCheckedListener(OnMultiCheckBoxCheckedListener checkListener)
    {
        this.checkListener = checkListener;
    }

    /**
     * selectedPosition is -1 when no tab is selected and otherwise the adapter position of the
     * selected tab; the outer class resets it directly in setTabs.
     */
    private class TabAdapter extends BaseRecyclerAdapter2<TabGroup>
    {

        private final float textSize;
        private int selectedPosition = -1;

        TabAdapter(float textSize)
        {
            this.textSize = textSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new TabViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final TabViewHolder viewHolder = (TabViewHolder) holder;
            final TabGroup tabGroup = getItem(position);
            viewHolder.tabTextView.setText(tabGroup.get_tabName());
            // Selection is re-applied on every bind, so a recycled view that showed the old
            // selection is cleared when it is reused for another position.
            viewHolder.tabTextView.setSelected(position == selectedPosition);

            viewHolder.tabTextView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct if items moved after binding.
                    int clickPosition = viewHolder.getAdapterPosition();

                    // Clicking the already selected tab does nothing, so the check box grid is not
                    // reloaded.
                    if (selectedPosition != clickPosition)
                    {
                        TabGroup selectedTabGroup = getItem(clickPosition);

                        // 更新多选框
                        checkBoxAdapter.setData(selectedTabGroup.get_subList());

                        // 切换标签选择状态
                        if (selectedPosition != -1)
                        {
                            // This reads the old selectedPosition, so it must run before that
                            // field is overwritten. A tab scrolled out of view has no view; it is
                            // rebound unselected when it shows again.
                            View previousTab = indicatorLayoutManager.findViewByPosition(selectedPosition);
                            if (previousTab != null)
                            {
                                previousTab.setSelected(false);
                            }
                        }
                        // The clicked view is selected directly instead of through a rebind;
                        // together with the field update below, this keeps the view state and
                        // selectedPosition in step.
                        viewHolder.tabTextView.setSelected(true);
                        selectedPosition = clickPosition;
                    }
                }
            });
        }

        private class TabViewHolder extends RecyclerView.ViewHolder
        {
            final TextView tabTextView;

            public TabViewHolder(ViewGroup parent)
            {
                super(LayoutInflater.from(getContext()).inflate(R.layout.item_border_text_view, parent, false));
                tabTextView = (TextView) itemView;
                tabTextView.setTextSize(textSize);
                tabTextView.setGravity(Gravity.CENTER);
                tabTextView.setBackgroundResource(R.drawable.selector_multi_tag_background);
                tabTextView.setTextColor(getResources().getColorStateList(R.color.selector_text_color_dark));
            }
        }
    }

    private class CheckBoxAdapter extends BaseRecyclerAdapter2<Tab>
    {
        private final float textSize;

        CheckBoxAdapter(float textSize)
        {
            this.textSize = textSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new CheckBoxViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final CheckBoxViewHolder viewHolder = (CheckBoxViewHolder) holder;
            final CheckBox checkBox = viewHolder.checkBox;
            final Tab tab = getItem(position);
            checkBox.setText(tab.get_tabName());
            checkBox.setChecked(tab.is_checked());
            checkBox.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A CheckBox toggles itself before its OnClickListener runs, so this reads the
                    // new state.
                    boolean isChecked = viewHolder.checkBox.isChecked();
                    Tab clickedTab = getItem(viewHolder.getAdapterPosition());
                    // Writing the state back into the Tab is what lets onBindViewHolder restore it
                    // when the view is recycled and rebound.
                    clickedTab.set_checked(isChecked);

                    if (checkListener != null)
                    {
                        checkListener.onCheckedChanged(
                                clickedTab.get_tabName(),
                                clickedTab.get_tabId(),
                                clickedTab.get_type(),
                                isChecked);
                    }
                }
            });
        }

        private class CheckBoxViewHolder extends RecyclerView.ViewHolder
        {
            final CheckBox checkBox;

            public CheckBoxViewHolder(ViewGroup parent)
            {
                super(LayoutInflater.from(getContext()).inflate(R.layout.item_check_box, parent, false));
                checkBox = (CheckBox) itemView;
                checkBox.setTextSize(textSize);
            }
        }

    }

    /**
     * Receives each check box toggle with the tab's name, id and type and its new checked state.
     */
    public interface OnMultiCheckBoxCheckedListener
    {
        void onCheckedChanged(String tabName, int tabId, int type, boolean isChecked);
    }
}
