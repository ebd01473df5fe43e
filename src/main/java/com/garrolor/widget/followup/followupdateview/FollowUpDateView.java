/*
 * Shows the current and next follow-up dates as tappable text fields that open one shared date
 * picker. Each chosen or cleared date goes to a listener as both a Calendar and formatted text. A
 * tap records in currentDateTab which field opened the picker, and the picker callbacks read it to
 * decide which date to update. Confirming the current date can also derive the next date by adding
 * a set number of months. The string setters load stored dates without notifying the listener.
 */
package com.garrolor.widget.followup.followupdateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.AppAttrs;
import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.widget.datetime.DateTimePickerDialog;

import java.util.Calendar;

public class FollowUpDateView extends FrameLayout implements View.OnClickListener
{
	private View nextFollowUpDateView;
	private TextView followUpDateTab;
	private TextView nextFollowUpDateTab;
	
	private DateListener communicator;
	private DateTimePickerDialog datePicker;
	
	private Calendar followUpDate;
	private Calendar nextFollowUpDate;
	
	/**
	 * Tracks which field opened the picker; anything other than followUpDateTab, null included, is
	 * handled as the next-date field.
	 */
	private View currentDateTab;
	
	/**
	 * Months added to a confirmed current date to fill in the next date; zero or a negative value
	 * turns this off.
	 */
	private int autoAddMonths = 0;
	
	public FollowUpDateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context, attrs);
	}
	
	public FollowUpDateView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}
	
	/**
	 * Formats with the shared date format; a null calendar passes null text to the view and
	 * returns null for the listener.
	 */
	public static String formatAndSetText(TextView tv, Calendar calendar)
	{
		String dateStr = null;
		if (calendar != null)
			dateStr = CommonFormats.getDateFormat().format(calendar.getTime());
		
		if (tv != null)
			ViewUtils.setText(tv, dateStr);
		
		return dateStr;
	}
	
	private void initViews(Context context, AttributeSet attrs)
	{
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.FollowUpDateView);
		// Attribute index 0 defaults to true, so the next-date row stays visible unless the layout
		// turns it off.
		boolean enableNextView = typedArray.getBoolean(0, true);
		typedArray.recycle();
		
		inflate(context, R.layout.view_follow_up_date_rows, this);
		
		followUpDateTab = (TextView) findViewById(R.id.followUpDateTab);
		nextFollowUpDateTab = (TextView) findViewById(R.id.nextFollowUpDateTab);
		nextFollowUpDateView = findViewById(R.id.nextFollowUpDateView);
		if (!enableNextView)
			nextFollowUpDateView.setVisibility(View.GONE);
		
		followUpDateTab.setOnClickListener(this);
		nextFollowUpDateTab.setOnClickListener(this);
		
		datePicker = new DateTimePickerDialog(context, new DateTimePickerDialog.DateTimeCallback()
		{
			@Override
			public void onConfirm(Calendar calendar)
			{
				if (currentDateTab == followUpDateTab)
				{
					followUpDate = calendar;
					// The listener is called without a null check; this callback is reached only
					// after onClick, which opens the picker only when a listener is set.
					communicator.onFollowUpDateChanged(followUpDate, formatAndSetText(followUpDateTab, followUpDate));
					
					if (autoAddMonths > 0)
					{
						if (nextFollowUpDate == null)
							nextFollowUpDate = Calendar.getInstance();
						
						// Copies the time into a separate Calendar instead of sharing
						// followUpDate, so adding months leaves the current date as it is: 15 Jan
						// plus 3 months gives 15 Apr.
						nextFollowUpDate.setTime(followUpDate.getTime());
						nextFollowUpDate.add(Calendar.MONTH, autoAddMonths);
						
						communicator.onNextFollowUpDateChanged(nextFollowUpDate, formatAndSetText(nextFollowUpDateTab, nextFollowUpDate));
					}
				}else
				{
					nextFollowUpDate = calendar;
					communicator.onNextFollowUpDateChanged(nextFollowUpDate, formatAndSetText(nextFollowUpDateTab, nextFollowUpDate));
				}
			}
			
			@Override
			public void onCancel()
			{
				if (currentDateTab == followUpDateTab)
				{
					followUpDateTab.setText(null);
					
					communicator.onFollowUpDateChanged(null, null);
				}else
				{
					nextFollowUpDateTab.setText(null);
					
					communicator.onNextFollowUpDateChanged(null, null);
				}
			}
			
			@Override
			public Calendar getInitialCalendar()
			{
				return null;
			}
		}, DateTimePickerDialog.DisplayMode.Date, null, R.string.confirm_space, R.string.clear_space);
	}
	
	public void setNextDateVisible(boolean visible)
	{
		nextFollowUpDateView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v)
	{
		// Taps do nothing until a listener is set, which keeps the picker callbacks from reaching
		// a null listener.
		if (communicator != null)
		{
			if (v == followUpDateTab)
			{
				// The titles prompt for the current and the next follow-up date in turn; the
				// picker opens at the stored date, which may be null.
				datePicker.setTitle("请选择本次随访日期");
				datePicker.show(followUpDate);
				
				currentDateTab = followUpDateTab;
			}else
			{
				datePicker.setTitle("请选择下次随访日期");
				datePicker.show(nextFollowUpDate);
				
				currentDateTab = nextFollowUpDateTab;
			}
		}
	}
	
	public void setAutoAddMonths(int autoAddMonths)
	{
		this.autoAddMonths = autoAddMonths;
	}
	
	public void setCommunicator(DateListener communicator)
	{
		this.communicator = communicator;
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		followUpDateTab.setEnabled(enabled);
		nextFollowUpDateTab.setEnabled(enabled);
	}
	
	public void setFollowUpDate(String date)
	{
		followUpDate = CalendarHelper.getInstance().parseCalendar(date);
		formatAndSetText(followUpDateTab, followUpDate);
	}
	
	public void setNextFollowUpDate(String date)
	{
		nextFollowUpDate = CalendarHelper.getInstance().parseCalendar(date);
		formatAndSetText(nextFollowUpDateTab, nextFollowUpDate);
	}
	
	public interface DateListener
	{
		void onFollowUpDateChanged(Calendar calendar, String dateString);
		
		void onNextFollowUpDateChanged(Calendar calendar, String dateString);
	}
}
