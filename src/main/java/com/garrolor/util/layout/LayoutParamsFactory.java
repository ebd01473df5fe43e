/*
 * Builds plain ViewGroup.LayoutParams from two flags, where true means MATCH_PARENT and false
 * means WRAP_CONTENT, first for width, then for height.
 */
package com.garrolor.util.layout;

import android.view.ViewGroup;

public class LayoutParamsFactory {
    private static int toLayoutSize(boolean isFullLayout) {
        return isFullLayout ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static ViewGroup.LayoutParams createLayoutParams(boolean isFullWidth, boolean isFullHeight) {
        return new ViewGroup.LayoutParams(toLayoutSize(isFullWidth), toLayoutSize(isFullHeight));
    }
}
