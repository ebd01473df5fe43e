// Stand-in for TagAdapter of the FlowLayout library (com.zhy.view.flowlayout, not served). It keeps the caller's list itself, so changes made to that list show
// once notifyDataChanged() is called; getView(parent, position, item) builds the view of one tag,
// getItem(position) gives its item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> items;
    TagFlowLayout layout;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public abstract View getView(FlowLayout parent, int position, T item);

    public T getItem(int position) {
        return items.get(position);
    }

    /** The tags are built again from the list by the layout this adapter is set on. */
    public void notifyDataChanged() {
        if (layout != null) layout.rebuild();
    }
}
