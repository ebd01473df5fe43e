/*
 * ViewPager-adapter base holding items in a list and skipping null items when adding. Page views
 * are matched by identity: destroyItem removes the object as a View, and isViewFromObject compares
 * references. Subclasses' instantiateItem must therefore add a view to the container and return
 * that same view.
 */
package com.garrolor.pager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class PageListAdapter<T> extends PagerAdapter {

    private List<T> items = new LinkedList<>();

    public int getSize() {
        return items == null ? 0 : items.size();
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
     * @param item              Non-null
     * @param notifyDataSetChange 决定执行添加、返回结果之前是否通知数据改变
     * @return True for successful add, else false.
     */
    public boolean addItem(T item, boolean notifyDataSetChange) {
        // A null item is rejected before the list is touched, so no notification happens.
        if (item == null) {
            return false;
        }
        items.add(item);
        if (notifyDataSetChange) {
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * @param items             Non-null
     * @param notifyDataSetChange 决定执行添加、返回结果之前是否通知数据改变
     * @return True for successful add, invalid items ignored.
     */
    public boolean addAll(List<? extends T> items, boolean notifyDataSetChange) {
        if (items == null || items.size() == 0) {
            return false;
        }
        for (T item : items) {
            if (item != null) {
                // Adds each item without notifying. Whether a single refresh follows is decided
                // once, after the loop, by the caller's flag.
                addItem(item, false);
            }
        }
        if (notifyDataSetChange) {
            notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is whatever instantiateItem returned, so it must be the page view itself.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
