/*
 * Shows a current price and an original price, each with its own unit label, inside a layout
 * inflated into this frame. Construction reads two boolean attributes, colours the current price
 * and its unit red or gray, and either shows or removes the original-price pair. Both
 * original-price views are then passed through ViewUtils.applyOrgPriceStyle. Afterwards setPrice
 * and setOrgPrice store each value in a field and write it as text through one DecimalFormat that
 * every instance shares.
 */
package com.garrolor.widget.multipriceshowview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.app.MyApp;
import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;

import java.text.DecimalFormat;

public class MultiPriceShowView extends FrameLayout
{

    private static final DecimalFormat priceFormat = CommonFormats.getPriceFormat();

    private TextView priceView, orgPriceView;
    private TextView priceUnitView, orgPriceUnitView;
    private float price, orgPrice;

    public MultiPriceShowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiPriceShowView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        final TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MultiPriceShowView);
        // Both attributes default to true, so with no attributes the original price is shown and
        // the current price is red.
        boolean showOrgPrice = a.getBoolean(0, true);
        boolean isRed = a.getBoolean(1, true);
        a.recycle();

        inflate(context, R.layout.view_multi_price_show_view, this);

        priceUnitView = (TextView) findViewById(R.id.priceUnitTV);
        priceView = (TextView) findViewById(R.id.priceTV);

        orgPriceUnitView = (TextView) findViewById(R.id.orgPriceUnitTV);
        orgPriceView = (TextView) findViewById(R.id.orgPriceTV);

        final Resources resources = MyApp.getAppContext().getResources();
        int priceColor = resources.getColor(isRed ? R.color.price_red : R.color.gray);

        priceUnitView.setTextColor(priceColor);
        priceView.setTextColor(priceColor);

        if (showOrgPrice)
        {
            orgPriceUnitView.setVisibility(View.VISIBLE);
            orgPriceView.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE removes the pair from layout, but setOrgPrice still updates the hidden text and
            // the field.
            orgPriceUnitView.setVisibility(View.GONE);
            orgPriceView.setVisibility(View.GONE);
        }

        ViewUtils.applyOrgPriceStyle(orgPriceUnitView);
        ViewUtils.applyOrgPriceStyle(orgPriceView);
    }

    private void setPriceText(TextView priceView, float price)
    {
        // Only the number is written here; the unit label views are not touched after
        // construction.
        priceView.setText(priceFormat.format(price));
    }

    /**
     * Returns the last value passed to setOrgPrice, or 0 if it was never called; getPrice works
     * the same way for setPrice.
     */
    public float getOrgPrice()
    {
        return orgPrice;
    }

    public float getPrice()
    {
        return price;
    }

    public void setOrgPrice(float orgPrice)
    {
        this.orgPrice = orgPrice;
        setPriceText(orgPriceView, orgPrice);
    }

    public void setPrice(float price)
    {
        this.price = price;
        setPriceText(priceView, price);
    }
}
