/*
 * Singleton holding string-to-number converters that return a fallback value instead of throwing,
 * plus a gender-code-to-text mapping.
 */
package com.garrolor.util;

public class ValueParser {
	private static ValueParser instance = null;

	private ValueParser() {
	}

	public static ValueParser getInstance() {
		if (instance == null) {
			synchronized (ValueParser.class) {
				if (instance == null) {
					instance = new ValueParser();
				}
			}
		}
		return instance;
	}

	/**
	 * Any failure, including null input, returns -1, so input "-1" is indistinguishable from bad
	 * input.
	 */
	public int parseInt(String value) {
		int result = -1;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Only 1 and 2 map to labels; every other code gives an empty string.
	 */
	public String genderText(int gender) {
		return gender == 1 ? "男" : gender == 2 ? "女" : "";
	}

	/**
	 * Bad input such as "abc" returns 0.0.
	 */
	public float parseFloat(String value) {
		float result = 0.0f;
		try {
			result = Float.parseFloat(value);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Bad or null input returns 0.
	 */
	public long parseLong(String value) {
		long result = 0l;
		try {
			result = Long.parseLong(value);
		} catch (Exception e) {
		}
		return result;
	}
}
