/*
 * Coupon states, each holding a constructor value of 0, 1 or 2 and overriding a display label and
 * a state code. The state code is always the value plus one, so the two numberings must not be
 * mixed: Used has value 1 but state 2.
 */
package com.garrolor.status;

public enum CouponStatus {
	Unused(0) {
		@Override
		public String getLabel() {
			return "未使用";
		}

		@Override
		public int getState() {
			return 1;
		}
	},
	Used(1) {

		@Override
		public String getLabel() {
			return "已使用";
		}

		@Override
		public int getState() {
			return 2;
		}
	},
	Expired(2) {
		@Override
		public String getLabel() {
			return "已过期";
		}

		@Override
		public int getState() {
			return 3;
		}
	};
	
	private final int value;
	
	private CouponStatus(int value) {
		this.value = value;
	}
	
	/**
	 * Maps 1 to Used and 2 to Expired; 0 and any other number, such as -1 or 5, fall back to
	 * Unused.
	 */
	public static CouponStatus fromValue(int value) {
		CouponStatus status;
		switch (value) {
		case 1:
			status = Used;
			break;
		case 2:
			status = Expired;
			break;
		default:
			status = Unused;
			break;
		}
		return status;
	}

	public int getValue() {
		return value;
	}

	public abstract String getLabel();
	public abstract int getState();

	/**
	 * Returns the stored value as text, so Expired prints as 2 rather than its name.
	 */
	@Override
	public String toString() {
		return "" + value;
	}
	
	
}
