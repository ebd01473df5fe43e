/*
 * Checkable dictionary item adding a usage string, a manufacturer name and a nested TreatmentItem
 * list.
 */
package com.garrolor.interfaces.dictionary;

import java.util.List;

public interface TreatmentItem extends DictionaryItem, com.garrolor.data.address.CheckableItem {
	String get_usageString();

	List<? extends TreatmentItem> get_treatmentItemListFromPackage();

	String get_manufacturerName();
}
