package com.garrolor.ui.filter;

import android.view.View;

/**
 * Hides the soft keyboard shown for the view; true when it was hidden.
 */
public interface BaseCommunicator {
    boolean hideSoftInput(View v);
}
