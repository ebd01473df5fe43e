/*
 * Pairs a script-facing object with the name the activity registers it under on the WebView, so a
 * presenter returns both together.
 */
package com.garrolor.ui.activity.webview;

import android.support.annotation.NonNull;

class JsBinding {
    @NonNull
    private final Object jsObject;
    @NonNull
    private final String jsName;

    public JsBinding(@NonNull Object jsObject, @NonNull String jsName) {
        this.jsObject = jsObject;
        this.jsName = jsName;
    }

    @NonNull
    public Object getJsObject() {
        return jsObject;
    }

    @NonNull
    public String getJsName() {
        return jsName;
    }
}
