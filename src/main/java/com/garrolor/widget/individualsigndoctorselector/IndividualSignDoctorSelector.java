/*
 * A titled list widget: it inflates a layout holding a title, a RecyclerView and a "more" view,
 * reads its title from XML attributes, and forwards taps on the "more" view to an
 * OnMoreClickListener. Callers supply the list contents through setAdapter and the tap handler
 * through setCommunicator, and either may be set at any time after construction.
 */
package com.garrolor.widget.individualsigndoctorselector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;

public class IndividualSignDoctorSelector extends FrameLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private View moreView;
    private BaseRecyclerAdapter2 adapter;
    private OnMoreClickListener communicator;

    public IndividualSignDoctorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IndividualSignDoctorSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_individual_sign_doctor_selector, this);

        titleView = (TextView) findViewById(R.id.titleTV);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        moreView = findViewById(R.id.moreTabView);
    }

    /**
     * Order matters here: initView must run first, because readAttributes and initListeners use
     * titleView, recyclerView and moreView, which stay null until the layout is inflated and
     * looked up.
     */
    private void init(Context context, AttributeSet attrs) {
        initView(context);
        readAttributes(context, attrs);
        initListeners(context);
    }

    private void initListeners(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap on the "more" view does nothing.
                if (communicator != null) {
                    communicator.onMoreClick();
                }
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.IndividualSignDoctorSelector);

        // Index 0 of the styleable array holds the title; a missing or empty value becomes "", so
        // setText always receives a non-null string.
        String title = a.getString(0);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        titleView.setText(title);

        // The TypedArray must be recycled once read, which is safe here because the title has
        // already been copied out.
        a.recycle();
    }

    public void setAdapter(BaseRecyclerAdapter2 adapter) {
        this.adapter = adapter;

        recyclerView.setAdapter(adapter);
    }

    public void setCommunicator(OnMoreClickListener communicator) {
        this.communicator = communicator;
    }

    public interface OnMoreClickListener {

        void onMoreClick();
    }
}
