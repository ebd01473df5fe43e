/*
 * Exposes an order's items as a list of any OrderItemBean subtype.
 */
package com.garrolor.data.address;

import com.garrolor.model.section.OrderItemBean;

import java.util.List;

public interface HasOrderItems {
	List<? extends OrderItemBean> get_orderItemList();
}
