/*
 * Exposes a list of extra image URL strings for an item.
 */
package com.garrolor.data.address;

import java.util.List;

public interface HasExtraImageUrls {
	List<String> get_extraImageUrlList();
}
