/*
 * Configures the search list for products: a visible search bar, auto-loading, paged results and a
 * shopping-cart icon in the title bar. prepareData adds the icon and sets its badge from
 * CartBadgeManager. handleIntent later updates the badge from incoming intents, so prepareData
 * must run before any intent that carries a count. ProductItemBinder makes the requests and binds
 * rows into ProductViewHolder, and ProductLoadCallback appends loaded pages. The header and
 * drop-down hooks build filter widgets but return no view.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.garrolor.bean.networkresult.databean.ProductDataBean;
import com.garrolor.model.product.ImageBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.activity.shoppingcart.ShoppingCartActivity;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.filtertitlerow.DropDownMenu;
import com.garrolor.widget.filtertitlerow.FilterTitleRow;
import com.garrolor.widget.maskmenuview.MaskMenuView;
import com.garrolor.widget.multipriceshowview.MultiPriceShowView;
import com.garrolor.widget.searchlistview.SearchListView;
import com.garrolor.widget.shoppingcarticon.ShoppingCartIcon;
import com.garrolor.widget.titlebar.MyTitleBar;

import java.util.List;

public class ProductSearchTab extends BaseProvider<ImageBean> {

    private DropDownMenu filterView;
    private MaskMenuView maskMenu;
    private FilterTitleRow filterRow;
    private FilterTitleRow.Callback filterListener = new FilterTitleRow.Callback() {
    };

    public ProductSearchTab(SearchListActivity.ListCommunicator<ImageBean> communicator, SearchListActivity.ListInitBean initBean) {
        super(communicator, initBean);
    }

    /**
     * Created during field initialization, before the constructor body runs; the binder only
     * stores the tab, so nothing here depends on later setup.
     */
    private SearchListView.Communicator listener = new ProductItemBinder(this);

    @Override
    public View createHeaderView(Context context) {
        this.filterRow = new FilterTitleRow(context);
        return null;
    }

    @Override
    public View createDropDownView(Context context, MaskMenuView maskMenu) {
        // The mask menu passed in is kept along with the new drop-down, but neither is attached to
        // a view returned here.
        this.maskMenu = maskMenu;
        this.filterView = new DropDownMenu(context);
        return null;
    }

    public void onDataCountChanged(int count) {
    }

    @Override
    public void prepareData() {
        setupCart();
    }

    @Override
    public String getLeftButtonText() {
        return host.getString(com.zhisong.suixishenghuo.R.string.mall);
    }

    @Override
    public String getSearchHint() {
        return host.getString(com.zhisong.suixishenghuo.R.string.searchByProduct);
    }

    @Override
    public String getSearchText() {
        // The search bar is prefilled with the url value from the init args.
        return searchArgs.getUrl();
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.search);
    }

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listener;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void handleIntent(Context context, Intent intent) {
        // A count of -1 is skipped, leaving the badge as it was.
        int count = CartBadgeManager.getInstance().getItemCountFrom(intent);
        if (count != -1) {
            setCartCount(count);
        }
    }

    /**
     * Created in setupCart and used by setCartCount, so it stays null until prepareData has run.
     */
    private ShoppingCartIcon cartIcon;

    private void setupCart() {
        MyTitleBar tb = host.getTitleBar();

        this.cartIcon = new ShoppingCartIcon(host.getContext());
        tb.addRightView(cartIcon);

        // Tapping the icon opens the shopping cart and then refreshes this list.
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.navigate(ShoppingCartActivity.class, null);
                host.refresh();
            }
        });

        // The starting badge comes from CartBadgeManager's current count.
        int count = CartBadgeManager.getInstance().getItemCount();
        setCartCount(count);
    }

    private void setCartCount(int count) {
        this.cartIcon.setCount(count);
    }

    /**
     * Holds a product row's views, looked up once from item_product_list when the holder is
     * created, so binding does not search the view tree again.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView, returnIntegralView;
        final MultiPriceShowView priceView;
        final View addToCartTab;

        ProductViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(com.zhisong.suixishenghuo.R.layout.item_product_list, parent, false));
            imageView = (ImageView) itemView.findViewById(com.zhisong.suixishenghuo.R.id.imageView);
            nameView = (TextView) itemView.findViewById(com.zhisong.suixishenghuo.R.id.nameTV);
            priceView = (MultiPriceShowView) itemView.findViewById(com.zhisong.suixishenghuo.R.id.priceShowView);
            returnIntegralView = (TextView) itemView.findViewById(com.zhisong.suixishenghuo.R.id.returnIntegralTV);
            addToCartTab = itemView.findViewById(com.zhisong.suixishenghuo.R.id.addToShoppingCartTab);
        }

        void setReturnIntegral(int integral) {
            // For example, 30 shows 返还30积分 and makes the label visible; 0 or below clears the text
            // and sets GONE, so the label takes no space.
            String text = integral > 0 ? ("返还" + integral + "积分") : "";
            int visibility = integral > 0 ? View.VISIBLE : View.GONE;

            returnIntegralView.setVisibility(visibility);
            returnIntegralView.setText(text);
        }
    }

    /**
     * Page callback that hands loaded products to the inherited appendItems, with the page number
     * and failure message kept by RequestCallback.
     */
    class ProductLoadCallback extends RequestCallback implements ApiCallbacks.ProductPageCallback {
        ProductLoadCallback(int pageNo) {
            super(pageNo, "加载商品数据失败");
        }

        @Override
        public void onSuccess(List<ProductDataBean> result, int scoreRate) {
            appendItems(result);
        }
    }
}
