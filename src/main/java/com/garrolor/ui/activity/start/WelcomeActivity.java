/*
 * First-run intro: a ViewPager shows three full-screen images, a RadioGroup marks the current
 * page, and the start button shows only on the last page. Tapping the last image or the button
 * marks first run as done in AppPreferences, the flag SplashActivity checks, then opens LoginPage
 * and closes this screen.
 */
package com.garrolor.ui.activity.start;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.preference.AppPreferences;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TextView startButton;
    private int[] pageImages;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Positions 0 and 1 map to wel1 and wel2; any other position falls to the default,
            // selects wel3 and shows the start button.
            switch (position) {
                case 0:
                    radioGroup.check(R.id.wel1);
                    startButton.setVisibility(View.GONE);
                    break;
                case 1:
                    radioGroup.check(R.id.wel2);
                    startButton.setVisibility(View.GONE);
                    break;
                default:
                    radioGroup.check(R.id.wel3);
                    startButton.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.viewpager);
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        startButton = (TextView) findView(R.id.tv_start);
    }

    @Override
    protected void initData() {
        pageImages = new int[]{R.mipmap.splash01, R.mipmap.splash02, R.mipmap.splash03};
        final PageAdapter adapter = new PageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Handles clicks from both the last page's image and the start button without checking which
     * view was tapped.
     */
    @Override
    public void onClick(View p1) {
        AppPreferences.getInstance().markFirstTimeDone();
        openActivity(LoginPage.class);
        finish();
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(pageImages[position]);
            // Only the last page gets click listeners, so earlier images ignore taps; the button's
            // listener is set when that page is first built, and the button stays hidden until
            // then.
            if (position == pageImages.length - 1) {
                imageView.setOnClickListener(WelcomeActivity.this);
                startButton.setOnClickListener(WelcomeActivity.this);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works because instantiateItem returns the ImageView itself as the page key, which
            // isViewFromObject also relies on.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
