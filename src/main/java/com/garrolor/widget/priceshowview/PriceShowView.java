/*
 * Price breakdown that shows a subtotal, an integral deduction, the resulting payable amount and
 * the integral returned. The subtotal and deduction setters each store their value, format it into
 * their own field, then recompute the payable amount as subtotal minus deduction, so the two can
 * be called in any order. An attribute read at inflation decides whether the integral return
 * section is visible. A listener set through setCommunicator is told every newly computed amount.
 */
package com.garrolor.widget.priceshowview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.format.CommonFormats;

import java.text.DecimalFormat;

public class PriceShowView extends FrameLayout {

    private TextView sumPriceView, integralDeductibleView, amountsView, integralReturnView;
    // 汇总总价
    private float sumPrice, amounts;
    // 使用积分抵扣的金额
    private float integralDeductible;
    // 是否支持积分
    private boolean integralEnabled;
    // 格式化显示
    private DecimalFormat formatter;
    private PriceListener communicator;

    public PriceShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void findViews() {
        sumPriceView = (TextView) findViewById(R.id.sumPriceTV);
        integralDeductibleView = (TextView) findViewById(R.id.integralDeductiblePriceTV);
        amountsView = (TextView) findViewById(R.id.amountsTV);
        integralReturnView = (TextView) findViewById(R.id.integralReturnTV);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_price_show_view, this);

        // 样式
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.PriceShowView);
        // Only the value 1 at index 0 of the styled attributes enables the integral section; a
        // missing attribute reads as 0 and hides it.
        integralEnabled = typedArray.getInt(0, 0) == 1 ? true : false;
        typedArray.recycle();

        findViews();
        initFormatter();

        findViewById(R.id.integralBackView).setVisibility(integralEnabled ? VISIBLE : GONE);
    }

    private void updatePrice(TextView view, float price) {
        view.setText(formatter.format(price));

        // Example: a sum of 50.0 and a deduction of 12.5 give 37.5; no clamping is applied, so a
        // deduction above the sum yields a negative amount.
        amounts = sumPrice - integralDeductible;
        amountsView.setText(formatter.format(amounts));

        if(communicator != null) {
            communicator.onAmountChanged(amounts);
        }
    }

    private void initFormatter() {
        formatter = CommonFormats.getPriceFormat();
    }

    public float getAmounts() {
        return amounts;
    }

    public void setCommunicator(PriceListener communicator) {
        this.communicator = communicator;
    }

    /**
     * 参数为分，把它转化成元
     */
    public void setIntegralDeductiblePrice(int priceCent) {
        // Float division, so 1250 becomes 12.5 rather than 12.
        this.integralDeductible = priceCent / 100F;
        updatePrice(integralDeductibleView, integralDeductible);
    }

    public void setIntegralReturn(int integralCount) {
        // Shown as a plain integer rather than through the price formatter, and it does not change
        // the amount.
        integralReturnView.setText(integralCount + "");
    }

    public void setSumPrice(float price) {
        this.sumPrice = price;
        updatePrice(sumPriceView, price);
    }

    public interface PriceListener {

        void onAmountChanged(float amounts);
    }

}
