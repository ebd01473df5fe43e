/*
 * Builds a menu container by inflating a layout with a top mask, a content frame and a bottom
 * mask, then collapsing exactly one mask to zero height based on an XML attribute. The constructor
 * inflates, looks up the children and applies the attribute in that order, because each step needs
 * the views the previous one produced. Callers then place their view inside the content frame
 * through addContent.
 */
package com.garrolor.widget.maskmenuview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.util.layout.LayoutParamsFactory;

public class MaskMenuView extends FrameLayout
{

    private View topMaskView;
    private FrameLayout contentView;
    private View bottomMaskView;

    public MaskMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void initViews()
    {
        topMaskView = findViewById(R.id.topMaskView);
        contentView = (FrameLayout) findViewById(R.id.contentView);
        bottomMaskView = findViewById(R.id.bottomMaskView);
    }

    private void init(Context context, AttributeSet attrs)
    {
        inflate(context, R.layout.view_mask_menu_view, this);
        initViews();
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        // Index 0 of the styleable array is the mask type, and a missing attribute reads as 0, so
        // by default the top mask is collapsed.
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MaskMenuView);
        int maskType = a.getInt(0, 0);
        a.recycle();
        // mask type 0 collapses the top mask, any other value the bottom mask
        if (maskType == 0)
        {
            // Editing the layout params directly needs no requestLayout because this runs from the
            // constructor, before the first measure pass.
            topMaskView.getLayoutParams().height = 0;
        }
        else
        {
            bottomMaskView.getLayoutParams().height = 0;
        }
    }

    public void addContent(View contentView)
    {
        this.contentView.addView(contentView, LayoutParamsFactory.createLayoutParams(true, true));
    }
}
