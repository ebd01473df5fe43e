/*
 * Provides shared helpers for packing two strings into one comma-separated pair and unpacking it
 * again. It also makes each follow-up view subclass say how enabling reaches its own child
 * widgets.
 */
package com.garrolor.widget.followup.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class FollowUpBaseView extends FrameLayout
{
	public FollowUpBaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public FollowUpBaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Null sides become empty text, so joinPair(null, "3") yields ",3".
	 */
	public static String joinPair(String s1, String s2)
	{
		return (s1 == null ? "" : s1) + "," + (s2 == null ? "" : s2);
	}
	
	/**
	 * Always returns two entries: "a,b,c" gives {"a","b"}, and "," gives {"",""} because split
	 * drops trailing empty fields and returns no elements.
	 */
	public static String[] splitPair(String s)
	{
		String[] arr = new String[]{"", ""};
		
		if (!TextUtils.isEmpty(s))
		{
			String[] pair = s.split(",");
			if (pair.length > 0)
			{
				arr[0] = pair[0];
				if (pair.length > 1)
					arr[1] = pair[1];
			}
		}
		
		return arr;
	}
	
	@Override
	public abstract void setEnabled(boolean enabled);
}
