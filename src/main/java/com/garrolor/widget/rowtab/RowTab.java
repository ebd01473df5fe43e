/*
 * Builds a clickable settings-style row from XML attributes: an optional icon, a required title,
 * an optional subtitle and an optional arrow. The whole row is the click target. Each tap goes to
 * the listener set through setCommunicator, if there is one.
 */
package com.garrolor.widget.rowtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;

public class RowTab extends FrameLayout {
    public interface OnTabClickListener {
        void onTabClick();
    }

    private OnTabClickListener communicator;
    private View iconView;
    private TextView nameTextView;
    private TextView subTextView;
    private View arrowView;
    /**
     * One shared click handler. It checks for null at click time, so the listener may be set or
     * replaced after construction.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (communicator != null) {
                communicator.onTabClick();
            }
        }
    };

    public RowTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RowTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_row_tab, this);
        // Styleable indices are: 0 the icon resource, 1 the title text, 2 the subtitle, and 3
        // whether to show the arrow (default false).
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.RowTab);
        int iconResId = a.getResourceId(0, 0);
        String text = a.getString(1);
        String subText = a.getString(2);
        boolean showDetail = a.getBoolean(3, false);
        a.recycle();

        // A row without a title fails inflation with IllegalArgumentException.
        if (text == null) {
            throw new IllegalArgumentException("text==null");
        }

        iconView = findViewById(R.id.iconView);
        nameTextView = (TextView) findViewById(R.id.nameTV);
        subTextView = (TextView) findViewById(R.id.subTV);
        arrowView = findViewById(R.id.arrowIV);

        // Resource id 0 means no icon attribute was given, so the icon view is removed from
        // layout. Otherwise the drawable is set as its background.
        if (iconResId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setBackgroundResource(iconResId);
        }
        nameTextView.setText(text);
        subTextView.setText(subText == null ? "" : subText);
        arrowView.setVisibility(showDetail ? View.VISIBLE : View.GONE);

        setOnClickListener(listener);
    }

    public void setCommunicator(OnTabClickListener communicator) {
        this.communicator = communicator;
    }

    public void setSubText(String text) {
        // A null value is shown as an empty subtitle.
        subTextView.setText(text == null ? "" : text);
    }
}
