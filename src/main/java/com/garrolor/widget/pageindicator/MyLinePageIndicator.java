/*
 * Line page indicator from the viewpagerindicator library, offering the same three constructor
 * forms, that ignores touches.
 */
package com.garrolor.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.viewpagerindicator.LinePageIndicator;

public class MyLinePageIndicator extends LinePageIndicator {

    public MyLinePageIndicator(Context context) {
        super(context);
    }

    public MyLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 不响应触摸
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
