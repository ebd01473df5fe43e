/*
 * Lists the full-month, 3, 6 and 8 month check-ups in the first year and opens the follow-up table
 * for the row that is tapped. createTitles gives the four labels. The TitleAdapter from
 * createAdapter turns a click position into a FollowUpTableActivity.ShowType. It then navigates
 * through the host with a FollowUpInitBean carrying that type and the title, note and tip from
 * params.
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
 * 1岁以内儿童健康检查记录表
 */
public class InfantFullMonthList extends ResidentVisitRow {
    public InfantFullMonthList(StaticListActivity.Host host, StaticListActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    protected List<String> createTitles() {
        final List<String> titles = new ArrayList<>();
        titles.add("满月");
        titles.add("3月龄");
        titles.add("6月龄");
        titles.add("8月龄");
        return titles;
    }

    @Override
    public BaseRecyclerAdapter2 createAdapter() {
        return new TitleAdapter(titles) {
            @Override
            protected void onItemClick(TitleHolder viewHolder) {
                // Positions follow the order in createTitles, so tapping "满月" at position 0 gives
                // ChildFullMonth. Position 3, or any larger position, reaches the default and
                // opens Child8Months.
                final int position = viewHolder.getPosition();
                final FollowUpTableActivity.ShowType showType;
                switch (position) {
                    case 0:
                        showType = FollowUpTableActivity.ShowType.ChildFullMonth;
                        break;
                    case 1:
                        showType = FollowUpTableActivity.ShowType.Child3Months;
                        break;
                    case 2:
                        showType = FollowUpTableActivity.ShowType.Child6Months;
                        break;
                    default:
                        showType = FollowUpTableActivity.ShowType.Child8Months;
                        break;
                }

                final Bundle bundle = new Bundle();
                bundle.putSerializable("init_bean", new FollowUpTableActivity.FollowUpInitBean(showType, params.getTitle()).setNote(params.getNote()).setTip(params.getTip()));
                host.navigate(FollowUpTableActivity.class, bundle);
            }
        };
    }
}
