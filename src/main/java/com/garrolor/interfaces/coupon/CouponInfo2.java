/*
 * Extends Coupon with a series number string and three int getters.
 */
package com.garrolor.interfaces.coupon;

import com.garrolor.data.address.HasSeriesNumber;

public interface CouponInfo2 extends Coupon, HasSeriesNumber {

	int get_integralPrice();

	int get_canTakeCoupon();

	int get_remainCoupon();
}
