/*
 * Subtype of DictionaryItem that declares no members of its own.
 */
package com.garrolor.interfaces.dictionary;

public interface DictionaryItemExtra extends DictionaryItem {
}
