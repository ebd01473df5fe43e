package com.garrolor.ui.state;

import android.os.Bundle;

/**
 * The back and the submit action of a page, each with the Bundle handed on.
 */
public interface ActivityCallback {
    void onBackPressed(Bundle outState);

    void submit(Bundle in);
}
