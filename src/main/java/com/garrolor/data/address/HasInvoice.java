/*
 * Serializable contract exposing an int invoice type plus invoice name, type value and content
 * strings.
 */
package com.garrolor.data.address;

import java.io.Serializable;

public interface HasInvoice extends Serializable {

	int get_invoiceType();

	String get_invoiceName();

	String get_invoiceTypeValue();

	String get_invoiceContent();
}
