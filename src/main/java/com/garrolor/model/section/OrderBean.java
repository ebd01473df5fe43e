/*
 * Serializable whole-order record combining eleven accessor contracts: order id and number,
 * status, the list of order items, invoice and contact info, create time, and the price breakdown
 * of original price, actual paid price, coupon exchange price and integral paid. It has no methods
 * of its own, so every field comes from the inherited contracts.
 */
package com.garrolor.model.section;

import com.garrolor.data.address.HasActualPayPrice;
import com.garrolor.data.address.HasContactInfo;
import com.garrolor.data.address.HasCouponExchangePrice;
import com.garrolor.data.address.HasCreateTime;
import com.garrolor.data.address.HasIntegralPaid;
import com.garrolor.data.address.HasInvoice;
import com.garrolor.data.address.HasOrderId;
import com.garrolor.data.address.HasOrderItems;
import com.garrolor.data.address.HasOrderNumber;
import com.garrolor.data.address.HasOrderStatus;
import com.garrolor.data.address.HasOriginalPrice;

import java.io.Serializable;

public interface OrderBean extends HasIntegralPaid, HasInvoice, HasOrderId, HasOrderNumber,
        HasOrderItems, HasOrderStatus, HasOriginalPrice, HasContactInfo, HasActualPayPrice,
        HasCouponExchangePrice, HasCreateTime, Serializable {
}
