package com.garrolor.ui.textcallback;

/**
 * Shows a message to the user.
 */
public interface ActivityView {
    void showMessage(String value);
}
