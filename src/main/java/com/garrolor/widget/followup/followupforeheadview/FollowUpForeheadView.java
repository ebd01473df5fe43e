/*
 * Edits a forehead reading made of two text fields and a tab row. The two fields go to a listener
 * as one comma-joined pair string, and the tab goes as its position. An edit to either field sends
 * the pair of both current texts, so the listener gets both values each time. The enter key in the
 * first field moves focus to the second, and enter in the second asks the listener to hide the
 * keyboard. setData and setIndex load stored values back in.
 */
package com.garrolor.widget.followup.followupforeheadview;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.widget.followup.base.FollowUpBaseView;
import com.garrolor.widget.followup.followuphorizontaltabs.FollowUpHorizontalTabs;

public class FollowUpForeheadView extends FollowUpBaseView
{
	/**
	 * Null until setCommunicator; edit and tab events before then are dropped, though the enter
	 * key in the first field still moves focus.
	 */
	private ForeheadListener communicator;
	
	private EditText forehead1EditText;
	private EditText forehead2EditText;
	
	private FollowUpHorizontalTabs foreheadTabs;
	private View foreheadNumberView;
	
	public FollowUpForeheadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context, attrs);
	}
	
	public FollowUpForeheadView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}
	
	private String getForeheadString()
	{
		// The texts "12" and "" give "12,", which splitPair turns back into {"12",""}.
		return joinPair(forehead1EditText.getText().toString(), forehead2EditText.getText().toString());
	}
	
	private void initViews(Context context, AttributeSet attrs)
	{
		inflate(context, R.layout.view_follow_up_forehead, this);
		
		foreheadTabs = (FollowUpHorizontalTabs) findViewById(R.id.foreheadHTabs);
		foreheadNumberView = findViewById(R.id.foreheadNumberView);
		
		forehead1EditText = (EditText) findViewById(R.id.forehead1ET);
		forehead2EditText = (EditText) findViewById(R.id.forehead2ET);
		
		foreheadTabs.setCommunicator(new FollowUpHorizontalTabs.FollowUpHorizontalTabsListener()
		{
			@Override
			public void onTabSelected(int position, String title, boolean fromUser)
			{
				if (communicator != null)
				{
					// Forwards the raw tab position; fromUser is not checked.
					communicator.onIndexChanged(position);
				}
			}
		});
		
		new TextInputWatcher(forehead1EditText, new TextInputWatcher.EmptyTextInputListener()
		{
			@Override
			public void onAfterTextChanged(Editable s)
			{
				if (communicator != null)
				{
					communicator.onValueChanged(getForeheadString());
				}
			}
			
			@Override
			public boolean onEnterKey()
			{
				ViewUtils.requestFocus(forehead2EditText);
				return true;
			}
		});
		
		new TextInputWatcher(forehead2EditText, new TextInputWatcher.EmptyTextInputListener()
		{
			@Override
			public void onAfterTextChanged(Editable s)
			{
				if (communicator != null)
				{
					communicator.onValueChanged(getForeheadString());
				}
			}
			
			@Override
			public boolean onEnterKey()
			{
				if (communicator != null)
				{
					communicator.hideSoftInput(forehead2EditText);
				}
				return true;
			}
		});
		
	}
	
	public void setCommunicator(ForeheadListener communicator)
	{
		this.communicator = communicator;
	}
	
	public void setData(String pairString)
	{
		// Missing parts become empty text, so null or empty input clears both fields.
		String[] forehead = splitPair(pairString);
		
		forehead1EditText.setText(forehead[0]);
		forehead2EditText.setText(forehead[1]);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		foreheadTabs.setEnabled(enabled);
		forehead1EditText.setEnabled(enabled);
		forehead2EditText.setEnabled(enabled);
	}
	
	public void setIndex(int index)
	{
		// Only positions 0 and 1 are applied; any other index leaves the current tab unchanged.
		if (index >= 0 && index <= 1)
			foreheadTabs.selectTab(index);
	}
	
	public interface ForeheadListener extends BaseCommunicator
	{
		void onValueChanged(String pair);
		
		void onIndexChanged(int index);
	}
}
