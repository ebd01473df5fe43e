/*
 * Holds the rows of a RecyclerView in one list and pairs each edit with the RecyclerView notify
 * call that matches it, while subclasses create and bind the views. Several methods are plain
 * aliases of others (getData, getDataList, addData, addItems, removeData, setData), and the two
 * click listeners are only stored here for subclasses to call.
 */
package com.garrolor.adapter.recycler.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类: 持有数据列表, 增删改后通知列表刷新.
 * 子类实现onCreateViewHolder和onBindViewHolder.
 */
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private final List<T> items;
    protected ItemClickListener clickListener;
    protected ItemLongClickListener longClickListener;

    public BaseRecyclerAdapter2() {
        this(new ArrayList<T>());
    }

    /**
     * The list is kept as given, not copied, so it is the store every method edits.
     */
    public BaseRecyclerAdapter2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public T getData(int position) {
        return getItem(position);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    /** 替换全部数据 */
    public void setItems(List<? extends T> list) {
        // list must be a different object from items: clearing runs before the copy, so passing
        // getItems() itself leaves the adapter empty.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setData(List<? extends T> list) {
        setItems(list);
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addData(T item) {
        addItem(item);
    }

    /**
     * With notify false the row is in the list but not on screen until the caller refreshes.
     */
    public void addItem(int position, T item, boolean notify) {
        items.add(position, item);
        if (notify) {
            notifyItemInserted(position);
        }
    }

    /** 插入位置之后的行随之后移, 其中被改动的数据 (如旧的默认项) 一并刷新 */
    public void insertItem(int position, T item) {
        addItem(position, item, true);
        // Refreshes every row after the new one: with 5 rows after inserting at 2, positions 3 and
        // 4 are redrawn (5 - 2 - 1 = 2 rows); inserting at the end refreshes none.
        notifyItemRangeChanged(position + 1, items.size() - position - 1);
    }

    public void addAll(List<? extends T> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItems(List<? extends T> list) {
        addAll(list);
    }

    /**
     * With notify false the row keeps showing the old data until the caller refreshes it.
     */
    public void updateData(int position, T item, boolean notify) {
        items.set(position, item);
        if (notify) {
            notifyItemChanged(position);
        }
    }

    public void updateItem(int position, T item) {
        updateData(position, item, true);
    }

    /**
     * When T is Integer, a call such as removeItem(3) with an int picks this position overload
     * rather than the element one.
     */
    public T removeItem(int position) {
        T item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    /** 不在列表中的数据被忽略 */
    public void removeItem(T item) {
        // indexOf finds the first element equal to item, so only that one is removed when
        // duplicates exist.
        int position = items.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void removeData(T item) {
        removeItem(item);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setLongClickListener(ItemLongClickListener listener) {
        longClickListener = listener;
    }
}
