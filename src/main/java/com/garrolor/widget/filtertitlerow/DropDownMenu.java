/*
 * A frame layout that inflates a layout holding two RecyclerViews, a main list and a sub list, and
 * gives each a vertical LinearLayoutManager. Both lists are exposed through getters so that
 * callers can attach their own adapters.
 */
package com.garrolor.widget.filtertitlerow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;

public class DropDownMenu extends FrameLayout {
    private RecyclerView mainList;
    private RecyclerView subList;

    public DropDownMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view attaches the children directly, so the findViewById calls below
        // can find both lists.
        inflate(context, R.layout.view_search_list_drop_down_menu, this);

        mainList = (RecyclerView) findViewById(R.id.mainList);
        subList = (RecyclerView) findViewById(R.id.subList);

        mainList.setLayoutManager(new LinearLayoutManager(context));
        subList.setLayoutManager(new LinearLayoutManager(context));

    }

    public RecyclerView getMainList() {
        return mainList;
    }

    public RecyclerView getSubList() {
        return subList;
    }
}
