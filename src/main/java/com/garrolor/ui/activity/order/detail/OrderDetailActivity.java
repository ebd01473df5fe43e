/*
 * Shows one order, passed in as a serialized OrderBean under the "data_bean" extra, and lets the
 * user cancel it when its status allows. initData reads the bean and adds the cancel action for
 * status flags 1 and 2. It then fills the order info, address, product, invoice and price views
 * from that same bean. Those views must already be looked up by checkNetworkAvailable. A
 * successful cancel returns RESULT_OK and closes the screen.
 */
package com.garrolor.ui.activity.order.detail;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.local.invoice.InvoiceBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.model.section.OrderBean;
import com.garrolor.model.section.OrderItemBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.invoiceshowview.InvoiceShowView;
import com.garrolor.widget.orderedproductshowview.OrderedProductShowView;
import com.garrolor.widget.orderinfoshowview.OrderInfoShowView;
import com.garrolor.widget.priceshowview.PriceShowView;
import com.garrolor.widget.receivingaddressshowview.ReceivingAddressShowView;

/**
 * 订单详情界面
 */

public class OrderDetailActivity extends TitleBarActivity {

    private OrderInfoShowView orderInfoView;
    private ReceivingAddressShowView addressView;
    private OrderedProductShowView productView;
    private InvoiceShowView invoiceView;
    private PriceShowView priceView;

    /**
     * Set in initData from the intent extras and read by every bind method and by cancelOrder. It
     * is non-null once initData returns, because a missing bean throws.
     */
    private OrderBean orderBean;

    //显示订单信息
    private void initFields() {
        //订单信息
        orderInfoView.setOrderNumber(orderBean.get_orderNumber());
        orderInfoView.setOrderTime(orderBean.get_createTime());
        orderInfoView.setState(orderBean.get_orderStatusString());
    }

    //绑定收货地址
    private void bindAddress() {
        addressView.setData(buildReceivingAddress());
    }

    //创建实际使用的收货地址
    private ReceivingAddressDataBean buildReceivingAddress() {
        // The address view takes a ReceivingAddressDataBean, so the order's contact name, mobile
        // phone and address are copied into a new one. No other fields are set.
        ReceivingAddressDataBean result = new ReceivingAddressDataBean();
        result.setName(orderBean.get_contactName());
        result.setMobilephone(orderBean.get_contactMobilePhone());
        result.setAddress(orderBean.get_contactAddress());
        return result;
    }

    //绑定产品
    private void bindProducts() {
        productView.setData(orderBean.get_orderItemList());
    }

    //绑定发票
    private void bindInvoice() {
        // Invoice type 0 means the order has no invoice, so the whole section is hidden. Any other
        // type shows the type label, title and content.
        if (orderBean.get_invoiceType() == 0) {
            invoiceView.setVisibility(View.GONE);
        } else {
            invoiceView.setData(new InvoiceBean(
                    orderBean.get_invoiceTypeValue(),
                    orderBean.get_invoiceName(),
                    orderBean.get_invoiceContent())
            );
        }
    }

    //绑定价格
    private void bindPrice() {
        float originalPrice = orderBean.get_originalPrice();
        // Returned points are the sum, over items, of per-unit return points times quantity. For
        // example, items (5 points, 2 units) and (3 points, 1 unit) give 5*2 + 3*1 = 13, and an
        // empty item list gives 0.
        int integralPrice = 0;

        for (OrderItemBean bean : orderBean.get_orderItemList()) {
            int count = bean.get_count();
            integralPrice += bean.get_returnIntegral() * count;
        }

        priceView.setSumPrice(originalPrice);
        priceView.setIntegralDeductiblePrice(orderBean.get_integralPaid());
        priceView.setIntegralReturn(integralPrice);
    }

    //取消订单
    private void cancelOrder() {
        // Both callbacks dismiss the loading dialog, so it closes whether the request succeeds or
        // fails. The call is kept in the inherited request field.
        loadingDialog.show();
        request = RequestFactory.getInstance().cancelOrder(orderBean.get_orderId(),
                new ApiCallbacks.EmptyCallbackW() {
                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        MyApp.showToast("取消订单成功");
                        // RESULT_OK tells a screen that opened this one for a result that the
                        // order changed, so it can refresh.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        // On failure the screen stays open with the order unchanged, and no
                        // message is shown from here.
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.orderDetail);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Only looks up the five section views, which every bind method dereferences.
        orderInfoView = (OrderInfoShowView) findView(R.id.orderInfoShowView);
        addressView = (ReceivingAddressShowView) findView(R.id.receivingAddressShowView);
        productView = (OrderedProductShowView) findView(R.id.orderedProductShowView);
        invoiceView = (InvoiceShowView) findView(R.id.invoiceShowView);
        priceView = (PriceShowView) findView(R.id.priceShowView);
    }

    @Override
    protected void initData() {
        // The assignment inside the condition both reads and checks the bean. Missing extras or a
        // missing "data_bean" entry throws before any view is bound.
        if (extras == null || (orderBean = (OrderBean)
                extras.getSerializable("data_bean")) == null) {
            throw new IllegalArgumentException("initBean==null");
        }

        // Only status flags 1 and 2 get the cancel text on the right of the title bar. Other
        // orders show no cancel action.
        if (orderBean.get_orderStatusFlag() == 1 || orderBean.get_orderStatusFlag() == 2) {
            titleBar.setRightTextViewText(R.string.cancelOrder);
            titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                }
            });
        }

        initFields();
        bindAddress();
        bindProducts();
        bindInvoice();
        bindPrice();
    }
}
