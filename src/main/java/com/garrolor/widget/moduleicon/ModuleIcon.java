/*
 * Shows an icon with a title and a numeric badge, all configured from XML attributes at
 * construction. Both constructors run the same sequence: inflate the layout and look up the three
 * child views, copy the icon, title and text size attributes onto them, then reset the badge to 0
 * so it starts hidden. The badge count lives in a field that only setHintNumber writes, and that
 * method also copies the count to the badge text view.
 */
package com.garrolor.widget.moduleicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.app.MyApp;

public class ModuleIcon extends FrameLayout
{

    private ImageView iconImageView;
    private TextView titleView;
    private int hintNumber;
    private TextView hintDotView;

    public ModuleIcon(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public ModuleIcon(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initViews(Context context)
    {
        final View rootView = View.inflate(context, R.layout.view_module_icon, this);
        iconImageView = (ImageView) rootView.findViewById(R.id.iconIV);
        titleView = (TextView) rootView.findViewById(com.hyphenate.easeui.R.id.textView);
        hintDotView = (TextView) rootView.findViewById(R.id.hintDotTV);
    }

    private void init(Context context, AttributeSet attrs)
    {
        initViews(context);
        applyAttributes(context, attrs);
        setHintNumber(0);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.ModuleIcon);
        // Indices follow the styleable array order: 0 is the icon, 1 the title, 2 the text size. A
        // missing icon falls back to R.mipmap.shuangxiang and a missing size to the txTitle
        // dimension.
        int iconResourceId = a.getResourceId(0, R.mipmap.shuangxiang);
        String titleStr = a.getString(1);
        float textSize = a.getDimension(2, MyApp.getDimension2(R.dimen.txTitle));
        a.recycle();

        iconImageView.setImageResource(iconResourceId);
        // A missing title comes back as null and is replaced so the title view is cleared rather
        // than handed null.
        if (titleStr == null)
        {
            titleStr = "";
        }
        titleView.setText(titleStr);
        // getDimension yields pixels, and the quotient after dividing by MyApp.getDensity() is
        // applied as dip; for example 30 px with a density of 2.0 becomes 15 dip.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / MyApp.getDensity());
    }

    public int getHintNumber()
    {
        return hintNumber;
    }

    /**
     * 设置提示数字，支持 0~99
     */
    public void setHintNumber(int hintNumber)
    {
        // Out-of-range values are clamped, not rejected: 150 is stored and shown as 99, and -3 is
        // stored as 0.
        if (hintNumber < 0)
        {
            hintNumber = 0;
        }
        else if (hintNumber > 99)
        {
            hintNumber = 99;
        }
        this.hintNumber = hintNumber;
        hintDotView.setText(String.valueOf(hintNumber));
        // INVISIBLE rather than GONE keeps the dot's space in the layout while the count is 0.
        hintDotView.setVisibility(hintNumber <= 0 ? INVISIBLE : VISIBLE);
    }

    public void setOnHintDotClickListener(OnClickListener listener)
    {
        hintDotView.setOnClickListener(listener);
    }
}
