package com.garrolor.ui.filter;

import android.view.View;

/**
 * Focuses the view and shows the soft keyboard for it; true when it was shown.
 */
public interface IntegralFocusListener {
    boolean showSoftInput(View v);
}
