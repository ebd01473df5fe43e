/*
 * A bottom-menu tab item made of an icon, a title and a numeric badge. Layout attributes set the
 * icon and the title once at inflation. After that, the badge is driven through setHintNumber or
 * setHintVisible, and the selection state is copied onto the icon and the title.
 */
package com.garrolor.widget.maintabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;

/**
 * 主界面的底部菜单View
 */
public class MainTabView extends FrameLayout {

    private ImageView icon;

    private TextView titleView;

    private TextView hintView;

    /**
     * Only the XML-inflation constructors exist, so attrs is always passed on to
     * obtainStyledAttributes.
     */
    public MainTabView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public MainTabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(final Context context, final AttributeSet attrs) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_tab_view, this);
        bindViews(view);
        applyAttributes(context, attrs);
    }

    private void bindViews(final View view) {
        icon = (ImageView) view.findViewById(R.id.imageView);
        // The title id is taken from another package's R class, not the app's.
        titleView = (TextView) view.findViewById(com.hyphenate.easeui.R.id.textView);
        hintView = (TextView) view.findViewById(R.id.numberHintTV);
    }

    private void applyAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MainTabView);
        // Index 0 is the icon resource; when the attribute is missing it defaults to 0, which
        // leaves the image with no resource.
        final int iconResource = array.getResourceId(0, 0);
        icon.setImageResource(iconResource);
        // Index 1 is the title; when it is absent, the text from the inflated layout is kept.
        final String title = array.getString(1);
        if (title != null) {
            titleView.setText(title);
        }
        array.recycle();
    }

    public void setHintVisible(final boolean visible) {
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The number is always written, but zero hides the badge: 3 shows "3", 0 hides it, and a
     * negative number is shown.
     */
    public void setHintNumber(final int number) {
        hintView.setText(String.valueOf(number));
        setHintVisible(number != 0);
    }

    /**
     * Copies the state onto the icon and the title so their state-dependent resources follow the
     * tab.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        titleView.setSelected(selected);
    }
}
