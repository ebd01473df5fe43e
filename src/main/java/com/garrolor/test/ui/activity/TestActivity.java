/*
 * Test entry screen that opens TestImageUploadActivity with no extras in initData and finishes
 * itself at once; the title bar and network check are left empty and the layout id is 0.
 */
package com.garrolor.test.ui.activity;

import com.garrolor.test.ui.activity.imageupload.TestImageUploadActivity;
import com.garrolor.ui.activity.base.TitleBarActivity;

/**
 * 用于测试
 */
public class TestActivity extends TitleBarActivity {

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initData() {
		openActivity(TestImageUploadActivity.class, null);
		finish();
	}

	@Override
	protected int getContentLayoutId() {
		return 0;
	}

	@Override
	protected void checkNetworkAvailable() {
	}

}
