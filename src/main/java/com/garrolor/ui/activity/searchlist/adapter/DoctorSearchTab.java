/*
 * Configures the search list for picking a receiving doctor, with no search bar and no auto-load.
 * The mode comes from the init bean's multi-select flag. In that mode the list is not paged, loads
 * referral doctors and adds a footer button that opens a nested list for more doctors. Otherwise
 * it pages through searched doctors. DoctorItemBinder makes the requests and binds rows, and both
 * callbacks pass results to the inherited appendItems.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.ArrayList;
import java.util.List;

public class DoctorSearchTab extends BaseProvider<DoctorDataBean> {

    /**
     * Copied from the init bean's multi-select flag; true selects referral mode, which turns
     * paging off and adds the footer button.
     */
    final boolean isShowMore;
    /**
     * The stored last-login user id as a string, placed first in the id list for referral requests
     * and for the nested list.
     */
    final String referralIds;

    public DoctorSearchTab(SearchListActivity.ListCommunicator<DoctorDataBean> communicator, SearchListActivity.ListInitBean initBean) {
        super(communicator, initBean);
        this.isShowMore = initBean.isMultiSelect();
        this.referralIds = String.valueOf(AppPreferences.getInstance().getLastLoginUserId());
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.receiveDoctor);
    }

    @Override
    public boolean isSearchBarVisible() {
        return false; // Hide Search Bar
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public boolean isPaging() {
        return !isShowMore;
    }

    @Override
    public boolean shouldAutoLoad() {
        return false;
    }

    @Override
    public View createFooterView(Context cxt) {
        // Only referral mode inflates the more-doctors button; in the other mode no footer view is
        // supplied.
        if (isShowMore) {
            Button more = (Button) LayoutInflater.from(cxt).inflate(R.layout.view_referral_list_more_doctor_button, null);

            more.setOnClickListener(new MoreDoctorsClickListener(this));
            return more;
        }
        return null;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listener;
    }

    @Override
    public void onActivityResultHandled(int req, int res, Intent data) {
        // Request code 1 is the one MoreDoctorsClickListener uses for the nested list, so its
        // successful result is passed on to the host and the list refreshed. Other codes and
        // cancelled results are ignored.
        if (req == 1 && res == Activity.RESULT_OK) {
            host.handleResult(res, data.getExtras());
            host.refresh();
        }
    }

    /**
     * Field initializers run before the constructor body assigns isShowMore. The binder therefore
     * reads tab fields only when its methods run, as requestPage does.
     */
    private SearchListView.Communicator listener = new DoctorItemBinder(this);

    // Joins the given id (if any) with the ids of all doctors already listed.
    String buildDoctorIds(String leadingId) {
        List<String> list = new ArrayList<>();
        if (leadingId != null) {
            list.add(leadingId);
        }
        for (DoctorDataBean item : host.getData()) {
            list.add(String.valueOf(item.getUserid()));
        }
        // For example, a leading "7" with listed doctors 3 and 5 gives ["7", "3", "5"] to
        // RequestFactory.join, which sets the separator.
        return RequestFactory.join(list);
    }

    /**
     * Callback for referral-mode requests; the page number and failure message go to the inherited
     * RequestCallback.
     */
    class ReferralDoctorsCallback extends RequestCallback implements ApiCallbacks.DoctorListCallback {
        ReferralDoctorsCallback(int pageNo) {
            super(pageNo, "获取转诊医生列表失败");
        }

        @Override
        public void onSuccess(List<DoctorDataBean> result) {
            appendItems(result);
        }
    }

    /**
     * Callback for the paged doctor search, set up the same way as the referral callback.
     */
    class MoreDoctorsCallback extends RequestCallback implements ApiCallbacks.DoctorListCallback {
        MoreDoctorsCallback(int pageNo) {
            super(pageNo, "获取更多医生失败");
        }

        @Override
        public void onSuccess(List<DoctorDataBean> result) {
            appendItems(result);
        }
    }
}
