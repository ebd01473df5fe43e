/*
 * Shows a bar of six tabs and reports clicks to one TabListener with an index: -2 for the base
 * file tab, -1 for the health exam tab, and 0 to 3 for the four examination tabs. The first two
 * tabs toggle selected state between themselves and hide or show pageBar. The examination tabs
 * only notify, and their selected state is set from outside through setPageSelected.
 */
package com.garrolor.widget.tabs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;

public class TabIndicatorView extends FrameLayout {
	/**
	 * Found in inflateViews, which setup runs before bindClickListeners dereferences them.
	 */
	private View baseFileTab, healthExamTab, examination1Tab, examination2Tab,
			examination3Tab, examination4Tab, pageBar;
	/**
	 * Optional; every handler checks it, so clicks before setListener only change local view
	 * state.
	 */
	private TabListener listener;
	private View.OnClickListener baseFileTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The base file tab hides pageBar and takes the selected state from the health exam
			// tab.
			pageBar.setVisibility(View.GONE);
			baseFileTab.setSelected(true);
			healthExamTab.setSelected(false);
			if (listener != null) {
				listener.onTabClicked(-2, v);
			}
		}
	};
	
	private View.OnClickListener healthExamTabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pageBar.setVisibility(View.VISIBLE);
			baseFileTab.setSelected(false);
			healthExamTab.setSelected(true);
			if (listener != null) {
				listener.onTabClicked(-1, v);
			}
		}
	};

	/**
	 * Examination handlers leave every selected state unchanged.
	 */
	private View.OnClickListener examination1ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onTabClicked(0, v);
			}
		}
	};

	private View.OnClickListener examination2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onTabClicked(1, v);
			}
		}
	};

	private View.OnClickListener examination3ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onTabClicked(2, v);
			}
		}
	};

	private View.OnClickListener examination4ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onTabClicked(3, v);
			}
		}
	};

	/**
	 * Views and listeners are ready on return, so clickFirstTab and setPageSelected can be called
	 * at once.
	 */
	public TabIndicatorView(Context context) {
		super(context);
		setup(context);

	}

	private void setup(Context context) {
		inflateViews(context);
		bindClickListeners();
	}

	private void bindClickListeners() {
		baseFileTab.setOnClickListener(baseFileTabClickListener);
		healthExamTab.setOnClickListener(healthExamTabClickListener);
		examination1Tab.setOnClickListener(examination1ClickListener);
		examination2Tab.setOnClickListener(examination2ClickListener);
		examination3Tab.setOnClickListener(examination3ClickListener);
		examination4Tab.setOnClickListener(examination4ClickListener);
	}

	private void inflateViews(Context context) {
		inflate(context, R.layout.view_web_view_indicator, this);
		baseFileTab = findViewById(R.id.editBaseFileTab);
		healthExamTab = findViewById(R.id.editHealthExaminationTab);
		examination1Tab = findViewById(R.id.examination1Tab);
		examination2Tab = findViewById(R.id.examination2Tab);
		examination3Tab = findViewById(R.id.examination3Tab);
		examination4Tab = findViewById(R.id.examination4Tab);
		pageBar = findViewById(R.id.pageBar);
	}
	
	public void clickFirstTab() {
		// performClick runs the base file tab's listener, which hides pageBar and notifies the
		// listener with -2 if one is set.
		baseFileTab.performClick();
	}
	
	public void setListener(TabListener listener) {
		this.listener = listener;
	}

	public void setPageSelected(int index) {
		// For 0 to 3, exactly one examination tab is selected; any other index clears all four.
		examination1Tab.setSelected(index == 0);
		examination2Tab.setSelected(index == 1);
		examination3Tab.setSelected(index == 2);
		examination4Tab.setSelected(index == 3);
	}

	public static interface TabListener {

		/**
		 * tabIndex is -2, -1 or 0 to 3 as mapped by the handlers; tabView is the clicked view.
		 */
		void onTabClicked(int tabIndex, View tabView);
	}

}
