package com.garrolor.interfaces.dictionary;

import com.garrolor.data.address.CheckableItem;

/**
 * A checkable DictionaryItem with an int total count attached.
 */
public interface CountedDictionaryItem extends DictionaryItem, CheckableItem {

	int get_totalCount();

}
