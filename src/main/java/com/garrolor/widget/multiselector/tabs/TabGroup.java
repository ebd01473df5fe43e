package com.garrolor.widget.multiselector.tabs;

import java.util.List;

/**
 * A named group whose sub list holds the tabs shown under that name.
 */
public interface TabGroup {

    String getTabName();

    List<? extends Tab> getSubList();
}
