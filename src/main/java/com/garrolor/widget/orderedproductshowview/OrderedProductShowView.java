/*
 * Order summary block that inflates its layout, shows how many products were ordered and passes
 * the product list to an embedded Showcase. initView inflates the layout, looks up the count text
 * and the showcase, then registers a listener on the showcase. That order matters, because
 * bindListener uses the showcase field that findViews sets. setData can be called repeatedly and
 * overwrites both the count and the showcase contents.
 */
package com.garrolor.widget.orderedproductshowview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.model.product.ProductItem;
import com.garrolor.widget.showcase.Showcase;

import java.util.List;

public class OrderedProductShowView extends FrameLayout {

    private TextView productCountView;
    private Showcase showcase;

    public OrderedProductShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initView(context, attrs);
	}

    private void findViews() {
        productCountView = (TextView) findViewById(R.id.productCountTV);
        showcase = (Showcase) findViewById(R.id.orderedProductShowcase);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_ordered_product_show_view, this);
        findViews();
        bindListener();
    }

    private void bindListener() {
        showcase.setCommunicator(new Showcase.ShowcaseListener() {
            @Override
            public void onMoreClick(String moreName, int position) {

            }

            @Override
            public void navigate(Class<? extends Activity> cls, Bundle map) {

            }
        });
    }

    /**
     * products must not be null because its size is read first; an empty list shows the count 0.
     */
    public void setData(List<? extends ProductItem> products) {
        // 1. 显示商品个数
        productCountView.setText(products.size() + "");

        // 2. 显示商品
        showcase.bind(null, -1, products);
    }

}
