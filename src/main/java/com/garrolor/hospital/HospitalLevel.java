/*
 * Hospital level options, each overriding getLevelCode with a fixed int.
 */
package com.garrolor.hospital;

public enum HospitalLevel {
	All {
		@Override
		public int getLevelCode() {
			// All returns -1, apart from the codes 1 to 3 the others use.
			return -1;
		}
	},
	Station {
		@Override
		public int getLevelCode() {
			return 1;
		}
	},
	Hospital {
		@Override
		public int getLevelCode() {
			return 2;
		}
	},
	DoubleAHospital {
		@Override
		public int getLevelCode() {
			return 3;
		}
	};
	
	public abstract int getLevelCode(); 
}
