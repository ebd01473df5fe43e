package com.garrolor.ui.callback;

/**
 * Receives a single boolean each time the value changes.
 */
public interface DialogHost {
    void onChanged(boolean value);
}
