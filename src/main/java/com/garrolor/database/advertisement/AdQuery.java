/*
 * Holds an ad type enum and a fixed SQL query on the advertisement table.
 */
package com.garrolor.database.advertisement;

public interface AdQuery {
	public static enum AdType {
		Main {
			@Override
			public String toString() {
				return "" + 0;
			}
		},
		Mall {
			@Override
			public String toString() {
				return "" + 1;
			}
		};
	}
	
	/**
	 * Concatenation calls Main's toString, so the fixed text ends in ad_type=0.
	 */
	public static final String SELECT_ADS_BY_TYPE = "SELECT * FROM advertisement WHERE ad_type=" + AdType.Main + ";";
}
