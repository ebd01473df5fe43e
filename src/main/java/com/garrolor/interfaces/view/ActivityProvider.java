/*
 * Hands out an Android Activity to code that needs one.
 */
package com.garrolor.interfaces.view;

import android.app.Activity;

public interface ActivityProvider {
	Activity getActivity();
}
