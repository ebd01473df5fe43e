/*
 * Describes a checkable filter-row entry with a display label and an integer code.
 */
package com.garrolor.widget.filtertitlerow.item;

import com.garrolor.data.address.CheckableItem;

public interface FilterTitleRowItem extends CheckableItem
{
	String getLabel();
	
	int getCode();
}
