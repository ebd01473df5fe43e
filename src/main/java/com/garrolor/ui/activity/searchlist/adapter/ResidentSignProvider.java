/*
 * Resident list for signed residents: tapping a row opens the resident file web page for a result,
 * and an OK result writes the returned completion flag into the row at the returned position and
 * resets paging. The search bar, paging and, through BaseProvider, swipe refresh are on only when
 * the layout type is zero or less.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ResidentProvider;
import com.garrolor.ui.activity.webview.WebViewActivity;

/**
 * 签约居民列表
 */
public class ResidentSignProvider extends ResidentProvider {
    public ResidentSignProvider(SearchListActivity.ListCommunicator<ResidentSignDataBean> host, SearchListActivity.ListInitBean searchArgs) {
        super(host, searchArgs);
    }

    /**
     * Opens the resident file page with request code 1, passing the value of holder.getAdapterPosition() and the
     * resident id, also added as the "residentid" parameter.
     */
    @Override
    protected void bindResident(ResidentSignDataBean residentInfo, ResidentViewHolder holder) {
        int i = holder.getAdapterPosition();
        WebViewActivity.InitData data = new WebViewActivity.InitData(RequestFactory.archiveUrl, host.getString(R.string.residentFile), host.getString(R.string.exit), residentInfo.getResidentid(), i);
        // The id is passed both in the constructor and as the "residentid" string parameter; "" +
        // turns an id of 42 into "42".
        data.putParam("residentid", "" + residentInfo.getResidentid());
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", data);
        host.navigateForResult(WebViewActivity.class, bundle, 1);
    }

    @Override
    public boolean isSearchBarVisible() {
        return searchArgs.getLayoutType() <= 0;
    }

    @Override
    public boolean isPaging() {
        return searchArgs.getLayoutType() <= 0;
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Any request code is handled here; only the result code is checked.
        if (resultCode == Activity.RESULT_OK) {
            // A missing "position" extra falls back to 0, the first row; a missing "finished"
            // extra stores 0.
            ResidentSignDataBean dataBean = host.getItem(data.getIntExtra("position", 0));
            dataBean.setIscompleted(data.getIntExtra("finished", 0));
            host.resetPaging();
        }
    }

    @Override
    protected String getSignTypeCode() {
        return null;
    }

    @Override
    protected String getVisitLabel(ResidentViewHolder holder, ResidentSignDataBean item) {
        return null;
    }
}
