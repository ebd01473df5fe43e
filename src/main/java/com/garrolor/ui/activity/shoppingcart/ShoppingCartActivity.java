/*
 * Hosts a two-step checkout in one container: ShoppingCartFragment first, then FillOrderFragment,
 * with a shared title bar and a bottom operate bar whose labels follow the current step. stepCount
 * records the step. showPage raises it and replaces the page, and initFields lowers it and pops
 * the back stack, with updateTitle relabelling both bars each time. The cart page hands its
 * selected items over through onCheckout, and the fill-order page reads them back through
 * getCartItems. The fill-order page opens ReceivingAddressManageActivity (request 1) and
 * FillInvoiceActivity (request 2), and onActivityResult routes their results to the fragment found
 * by its tag.
 */
package com.garrolor.ui.activity.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.local.invoice.InvoiceBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.exception.network.ConnectTimeoutException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.model.product.CartItem;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.receivingaddress.ReceivingAddressManageActivity;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.ui.fillorder.FillOrderFragment;
import com.garrolor.ui.fillorder.ShoppingCartFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.widget.shoppingcartoperatebar.ShoppingCartOperateBar;

import java.util.List;

public class ShoppingCartActivity extends TitleBarActivity
{
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initTitleBar()
    {

    }

    /**
     * Found in checkNetworkAvailable. Both fragment callbacks write totals into it, and
     * updateTitle sets its labels.
     */
    ShoppingCartOperateBar operateBar;

    /**
     * Items the cart page handed over at checkout. This stays null until onCheckout is called.
     */
    List<CartItem> cartItems;

    @Override
    protected void checkNetworkAvailable()
    {
        operateBar = (ShoppingCartOperateBar)findView(R.id.orderOperateBar);
        // The bar's submit button reaches operateBarListener, which forwards it to the page for
        // the current step.
        operateBar.setCommunicator(operateBarListener);
    }

    private ShoppingCartOperateBar.OperateListener operateBarListener = new ShoppingCartOperateBar.OperateListener() {
        @Override
        public void onSubmitClick()
        {
            // At step 1 the cart page submits. At any other step the fill-order page is looked up
            // by its tag and submits instead.
            if (stepCount == 1) {
                cartFragment.submit(null);
            }
            else {
                ((BaseFragment)fragmentManager.findFragmentByTag(FillOrderFragment.TAG)).submit(null);
            }
        }
    };

    @Override
    protected void initData()
    {
        // The cart page is shown without a back-stack entry. A pop from step 2 then returns to it,
        // and stepCount goes from 0 to 1 here.
        cartFragment = new ShoppingCartFragment();
        cartFragment.setCallback(cartCallback);
        showPage(cartFragment, ShoppingCartFragment.TAG, false);
    }

    private ShoppingCartFragment.ShoppingCartCallback cartCallback = new ShoppingCartFragment.ShoppingCartCallback()
    {
        @Override
        public void onTotalChanged(float totalPrice)
        {
            operateBar.setTotal(totalPrice);
        }

        @Override
        public void onBackPressed(Bundle extras)
        {
            finish();
        }

        @Override
        public void navigate(Class<? extends Activity> cls, Bundle extras)
        {
            openActivity(cls, extras);
        }

        @Override
        public void showMessage(String message)
        {
            activity.showMessage(message);
        }

        @Override
        public void onCheckout(List<CartItem> cartItems)
        {
            ShoppingCartActivity.this.cartItems = cartItems;
        }

        @Override
        public void submit(Bundle extras)
        {
            // Pushes the fill-order page onto the back stack, so stepCount becomes 2. The extras
            // passed in are not used.
            FillOrderFragment fillOrderPage = new FillOrderFragment();
            fillOrderPage.setCallback(checkoutCallback);
            showPage(fillOrderPage, FillOrderFragment.TAG, true);
        }

        @Override
        public boolean showSoftInput(View view)
        {
            return activity.showSoftInput(view);
        }
    };

    private FillOrderFragment.FillOrderCallback checkoutCallback = new FillOrderFragment.FillOrderCallback() {

        @Override
        public List<CartItem> getCartItems()
        {
            return cartItems;
        }

        @Override
        public void onPriceChanged(float totalPrice)
        {
            operateBar.setTotal(totalPrice);
        }

        @Override
        public void onIntegralChanged(int requireIntegral)
        {
            // Passes the required integral to the address screen inside an InitBean. Its result
            // arrives under request code 1.
            Bundle extras = new Bundle();
            extras.putSerializable("init_bean", new ReceivingAddressManageActivity.InitBean(requireIntegral));
            openActivityForResult(ReceivingAddressManageActivity.class, extras, 1);
        }

        @Override
        public void onBackPressed(Bundle extras)
        {
            // initFields pops the fill-order page and restores the step-1 labels. The bar total
            // then goes back to the cart's own total.
            initFields();
            operateBar.setTotal(cartFragment.getTotalPrice());
        }

        @Override
        public void showMessage(String message)
        {
            activity.showMessage(message);
        }

        @Override
        public boolean hideSoftInput(View view)
        {
            return activity.hideSoftInput(view);
        }

        @Override
        public boolean showSoftInput(View view)
        {
            return activity.showSoftInput(view);
        }

        @Override
        public void onInvoiceChanged(InvoiceBean invoiceBean)
        {
            // An existing invoice is sent as "init_bean" so FillInvoiceActivity pre-fills its
            // form. Without one, a blank form opens. Both use request code 2.
            if (invoiceBean != null) {
                Bundle extras = new Bundle();
                extras.putSerializable("init_bean", invoiceBean);
                openActivityForResult(FillInvoiceActivity.class, extras, 2);
            }
            else {
                openActivityForResult(FillInvoiceActivity.class, 2);
            }
        }

        @Override
        public void submit(Bundle extras)
        {
            ViewUtils.log("提交");
            loadingDialog.show();
            // Any pending request is cancelled before `request` is replaced, so only the order
            // submission stays active.
            cancelRequest();
            // The order payload comes from the fill-order page in extras under "data_bean".
            request = RequestFactory.loadMessages().requestCuByView(
                    (FillOrderFragment.FillOrderData)extras.getSerializable("data_bean"),
                    new ApiCallbacks.EmptyCallbackX() {
                        @Override
                        public void onSuccess()
                        {
                            loadingDialog.dismiss();
                            MyApp.showToast("订单提交成功");
                            finish();
                        }

                        @Override
                        public void onError(NetworkResponseException error)
                        {
                            loadingDialog.dismiss();
                            // On a connect timeout the user is returned to the cart page and the
                            // cart is reloaded. Any other error only shows a message and stays on
                            // the fill-order page.
                            if (error instanceof ConnectTimeoutException) {
                                initFields();
                                cartFragment.reload();
                            }
                            else {
                                checkoutCallback.showMessage("订单提交失败");
                            }
                        }
                    });
        }
    };

    private int containerId = R.id.viewContainer;

    /**
     * 0 before the first page, 1 on the cart page, and 2 on the fill-order page.
     */
    private int stepCount = 0;

    private ShoppingCartFragment cartFragment;

    /**
     * The step is incremented before the transaction, so the labels match the page being shown.
     * For example, initData takes it from 0 to 1 and the cart submit takes it from 1 to 2. Only
     * pages added with needBackStack can later be popped.
     */
    private void showPage(BaseFragment fragment, String tag, boolean needBackStack)
    {
        updateTitle(++stepCount);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (needBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    private void updateTitle(int stepCount)
    {
        View.OnClickListener listener;

        int leftText;

        int title;

        int priceTitle;

        int submitText;

        // Only step 1 gets the cart labels, and any other value gets the fill-order labels. In
        // both cases the left button hands back navigation to the current page's onBackPressed.
        switch (stepCount) {
            case 1:
                leftText = R.string.homePage;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        cartFragment.onBackPressed(null);
                    }
                };
                title = R.string.shoppingCart;
                priceTitle = R.string.total;
                submitText = R.string.goSettle;
                break;

            default:
                leftText = R.string.shoppingCart;
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        ((BaseFragment)fragmentManager.findFragmentByTag(FillOrderFragment.TAG)).onBackPressed(null);
                    }
                };
                title = R.string.fillOrderInfo;
                priceTitle = R.string.realPayment;
                submitText = R.string.submitOrder;
        }

        titleBar.setLeftButtonText(leftText);
        titleBar.setOnLeftButtonClickListener(listener);
        titleBar.setTitle(title);
        operateBar.setPriceTitle(priceTitle);
        operateBar.setSubmitText(submitText);
    }

    /**
     * Reverses showPage: the step drops, for example from 2 to 1, and the fill-order back-stack
     * entry is popped.
     */
    final void initFields()
    {
        updateTitle(--stepCount);
        fragmentManager.popBackStack();
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent)
    {
        // Only the cart item-count broadcast triggers a reload of the cart page. Other intents are
        // ignored.
        if (CartBadgeManager.getInstance().isItemCountBroadcast(intent)) {
            cartFragment.reload();
        }
    }

    @Override
    protected boolean needCheckNetwork()
    {
        return true;
    }

    @Override
    protected boolean needBroadcastReceiver()
    {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // With RESULT_OK, setAddress is called even when the intent or its extras are
                // missing, and in that case it receives null.
                if (resultCode == Activity.RESULT_OK) {
                    ReceivingAddressDataBean result = null;
                    Bundle extras;
                    if (data != null && (extras = data.getExtras()) != null) {
                        result = (ReceivingAddressDataBean)extras.getSerializable("result_bean");
                    }
                    ((FillOrderFragment)fragmentManager.findFragmentByTag(FillOrderFragment.TAG)).setAddress(result);
                }
                break;

            case 2:
                // Unlike the address case, the invoice result is applied only when both the intent
                // and its extras are present.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        InvoiceBean invoiceBeanResult = (InvoiceBean)extras.getSerializable("result_bean");
                        ((FillOrderFragment)fragmentManager.findFragmentByTag(FillOrderFragment.TAG)).setInvoice(invoiceBeanResult);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key is delegated to the current page's onBackPressed. For any stepCount other
        // than 1 or 2 it does nothing, because super.onBackPressed is not called.
        switch (stepCount) {
            case 1:
                cartFragment.onBackPressed(null);
                break;

            case 2:
                ((BaseFragment)fragmentManager.findFragmentByTag(FillOrderFragment.TAG)).onBackPressed(null);
                break;
        }
    }
}
