/*
 * Wraps an AlertDialog that holds a DatePicker and a TimePicker, with two tabs that switch which
 * picker is visible. show loads both pickers from a starting Calendar and keeps a copy of it. The
 * confirm button writes the picked date and time into that copy before handing it to the callback.
 * DisplayMode decides which picker shows first and whether the tabs appear at all.
 */
package com.garrolor.widget.datetime;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zhisong.suixishenghuo.R;

import java.util.Calendar;

public class DateTimePickerDialog implements View.OnClickListener {

  private final DateTimeCallback callback;
  /**
   * A clone made by show; confirm sets it and passes it to the callback, so the caller's Calendar
   * is left unchanged.
   */
  private Calendar selectedCalendar;
  private final AlertDialog dialog;
  private final DisplayMode mode;
  /**
   * The tab selected last; onClick does nothing when the same tab is clicked again.
   */
  private View lastClickedView;
  private final View dateTab;
  private final View timeTab;
  private final DatePicker datePicker;
  private final TimePicker timePicker;


  public interface DateTimeCallback {

    Calendar getInitialCalendar();

    void onConfirm(Calendar calendar);

    void onCancel();
  }

  /**
   * Lets callers implement only getInitialCalendar and onConfirm, with cancel doing nothing.
   */
  public static abstract class DateTimeCallbackAdapter implements DateTimeCallback {
    @Override
    public void onCancel() {
    }
  }


  public DateTimePickerDialog(Context context, DateTimeCallback callback) {
    this(context, callback, DisplayMode.Both);
  }

  public DateTimePickerDialog(Context context, DateTimeCallback callback, DisplayMode mode) {
    this(context, callback, mode, "请选择时间", R.string.confirm_space, R.string.cancel_space);
  }

  public DateTimePickerDialog(Context context,
                              DateTimeCallback callback,
                              DisplayMode mode,
                              String title,
                              int confirmStringResId,
                              int cancelStringResId) {
    this.callback = callback;
    this.mode = mode;

    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null);
    dateTab = dialogView.findViewById(R.id.dateTab);
    timeTab = dialogView.findViewById(R.id.timeTab);
    datePicker = (DatePicker) dialogView.findViewById(R.id.datePicker);
    timePicker = (TimePicker) dialogView.findViewById(R.id.timePicker);

    // The tabs show only in Both mode; in Date or Time mode the user cannot switch pickers.
    dialogView.findViewById(R.id.topTabsView).setVisibility(mode == DisplayMode.Both ? View.VISIBLE : View.GONE);

    dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog)
        .setTitle(title == null ? "" : title)
        .setView(dialogView)
        .setPositiveButton(confirmStringResId, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog,
                              int which) {
            // Only year, month, day, hour and minute are overwritten, so seconds and milliseconds
            // keep their starting values. In Time mode the hidden DatePicker still reports the
            // starting date, so only the time changes. Both pickers and Calendar use 0-based
            // months, so no shift is needed.
            selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                 timePicker.getCurrentHour(),
                                 timePicker.getCurrentMinute());
            DateTimePickerDialog.this.callback.onConfirm(selectedCalendar);
          }
        })
        .setNegativeButton(cancelStringResId, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog,
                              int which) {
            DateTimePickerDialog.this.callback.onCancel();
          }
        })
        .create();

    dateTab.setOnClickListener(this);
    timeTab.setOnClickListener(this);
  }

  public void showCurrent() {
    show(callback.getInitialCalendar());
  }

  public void setTitle(String title) {
    title = title == null ? "" : title;
    dialog.setTitle(title);
  }

  /**
   * A null start means the current time.
   */
  public void show(Calendar initialCalendar) {
    if (initialCalendar == null) {
      initialCalendar = Calendar.getInstance();
    }
    selectedCalendar = (Calendar) initialCalendar.clone();

    datePicker.updateDate(initialCalendar.get(Calendar.YEAR),
                          initialCalendar.get(Calendar.MONTH),
                          initialCalendar.get(Calendar.DAY_OF_MONTH));

    timePicker.setCurrentHour(initialCalendar.get(Calendar.HOUR_OF_DAY));
    timePicker.setCurrentMinute(initialCalendar.get(Calendar.MINUTE));

    // performClick goes through onClick to select the tab and show its picker; Date and Both modes
    // start on the date picker.
    if (mode == DisplayMode.Time) {
      timeTab.performClick();
    }
    else {
      dateTab.performClick();
    }

    dialog.show();
  }

  public enum DisplayMode {
    Date,
    Time,
    Both
  }

  @Override
  public void onClick(View v) {
    // With tab A shown, clicking A again does nothing. Clicking the other tab swaps the selection
    // and the visibility, and the hidden picker is made INVISIBLE.
    if (lastClickedView != v) {
      lastClickedView = v;
      dateTab.setSelected(v == dateTab);
      timeTab.setSelected(v == timeTab);
      datePicker.setVisibility(v == dateTab ? View.VISIBLE : View.INVISIBLE);
      timePicker.setVisibility(v == timeTab ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
