/*
 * Base product contract of name, price, thumbnail URL and count, extended by the cart, detail and
 * order types.
 */
package com.garrolor.model.product;

import com.garrolor.data.address.Countable;
import com.garrolor.data.address.HasName;
import com.garrolor.data.address.HasPrice;
import com.garrolor.data.address.HasThumbImageUrl;

public interface ProductItem extends HasName, HasPrice, HasThumbImageUrl, Countable {
}
