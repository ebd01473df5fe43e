/*
 * Hands out an Android Context to code that needs one.
 */
package com.garrolor.interfaces.view;

import android.content.Context;

public interface ContextProvider {
	Context getContext();
}
