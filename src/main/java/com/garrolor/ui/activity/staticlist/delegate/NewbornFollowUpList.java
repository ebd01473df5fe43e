/*
 * Acts as the top-level child follow-up list, offering the newborn home-visit form and three
 * age-band check-up lists. Row 0 opens FollowUpTableActivity directly. Rows 1 to 3 reopen
 * StaticListActivity with a nested Scenario, so the same screen then shows one of the age-band
 * delegates. onEmpty fetches the child's details using params' code and hands them to bindValues.
 * The nested screens receive the values of name, gender, birthday, phone and address through
 * InitBean's generic slots.
 */
package com.garrolor.ui.activity.staticlist.delegate;

import android.os.Bundle;

import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.FollowUpListDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.staticlist.StaticListActivity;
import com.garrolor.ui.activity.staticlist.rows.ResidentVisitRow;

import java.util.ArrayList;
import java.util.List;

public class NewbornFollowUpList extends ResidentVisitRow {
    public NewbornFollowUpList(StaticListActivity.Host host, StaticListActivity.InitBean initBean) {
        super(host, initBean);
    }

    @Override
    protected List<String> createTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("1、新生儿家庭访视记录表");
        titles.add("2、1岁以内儿童健康检查记录表");
        titles.add("3、1～2岁儿童健康检查记录表");
        titles.add("4、3～6岁儿童健康检查记录表");
        return titles;
    }

    @Override
    public BaseRecyclerAdapter2 createAdapter() {
        return new TitleAdapter(titles) {
            @Override
            protected void onItemClick(TitleHolder viewHolder) {
                // Positions match the order in createTitles. There is no default case, so a
                // position outside 0 to 3 does nothing.
                final int position = viewHolder.getPosition();
                final Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        //新生儿家庭访视记录表
                        bundle.putSerializable("init_bean", new FollowUpTableActivity.FollowUpInitBean(FollowUpTableActivity.ShowType.ChildNewborn, params.getTitle()).setNote(params.getNote()).setTip(params.getTip()));
                        host.navigate(FollowUpTableActivity.class, bundle);
                        break;
                    // Opens a second StaticListActivity whose scenario makes it build
                    // InfantFullMonthList. The name goes into title, gender into footer, birthday
                    // into header, phone into subtitle and address into summary. Note and tip pass
                    // through unchanged, and the divider is turned off. setCode is never called
                    // here, so code stays 0 in the nested bean.
                    case 1:
                        //儿童随访1岁以内随访
                        bundle.putSerializable("init_bean", new StaticListActivity.InitBean(StaticListActivity.Scenario.ChildFollowUp1YearBelowList)
                                .setTitle(name).setFooter(gender).setHeader(birthday).setSubtitle(phone).setSummary(address)
                                .setNote(params.getNote())
                                .setTip(params.getTip())
                                .setShowDivider(false));
                        host.navigate(StaticListActivity.class, bundle);
                        break;
                    // Uses the same slot mapping as row 1. ChildFollowUp1To2YearsList makes the
                    // nested screen build Infant12To30MonthsList.
                    case 2:
                        //儿童随访1～2岁
                        bundle.putSerializable("init_bean", new StaticListActivity.InitBean(StaticListActivity.Scenario.ChildFollowUp1To2YearsList)
                                .setTitle(name).setFooter(gender).setHeader(birthday).setSubtitle(phone).setSummary(address)
                                .setNote(params.getNote())
                                .setTip(params.getTip())
                                .setShowDivider(false));
                        host.navigate(StaticListActivity.class, bundle);
                        break;
                    // Uses the same slot mapping again. ChildFollowUp3To6YearsList makes the
                    // nested screen build ChildThreeToSixYearsList.
                    case 3:
                        //儿童随访3～6岁
                        bundle.putSerializable("init_bean", new StaticListActivity.InitBean(StaticListActivity.Scenario.ChildFollowUp3To6YearsList)
                                .setTitle(name).setFooter(gender).setHeader(birthday).setSubtitle(phone).setSummary(address)
                                .setNote(params.getNote())
                                .setTip(params.getTip())
                                .setShowDivider(false));
                        host.navigate(StaticListActivity.class, bundle);
                        break;
                }
            }
        };
    }

    /**
     * Shows loading, then requests the follow-up list for params' code, with the string "100" as
     * the second argument. The returned request handle goes to host.setRequest, which stores it on
     * the activity.
     */
    @Override
    protected void onEmpty() {
        host.showLoading(true);
        final RequestFactory requestFactory = RequestFactory.loadMessages();
        host.setRequest(requestFactory.loadFollowUpList(params.getCode(), String.valueOf(100), new ApiCallbacks.FollowUpListCallback() {
            @Override
            public void onSuccess(FollowUpListDataBean followUpListDataBean) {
                // Loading is hidden first on both paths. On success, the response fields go to
                // bindValues in this order: name, gender string, birthday, contact phone, address.
                host.showLoading(false);
                bindValues(followUpListDataBean.get_name(),
                        followUpListDataBean.get_genderString(),
                        followUpListDataBean.get_birthday(),
                        followUpListDataBean.get_contactPhone(),
                        followUpListDataBean.get_address());
            }

            @Override
            public void onError(NetworkResponseException exception) {
                // On failure, shows a toast and closes the whole screen through host.finish
                // instead of leaving the list without the child's details.
                host.showLoading(false);
                MyApp.showToast("加载个人信息失败");
                host.finish();
            }
        }));
    }
}
