/*
 * Exposes a remark string; Coupon and WithdrawListItem extend this contract.
 */
package com.garrolor.data.address;

public interface HasRemark {
	String get_remark();
}
