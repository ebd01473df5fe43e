/*
 * Opens an Activity chosen by its class, passing a Bundle along.
 */
package com.garrolor.interfaces.view;

import android.app.Activity;
import android.os.Bundle;

public interface Navigator {
	public void navigate(Class<? extends Activity> activityClass, Bundle bundle);
}
