/*
 * Drives the order-filling step of checkout. It reads the cart items from a FillOrderCallback,
 * derives a cart-id string and a per-company order-id string, and fills the product, integral and
 * price views. It then loads the receiving address, followed by an integral figure, from the
 * server. Each show view reports through its own listener field; integral changes go straight to
 * the price view. On submit, the chosen address, invoice, integral and amount are packed with the
 * id strings into a FillOrderData and handed to the host under the key data_bean.
 */
package com.garrolor.ui.fillorder;

import android.os.Bundle;
import android.view.View;

import okhttp3.Call;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.local.invoice.InvoiceBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.model.product.CartItem;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.widget.integralshowview.IntegralShowView;
import com.garrolor.widget.invoiceshowview.InvoiceShowView;
import com.garrolor.widget.orderedproductshowview.OrderedProductShowView;
import com.garrolor.widget.priceshowview.PriceShowView;
import com.garrolor.widget.receivingaddressshowview.ReceivingAddressShowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FillOrderFragment extends BaseFragment {

    public static final String TAG = FillOrderFragment.class.getSimpleName();

    private ReceivingAddressShowView addressShowView;
    private OrderedProductShowView productShowView;
    private InvoiceShowView invoiceShowView;
    private IntegralShowView integralShowView;
    private PriceShowView priceShowView;
    private FillOrderCallback callback;
    /**
     * Taken from the callback in buildIds; the product, integral and price computations all read
     * it, so buildIds must run before them.
     */
    private List<CartItem> cartItems;
    /**
     * Cart ids in cart order, joined with RequestFactory.join's default separator; set in
     * buildIds.
     */
    private String shoppingCartIds;
    /**
     * Cart ids grouped by company code, each group starting with #; set in buildIds.
     */
    private String orderIds;

    private ReceivingAddressShowView.OnAddressClickListener addressCommunicator = new ReceivingAddressShowView.OnAddressClickListener() {
        @Override
        public void onAddressClick(int addressId) {
            callback.onIntegralChanged(addressId);
        }
    };


    private InvoiceShowView.Communicator invoiceCommunicator = new InvoiceShowView.Communicator() {
        @Override
        public void onInvoiceClick(InvoiceBean invoiceBean) {
            callback.onInvoiceChanged(invoiceBean);
        }
    };


    /**
     * Integral edits do not reach the callback directly: the count goes to the price view, and
     * keyboard requests are delegated to the host.
     */
    private IntegralShowView.IntegralCommunicator integralCommunicator = new IntegralShowView.IntegralCommunicator() {
        @Override
        public void onIntegralChanged(int integral) {
            ViewUtils.log("使用积分：" + integral);
            priceShowView.setIntegralDeductiblePrice(integral);
        }

        @Override
        public boolean hideSoftInput(View activityView) {
            return callback.hideSoftInput(activityView);
        }

        @Override
        public boolean showSoftInput(View activityView) {
            return callback.showSoftInput(activityView);
        }
    };

    /**
     * Forwards each amount reported by the price view to the host.
     */
    private PriceShowView.PriceListener priceCommunicator = new PriceShowView.PriceListener() {
        @Override
        public void onAmountChanged(float amounts) {
            callback.onPriceChanged(amounts);
        }
    };


    /**
     * Host contract: it supplies the cart and receives price, integral and invoice changes.
     * Through the extended interfaces it also shows messages, hides and shows the keyboard, and
     * handles back and submit.
     */
    public interface FillOrderCallback extends BaseCommunicator, IntegralFocusListener, ActivityView, ActivityCallback {

        List<CartItem> getCartItems();

        void onPriceChanged(float price);

        void onIntegralChanged(int integral);

        void onInvoiceChanged(InvoiceBean invoice);
    }

    /**
     * Adds an empty list the first time a company code is seen and returns the list stored in the
     * map, so the caller's additions land in the map. A null code is a valid HashMap key, so all
     * items without a code form one group.
     */
    private List<Integer> getOrCreateList(String companyCode, Map<String, List<Integer>> listMap) {
        if (!listMap.containsKey(companyCode)) {
            listMap.put(companyCode, new ArrayList<Integer>());
        }
        return listMap.get(companyCode);
    }

    // Builds the joined cart ids and the "#company,id,id#company,id" order id string
    private void buildIds() {
        // Reads the cart from the callback, so setCallback must have been called first.
        cartItems = callback.getCartItems();
        Map<String, List<Integer>> listMap = new HashMap<>();
        List<String> cartIds = new ArrayList<>();
        for (CartItem cartItem : cartItems) {
            // This orderIds is local to the loop and holds the current company's group; each cart
            // id also goes into cartIds in cart order.
            List<Integer> orderIds = getOrCreateList(cartItem.get_companyCode(), listMap);
            int cartId = cartItem.get_shoppingCartId();
            orderIds.add(cartId);
            cartIds.add("" + cartId);
        }
        List<String> orderIds = new ArrayList<>();
        // Example: items (A, 1), (B, 2), (A, 3) give groups A:[1, 3] and B:[2]. With join placing
        // the separator between pieces, the result is #A,1,3#B,2 or #B,2#A,1,3. HashMap iteration
        // decides the group order, while ids inside a group keep cart order.
        for (Map.Entry<String, List<Integer>> entry : listMap.entrySet()) {
            List<String> pieces = new ArrayList<>();
            pieces.add(entry.getKey());
            for (int i : entry.getValue()) {
                pieces.add("" + i);
            }
            orderIds.add(RequestFactory.join(pieces, ","));
        }
        this.shoppingCartIds = RequestFactory.join(cartIds);
        ViewUtils.log("生成shoppingCartIds：" + this.shoppingCartIds);
        // this. is required because the local List named orderIds shadows the field here; the
        // leading # makes every group, the first included, start with #.
        this.orderIds = "#" + RequestFactory.join(orderIds, "#");
        ViewUtils.log("生成orderIds：" + this.orderIds);
    }

    private void applyMaxIntegral(int maxIntegral) {
        integralShowView.setMaxIntegral(maxIntegral);
    }

    /**
     * All three steps read cartItems, so this must run after buildIds.
     */
    private void initDialog() {
        setProductData();
        computeMaxIntegral();
        computeSumPrice();
    }

    private void setProductData() {
        productShowView.setData(cartItems);
    }

    private void computeMaxIntegral() {
        // Sums maxUseIntegral times count over items whose integral flag is valid; an item with a
        // limit or count of zero or less adds nothing. Example: limit 100 with count 2, plus an
        // item with an invalid flag, gives 200.
        int billMaxIntegralDeductible = 0;
        for (CartItem cartItem : cartItems) {
            if (cartItem.is_integralValid()) {
                int maxUseIntegral = cartItem.get_maxUseIntegral();
                if (maxUseIntegral > 0) {
                    int quantity = cartItem.get_count();
                    if (quantity > 0) {
                        int productMaxIntegralDeductible = maxUseIntegral * quantity;
                        billMaxIntegralDeductible += productMaxIntegralDeductible;
                    }
                }
            }
        }
        integralShowView.setBillMaxIntegralDeductible(billMaxIntegralDeductible);
    }

    private void computeSumPrice() {
        // Float total of price times count for every item, with no filter on count; for example,
        // 12.5 x 2 plus 3 x 1 gives 28.0.
        float price = 0;
        for (CartItem cartItem : cartItems) {
            float productPrice = cartItem.get_price();
            int quantity = cartItem.get_count();
            float productSumPrice = productPrice * quantity;
            price = price + productSumPrice;
        }
        priceShowView.setSumPrice(price);
    }

    private void loadAddress() {
        // On the success path the dialog stays up through both requests; it is dismissed by the
        // address error handler and again by whichever integral callback runs.
        loadingDialog.show();
        request = requestAddress();
    }

    private Call requestAddress() {
        return RequestFactory.loadMessages().requestReceivingAddressList(true, new ApiCallbacks.ReceivingAddressListCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                callback.showMessage("加载收货地址出错");
                // A failed address load still goes on to the integral request, and replacing
                // request keeps it pointing at the latest call.
                request = requestIntegral();
            }

            @Override
            public void onSuccess(List<ReceivingAddressDataBean> beans) {
                // Only the first returned address is shown. A null or empty list leaves the
                // address view as it was; if it had no address, a later submit stops with the
                // choose-address message.
                if (beans != null && beans.size() > 0) {
                    setAddress(beans.get(0));
                }
                request = requestIntegral();
            }
        });
    }

    private Call requestIntegral() {
        return RequestFactory.loadMessages().getIntegral(new ApiCallbacks.IntCallback() {
            @Override
            public void onSuccess(int bean) {
                loadingDialog.dismiss();
                // The returned int goes to setMaxIntegral, which is separate from the bill limit
                // computed from the cart.
                applyMaxIntegral(bean);
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                callback.showMessage("加载积分信息出错");
            }
        });
    }

    private FillOrderData buildOrderData() {
        // Returns null after telling the user to choose an address when none is set; otherwise it
        // takes the current values from the views.
        FillOrderData orderData = null;
        ReceivingAddressDataBean address = addressShowView.getData();
        if (address == null) {
            callback.showMessage("请选择收货地址");
        } else {
            int addressId = address.getOrderAddressid();
            InvoiceBean invoice = invoiceShowView.getData();
            int usingIntegral = integralShowView.getUsingIntegral();
            float amounts = priceShowView.getAmounts();
            // The id strings come from buildIds, so they match the cart as it was read in
            // loadData.
            orderData = new FillOrderData(shoppingCartIds, orderIds, usingIntegral, amounts, addressId, invoice);
        }
        return orderData;
    }

    @Override
    public void onBackPressed(Bundle b) {
        // The cast picks the View-taking hideSoftInput overload for the null argument; the
        // keyboard is hidden before the host handles back.
        callback.hideSoftInput((View) null);
        callback.onBackPressed(b);
    }

    @Override
    protected void initViews(View view) {
        addressShowView = (ReceivingAddressShowView) view.findViewById(R.id.receivingAddressShowView);
        productShowView = (OrderedProductShowView) view.findViewById(R.id.orderedProductShowView);
        invoiceShowView = (InvoiceShowView) view.findViewById(R.id.invoiceShowView);
        integralShowView = (IntegralShowView) view.findViewById(R.id.integralShowView);
        priceShowView = (PriceShowView) view.findViewById(R.id.priceShowView);
    }

    @Override
    protected void loadData(View view, Bundle savedInstanceState) {
        // Order is required: buildIds fills cartItems, which initDialog reads, and loadAddress
        // then starts the network chain.
        buildIds();
        initDialog();
        loadAddress();
    }

    public void setInvoice(InvoiceBean invoiceBean) {
        invoiceShowView.setData(invoiceBean);
    }

    /**
     * Also called by the address request with the first result; initViews must have run so the
     * view exists.
     */
    public void setAddress(ReceivingAddressDataBean address) {
        this.addressShowView.setData(address);
    }

    public void setCallback(FillOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart2_fill_order;
    }

    @Override
    public void submit(Bundle b) {
        FillOrderData orderData = buildOrderData();
        // Nothing is sent when no address is chosen, so the host's submit only receives a bundle
        // holding a FillOrderData under data_bean.
        if (orderData != null) {
            Bundle data = new Bundle();
            data.putSerializable("data_bean", orderData);
            callback.submit(data);
        }
    }

    @Override
    protected void setListeners(View view) {
        addressShowView.setCommunicator(addressCommunicator);
        invoiceShowView.setCommunicator(invoiceCommunicator);
        integralShowView.setCommunicator(integralCommunicator);
        priceShowView.setCommunicator(priceCommunicator);
    }

    /**
     * Fixed set of values passed in a Bundle; InvoiceBean must itself be serializable for the
     * bundle to be written, and the private constructor limits creation to the enclosing class.
     */
    public static class FillOrderData implements Serializable {
        public final String shoppingCartIds;
        public final String orderIds;
        public final int usingIntegral;
        public final float amounts;
        public final int addressId;
        public final InvoiceBean invoice;

        private FillOrderData(String shoppingCartIds, String orderIds, int usingIntegral, float amounts, int addressId, InvoiceBean invoice) {
            this.shoppingCartIds = shoppingCartIds;
            this.orderIds = orderIds;
            this.usingIntegral = usingIntegral;
            this.amounts = amounts;
            this.addressId = addressId;
            this.invoice = invoice;
        }
    }
}
