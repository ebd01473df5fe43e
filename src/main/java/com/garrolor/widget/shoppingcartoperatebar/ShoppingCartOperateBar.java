/*
 * Builds a bottom bar of a price caption, a formatted total and a submit button. init inflates the
 * layout and wires the button; later setters change the texts, and setCommunicator supplies the
 * handler for submit clicks.
 */
package com.garrolor.widget.shoppingcartoperatebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.format.CommonFormats;

/**
 * 购物车操作栏
 */
public class ShoppingCartOperateBar extends FrameLayout {

    private TextView priceTitleView;
    private TextView totalView;
    private Button submitButton;

    private OperateListener listener;

    public ShoppingCartOperateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShoppingCartOperateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_shopping_cart_operate_bar, this);

        priceTitleView = (TextView) findViewById(R.id.priceTitleTV);
        totalView = (TextView) findViewById(R.id.totalTV);
        submitButton = (Button) findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after construction
                // is used, and clicks made before any listener is set are ignored.
                if (listener != null) {
                    listener.onSubmitClick();
                }
            }
        });
    }

    /**
     * 设置响应者
     */
    public void setCommunicator(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a string resource id, not literal text; setSubmitText works the same way for the
     * button.
     */
    public void setPriceTitle(int resId) {
        priceTitleView.setText(resId);
    }

    public void setSubmitText(int resId) {
        submitButton.setText(resId);
    }

    /**
     * The raw float is turned into text by the shared price format from CommonFormats before it is
     * displayed.
     */
    public void setTotal(float total) {
        String price = CommonFormats.getPriceFormat().format(total);
        totalView.setText(price);
    }

    public interface OperateListener {
        void onSubmitClick();
    }
}
