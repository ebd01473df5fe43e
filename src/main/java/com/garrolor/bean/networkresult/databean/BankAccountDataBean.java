/*
 * Holds one saved bank account as strings and exposes it as a BankAccount, mapping each interface
 * accessor onto a raw field. The default flag is kept as a numeric string: is_default parses it
 * and compares with 1, while set_default writes "1" or "0", so the two stay consistent through
 * isdefault.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.wallet.BankAccount;
import com.garrolor.util.ValueParser;

public class BankAccountDataBean implements BankAccount {
	private String accountBankid;
	private String accountname;
	private String accountnum;
	private String accountuserid;
	private String bank;
	private String banktype;
	private String banktypeVal;
	private String createtime;
	private String creator;
	private String isdefault;
	
	public String getAccountBankid() {
		return accountBankid;
	}
	
	public String getAccountname() {
		return accountname;
	}
	
	public String getAccountnum() {
		return accountnum;
	}
	
	public String getAccountuserid() {
		return accountuserid;
	}
	
	public String getBank() {
		return bank;
	}
	
	public String getBanktype() {
		return banktype;
	}
	
	public String getBanktypeVal() {
		return banktypeVal;
	}
	
	public String getCreatetime() {
		return createtime;
	}
	
	public String getCreator() {
		return creator;
	}
	
	public String getIsdefault() {
		return isdefault;
	}
	
	/**
	 * The dictionary id is the banktype code, distinct from banktypeVal, which no interface method
	 * here returns.
	 */
	@Override
	public String get_accountDictionaryId() {
		return getBanktype();
	}
	
	@Override
	public String get_accountName() {
		return getAccountname();
	}
	
	@Override
	public String get_accountNumber() {
		return getAccountnum();
	}
	
	/**
	 * The bank name is the bank field, unlike the withdrawal item, which uses banktypeVal for its
	 * bank name.
	 */
	@Override
	public String get_bankName() {
		return getBank();
	}
	
	@Override
	public String get_id() {
		return getAccountBankid();
	}
	
	/**
	 * Returns the last four characters of accountnum, or null if it is null or under four long;
	 * "12345" gives "2345" and "123" gives null.
	 */
	@Override
	public String get_last4AccountNumber() {
		String s = get_accountNumber();
		if (s != null) {
			int length = s.length();
			if (length >= 4) {
				return s.substring(length - 4, length);
			}
		}
		return null;
	}
	
	/**
	 * Only a value parsing to 1 counts as default; 0 or any other parsed value gives false.
	 */
	@Override
	public boolean is_default() {
		return ValueParser.getInstance().parseInt(getIsdefault()) == 1;
	}
	
	public void setAccountBankid(String accountBankid) {
		this.accountBankid = accountBankid;
	}
	
	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}
	
	public void setAccountnum(String accountnum) {
		this.accountnum = accountnum;
	}
	
	public void setAccountuserid(String accountuserid) {
		this.accountuserid = accountuserid;
	}
	
	public void setBank(String bank) {
		this.bank = bank;
	}
	
	public void setBanktype(String banktype) {
		this.banktype = banktype;
	}
	
	public void setBanktypeVal(String banktypeVal) {
		this.banktypeVal = banktypeVal;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	public void setCreator(String creator) {
		this.creator = creator;
	}
	
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	
	public void set_default(boolean is_default) {
		// Builds the string "1" for true and "0" for false from the boolean, matching the
		// comparison in is_default.
		setIsdefault((is_default ? 1 : 0) + "");
	}
}
