/*
 * Order states, each holding a constructor value from 0 to 5 and overriding a display label and a
 * state code. The state code matches the value for every constant except Canceled, whose getState
 * returns 0, the same as All.
 */
package com.garrolor.status;

public enum OrderStatus {
	All(0) {
		@Override
		public String getLabel() {
			return "全　部";
		}

		@Override
		public int getState() {
			return 0;
		}
	},
	Processing(1) {

		@Override
		public String getLabel() {
			return "处理中";
		}

		@Override
		public int getState() {
			return 1;
		}
	},
	ToBeReceived(2) {
		@Override
		public String getLabel() {
			return "待收货";
		}

		@Override
		public int getState() {
			return 2;
		}
	},
	PendingPayment(3) {
		@Override
		public String getLabel() {
			return "待付款";
		}

		@Override
		public int getState() {
			return 3;
		}
	},
	Completed(4) {
		@Override
		public String getLabel() {
			return "已完成";
		}

		@Override
		public int getState() {
			return 4;
		}
	},
	Canceled(5) {
		@Override
		public String getLabel() {
			return "已取消";
		}

		// Returns 0 rather than 5, so Canceled and All share a state code; use getValue to tell
		// them apart.
		@Deprecated
		@Override
		public int getState() {
			return 0;
		}
	};
	
	private final int value;
	
	private OrderStatus(int value) {
		this.value = value;
	}
	
	/**
	 * Maps 1 to 5 onto their states; 0 and any other number, such as 6 or -1, fall back to All, so
	 * unknown input is never rejected.
	 */
	public static OrderStatus fromValue(int value) {
		OrderStatus status;
		switch (value) {
		case 1:
			status = Processing;
			break;
		case 2:
			status = ToBeReceived;
			break;
		case 3:
			status = PendingPayment;
			break;
		case 4:
			status = Completed;
			break;
		case 5:
			status = Canceled;
			break;
		default:
			status = All;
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
	 * Prints the numeric value, so PendingPayment gives 3, the same number fromValue maps back to
	 * it.
	 */
	@Override
	public String toString() {
		return "" + value;
	}
	
	
}
