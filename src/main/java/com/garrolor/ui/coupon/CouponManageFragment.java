/*
 * Shows one tab of a coupon management screen: a paged coupon list for a single CouponStatus read
 * from the fragment arguments. The list view drives everything through the communicator. The
 * communicator requests each page for the status, feeds the results back with setDataForPage, and
 * reports the total count to the navigator so the host can label the tab. setNavigator must be
 * called before a page arrives, an item is tapped or the keyboard is hidden, because the navigator
 * is used without a null check.
 */
package com.garrolor.ui.coupon;

import okhttp3.Call;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ReceivedCouponDetailDataBean;
import com.garrolor.status.CouponStatus;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.coupon.Coupon;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.coupon.CouponDetailActivity;
import com.garrolor.ui.base.BaseLoadingFragment;
import com.garrolor.ui.coupon2.CouponViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

/**
 * 优惠券管理页面中的一个页卡。
 * 该fragment负责显示某个状态下的优惠券列表
 */
public class CouponManageFragment extends BaseLoadingFragment {

    /** 显示列表的视图 */
    private SearchListView<Coupon> listView;

    /** 该fragment所代表的状态 */
    private CouponStatus status;

    /** 页面切换器 */
    private CouponNavigator navigator;

    /** 列表视图的使用配置 */
    private SearchListView.Communicator<Coupon> communicator = new SearchListView.Communicator<Coupon>() {

        /** 优惠券的点击事件监听器 */
        private CouponViewHolder.OnCouponActionListener<Coupon> couponActionListener = new CouponViewHolder.OnCouponActionListener<Coupon>() {

            @Override
            public void onCouponItemClick(int position, Coupon bean) {
                ViewUtils.log("item clicked: " + position);
                // Only coupons in the Unused tab open the detail screen; taps in other tabs only
                // log.
                if (status == CouponStatus.Unused) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("init_bean", new CouponDetailActivity.CouponDetailArgs (bean));
                    navigator.navigate(CouponDetailActivity.class, bundle);
                }
            }

            @Override
            public void onCouponEndClick(int position, Coupon bean) {

            }
        };

        // The page number is passed through, but the text argument is not used; the second request
        // argument is this tab's state code as a string. The list's search bar is hidden in
        // setListeners.
        @Override
        public Call requestPage(final int page, String text) {
            // 请求分页的优惠券列表
            return RequestFactory.loadMessages().requestBeByText(page, status.getState() + "", new ApiCallbacks.ReceivedCouponListCallback() {

                // A failure ends the list's loading with its retry footer; the navigator's count
                // is not updated.
                @Override
                public void onError(NetworkResponseException exception) {
                    listView.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.Error);
                }

                @Override
                public void onSuccess(List<ReceivedCouponDetailDataBean> list, int totalCount) {
                    // The page number the request was made with is handed back so the list can
                    // place the rows; then the tab's count is updated with totalCount.
                    listView.setDataForPage(list, page);
                    navigator.showStatus(status, totalCount);
                }
            });
        }

        @Override
        public void onClearSearch() {

        }

        @Override
        public void onRefresh2() {

        }

        public void onLoadFinished() {

        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new CouponViewHolder.Builder(parent)
                    .setMode(CouponViewHolder.CouponListMode.MultiState)
                    .setListener(couponActionListener)
                    .build();
        }

        // Looks up the coupon by the holder's adapter position and binds it with this tab's
        // status, so each row is drawn for the tab's state.
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder finalHolderToBind) {
            ((CouponViewHolder) finalHolderToBind).bindCouponWithStatus(
                    listView.getItem(finalHolderToBind.getAdapterPosition()),
                    status);
        }

        @Override
        public boolean hideSoftInput(View clickSource) {
            return navigator.hideSoftInput(clickSource);
        }

        @Override
        public void onDrawerOpened() {

        }

        @Override
        public void onDrawerClosed() {

        }
    };

    @Override
    protected void initViews(View rootView) {
        this.listView = (SearchListView<Coupon>) rootView.findViewById(R.id.listView);
    }

    @Override
    protected void loadData(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Requires arguments to be set; Bundle.getInt returns 0 when the index key is missing.
        // This runs after setListeners, so status is still null while setCommunicator runs and is
        // read later from the communicator's callbacks.
        this.status = CouponStatus.fromValue(bundle.getInt("index"));
    }

    /** 设置页面切换器 */
    public void setNavigator(CouponNavigator navigator) {
        this.navigator = navigator;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_manage;
    }

    @Override
    protected void setListeners(View rootView) {
        this.listView.setCommunicator(communicator);
        // The search bar is hidden, matching requestPage, which ignores search text.
        this.listView.setSearchBarVisible(false);
        this.listView.setBackgroundColor(getContext().getResources().getColor(R.color.gray_light));
    }

    /**
     * 优惠券管理的页面切换器。
     */
    public interface CouponNavigator extends Navigator, BaseCommunicator {

        /** 更新某个状态下的优惠券的数量 */
        void showStatus(CouponStatus status, int count);
    }
}
