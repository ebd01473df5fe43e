/*
 * Exposes a company code string through a single getter method.
 */
package com.garrolor.data.address;

public interface HasCompanyCode {
	String get_companyCode();
}
