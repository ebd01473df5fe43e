/*
 * Exposes an approval number string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasApprovalNumber {
	String get_approvalNumber();
}
