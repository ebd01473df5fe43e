/*
 * Contract for a checkable tab that exposes its id, name and type.
 */
package com.garrolor.widget.multiselector.tabs;

import com.garrolor.data.address.CheckableItem;

public interface Tab extends CheckableItem {

    int get_tabId();

    String get_tabName();

    int get_type();
}
