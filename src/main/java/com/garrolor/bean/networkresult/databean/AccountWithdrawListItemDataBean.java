/*
 * Holds one withdrawal application as strings filled through setters and exposes it as a
 * WithdrawListItem. The interface methods forward raw fields, parse the amount through
 * ValueParser, or slice the account number for its last four characters. No field is validated or
 * converted when it is set; conversion happens only when an accessor is called.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.wallet.WithdrawListItem;
import com.garrolor.util.ValueParser;

public class AccountWithdrawListItemDataBean implements WithdrawListItem {
	private String accountnum;
	private String applyCashid;
	private String applycount;
	private String applyname;
	private String applyuserid;
	private String bank;
	private String banktype;
	private String banktypeVal;
	private String createtime;
	private String creator;
	private String remark;
	private String status;
	private String statusVal;
	
	public String getAccountnum() {
		return accountnum;
	}
	
	public String getApplyCashid() {
		return applyCashid;
	}
	
	public String getApplycount() {
		return applycount;
	}
	
	public String getApplyname() {
		return applyname;
	}
	
	public String getApplyuserid() {
		return applyuserid;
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
	
	public String getRemark() {
		return remark;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getStatusVal() {
		return statusVal;
	}
	
	/**
	 * The account name is taken from bank, not applyname, while the bank name further down comes
	 * from banktypeVal.
	 */
	@Override
	public String get_accountName() {
		return getBank();
	}
	
	@Override
	public String get_accountNumber() {
		return getAccountnum();
	}
	
	/**
	 * applycount is parsed anew on every call, so the amount reflects whatever the setter stored
	 * last.
	 */
	@Override
	public float get_amount() {
		return ValueParser.getInstance().parseFloat(getApplycount());
	}
	
	@Override
	public String get_bankName() {
		return getBanktypeVal();
	}
	
	@Override
	public String get_dateTime() {
		return getCreatetime();
	}
	
	/**
	 * Takes the final four characters of accountnum; for "6222001234" the length is 10, so
	 * substring(6, 10) gives "1234".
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
		// Reached when accountnum is null or shorter than four characters, such as "123", so
		// callers receive null and must handle it.
		return null;
	}
	
	/**
	 * Forwards remark as is, with no trimming or fallback text.
	 */
	@Override
	public String get_remark() {
		return getRemark();
	}
	
	/**
	 * Returns the statusVal text rather than the status code.
	 */
	@Override
	public String get_status() {
		return getStatusVal();
	}
	
	public void setAccountnum(String accountnum) {
		this.accountnum = accountnum;
	}
	
	public void setApplyCashid(String applyCashid) {
		this.applyCashid = applyCashid;
	}
	
	public void setApplycount(String applycount) {
		this.applycount = applycount;
	}
	
	public void setApplyname(String applyname) {
		this.applyname = applyname;
	}
	
	public void setApplyuserid(String applyuserid) {
		this.applyuserid = applyuserid;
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
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setStatusVal(String statusVal) {
		this.statusVal = statusVal;
	}
}
