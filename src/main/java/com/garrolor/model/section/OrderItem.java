/*
 * Row of an order list holding order id, status, reorder items, count and product data;
 * getItemType tells whether the row is a title, an item or a sum-up.
 */
package com.garrolor.model.section;

import com.garrolor.data.address.Countable;
import com.garrolor.data.address.HasOrderId;
import com.garrolor.data.address.HasOrderStatus;
import com.garrolor.data.address.HasReOrderItems;
import com.garrolor.model.product.ProductItem;

import java.io.Serializable;

public interface OrderItem extends HasOrderId, HasOrderStatus, HasReOrderItems, Countable, ProductItem, Serializable {

    OrderItemType getItemType();

    enum OrderItemType {
        Title, Item, SumUp
    }
}
