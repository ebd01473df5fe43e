/*
 * Displays a titled group of products in a RecyclerView, either as a three-column grid or as a
 * horizontal row; init picks the layout from the constructor's layout type or from the XML
 * attribute. bind stores the title and category and installs a fresh adapter. The listener from
 * setCommunicator receives the "more" click with the stored values, and product taps become a
 * navigation to the product detail screen.
 */
package com.garrolor.widget.showcase;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.model.product.ImageBean;
import com.garrolor.model.product.ProductItem;
import com.garrolor.format.CommonFormats;
import com.garrolor.ui.activity.mall.ProductDetailActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.image.ImageLoader;

import java.util.List;

/**
 * 综合橱窗
 */
public class Showcase extends FrameLayout {

    /**
     * The value 0 selects the grid and any other value selects the horizontal list. It is set by
     * the int constructor, or overwritten from XML in init.
     */
    private int layoutType;
    private TextView titleView;
    private RecyclerView recyclerView;

    private String title;
    private int categoryId;
    /**
     * Both flags default to true and change only through XML attributes; detailClickable is
     * checked again on each product tap.
     */
    private boolean showTitle = true;
    private boolean detailClickable = true;

    private ShowcaseListener listener;

    /**
     * 该组件的响应者
     */
    public interface ShowcaseListener extends Navigator {
        /**
         * “更多”点击时响应
         *
         * @param title      类别名称
         * @param categoryId 类别号
         */
        void onMoreClick(String title, int categoryId);
    }

    public Showcase(Context context) {
        this(context, 0);
    }

    public Showcase(Context context, int layoutType) {
        super(context);

        // init receives null attributes here, so it keeps this layoutType, because only its XML
        // branch reassigns it. The one-argument constructor passes 0, which gives the grid.
        this.layoutType = layoutType;
        init(context, null);
    }

    public Showcase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_showcase, this);

        // do nothing for layoutType
        // because it has been initialized in the constructor
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.Showcase);
            // Index 0 is read as the layout type, index 1 as whether the title row shows, and
            // index 2 as whether product taps open details, with defaults 0, true and true.
            layoutType = ta.getInt(0, 0);
            showTitle = ta.getBoolean(1, true);
            detailClickable = ta.getBoolean(2, true);
            ta.recycle();
        }

        findViewById(R.id.titleView).setVisibility(showTitle ? VISIBLE : GONE);
        titleView = (TextView) findViewById(R.id.titleTV);
        View moreView = findViewById(R.id.moreTab);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the title and category last stored by bind, so before any bind they are
                // null and 0.
                listener.onMoreClick(title, categoryId);
            }
        });

        // GridLayoutManager extends LinearLayoutManager, so one variable can hold either. Layout
        // type 0 gives a grid of 3 columns; any other value gives a non-reversed horizontal list.
        LinearLayoutManager layoutManager = (layoutType == 0)
                ? new GridLayoutManager(context, 3)
                : new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 绑定数据
     *
     * @param title 标题
     * @param categoryId    类别号
     * @param list  (nonnull) 数据列表
     */
    public void bind(String title, int categoryId, List<? extends ProductItem> list) {
        // A null title becomes empty text, so after bind the "more" callback never receives null.
        this.title = (title == null) ? "" : title;
        this.categoryId = categoryId;
        titleView.setText(this.title);

        // Grid mode maps to adapter view type 1, which makes the holder inflate the vertical item
        // layout; row mode maps to 0, the horizontal item layout. Each bind replaces the previous
        // adapter.
        ShowcaseAdapter adapter = new ShowcaseAdapter((layoutType == 0) ? 1 : 0);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置该组件的响应者
     */
    public void setCommunicator(ShowcaseListener listener) {
        this.listener = listener;
    }

    /* =============================================================================================
     * inner classes
     * =============================================================================================
     */

    /**
     * Showcase adapter
     */
    private class ShowcaseAdapter extends BaseRecyclerAdapter2<ProductItem> {

        private final int viewType;

        ShowcaseAdapter(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The holder picks its layout from the adapter's viewType field, not from this
            // method's viewType parameter.
            return new ShowcaseHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            final ShowcaseHolder holder = (ShowcaseHolder) vh;
            ProductItem item = getItem(position);

            ViewUtils.setText(holder.titleView, item.get_name());
            holder.setPrice(item.get_price());
            holder.setCount(item.get_count());
            ImageLoader.getInstance().loadImageDefault(getContext(), item.get_thumbImageUrl(), holder.imageView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (detailClickable) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // the bundle describes the item currently in that slot.
                        int position = holder.getAdapterPosition();
                        Bundle bundle = new Bundle();
                        // The item must also be an ImageBean for this cast to succeed.
                        bundle.putSerializable("init_bean", new ProductDetailActivity.InitBean((ImageBean) getItem(position)));
                        listener.navigate(ProductDetailActivity.class, bundle);
                    }
                }
            });
        }

        private class ShowcaseHolder extends RecyclerView.ViewHolder {

            final ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            final TextView titleView = (TextView) itemView.findViewById(R.id.titleTV);
            @Deprecated
            final TextView priceView = (TextView) itemView.findViewById(R.id.priceTV);
            final View countContainer = itemView.findViewById(R.id.countView);
            final TextView countView = (TextView) itemView.findViewById(R.id.countTV);

            public ShowcaseHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate((viewType == 1) ? R.layout.item_vertical_showcase : R.layout.item_horizontal_showcase, parent, false));
            }

            void setPrice(float price) {
                priceView.setText(CommonFormats.getPriceFormat().format(price));
            }

            /**
             * A count above zero shows the container with the number, so 5 shows "5". Zero or a
             * negative count hides the whole container.
             */
            void setCount(int count) {
                if (count > 0) {
                    countContainer.setVisibility(VISIBLE);
                    countView.setText("" + count);
                } else {
                    countContainer.setVisibility(GONE);
                }
            }
        }
    }
}
