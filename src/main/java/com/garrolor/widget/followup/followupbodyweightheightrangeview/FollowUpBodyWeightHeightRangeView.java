/*
 * Edits a body weight and a body height, each as a text value paired with a range tab, and reports
 * each side to a listener as a "value,tabIndex" string. A text edit or a tab selection on either
 * side rebuilds that side's string from both the current field text and the current tab. The
 * listener therefore gets both parts together in every callback. The two setters parse the same
 * format back into the field and tab. The enter key in either field asks the listener to hide the
 * soft keyboard.
 */
package com.garrolor.widget.followup.followupbodyweightheightrangeview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.util.ValueParser;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

public class FollowUpBodyWeightHeightRangeView extends FrameLayout
{
	private EditText weightEditText;
	private EditText heightEditText;
	
	private FollowUpHorizontalTabs weightTabs;
	private FollowUpHorizontalTabs heightTabs;
	
	/**
	 * Gets change and keyboard events; it stays null until setCommunicator, and every callback
	 * checks it, so events before then are dropped.
	 */
	private WeightHeightListener communicator;
	
	public FollowUpBodyWeightHeightRangeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context, attrs);
	}
	
	public FollowUpBodyWeightHeightRangeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}
	
	/**
	 * Turns the zero-based tab position into the one-based index used in the string: text "65" on
	 * the first tab gives "65,1", and null text gives ",1".
	 */
	private String appendTabIndex(String value, int tabIndex)
	{
		return (value == null ? "" : value) + "," + (tabIndex + 1); 
	}
	
	private void initViews(Context context, AttributeSet attrs)
	{
		inflate(context, R.layout.view_follow_up_weight_height_range, this);
		
		weightEditText = (EditText) findViewById(R.id.bodyWeightET);
		weightTabs = (FollowUpHorizontalTabs) findViewById(R.id.bodyWeightRangeHTabs);
		
		heightEditText = (EditText) findViewById(R.id.bodyHeightET);
		heightTabs = (FollowUpHorizontalTabs) findViewById(R.id.bodyHeightRangeHTabs);
		
		new TextInputWatcher(weightEditText, new TextInputWatcher.EmptyTextInputListener()
		{
			@Override
			public void onAfterTextChanged(Editable s)
			{
				if (communicator != null)
				{
					communicator.onWeightChanged(getWeightSpliceString());
				}
			}
			
			@Override
			public boolean onEnterKey()
			{
				if (communicator != null)
				{
					communicator.hideSoftInput(weightEditText);
				}
				return true;
			}
		});
		// Tab changes send the same combined string as text edits, so the listener never has to
		// merge the two; fromUser is not checked, so every selection the tab widget reports is
		// forwarded.
		weightTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener()
		{
			@Override
			public void onTabSelected(int position, String title, boolean fromUser)
			{
				if (communicator != null)
				{
					communicator.onWeightChanged(getWeightSpliceString());
				}
			}
		});
		
		new TextInputWatcher(heightEditText, new TextInputWatcher.EmptyTextInputListener()
		{
			@Override
			public void onAfterTextChanged(Editable s)
			{
				if (communicator != null)
				{
					communicator.onHeightChanged(getHeightSpliceString());
				}
			}
			
			@Override
			public boolean onEnterKey()
			{
				if (communicator != null)
				{
					communicator.hideSoftInput(heightEditText);
				}
				return true;
			}
		});
		heightTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener()
		{
			@Override
			public void onTabSelected(int position, String title, boolean fromUser)
			{
				if (communicator != null)
				{
					communicator.onHeightChanged(getHeightSpliceString());
				}
			}
		});
	}
	
	// The splice string is "value,tabIndex" with a 1-based tab index
	private void applySpliceValue(EditText editText, FollowUpHorizontalTabs rangeTab, String splice)
	{
		// An empty or null string leaves both the field and the tab as they were.
		if (!TextUtils.isEmpty(splice))
		{
			final String spliceStr = ",";
			// lastIndexOf splits on the final comma, so a value containing commas stays whole:
			// "1,5,2" sets the text "1,5" and index 2.
			int spindex = splice.lastIndexOf(spliceStr);
			
			String value = splice;
			// With no comma, the whole string becomes the value and the first tab is used; a parse
			// result of -1 also falls back to 1.
			int index = 1;
			if (spindex != -1)
			{
				value = splice.substring(0, spindex);
				index = ValueParser.getInstance().parseInt(splice.substring(spindex + spliceStr.length(), splice.length()));
				if (index == -1)
					index = 1;
			}
			
			editText.setText(value);
			// Converts back to zero-based, so "65,2" selects tab position 1.
			rangeTab.selectTab(index - 1);
		}
	}
	
	private String getHeightSpliceString()
	{
		return appendTabIndex(heightEditText.getText().toString(), heightTabs.getCurrentTabIndex());
	}
	
	private String getWeightSpliceString()
	{
		return appendTabIndex(weightEditText.getText().toString(), weightTabs.getCurrentTabIndex());
	}
	
	public void setCommunicator(WeightHeightListener communicator)
	{
		this.communicator = communicator;
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		weightEditText.setEnabled(enabled);
		weightTabs.setEnabled(enabled);
		
		heightEditText.setEnabled(enabled);
		heightTabs.setEnabled(enabled);
	}
	
	public void setHeightSpliceString(String splice)
	{
		applySpliceValue(heightEditText, heightTabs, splice);
	}
	
	public void setWeightSpliceString(String splice)
	{
		applySpliceValue(weightEditText, weightTabs, splice);
	}
	
	public interface WeightHeightListener extends BaseCommunicator
	{
		void onWeightChanged(String spliceString);
		
		void onHeightChanged(String spliceString);
	}
}
