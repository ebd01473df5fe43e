/*
 * Serializable dictionary entry with an item id and a display name string.
 */
package com.garrolor.interfaces.dictionary;

import com.garrolor.data.address.HasItemId;

import java.io.Serializable;

public interface DictionaryItem extends HasItemId, Serializable {

	String get_showName();

}
