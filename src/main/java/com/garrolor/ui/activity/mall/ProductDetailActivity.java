/*
 * Shows one product as two swipeable detail pages, with a tab strip in the title bar, a cart tab
 * with a live count badge and an add-to-cart tab. checkNetworkAvailable looks up the views.
 * initData wires the tabs and click listeners, reads the product from the "init_bean" extra and
 * then calls initFields. initFields builds the two pages, attaches the pager adapter and seeds the
 * badge. Both pages share one RequestBase.Host, so they read the product, open activities and
 * reach the activity through it. Broadcasts update the badge count, and the add-to-cart click
 * sends a request whose result closes the loading dialog.
 */
package com.garrolor.ui.activity.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.app.MyApp;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.model.product.ImageBean;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.ui.activity.shoppingcart.ShoppingCartActivity;
import com.garrolor.ui.base.request.RequestBase;
import com.garrolor.ui.product.detail.ProductDetail1Fragment;
import com.garrolor.ui.product.detail.ProductDetail2Fragment;
import com.garrolor.widget.shoppingcarticon.ShoppingCartIcon;

import java.io.Serializable;

/**
 * 商品详细内容
 */
public class ProductDetailActivity extends TitleBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The bottom cart tab; cartIcon lives inside it and shows the badge count.
     */
    private View cartTab;
    private ShoppingCartIcon cartIcon;
    private View addToCartTab;


    /**
     * Created in initFields and reads the pages array, so pages must exist before the adapter is
     * attached.
     */
    private ProductPagerAdapter pagerAdapter;
    private RequestBase[] pages;
    /**
     * Set from the InitBean in initData. The add-to-cart click uses it, and both pages read it
     * through callbacks.
     */
    private ImageBean product;
    /**
     * Shared by both detail pages. getProduct returns product, which stays null until initData
     * sets it.
     */
    private RequestBase.Host callbacks = new RequestBase.Host() {

        @Override
        public void navigate(Class<? extends Activity> activityClass, Bundle bundle) {
            openActivity(activityClass, bundle);
        }

        @Override
        public ImageBean getProduct() {
            return product;
        }

        @Override
        public Activity getActivity() {
            return ProductDetailActivity.this.activity;
        }
    };

    private void initFields() {
        registerCartReceiver();

        pagerAdapter = new ProductPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Seeds the badge with the manager's current count. Later changes arrive through
        // onBroadcastReceived.
        cartIcon.setCount(CartBadgeManager.getInstance().getItemCount());
    }

    /**
     * Must run before the adapter is created in initFields, because getItem and getCount read
     * pages.
     */
    private void registerCartReceiver() {
        // Exactly two pages. Both get the same callbacks, so each reads the product through
        // getProduct().
        pages = new RequestBase[2];
        ProductDetail1Fragment fragment1 = new ProductDetail1Fragment();
        fragment1.setListener(callbacks);
        pages[0] = fragment1;

        ProductDetail2Fragment fragment2 = new ProductDetail2Fragment();
        fragment2.setListener(callbacks);
        pages[1] = fragment2;
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        // A result of -1 is treated as no usable count, so the badge keeps its current value.
        int itemCount = CartBadgeManager.getInstance().getItemCountFrom(intent);
        if (itemCount != -1)
            cartIcon.setCount(itemCount);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(R.string.mall);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button, labelled with the mall string, opens AppMain rather than simply
                // finishing this screen.
                openActivity(AppMain.class);
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Looks up the views that initData and initFields dereference, so this has to run before
        // them.
        viewPager = (ViewPager) findView(R.id.viewPager);

        cartTab = findView(R.id.shoppingCartTab);
        cartIcon = (ShoppingCartIcon) cartTab.findViewById(R.id.shoppingCartIcon);
        addToCartTab = findView(R.id.addToShoppingCartTab);
        // 中央标签
        tabLayout = (TabLayout) getLayoutInflater().inflate(R.layout.view_title_tab_layout, null);
        // The tab strip is inflated with no parent and placed in the title bar, not in the content
        // layout.
        titleBar.addCenterView(tabLayout);
    }

    @Override
    protected void initData() {
        // Links the tabs to the pager. The tab titles come from getPageTitle once initFields
        // attaches the adapter.
        tabLayout.setupWithViewPager(viewPager);

        addToCartTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);

        // If extras is null this throws NullPointerException. A missing "init_bean" entry throws
        // the IllegalArgumentException below.
        InitBean initBean = (InitBean) extras.getSerializable("init_bean");
        if (initBean == null)
            throw new IllegalArgumentException("initBean == null");
        product = initBean.getProduct();
        // Runs only after product is set and the click listeners are attached.
        initFields();
    }

    @Override
    protected boolean needBroadcastReceiver() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Calls finishAllExceptMain on the activity stack before opening the cart.
            case R.id.shoppingCartTab:
                // 跳到购物车
                ActivityStack.getInstance().finishAllExceptMain();
                openActivity(ShoppingCartActivity.class);
                break;
            case R.id.addToShoppingCartTab:
                // Shows the dialog and cancels any pending request before request is replaced.
                // Both callbacks dismiss the dialog, so it closes on success and on failure.
                loadingDialog.show();
                cancelRequest();
                // 添加到购物车
                request = RequestFactory.getInstance().addToShoppingCart(product.get_goodNumber(), new ApiCallbacks.EmptyResultCallback() {
                    @Override
                    public void onSuccess() {
                        loadingDialog.dismiss();
                        MyApp.showToast("加入购物车成功");
                    }

                    @Override
                    public void onError(NetworkResponseException error) {
                        loadingDialog.dismiss();
                        activity.showMessage("加入购物车失败");
                    }
                });
                break;
        }
    }

    /**
     * Serves the fixed pages array, so position runs from 0 to pages.length - 1, that is 0 to 1.
     */
    private class ProductPagerAdapter extends FragmentPagerAdapter {

        ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab title is the title its page reports.
            return pages[position].getTitle();
        }
    }

    /**
     * Serializable so it can travel in the launching intent's extras under "init_bean".
     */
    public static class InitBean implements Serializable {

        private final ImageBean product;

        public InitBean(ImageBean product) {
            this.product = product;
        }

        /**
         * Package-private. In this class only initData reads it.
         */
        ImageBean getProduct() {
            return product;
        }

    }

}
