/*
 * Opens an Activity by class with a Bundle and an int request code, expecting a result.
 */
package com.garrolor.interfaces.view;

import android.app.Activity;
import android.os.Bundle;

public interface NavigatorForResult {
	public void navigateForResult(Class<? extends Activity> activityClass, Bundle bundle, int requestCode);
}
