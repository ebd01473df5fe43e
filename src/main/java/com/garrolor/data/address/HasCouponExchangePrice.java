/*
 * Exposes a coupon exchange price as a float through one getter.
 */
package com.garrolor.data.address;

public interface HasCouponExchangePrice {
	float get_couponExchangePrice();
}
