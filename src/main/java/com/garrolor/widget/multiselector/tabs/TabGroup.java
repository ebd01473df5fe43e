/*
 * A named group of tabs that returns its tabs as a list.
 */
package com.garrolor.widget.multiselector.tabs;

import java.util.List;

public interface TabGroup {

    String get_tabName();

    List<? extends Tab> get_subList();
}
