package com.garrolor.interfaces.dictionary;

/**
 * A DictionaryItem with an int total count attached.
 */
public interface CountedDictionaryItem extends DictionaryItem {

	int get_totalCount();

}
