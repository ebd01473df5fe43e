package com.garrolor.data.address;

import com.garrolor.common.Item;

/**
 * Takes an Item from com.garrolor.common.
 */
public interface ItemSetter {
	void setItem(Item item);
}
