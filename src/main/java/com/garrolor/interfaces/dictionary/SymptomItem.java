/*
 * Checkable dictionary item with no members beyond those it inherits.
 */
package com.garrolor.interfaces.dictionary;

public interface SymptomItem extends DictionaryItem, com.garrolor.data.address.CheckableItem {

}
