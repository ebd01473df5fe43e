/*
 * Auto-rolling image carousel built on a ViewPager, with one indicator dot per ad and an optional
 * title line. The constructors inflate the layout, read the showTitle and loop attributes, and
 * hook the pager's touch and page-change listeners. setAdvertisement installs an adapter, brings
 * the dot count in line with the list and restarts rolling. In loop mode the adapter reports
 * Integer.MAX_VALUE pages and maps each position to an item by modulo. AutoRoller advances one
 * page every intervalMs, but only when loop is on. Touching the pager pauses rolling, and tapping
 * an image with a non-empty link opens it in WebViewActivity through the communicator.
 */
package com.garrolor.widget.advertisementzone;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.pager.adapter.PageListAdapter;
import com.garrolor.app.MyApp;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.ui.activity.webview.WebViewActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.image.ImageLoader;

import java.util.List;

/**
 * Class to hold a list of advertisements for display
 */

public class AdvertisementZone extends FrameLayout {

    /**
     * Supplies each page's image URL, its tap target, and the title shown when showTitle is on; a
     * null or empty link makes the page inert.
     */
    public interface AdItem {
        String getImageUrl();
        String getLink();
        String getTitle();
    }

    public interface AdZoneCommunicator extends Navigator {

    }

    private ViewPager pager;
    private TextView titleView;
    private LinearLayout dotsLayout;
    private boolean showTitle;
    private boolean loop;
    /**
     * Delay before the first automatic advance after start and between later ones.
     */
    private final int intervalMs = 3000;
    private AutoRoller autoRoller;
    private AdPagerAdapter adapter;
    private AdZoneCommunicator communicator;
    private final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Applied as each page's ImageView is created, so setImageScale only affects pages
     * instantiated after the call.
     */
    private ImageView.ScaleType scaleType = defaultScaleType;

    public AdvertisementZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AdvertisementZone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * A positive delta inflates that many dots and a negative one removes dots from the front. For
     * example, with 5 dots and a 3-item list, delta is -2 and the first two dots are removed. Zero
     * changes nothing.
     */
    private void updateDots(int delta) {
        if(delta == 0)
            return;
        for(int i = 0; i < Math.abs(delta); ++i)
            if(delta > 0)
                inflate(getContext(), R.layout.view_dot10, dotsLayout);
            else
                dotsLayout.removeViewAt(0);
    }

    private void inflateViews(Context context) {
        inflate(context, R.layout.view_advertisement_zone, this);

        pager = (ViewPager)findViewById(R.id.viewPager);
        titleView = (TextView)findViewById(R.id.photoTitleTV);
        dotsLayout = (LinearLayout)findViewById(R.id.dotsZone);
    }

    /**
     * The order matters: readAttributes edits layout params of views that inflateViews looks up,
     * and setupPager needs pager.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflateViews(context);
        readAttributes(context, attrs);
        setupPager();
    }

    /**
     * Needs setCommunicator to have been called, since communicator is dereferenced unguarded. The
     * link goes under "init_bean" with an empty title and the back label.
     */
    private void openLink(String link) {
        Bundle bundle = new Bundle();
        Context context = getContext();
        bundle.putSerializable("init_bean", new WebViewActivity.InitData(link, "", context.getString(com.hyphenate.easeui.R.string.back)));
        communicator.navigate(WebViewActivity.class, bundle);
    }

    private void setupPager() {
        autoRoller = new AutoRoller();
        pager.setOnTouchListener(touchListener);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateDotSelection(i);
                updateTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps a virtual pager position to a dot index; with 3 ads, position 4 selects dot 1. Requires
     * adapter to be set.
     */
    private void updateDotSelection(int position) {
        int select = position % adapter.getSize();
        for(int i = 0; i < dotsLayout.getChildCount(); ++i)
            dotsLayout.getChildAt(i).setSelected(select == i);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Styleable index 0 is showTitle (default false) and index 1 is loop (default true).
        TypedArray array = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.AdvertisementZone);
        showTitle = array.getBoolean(0, false);
        loop = array.getBoolean(1, true);
        array.recycle();

        // These casts assume the title bar sits in a RelativeLayout and the dots in a FrameLayout
        // in view_advertisement_zone.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.photoTitleBar).getLayoutParams();
        FrameLayout.LayoutParams dotsLayoutParams = (FrameLayout.LayoutParams)dotsLayout.getLayoutParams();
        if(showTitle) {
            params.bottomMargin = 0;
            dotsLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            titleView.setVisibility(View.VISIBLE);
        } else {
            // With the title hidden, the title bar gets a bottom margin of dimen x10 rounded to
            // the nearest pixel, and the dots are centred.
            params.bottomMargin = (int)(MyApp.getDimension2(R.dimen.x10) + .5);
            dotsLayoutParams.gravity = Gravity.CENTER;
            titleView.setVisibility(View.GONE);
        }
    }

    private void updateTitle(int position) {
        if(!showTitle)
            return;
        int pos = position % adapter.getSize();
        String title = adapter.getItemAt(pos).getTitle();
        // A null title is shown as blank.
        if(TextUtils.isEmpty(title))
            title = "";
        titleView.setText(title);
    }

    /**
     * Resume with setAdViewPagerRoll(true).
     */
    public void pauseRoll() {
        setAdViewPagerRoll(false);
    }

    public void setAdViewPagerRoll(boolean isRoll) {
        if(isRoll)
            autoRoller.start();
        else
            autoRoller.stop();
    }

    public void setAdvertisement(List<? extends AdItem> list) {
        // A null or empty list is ignored and the current ads stay.
        if(list == null || list.size() == 0)
            return;
        // Stopping first makes the start below schedule a fresh full interval, because start does
        // nothing while already started.
        setAdViewPagerRoll(false);
        int size = list.size();
        updateDots(size - dotsLayout.getChildCount());
        adapter = new AdPagerAdapter(list);
        pager.setAdapter(adapter);

        // In loop mode, starting at position size shows item 0 (size % size) and leaves size pages
        // to the left for backward swipes; without looping it starts at 0. Both cases map to dot
        // 0.
        pager.setCurrentItem(loop ? size : 0);
        updateDotSelection(0);
        setAdViewPagerRoll(true);
    }

    public void setCommunicator(AdZoneCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setImageScale(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    private class AdPagerAdapter extends PageListAdapter<AdItem> {

        AdPagerAdapter(List<? extends AdItem> list) {
            addAll(list, false);
        }

        @Override public int getCount() {
            // Loop mode presents a near-endless page range; instantiateItem folds every position
            // back onto the real list.
            return loop ? Integer.MAX_VALUE : (getSize());
        }

        @Override public Object instantiateItem(ViewGroup container, int position) {

            // A new ImageView is built for each instantiated page.
            int pos = position % getSize();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            ImageLoader.getInstance().loadImageWithPlaceholders(getContext(), getItemAt(pos).getImageUrl(), imageView, 0, 0, 0);
            // Captured as final for the click listener; tapping opens the link only when it is
            // non-empty.
            final String link = getItemAt(pos).getLink();

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(link))
                        openLink(link);
                }
            });

            container.addView(imageView);
            return imageView;
        }

    }

    /**
     * Runs only when loop is true, so a non-looping zone never advances by itself. The started
     * flag keeps start from posting a second copy, which would double the advance rate.
     */
    private class AutoRoller implements Runnable {
        private boolean started;
        private Handler handler;

        AutoRoller() {
            started = false;
            handler = MyApp.getMainHandler();
        }

        void start() {
            if(!loop || started)
                return;
            handler.postDelayed(this, intervalMs);
            started = true;
        }

        void stop() {
            if(!loop || !started)
                return;
            handler.removeCallbacks(this);
            started = false;
        }

        /**
         * Advances one page and reposts itself, so it keeps rolling until stop removes the pending
         * callback.
         */
        @Override public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            handler.postDelayed(this, intervalMs);
        }
    }

    /**
     * DOWN and MOVE pause rolling and UP and CANCEL resume it. Returning false leaves the event to
     * the pager so swiping still works.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN : autoRoller.stop();
                    break;
                case MotionEvent.ACTION_MOVE : autoRoller.stop();
                    break;
                case MotionEvent.ACTION_UP : autoRoller.start();
                    break;
                case MotionEvent.ACTION_CANCEL : autoRoller.start();
                    break;
                default: ViewUtils.log("action: " + action);
            }
            return false;
        }
    };
}
