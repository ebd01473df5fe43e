package com.garrolor.ui.callback;

/**
 * Shows (true) or hides (false) the loading dialog.
 */
public interface DialogHost {
    void showLoading(boolean value);
}
