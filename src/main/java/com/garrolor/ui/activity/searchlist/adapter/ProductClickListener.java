/*
 * Opens the product detail screen for the tapped product row. The product is wrapped in the detail
 * screen's init bean under the init_bean key.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.model.product.ImageBean;
import com.garrolor.ui.activity.mall.ProductDetailActivity;

class ProductClickListener implements View.OnClickListener {

    private final ProductItemBinder binder;
    private final ProductSearchTab.ProductViewHolder holder;

    ProductClickListener(ProductItemBinder binder, ProductSearchTab.ProductViewHolder holder) {

        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The position is taken at click time, so a row that moved after binding still opens the
        // product it now shows.
        ImageBean bean = binder.tab.host.getItem(holder.getAdapterPosition());
        args.putSerializable("init_bean", new ProductDetailActivity.InitBean(bean));
        binder.tab.host.navigate(ProductDetailActivity.class, args);
    }
}
