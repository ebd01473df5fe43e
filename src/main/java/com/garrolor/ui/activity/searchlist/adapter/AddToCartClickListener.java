/*
 * Starts an add-to-cart request for the product in the tapped row's cart tab and shows a loading
 * indicator that AddToCartCallback later hides.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.model.product.ImageBean;
import com.garrolor.api.config.RequestFactory;

class AddToCartClickListener implements View.OnClickListener {
    final ProductItemBinder binder;
    private final ProductSearchTab.ProductViewHolder holder;

    AddToCartClickListener(ProductItemBinder binder, ProductSearchTab.ProductViewHolder holder) {

        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        binder.tab.host.showLoading(true);

        // The tab's cancelRequest runs before the new call replaces pendingRequest, the tab's
        // single slot for a request in flight.
        binder.tab.cancelRequest();
        // The position is read at click time, so the product matches the row even if the list
        // shifted after binding.
        ImageBean bean = binder.tab.host.getItem(holder.getAdapterPosition());
        binder.tab.pendingRequest = RequestFactory.loadMessages().addToShoppingCart(bean.get_goodNumber(), new AddToCartCallback(this));
    }
}
