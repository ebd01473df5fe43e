/*
 * Backs the examination-package list, where choosing a package goes straight on to the appointment
 * form. createRequest pages through packages by page number and keyword, and the callback appends
 * each page. onItemSelected stores the chosen package before calling openAppointForm. fillArgs
 * then builds the form's AppointInfo from that stored package's project ids, company id and
 * package name. fillArgsWithIndex instead wraps the item at a given index for the package detail
 * screen.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ExaminationPackageDataBean;
import com.garrolor.ui.activity.examination.ExaminationAppointInfoFillActivity;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ExaminationProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

/**
 * 选择体检套餐列表
 */
public class ExaminationPackageSearchList extends ExaminationProvider<ExaminationPackageDataBean> {

    /**
     * Set only in onItemSelected. fillArgs dereferences it, so the form must not be filled before
     * a package has been selected.
     */
    private ExaminationPackageDataBean selectedPackage;

    // 跳转到个人信息填写页面，带上信息
    @Override protected void fillArgs(Bundle initBundle) {
        // The three-argument AppointInfo carries the package name. The single-item list uses the
        // two-argument form without it.
        initBundle.putSerializable("init_bean", new ExaminationAppointInfoFillActivity
                .AppointInfo(selectedPackage.getProjectids(), selectedPackage.getCompanyid(),
                selectedPackage.getPackagename()));
    }

    private class ExaminationPackageListCallback extends RequestCallback
            implements ApiCallbacks.ExaminationPackageListCallback {

        ExaminationPackageListCallback(int pageNo) {
            super(pageNo, "获取体检信息失败");
        }

        @Override
        public void onSuccess(List<ExaminationPackageDataBean> list) {
            appendItems(list);
        }
    }

    @Override
    protected okhttp3.Call createRequest(int pageNo, final String keyword) {
        return RequestFactory.getInstance().requestExaminationPackages(pageNo, keyword,
                new ExaminationPackageListCallback(pageNo));
    }

    public ExaminationPackageSearchList(SearchListActivity.ListCommunicator<ExaminationPackageDataBean> host,
                                        SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    /**
     * Title comes from a string resource, unlike the hard-coded doctor title.
     */
    @Override public String getTitleText() {
        return host.getString(R.string.examinationAppointmentPackage);
    }

    @Override protected void fillArgsWithIndex(Bundle initBundle, int index) {
        initBundle.putSerializable("init_bean", new ExaminationDetailActivity.InitBean(
                host.getItem(index)));
    }

    @Override
    protected void onItemSelected(int index) {
        // Must be assigned before openAppointForm, because fillArgs reads this field instead of
        // taking the index.
        selectedPackage = host.getItem(index);
        ViewUtils.log("跳转至个人信息填写页面 with: " + selectedPackage.get_name());
        openAppointForm();
    }
}
