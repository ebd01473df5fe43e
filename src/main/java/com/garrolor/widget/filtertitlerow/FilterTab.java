/*
 * A clickable tab header that toggles a dropdown of filter items, switching the title colour and
 * drop icon between the expanded and collapsed looks. A click first notifies the Listener and then
 * calls expand or collapse according to the expanded flag, so a parent can collapse sibling tabs
 * before this one opens. Whether a second-level list appears comes from the first boolean of a
 * styleable attribute set. ItemAdapter instances drive the lists: an adapter with no parent either
 * reports main picks or swaps the sub list's adapter, while a sub adapter reports both the
 * parent's selected position and its own.
 */
package com.garrolor.widget.filtertitlerow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.util2.ViewUtils;
import com.garrolor.widget.filtertitlerow.item.FilterTitleRowItem;

public class FilterTab extends FrameLayout {

    private Listener listener;

    /**
     * Read once from the attributes, defaulting to false; it decides whether expand shows the sub
     * list.
     */
    private boolean hasSubTabs;

    private TextView titleView;
    private View dropIcon;
    private FrameLayout dropdownContainer;
    private RecyclerView mainList;
    private RecyclerView subList;

    private ItemAdapter mainAdapter;
    private ItemAdapter[] subAdapters;

    /**
     * Only expand and collapse change this flag, and each of them does nothing if the tab is
     * already in the target state.
     */
    private boolean expanded = false;

    public FilterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_filter_tab, this);

        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FilterTab);
        // Index 0 is the first attribute in the styleable array; false is used when the attribute
        // is absent.
        hasSubTabs = array.getBoolean(0, false);
        // A TypedArray must be recycled after reading and must not be used afterwards.
        array.recycle();

        titleView = (TextView) findViewById(R.id.tabTV);
        dropIcon = findViewById(R.id.icDrop);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the toggle, which lets a parent collapse the other
                // tabs first.
                listener.onTabClicked();

                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Opening sets the main adapter, turns the title red, swaps in the selected drop icon and
     * shows the container. With sub tabs, the first main item is selected and its sub adapter is
     * shown, so the main adapter and subAdapters each need at least one entry.
     */
    public void expand() {
        if (!expanded) {
            mainList.setAdapter(mainAdapter);

            titleView.setTextColor(Color.RED);

            dropIcon.setBackgroundResource(R.mipmap.ic_drop_selected);
            dropdownContainer.setVisibility(VISIBLE);

            if (hasSubTabs) {
                // 默认选中第一项
                mainAdapter.selectItem(0);
                // Index 0 matches the main selection made just above, which keeps the two lists in
                // step.
                subList.setAdapter(subAdapters[0]);
                subList.setVisibility(VISIBLE);

            } else {
                subList.setVisibility(GONE);
            }

            expanded = true;
        }
    }

    /**
     * Only looks and visibility change here; adapters and selections stay as they are until the
     * next expand resets the first main item.
     */
    public void collapse() {
        if (expanded) {

            titleView.setTextColor(Color.GRAY);

            dropIcon.setBackgroundResource(R.mipmap.ic_drop_normal);
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            dropdownContainer.setVisibility(INVISIBLE);

            expanded = false;
        }
    }

    public interface Listener {
        void onTabClicked();
        void onMainItemSelected(int mainPosition);
        void onSubItemSelected(int mainPosition, int subPosition);
    }

    /**
     * Each list gets one adapter: parentAdapter is null for the main list and points to the main
     * adapter for a sub list, and showingSub tells a main adapter whether its clicks should swap
     * the sub list.
     */
    private class ItemAdapter extends BaseRecyclerAdapter2<FilterTitleRowItem> {
        private ItemAdapter parentAdapter;
        private boolean showingSub;
        /**
         * Starts at 0, so the first selectItem call unchecks item 0 before checking the new item.
         */
        private int selectedPosition;

        FilterTab owner;

        private int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            FilterTitleRowItem item = getItem(position);
            ViewUtils.setText(itemViewHolder.nameView, item.getLabel());
            ViewUtils.setText(itemViewHolder.numberView, item.getCode() + "");

            // The selected look comes from the item's checked flag, which selectItem keeps in step
            // with selectedPosition.
            itemViewHolder.itemView.setSelected(item.is_checked());
            itemViewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's position is read when the click happens, because the position
                    // captured at bind time can be stale after later changes.
                    final int position = itemViewHolder.getAdapterPosition();

                    // 主类目
                    if (parentAdapter == null) {
                        if (showingSub) {
                            // 有子列表时切换到对应的子列表
                            owner.subList.setAdapter(owner.subAdapters[position]);

                        } else {
                            // 无子列表，直接回调主项选择
                            owner.listener.onMainItemSelected(position);
                        }

                    } else {
                        // 子类目
                        owner.listener.onSubItemSelected(parentAdapter.getSelectedPosition(), position);
                    }

                    // Selection runs after the callback in every branch, so listeners still see
                    // the old checked state while they handle the click.
                    selectItem(position);
                }
            });
        }

        /**
         * Unchecks the previous item, checks the new one, records it and redraws every row; e.g.
         * moving from 2 to 5 clears item 2, sets item 5 and stores 5. Both positions must lie
         * within the item list.
         */
        public void selectItem(int position) {
            getItem(selectedPosition).set_checked(false);
            getItem(position).set_checked(true);

            selectedPosition = position;

            // A full refresh is used because two rows change at once.
            notifyDataSetChanged();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final TextView numberView;

            ItemViewHolder(ViewGroup parent) {
                // Inflated with attachToRoot false because RecyclerView attaches item views
                // itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list_filter_tab, parent, false));

                nameView = (TextView) itemView.findViewById(R.id.nameTV);
                numberView = (TextView) itemView.findViewById(R.id.numberTV);
            }
        }
    }
}
