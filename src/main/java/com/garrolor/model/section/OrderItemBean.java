/*
 * Product line inside an order that adds a return-integral value to ProductItem.
 */
package com.garrolor.model.section;

import com.garrolor.data.address.Countable;
import com.garrolor.data.address.HasReturnIntegral;
import com.garrolor.model.product.ProductItem;

public interface OrderItemBean extends HasReturnIntegral, Countable, ProductItem {
}
