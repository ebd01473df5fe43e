/*
 * Shows a cart icon with a badge text view that is found once in init, which every constructor
 * calls after super; the badge displays a positive item count and is hidden otherwise.
 */
package com.garrolor.widget.shoppingcarticon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

/**
 * 购物车图标
 */
public class ShoppingCartIcon extends FrameLayout {

    private TextView hintDotView;

    public ShoppingCartIcon(Context context) {
        super(context);
        init(context);
    }

    public ShoppingCartIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoppingCartIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShoppingCartIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_shopping_cart_icon, this);

        hintDotView = (TextView) findViewById(R.id.hintDotTV);
    }

    /**
     * A count above zero shows the badge with the number as decimal text, so 12 shows "12". Zero
     * or a negative count sets the badge GONE, so it takes no space.
     */
    public void setCount(int count) {
        if (count > 0) {
            hintDotView.setVisibility(VISIBLE);
            hintDotView.setText("" + count);
        } else {
            hintDotView.setVisibility(GONE);
        }
    }
}
