package com.garrolor.widget.multiselector.tabs;

import com.garrolor.data.address.Checkable;

/**
 * A tab that can be checked; id, name and type identify it.
 */
public interface Tab extends Checkable {

    int getTabId();

    String getTabName();

    int getType();
}
