/*
 * Fills eight ImageViews with the same picture, read from the Bing image file kept by FileManager.
 * When that file cannot be decoded, ImageLoader fetches the Bing wallpaper into the first view
 * only.
 */
package com.garrolor.test.ui.activity.imageshow;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.util.file.FileManager;
import com.garrolor.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试图片的显示方式
 */
public class TestImageViewScaleTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_image_view_show_type;
    }

    @Override
    protected void initView() {

        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add((ImageView) findViewById(R.id.imageView0));
        imageViews.add((ImageView) findViewById(R.id.imageView1));
        imageViews.add((ImageView) findViewById(R.id.imageView2));
        imageViews.add((ImageView) findViewById(R.id.imageView3));
        imageViews.add((ImageView) findViewById(R.id.imageView4));
        imageViews.add((ImageView) findViewById(R.id.imageView5));
        imageViews.add((ImageView) findViewById(R.id.imageView6));
        imageViews.add((ImageView) findViewById(R.id.imageView7));

        // createFromPath returns null when the file is missing or cannot be decoded, which selects
        // the fallback branch.
        Drawable drawable = Drawable.createFromPath(FileManager.getInstance().getBingImageFile().getAbsolutePath());
        if (drawable != null) {

            // The same Drawable instance is set on every view rather than a separate copy per
            // view.
            for (ImageView imageView : imageViews) {
                imageView.setImageDrawable(drawable);
            }

        } else {
            // Only imageViews.get(0) receives the downloaded wallpaper, so the other seven stay
            // empty on this path.
            ImageLoader.getInstance().loadBingWallpaper(activity, imageViews.get(0));
        }


    }

    @Override
    protected void initData() {

    }
}
