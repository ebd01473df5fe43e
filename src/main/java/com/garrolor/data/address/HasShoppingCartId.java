/*
 * Exposes a shopping cart id, typed as an int through one getter.
 */
package com.garrolor.data.address;

public interface HasShoppingCartId {
	int get_shoppingCartId();
}
