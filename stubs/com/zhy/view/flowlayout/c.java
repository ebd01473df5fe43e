// Stand-in for the tag adapter of the FlowLayout library (com.zhy.view.flowlayout, not served), under
// the name the app's code uses. It keeps the caller's list itself, so changes made to that list show
// once c() is called; a(parent, position, item) builds the view of one tag, a(position) gives its item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class c<T> {
    final List<T> items;
    TagFlowLayout layout;

    public c(List<T> items) {
        this.items = items;
    }

    public abstract View a(a_2 parent, int position, T item);

    public T a(int position) {
        return items.get(position);
    }

    /** The tags are built again from the list by the layout this adapter is set on. */
    public void c() {
        if (layout != null) layout.rebuild();
    }
}
