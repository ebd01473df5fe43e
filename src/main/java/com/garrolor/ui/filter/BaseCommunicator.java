package com.garrolor.ui.filter;

import android.view.View;

/**
 * Decides, one view at a time, whether that view is accepted.
 */
public interface BaseCommunicator {
    boolean accepts(View v);
}
