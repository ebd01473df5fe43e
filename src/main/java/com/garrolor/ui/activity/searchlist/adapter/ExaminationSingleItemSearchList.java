/*
 * Backs the single examination-item list, where users tick several items from one institution and
 * then submit them to the appointment form. The sliding SelectedExaminationView holds the
 * selection and the footer AppointmentBottomView shows its count. Both views are created by
 * createSlidingView and createFooterView, and every listener and selection method dereferences
 * them, so those factories must run first. Selecting a row toggles it in and out of the selected
 * view and flips its checked flag. onItemBound re-marks rows that are already selected as they are
 * rebound, so reloaded pages keep their ticks.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.ui.activity.examination.ExaminationAppointInfoFillActivity;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ExaminationProvider;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.appointment.AppointmentBottomView;
import com.garrolor.widget.selectedexamination.SelectedExaminationView;

import java.util.List;

/**
 * 选择单一体检项目列表
 */
public class ExaminationSingleItemSearchList
        extends ExaminationProvider<ExaminationSingleItemDataBean> {
    /**
     * Holds the current selection; the project ids and company id sent to the form come from here.
     */
    private SelectedExaminationView itemListView;
    private AppointmentBottomView selectionBar;
    private AppointmentBottomView.OnBottomActionListener bottomBarListener =
            new AppointmentBottomView.OnBottomActionListener() {

        // Acts only when something is selected: it calls clearData if the host reports its menu
        // showing, and hideLoading otherwise.
        @Override
        public void onSelectedClick() {
            // 展开 / 折叠当前已选体检项目列表
            if (itemListView.getDataListSize() > 0) {
                if (host.isMenuShowing()) {
                    host.clearData();
                } else {
                    host.hideLoading();
                }
            }
        }

        // clearData runs even with an empty selection, but the form opens only when at least one
        // item is selected.
        @Override public void onSubmitClick() {
            host.clearData();
            if (hasSelectedItems()) {
                openAppointForm();
            }
        }
    };
    private SelectedExaminationView.OnItemRemovedListener itemCheckListener =
            new SelectedExaminationView.OnItemRemovedListener() {
        // Called when an item is dropped from the selected view. It unchecks the item, resets
        // paging and updates the count. When the last item goes, the count becomes 0 and clearData
        // runs as well.
        @Override
        public void onItemRemoved(ExaminationSingleItemDataBean item) {
            item.set_checked(false);
            host.resetPaging();
            final int count = itemListView.getDataListSize();
            selectionBar.setCount(count);
            if (count == 0) {
                host.clearData();
            }
        }
    };

    private class ExaminationSingleItemListCallback extends RequestCallback
            implements ApiCallbacks.ExaminationSingleListCallbackB {
        ExaminationSingleItemListCallback(int pageNo) {
            super(pageNo, "获取体检信息失败");
        }

        @Override
        public void onSuccess(List<ExaminationSingleItemDataBean> list) {
            appendItems(list);
        }
    }

    @Override
    protected okhttp3.Call createRequest(int pageNo, final String keyword) {
        return RequestFactory.getInstance().requestExaminationItems(pageNo, keyword,
                new ExaminationSingleItemListCallback(pageNo));
    }

    public ExaminationSingleItemSearchList(
            SearchListActivity.ListCommunicator<ExaminationSingleItemDataBean> host,
            SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    @Override public String getTitleText() {
        return host.getString(R.string.examinationAppointmentSingleItem);
    }

    // 跳转到个人信息填写页面，带上信息
    @Override protected void fillArgs(Bundle initBundle) {
        // The AppointInfo takes its ids and company from the selected view, not from any single
        // list row.
        initBundle.putSerializable("init_bean", new ExaminationAppointInfoFillActivity
                .AppointInfo(itemListView.getProjectIds(), itemListView.getCompanyId()));
    }

    @Override protected void fillArgsWithIndex(Bundle initBundle, int index) {
        initBundle.putSerializable("init_bean", new ExaminationDetailActivity.InitBean(
                host.getItem(index)));
    }

    /**
     * indexOfItem returns -1 for unselected items, which are left alone. A match is marked checked
     * and replaces the stored entry (flag false), keeping the selection pointing at the bound
     * instance.
     */
    @Override
    protected void onItemBound(ExaminationSingleItemDataBean item) {
        final int index = itemListView.indexOfItem(item);
        if (index != -1) {
            item.set_checked(true);
            itemListView.setItem(index, item, false);
        }
    }

    @Override
    public View createFooterView(Context context) {
        selectionBar = new AppointmentBottomView(context, bottomBarListener);
        return selectionBar;
    }

    @Override
    protected void onItemSelected(int index) {
        host.clearData();
        ExaminationSingleItemDataBean dataBean = host.getItem(index);
        // Every selected item must share the tapped row's company name. For example, with two
        // items from institution A selected, tapping an item from B shows the message and changes
        // nothing. This check also runs when the tapped row is already selected.
        for (ExaminationSingleItemDataBean item : itemListView.getDataList()) {
            if (!item.get_companyName().equals(dataBean.get_companyName())) {
                host.showMessage("请选择相同机构的体检项目");
                return;
            }
        }
        // The checked flag decides between add and remove and is flipped only after the view
        // changes, so the two stay in step.
        if (dataBean.is_checked()) {
            itemListView.removeItem(dataBean);
        } else {
            itemListView.addItem(dataBean);
        }
        dataBean.set_checked(!dataBean.is_checked());
        // resetPaging and updateCount run after each successful toggle, keeping the footer count
        // equal to the selected view's size.
        host.resetPaging();
        updateCount();
    }

    private void updateCount() {
        selectionBar.setCount(itemListView.getDataListSize());
    }

    private boolean hasSelectedItems() {
        return itemListView.getDataList().size() != 0;
    }

    @Override
    public View createSlidingView(Context context) {
        itemListView = new SelectedExaminationView(context, itemCheckListener);
        return itemListView;
    }

    @Override protected void onShow() {
        host.resetList();
    }

    @Override protected void onHide() {
        host.loadMore();
    }
}
