/*
 * Fills the "详情" tab of a product detail screen, where two tab views switch between a ScrollView
 * of text attributes and a RecyclerView of extra product images. setListeners creates the image
 * adapter, and loadData then copies the listener's product into the text views and hands its extra
 * image URLs to the adapter. Finally, loadData simulates a click on the first tab to set the first
 * visible state. onClick keeps the selected tab in selectedTab, so only a change of tab flips the
 * selection flags and visibilities. The adapter loads each URL as a bitmap and puts it into a
 * PhotoView row.
 */
package com.garrolor.ui.product.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.model.product.ImageBean;
import com.garrolor.ui.base.request.RequestBase;
import com.garrolor.util2.ViewUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 功能描述:<br>
 * 商品 --> 商品详情 --> 详情
 */

public class ProductDetail2Fragment extends RequestBase implements View.OnClickListener {

    /**
     * The simple class name, "ProductDetail2Fragment".
     */
    public static final String TAG = ProductDetail2Fragment.class.getSimpleName();

    private View tab1View;
    private View tab2View;

    private ScrollView scrollView;
    private TextView productNameView;
    private TextView brandView;
    private TextView specificationView;
    private TextView weightView;
    private TextView manufacturerView;
    private TextView approvalNumberView;
    private TextView tipsView;
    private RecyclerView imageList;

    private ImageAdapter imageAdapter;

    private ImageBean product;

    /**
     * Holds the tab view last handled by onClick; it is null until the first click.
     */
    private View selectedTab;

    @Override
    public String getTitle() {
        return "详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail2;
    }

    @Override
    protected void initViews(View mContentView) {
        tab1View = mContentView.findViewById(R.id.tab1);
        tab2View = mContentView.findViewById(R.id.tab2);
        scrollView = (ScrollView) mContentView.findViewById(com.hyphenate.easeui.R.id.scrollView);
        productNameView = (TextView) mContentView.findViewById(R.id.productNameTV);
        brandView = (TextView) mContentView.findViewById(R.id.brandTV);
        specificationView = (TextView) mContentView.findViewById(R.id.specificationTV);
        weightView = (TextView) mContentView.findViewById(R.id.weightTV);
        manufacturerView = (TextView) mContentView.findViewById(R.id.manufacturerTV);
        approvalNumberView = (TextView) mContentView.findViewById(R.id.approvalNumberTV);
        tipsView = (TextView) mContentView.findViewById(R.id.tipsTV);
        imageList = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
    }

    @Override
    protected void setListeners(View mContentView) {
        // The list is laid out with a LinearLayoutManager built from the listener's activity, so
        // it scrolls vertically by default.
        imageList.setLayoutManager(new LinearLayoutManager(listener.getActivity()));
        // The adapter has to exist here because loadData calls setData on it later.
        imageAdapter = new ImageAdapter();
        imageList.setAdapter(imageAdapter);

        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);
    }

    @Override
    protected void loadData(View mContentView, Bundle savedInstanceState) {
        product = listener.getProduct();

        ViewUtils.setText(productNameView, product.get_name());
        ViewUtils.setText(brandView, product.get_brand());
        ViewUtils.setText(specificationView, product.get_specification());
        ViewUtils.setText(weightView, product.get_weight());
        ViewUtils.setText(manufacturerView, product.get_manufacturer());
        ViewUtils.setText(approvalNumberView, product.get_approvalNumber());
        ViewUtils.setText(tipsView, product.get_tips());
        // Only the URL list is handed over; bitmaps are fetched later, one per row as it is bound.
        imageAdapter.setData(product.get_extraImageUrlList());

        // Because selectedTab starts as null, this first click always gets past the guard and
        // shows the text scroll view with the image list hidden.
        tab1View.performClick();
    }

    @Override
    public void onClick(View v) {
        // A repeated tap on the tab that is already selected changes nothing.
        if (selectedTab != v) {
            selectedTab = v;
            switch (v.getId()) {
                case R.id.tab1:
                    tab1View.setSelected(true);
                    tab2View.setSelected(false);
                    scrollView.setVisibility(View.VISIBLE);
                    imageList.setVisibility(View.GONE);
                    break;
                case R.id.tab2:
                    tab1View.setSelected(false);
                    tab2View.setSelected(true);
                    scrollView.setVisibility(View.GONE);
                    imageList.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Each item is one image URL string, fetched through getItem(position).
     */
    private class ImageAdapter extends BaseRecyclerAdapter2<String> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
            final ImageViewHolder holder = (ImageViewHolder) baseHolder;
            String imageUrl = getItem(position);
            // The load finishes later, and the captured final holder decides which PhotoView
            // receives the bitmap once it is ready.
            com.garrolor.api.config.image.ImageLoader.getInstance().loadBitmapDefault(listener.getActivity(), imageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.photoView.setImageBitmap(resource);
                }
            });
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {

            final PhotoView photoView;

            ImageViewHolder(ViewGroup parent) {
                // Inflated with attachToRoot set to false, because RecyclerView adds the row view
                // itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_view, parent, false));
                // The root view of item_photo_view is cast straight to PhotoView, so that layout's
                // root must be a PhotoView.
                photoView = (PhotoView) itemView;
            }
        }
    }

}
