/*
 * Holds only the current user's point total, as an int that stays 0 until it is set.
 */
package com.garrolor.bean.networkresult.databean;

public class IntegralDataBean {
	/**
	 * 我的积分
	 */
	private int myIntegral;

	public int getMyIntegral() {
		return myIntegral;
	}

	public void setMyIntegral(int myIntegral) {
		this.myIntegral = myIntegral;
	}
	
	
}
