/*
 * Holds the account balance reply as raw strings and converts them on each call through the shared
 * ValueParser, turning the balance into a float and the key flag into a boolean.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.util.ValueParser;

public class AccountBalanceDataBean {
	private String hasKey;
	private String myAccountBalance;
	
	public String getHasKey() {
		return hasKey;
	}
	
	public String getMyAccountBalance() {
		return myAccountBalance;
	}
	
	public float get_accountBalance() {
		return ValueParser.getInstance().parseFloat(getMyAccountBalance());
	}
	
	/**
	 * A flag parsing to 0 gives true; any other parsed value gives false.
	 */
	public boolean is_passwordInitialized() {
		return ValueParser.getInstance().parseInt(getHasKey()) == 0;
	}
	
	public void setHasKey(String hasKey) {
		this.hasKey = hasKey;
	}
	
	public void setMyAccountBalance(String myAccountBalance) {
		this.myAccountBalance = myAccountBalance;
	}
}
