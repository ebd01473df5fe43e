/*
 * Exposes a series number string; CouponInfo2 extends this contract.
 */
package com.garrolor.data.address;

public interface HasSeriesNumber {
	String get_seriesNumber();
}
