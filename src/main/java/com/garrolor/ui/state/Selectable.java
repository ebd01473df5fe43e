package com.garrolor.ui.state;

/**
 * Handles a back press; true when it was consumed.
 */
public interface Selectable {
    boolean isSelectable();
}
