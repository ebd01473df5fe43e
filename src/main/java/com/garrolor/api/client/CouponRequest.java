/*
 * Coupon operations on the server, each built the same way. A Params comes from buildPagedParams
 * or createBaseParams, and coupon fields are added to it. An ApiRequest with a request number and
 * label then carries a BeanCallback that forwards the parsed result to the caller's callback. The
 * list methods take a page index, and getReceivedCoupons also hands the bean's total to the
 * caller. getCouponList builds no request of its own and delegates to fetchDataDictionary.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.CouponDetailResultBean;
import com.garrolor.bean.networkresult.CouponExchangeListResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.ReceivedCouponListResultBean;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.request.RequestHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;

public class CouponRequest extends BaseApi {

    public CouponRequest(HttpClient client) {
        super(client);
    }

    /** 获取交换卡券列表，对应87 */
    public RequestHandle getCouponExchangeList(int pageIndex, final ApiCallbacks.CouponListCallback callback) {
        // Request 87 sends just the paged params and forwards the exchange list.
        final Params params = buildPagedParams(pageIndex);

        ApiRequest request = new ApiRequest(87, "卡券列表", params,
                new BeanCallback<CouponExchangeListResultBean>(callback) {
                    @Override
                    protected void onSuccess(CouponExchangeListResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /**
     * Request 90 lists received coupons for one page, with an optional status filter.
     */
    public RequestHandle getReceivedCoupons(int pageIndex, String type, final ApiCallbacks.ReceivedCouponListCallback callback) {
        final Params params = buildPagedParams(pageIndex);
        // A null or empty type leaves the status field out entirely, rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(type)) {
            params.put("status", type);
        }

        ApiRequest request = new ApiRequest(90, "分类卡券列表", params,
                new BeanCallback<ReceivedCouponListResultBean>(callback) {
                    @Override
                    protected void onSuccess(ReceivedCouponListResultBean lb, String msg, int code) {
                        // Unlike the other list calls, this callback also gets getTotal() from the
                        // bean, alongside the page's list.
                        callback.onSuccess(lb.getResultObj(), lb.getTotal());
                    }
                });
        return request.execute();
    }

    /** 获取卡券备注类型：数据字典类型3 */
    public RequestHandle getCouponList(final ApiCallbacks.CouponListView view) {
        // The coupon remark types are the data dictionary of type 3 (request 32).
        return fetchDataDictionary(3, view);
    }

    /** 获取卡券，对应89 */
    public RequestHandle receiveCoupon(String couponId, int count, int integral, final ApiCallbacks.EmptyResultCallback callback) {
        // couponId goes in the seriesnum field, and count and integral go out as ints through
        // putInt.
        final Params params = createBaseParams();
        params.put("myCouponsInterf.seriesnum", couponId);
        params.putInt("myCouponsInterf.cnt", count);
        params.putInt("myCouponsInterf.integralExchange", integral);

        ApiRequest request = new ApiRequest(89, "获取卡券", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean lb, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 获取卡券详情，对应88 */
    public RequestHandle getCouponDetail(String id, final ApiCallbacks.CouponDetailCallback callback) {
        final Params params = createBaseParams();
        // The detail id goes under a bare couponsid key, without the Interf prefix the other
        // coupon requests use.
        params.put("couponsid", id);

        ApiRequest request = new ApiRequest(88, "卡券详情", params,
                new BeanCallback<CouponDetailResultBean>(callback) {
                    @Override
                    protected void onSuccess(CouponDetailResultBean lb, String msg, int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 消费卡券，对应91 */
    public RequestHandle consumeCoupon(String couponId, String key, String orderId,
                                              final ApiCallbacks.EmptyCallbackO callback) {
        final Params params = createBaseParams();
        // The key argument is sent as the note field of the consume request.
        params.put("selleroCouponsInterf.ownerCouponsid", couponId);
        params.put("selleroCouponsInterf.note", key);
        // orderId is optional: when it is null or empty the request is sent with no order id
        // field.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("selleroCouponsInterf.orderid", orderId);
        }

        ApiRequest request = new ApiRequest(91, "消费卡券", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean lb, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }
}
