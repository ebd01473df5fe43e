package com.garrolor.ui.state;

import android.os.Bundle;

/**
 * Writes state into the outgoing Bundle and reads it back from the Bundle on restore.
 */
public interface ActivityCallback {
    void saveState(Bundle outState);

    void restoreState(Bundle in);
}
