/*
 * List-adapter base that keeps items in an internal list, skips null items when adding, and calls
 * notifyDataSetChanged so attached views refresh. getItemAt returns null for an out-of-range
 * index, while getItem lets LinkedList throw IndexOutOfBoundsException.
 */
package com.garrolor.list.adapter;

import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> items = new LinkedList<>();

    private void addItemInternal(T item, boolean notifyDataSetChange) {
        items.add(item);
        if (notifyDataSetChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * 根据索引获取 Item
     * @param index 索引
     * @return 如果索引越界，返回null
     */
    public T getItemAt(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Returns the live list. Changes made through it do not notify observers.
     */
    public List<T> getItems(){
        return items;
    }

    /**
     * @param item Non-null
     * @return True for successful add, else false.
     */
    public boolean addItem(T item) {
        if (item == null) {
            return false;
        }
        addItemInternal(item, true);
        return true;
    }

    /**
     * @param items Non-null
     * @return True for successful add, invalid items ignored.
     */
    public boolean addAll(List<? extends T> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (T item : items) {
            if (item != null) {
                addItemInternal(item, false);
            }
        }
        // Called once after the loop, rather than once per item, so the view refreshes a single
        // time for the whole batch.
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

}
