/*
 * Loads one image file, from the path FileManager supplies, into a single Drawable and shows that
 * Drawable in eight ImageViews of one layout, so the same picture can be compared across all of
 * them; all the work happens in initView and initData is left empty.
 */
package com.garrolor.test.ui.activity.imageviewer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.base.BaseActivity;
import com.garrolor.util.file.FileManager;

import java.util.ArrayList;
import java.util.List;

public class TestImageScaleTypeActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_test_image_scale_type;
	}

	@Override
	protected void initView() {
		List<ImageView> imageViewList = new ArrayList<>();
		imageViewList.add((ImageView) findViewById(R.id.imageView0));
		imageViewList.add((ImageView) findViewById(R.id.imageView1));
		imageViewList.add((ImageView) findViewById(R.id.imageView2));
		imageViewList.add((ImageView) findViewById(R.id.imageView3));
		imageViewList.add((ImageView) findViewById(R.id.imageView4));
		imageViewList.add((ImageView) findViewById(R.id.imageView5));
		imageViewList.add((ImageView) findViewById(R.id.imageView6));
		imageViewList.add((ImageView) findViewById(R.id.imageView7));

		// Drawable.createFromPath decodes the file once, and that one instance is shared by all
		// eight views; if the file cannot be decoded it returns null and every view is left
		// without an image.
		Drawable drawable = Drawable.createFromPath(FileManager.getInstance().getBingImageFile().getAbsolutePath());
		for (ImageView imageView : imageViewList) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	protected void initData() {
	}

}
