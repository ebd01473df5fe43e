/*
 * Supplies the product tab's list with page requests, product rows and row binding. Each bound row
 * gets two listeners: a tap on the row opens the product detail, and a tap on its cart tab starts
 * an add-to-cart request.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrolor.model.product.ImageBean;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.image.ImageLoader;

class ProductItemBinder extends BaseProvider<ImageBean>.ListListener {

    final ProductSearchTab tab;

    ProductItemBinder(ProductSearchTab tab) {
        // Qualified super call, because ListListener is an inner class that needs the tab as its
        // enclosing instance.
        tab.super();
        this.tab = tab;
    }

    @Override
    public okhttp3.Call requestPage(int targetPage, String url) {
        // Sends the page number, the search text and the row count from the search args.
        // ProductLoadCallback keeps the page number for the inherited paging.
        return RequestFactory.loadMessages().searchProducts(targetPage, url, tab.searchArgs.getRowCount(), tab.new ProductLoadCallback(targetPage));
    }

    @Override
    public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        // The holder is an inner class of the tab, so it is created through the tab instance.
        return tab.new ProductViewHolder(parent);
    }

    @Override
    public void bindNormalViewHolder(RecyclerView.ViewHolder holder0) {
        ProductSearchTab.ProductViewHolder holder = (ProductSearchTab.ProductViewHolder) holder0;

        final ImageBean item = tab.host.getItem(holder.getAdapterPosition());
        ImageLoader.getInstance().loadImageDefault(tab.host.getContext(), item.get_thumbImageUrl(), holder.imageView);
        ViewUtils.setText(holder.nameView, item.get_name());
        holder.priceView.setPrice(item.get_price());
        holder.priceView.setOrgPrice(item.get_originalPrice());
        // Zero or negative points hide the points label; see ProductViewHolder.setReturnIntegral.
        holder.setReturnIntegral(item.get_returnIntegral());

        // Both listeners are replaced on every bind, so a recycled holder never keeps the previous
        // item's handlers; each looks up its item by position when clicked.
        holder.itemView.setOnClickListener(new ProductClickListener(this, holder));
        holder.addToCartTab.setOnClickListener(new AddToCartClickListener(this, holder));
    }
}
