/*
 * Backs the paged coupon exchange list, which has no search bar and does not load automatically.
 * The anonymous communicator requests pages through CouponListCallback, which appends results, and
 * builds rows in exchange-list mode that report item and end-button taps. An end-button tap runs
 * an exchange request and then always reloads that coupon's detail to replace the row. An item tap
 * opens the detail screen for a result, and onActivityResultHandled writes the coupon it returns
 * back into the list at its original index.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.CouponDetailDataBean;
import com.garrolor.interfaces.coupon.CouponInfo2;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.coupon.CouponDetailActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.coupon2.CouponViewHolder;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

/**
 * 卡券兑换列表
 */
public class CouponSearchList extends BaseProvider<CouponInfo2> {
    private SearchListView.Communicator itemAdapter = new ListListener() {
        @Override
        public okhttp3.Call requestPage(final int page, final String keyword) {
            // The keyword is ignored; only the page number is sent, and the callback carries that
            // page for the shared paging logic.
            return RequestFactory.getInstance().requestCouponList(page, new CouponListCallback(page));
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            ((CouponViewHolder) holder).bindCoupon(host.getItem(holder.getAdapterPosition()));
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new CouponViewHolder.Builder(parent)
                    .setMode(CouponViewHolder.CouponListMode.ExchangeList)
                    .setListener(itemCallback)
                    .build();
        }

        // Row listener shared by every holder built in createNormalViewHolder.
        private CouponViewHolder.OnCouponActionListener<CouponInfo2> itemCallback =
                new CouponViewHolder.OnCouponActionListener<CouponInfo2>() {
                    @Override
                    public void onCouponItemClick(int index, CouponInfo2 item) {
                        openCouponDetail(index, item);
                    }

                    @Override
                    public void onCouponEndClick(int index, final CouponInfo2 item) {
                        exchangeCoupon(index, item);
                    }

                    // Shows the loading state, then sends the coupon's series number, the literal
                    // 1 and its integral price. Success and error alike reload the detail, so
                    // loading is hidden only once that second request finishes.
                    public void exchangeCoupon(final int index, final CouponInfo2 item) {
                        host.showLoading(true);
                        // Storing the call in pendingRequest replaces any earlier call held there;
                        // loadCouponDetail overwrites it again with the detail request.
                        pendingRequest = RequestFactory.getInstance().requestCouponExchange(
                                item.get_seriesNumber(), 1, item.get_integralPrice(),
                                new ApiCallbacks.EmptyCallbackP() {
                                    // 无论兑换成功与否都重新获取卡券详情
                                    @Override
                                    public void onSuccess() {
                                        loadCouponDetail(index, item.get_id());
                                    }

                                    @Override
                                    public void onError(NetworkResponseException e) {
                                        loadCouponDetail(index, item.get_id());
                                    }
                                });
                    }

                    // On success, the fresh detail bean replaces the row at index with the flag
                    // set to true. On error, only the loading state is cleared and the row keeps
                    // its old data.
                    private void loadCouponDetail(final int index, final String couponId) {
                        pendingRequest = RequestFactory.getInstance().getCouponDetail(couponId, new ApiCallbacks.CouponDetailCallback() {
                            @Override
                            public void onSuccess(CouponDetailDataBean quoteBean) {
                                host.showLoading(false);
                                host.updateItem(index, quoteBean, true);
                            }

                            @Override
                            public void onError(NetworkResponseException e) {
                                host.showLoading(false);
                            }
                        });
                    }

                    // The index goes into the args so the result can be mapped back to the same
                    // row; 1 is the request code passed to navigateForResult.
                    public void openCouponDetail(int index, CouponInfo2 item) {
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("init_bean",
                                new CouponDetailActivity.CouponDetailArgs(index, item));
                        host.navigateForResult(CouponDetailActivity.class, bundle, 1);
                    }
                };
    };

    /**
     * Binds the page number and failure message into the shared RequestCallback; a successful page
     * is appended to the list.
     */
    class CouponListCallback extends RequestCallback implements ApiCallbacks.CouponListCallback {
        CouponListCallback(int pageNo) {
            super(pageNo, "加载卡券列表失败");
        }

        @Override
        public void onSuccess(List<CouponDetailDataBean> couponList) {
            appendItems(couponList);
        }
    }

    /**
     * The request code is not checked, so any OK result carrying a "data_bean" CouponDetailArgs
     * updates the row at its stored index. A cancelled result, a missing intent or a missing extra
     * leaves the list untouched.
     */
    @Override public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The detail screen returns the same args type it was opened with, under "data_bean"
            // instead of "init_bean".
            CouponDetailActivity.CouponDetailArgs args = (CouponDetailActivity.CouponDetailArgs)
                    data.getSerializableExtra("data_bean");
            if (args != null) {
                int index = args.getIndex();
                CouponInfo2 coupon = args.getExchangeCoupon();
                host.updateItem(index, coupon, true);
            }
        }
    }

    public CouponSearchList(SearchListActivity.ListCommunicator<CouponInfo2> host,
                            SearchListActivity.ListInitBean args) {
        super(host, args);
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.couponList);
    }

    @Override
    public boolean isSearchBarVisible() {
        return false;
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return itemAdapter;
    }

    @Override
    public boolean shouldAutoLoad() {
        return false;
    }

    @Override
    public String getLeftButtonText() {
        return host.getString(R.string.homePage);
    }

    @Override
    public int getBackgroundColor() {
        return host.getColor2(R.color.gray_light);
    }
}
