/*
 * Presents an examination package, with no title-bar action. load fetches the package's items by
 * project ids and hands them to the view, taking the header fields from the first item.
 */
package com.garrolor.ui.activity.examination.detail;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.examination.detail.presenter.BaseExaminationDetailPresenter;

import java.util.List;

public class PackagePresenter extends BaseExaminationDetailPresenter {
    /**
     * Project ids as taken from the package bean, passed unchanged to the request.
     */
    private final String projectIds;

    public PackagePresenter(ExaminationDetailActivity.DetailView view, String projectIds) {
        super(view);
        this.projectIds = projectIds;
    }

    @Override
    public String getTitle() {
        return view.formatIndex(R.string.examinationPackageDetail);
    }

    @Override
    public String getRightText() {
        // A null text and a null listener leave the title bar's right side empty.
        return null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }

    @Override
    public void load() {
        view.showLoading(true);
        loadingDialog = RequestFactory.loadMessages().requestExaminationItems(projectIds, new ApiCallbacks.ExaminationSingleListCallback() {
            @Override
            public void onError(NetworkResponseException errorType) {
                view.showLoading(false);
                view.showMessage("加载数据错误");
            }

            @Override
            public void onSuccess(List<ExaminationSingleItemDataBean> dataList) {
                view.showLoading(false);
                // Null or empty results show the same error as a failed request and leave the list
                // empty.
                if (dataList == null || dataList.size() == 0) {
                    view.showMessage("加载数据错误");
                } else {
                    // Header fields come from the first item only; every item still appears as a
                    // row and in the total.
                    ExaminationSingleItemDataBean singleData = dataList.get(0);
                    view.showDetail(singleData.get_companyName(),
                                    singleData.get_contactName(),
                                    singleData.get_contactPhone(),
                                    singleData.get_address(),
                                    dataList);
                }
            }
        });
    }
}
