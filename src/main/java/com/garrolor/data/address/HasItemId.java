/*
 * Exposes an item id string; DictionaryItem builds on this contract.
 */
package com.garrolor.data.address;

public interface HasItemId {
	String get_itemId();
}
