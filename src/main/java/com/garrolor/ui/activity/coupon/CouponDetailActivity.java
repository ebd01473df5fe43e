/*
 * Shows one coupon's details in one of two modes, chosen by the serialized arguments stored under
 * "init_bean". In Exchange mode it fills the fields from the passed coupon, fetches the user's
 * integral and hands both to the exchange view. A submitted exchange goes to the server; whether
 * it succeeds or fails, the coupon is then reloaded by id and the integral is fetched again. In
 * Show mode it fills the fields and rule info and can switch to a QR code view, which back press
 * hides again. Leaving in Exchange mode returns the current index and coupon under "data_bean".
 */
package com.garrolor.ui.activity.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.CouponDetailDataBean;
import com.garrolor.interfaces.coupon.Coupon;
import com.garrolor.interfaces.coupon.CouponInfo;
import com.garrolor.interfaces.coupon.CouponInfo2;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.widget.couponexchangeshowview.CouponExchangeShowView;
import com.garrolor.widget.qrcodeshowview.QRCodeShowView;

import java.io.Serializable;

public class CouponDetailActivity
        extends TitleBarActivity {

    public enum Mode {
        Exchange, Show
    }

    /**
     * Each public constructor fixes the mode and sets only that mode's fields. Exchange sets the
     * id, the index and exchangeCoupon; Show sets only showCoupon and leaves the rest at their
     * defaults.
     */
    public static class CouponDetailArgs
            implements Serializable {
        private final Mode mode;
        private String couponId;
        private int index;
        private CouponInfo2 exchangeCoupon;
        private Coupon showCoupon;

        public CouponDetailArgs(int index, CouponInfo2 dataBean) {
            this(Mode.Exchange);
            // get_id is read at once, so a null dataBean throws NullPointerException here.
            this.couponId = dataBean.get_id();
            this.index = index;
            this.exchangeCoupon = dataBean;
        }

        public CouponDetailArgs(Coupon dataBean) {
            this(Mode.Show);
            this.showCoupon = dataBean;
        }

        private CouponDetailArgs(Mode mode) {
            this.mode = mode;
        }

        public int getIndex() {
            return index;
        }

        public CouponInfo2 getExchangeCoupon() {
            return exchangeCoupon;
        }
    }

    private TextView nameView;

    private TextView validateView;

    private TextView startTimeView;

    private TextView endTimeView;

    private CouponExchangeShowView exchangeShowView;

    private QRCodeShowView qrShowView;

    private CouponDetailArgs args;

    private int exchangeIndex;

    private CouponInfo2 exchangeCoupon;

    private Coupon showCoupon;

    /**
     * The exchange view reaches the activity through this object. refresh closes the screen with a
     * result, useCoupon switches to the QR view, and submitExchange delegates to the activity's
     * own method.
     */
    private CouponExchangeShowView.Communicator communicator = new CouponExchangeShowView.Communicator() {

        @Override
        public Context getContext() {
            return activity;
        }


        @Override
        public void refresh() {
            finishWithResult();
        }


        @Override
        public void useCoupon() {
            showQrCode();
        }

        @Override
        public void submitExchange(int index, CouponInfo2 dataBean) {
            ViewUtils.log("submit");
            CouponDetailActivity.this.submitExchange(index, dataBean);
        }
    };

    /**
     * 兑换优惠券
     */
    private void submitExchange(int index, final CouponInfo2 couponInfo2) {
        loadingDialog.show();
        // Any earlier request is cancelled first, so the single request field holds only the
        // exchange call.
        cancelRequest();
        request = RequestFactory.loadMessages()
                .requestCouponExchange(couponInfo2.get_seriesNumber(), index, couponInfo2.get_integralPrice(), new ApiCallbacks.
                        EmptyResultCallback() {

                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        // On success the coupon is reloaded by id so the screen shows the server's
                        // state after the exchange.
                        loadCoupon(couponInfo2.get_id());
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        loadingDialog.dismiss();
                        // Failure takes the same reload path as success, so the view is refreshed
                        // either way.
                        loadCoupon(couponInfo2.get_id());
                    }
                });
    }

    private void fillCouponInfo(CouponInfo couponInfo) {
        ViewUtils.setText(nameView, couponInfo.get_name());
        validateView.setText(formatDate(couponInfo.get_validateTime()));
        startTimeView.setText(formatDate(couponInfo.get_startTime()));
        endTimeView.setText(formatDate(couponInfo.get_endTime()));
    }

    private String formatDate(String date) {
        // Keeps only the text before the first space, so a value of the form "day time" shows just
        // its day part. A value with no space is returned whole, and null or empty gives an empty
        // string.
        return TextUtils.isEmpty(date) ? "" : date.split(" ")[0];
    }

    /**
     * 通过id获取优惠券信息
     */
    private void loadCoupon(String id) {
        loadingDialog.show();
        cancelRequest();
        request = RequestFactory.loadMessages().getCouponDetail(id, new ApiCallbacks.CouponDetailCallback() {
            @Override
            public void onSuccess(CouponDetailDataBean dataBean) {
                loadingDialog.dismiss();
                // The fresh server bean replaces exchangeCoupon, so a later finishWithResult
                // returns the updated coupon rather than the one originally passed in.
                exchangeCoupon = dataBean;
                fillCouponInfo(exchangeCoupon);
                // The coupon load chains straight into the integral fetch, which shows the loading
                // dialog again.
                loadIntegral();
            }

            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                finishWithResult();
            }
        });
    }

    private void loadIntegral() {
        loadingDialog.show();
        // Called from initData in Exchange mode and after a successful coupon reload; the request
        // field is overwritten with this call.
        request = RequestFactory.loadMessages().getIntegral(new ApiCallbacks.IntCallback() {
            @Override
            public void onSuccess(int result) {
                loadingDialog.dismiss();
                // The exchange view receives the current coupon and the integral count together.
                exchangeShowView.setCoupon(exchangeCoupon, result);
            }

            @Override
            public void onError(NetworkResponseException error) {
                loadingDialog.dismiss();
                // If the integral cannot be fetched, the screen closes through finishWithResult.
                finishWithResult();
            }
        });
    }

    private void showQrCode() {
        exchangeShowView.setVisibility(View.GONE);
        qrShowView.setVisibility(View.VISIBLE);
        // The QR content is the shown coupon's id; this is reached through the communicator's
        // useCoupon.
        qrShowView.setData(showCoupon.get_id());
    }

    private void finishWithResult() {
        // Only Exchange mode sets a result; Show mode simply finishes.
        if (args.mode == Mode.Exchange) {
            Bundle bundle = new Bundle();
            // The result reuses CouponDetailArgs, so the caller reads the index and coupon back
            // through its getters. The Exchange constructor reads exchangeCoupon.get_id().
            bundle.putSerializable("data_bean", new CouponDetailArgs(exchangeIndex, exchangeCoupon));
            finishWithResult(Activity.RESULT_OK, bundle);
        }
        finish();
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void checkNetworkAvailable() {
        // initData dereferences exchangeShowView and the text views, so these lookups must have
        // run before it.
        nameView = (TextView) findView(R.id.nameTV);
        validateView = (TextView) findView(R.id.validateTV);
        startTimeView = (TextView) findView(R.id.startTimeTV);
        endTimeView = (TextView) findView(R.id.endTimeTV);
        exchangeShowView = (CouponExchangeShowView) findView(R.id.couponExchangeShowView);
        qrShowView = (QRCodeShowView) findView(R.id.qrShowView);
    }

    @Override
    protected void initData() {
        // The args field is assigned inside the condition. Missing extras or a missing "init_bean"
        // entry throws IllegalArgumentException.
        if (extras == null || (args = (CouponDetailArgs) extras.getSerializable("init_bean")) == null) {
            throw new IllegalArgumentException("initBean==null");
        }
        exchangeShowView.setCommunicator(communicator);
        // The mode is passed to the exchange view so it can set itself up for that mode.
        exchangeShowView.setShowType(args.mode);
        if (args.mode == Mode.Exchange) {
            exchangeIndex = args.index;
            exchangeCoupon = args.exchangeCoupon;
            fillCouponInfo(exchangeCoupon);
            loadIntegral();
        }
        else {
            showCoupon = args.showCoupon;
            fillCouponInfo(showCoupon);
            exchangeShowView.setRuleInfo(showCoupon);
        }
    }

    @Override
    public void onBackPressed() {
        // In Show mode with the QR view visible, back returns to the coupon view. Otherwise the
        // screen finishes, and Exchange mode reports its result.
        if (args.mode == Mode.Show && qrShowView.isShown()) {
            exchangeShowView.setVisibility(View.VISIBLE);
            qrShowView.setVisibility(View.GONE);
        }
        else {
            finishWithResult();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.couponDetail);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
