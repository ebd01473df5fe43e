package com.garrolor.ui.state;

/**
 * Reports whether the item may be dismissed.
 */
public interface Selectable {
    boolean isDismissable();
}
