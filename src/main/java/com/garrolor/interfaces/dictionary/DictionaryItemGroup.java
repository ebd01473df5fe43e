/*
 * Dictionary item that also carries a checked flag, adding nothing else.
 */
package com.garrolor.interfaces.dictionary;

public interface DictionaryItemGroup extends DictionaryItem, com.garrolor.data.address.CheckableItem  {
}
