package com.garrolor.ui.textcallback;

/**
 * Receives the entered text as a String.
 */
public interface ActivityView {
    void onValueEntered(String value);
}
