package com.garrolor.ui.filter;

import android.view.View;

/**
 * Tests a single view and answers whether it matches.
 */
public interface IntegralFocusListener {
    boolean matches(View v);
}
