/*
 * Receives a request code and a result Bundle to handle a returned result.
 */
package com.garrolor.interfaces.view;

import android.os.Bundle;

public interface ActivityResultHandler {
	public void handleResult(int requestCode, Bundle data);
}
