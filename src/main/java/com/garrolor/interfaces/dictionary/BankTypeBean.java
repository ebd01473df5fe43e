/*
 * Subtype of DictionaryItem that adds no members of its own.
 */
package com.garrolor.interfaces.dictionary;

public interface BankTypeBean extends DictionaryItem {
	
}
