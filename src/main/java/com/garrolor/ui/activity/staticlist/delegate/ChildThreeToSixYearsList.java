/*
 * Lists the four yearly check-ups from age 3 to age 6 and opens the follow-up table for the row
 * that is tapped. createTitles supplies the row labels. createAdapter wraps them in a TitleAdapter
 * whose click handler maps the row position to a FollowUpTableActivity.ShowType. It then navigates
 * through the host with a FollowUpInitBean that carries the title, note and tip from params.
 */
package com.garrolor.ui.activity.staticlist.delegate;

import android.os.Bundle;

import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.staticlist.StaticListActivity;
import com.garrolor.ui.activity.staticlist.rows.ResidentVisitRow;

import java.util.ArrayList;
import java.util.List;

/**
 * 3-6岁儿童健康检查记录表
 */
public class ChildThreeToSixYearsList extends ResidentVisitRow {
    public ChildThreeToSixYearsList(StaticListActivity.Host host, StaticListActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    protected List<String> createTitles() {
        final List<String> titles = new ArrayList<>();
        titles.add("3岁");
        titles.add("4岁");
        titles.add("5岁");
        titles.add("6岁");
        return titles;
    }

    @Override
    public BaseRecyclerAdapter2 createAdapter() {
        return new TitleAdapter(titles) {
            @Override
            protected void onItemClick(TitleHolder viewHolder) {
                // Positions follow the order in createTitles, so tapping "5岁" at position 2 gives
                // Child5Years. Position 3, or any larger value, falls to the default and opens
                // Child6Years.
                final int position = viewHolder.getPosition();
                final FollowUpTableActivity.ShowType showType;
                switch (position) {
                    case 0:
                        showType = FollowUpTableActivity.ShowType.Child3Years;
                        break;
                    case 1:
                        showType = FollowUpTableActivity.ShowType.Child4Years;
                        break;
                    case 2:
                        showType = FollowUpTableActivity.ShowType.Child5Years;
                        break;
                    default:
                        showType = FollowUpTableActivity.ShowType.Child6Years;
                        break;
                }

                final Bundle bundle = new Bundle();
                bundle.putSerializable("init_bean", new FollowUpTableActivity.FollowUpInitBean(showType, params.getTitle()).setNote(params.getNote()).setTip(params.getTip()));
                host.navigate(FollowUpTableActivity.class, bundle);
            }
        };
    }
}
