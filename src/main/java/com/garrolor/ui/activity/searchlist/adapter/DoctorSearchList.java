/*
 * Backs the team-doctor picker, a searchable list of ContactInfo rows with the check controls
 * hidden. createRequest sends the start index and image URL from searchArgs, plus the page and
 * keyword, to the doctor list API, and DoctorListCallback appends each returned page. Tapping a
 * row hands that contact back to the caller as an OK result under "data_bean" and then refreshes
 * the host.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.garrolor.bean.networkresult.databean.DoctorDataBean_new;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ClickableProvider;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

/**
 * 团队医生列表
 */
public class DoctorSearchList extends ClickableProvider<ContactInfo> {

    public DoctorSearchList(SearchListActivity.ListCommunicator<ContactInfo> host,
                            SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    @Override
    protected okhttp3.Call createRequest(int page, final String keyword) {
        // The keyword from the search bar goes straight into the request, so each new search
        // fetches from the server rather than filtering loaded rows.
        return RequestFactory.getInstance().requestDoctorList(searchArgs.getStartIndex(), searchArgs.getImageUrl(), page,
                keyword, new DoctorListCallback(page));
    }

    @Override
    public String getTitleText() {
        return "团队医生";
    }

    /**
     * The holder's adapter position picks the item, so binding follows the row's current place in
     * the host's list.
     */
    @Override
    protected void bindItem(DoctorViewHolder holder) {
        ContactInfo item = host.getItem(holder.getAdapterPosition());
        holder.bind(host.getContext(), item);
    }

    @Override
    protected void onItemClick(DoctorViewHolder holder) {
        // The item is read before handleResult, so the returned contact is the one at the tapped
        // position even if refresh then changes the list.
        final ContactInfo info = host.getItem(holder.getAdapterPosition());
        final Bundle data = new Bundle();
        data.putSerializable("data_bean", info);
        host.handleResult(Activity.RESULT_OK, data);
        host.refresh();
    }

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public String getSearchHint() {
        // The hint lists name, hospital and department as searchable fields.
        return "名字 / 医院 / 科室";
    }

    @Override
    protected DoctorViewHolder.DoctorCheckMode getItemStyle() {
        return DoctorViewHolder.DoctorCheckMode.HideAll;
    }

    /**
     * Success receives DoctorDataBean_new objects and passes them to appendItems unchanged, while
     * the list type is ContactInfo.
     */
    private class DoctorListCallback extends RequestCallback
            implements ApiCallbacks.DoctorNewListCallback {

        DoctorListCallback(int pageNo) {
            super(pageNo, "加载医生列表失败");
        }

        @Override
        public void onSuccess(List<DoctorDataBean_new> dataBean) {
            appendItems(dataBean);
        }
    }
}
