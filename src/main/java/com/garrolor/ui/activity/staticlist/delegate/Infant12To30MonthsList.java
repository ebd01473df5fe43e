/*
 * Lists the 12, 18, 24 and 30 month check-ups and opens the follow-up table for the row that is
 * tapped. createTitles supplies the labels. The TitleAdapter built in createAdapter maps a click
 * position to a FollowUpTableActivity.ShowType. It then navigates through the host with a
 * FollowUpInitBean holding that type plus the title, note and tip from params.
 */
package com.garrolor.ui.activity.staticlist.delegate;

import android.os.Bundle;

import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.staticlist.StaticListActivity;
import com.garrolor.ui.activity.staticlist.rows.ResidentVisitRow;

import java.util.ArrayList;
import java.util.List;

public class Infant12To30MonthsList extends ResidentVisitRow {
    public Infant12To30MonthsList(StaticListActivity.Host host, StaticListActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    protected List<String> createTitles() {
        final List<String> titles = new ArrayList<>();
        titles.add("12月龄");
        titles.add("18月龄");
        titles.add("24月龄");
        titles.add("30月龄");
        return titles;
    }

    @Override
    public BaseRecyclerAdapter2 createAdapter() {
        return new TitleAdapter(titles) {
            @Override
            protected void onItemClick(TitleHolder viewHolder) {
                // Positions follow the order in createTitles, so tapping "18月龄" at position 1
                // gives Child18Months. Position 3, or anything beyond it, falls to the default and
                // opens Child30Months.
                final int position = viewHolder.getPosition();
                final FollowUpTableActivity.ShowType showType;
                switch (position) {
                    case 0:
                        showType = FollowUpTableActivity.ShowType.Child12Months;
                        break;
                    case 1:
                        showType = FollowUpTableActivity.ShowType.Child18Months;
                        break;
                    case 2:
                        showType = FollowUpTableActivity.ShowType.Child24Months;
                        break;
                    default:
                        showType = FollowUpTableActivity.ShowType.Child30Months;
                        break;
                }

                final Bundle bundle = new Bundle();
                bundle.putSerializable("init_bean", new FollowUpTableActivity.FollowUpInitBean(showType, params.getTitle()).setNote(params.getNote()).setTip(params.getTip()));
                host.navigate(FollowUpTableActivity.class, bundle);
            }
        };
    }
}
