/*
 * ViewPager that catches IllegalArgumentException thrown by the base touch handling, so a bad
 * pointer event is printed instead of propagating out of the view.
 */
package com.garrolor.widget.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 忽略 pointerIndex out of range 异常
        boolean result = false;
        // On an exception the result stays false, so the pager does not intercept that event and
        // its children keep receiving it.
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // An event whose handling threw is reported as not handled.
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

}
