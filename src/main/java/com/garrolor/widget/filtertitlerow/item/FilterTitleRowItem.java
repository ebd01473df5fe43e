package com.garrolor.widget.filtertitlerow.item;

import com.garrolor.data.address.Checkable;

/**
 * A selectable filter entry that exposes a display label and a numeric code.
 */
public interface FilterTitleRowItem extends Checkable
{
	String getLabel();
	
	int getCode();
}
