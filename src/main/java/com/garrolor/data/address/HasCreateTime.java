/*
 * Exposes a creation time, kept as a string rather than a date type.
 */
package com.garrolor.data.address;

public interface HasCreateTime {
	String get_createTime();
}
