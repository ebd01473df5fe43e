/*
 * Exposes re-order item ids and counts, each joined into one spliced string.
 */
package com.garrolor.data.address;

public interface HasReOrderItems {
	String get_reOrderItemsIdSpliceString();

	String get_reOrderItemsCountSpliceString();
}
