/*
 * Holds one balance-history entry as strings set field by field, and adapts it to BalanceListItem
 * by parsing or forwarding selected fields. Only balancecount, createtime, remarktypeVal and type
 * feed the interface methods; the other fields are read only through their own getters.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.wallet.BalanceListItem;
import com.garrolor.util.ValueParser;

public class AccountBalanceListItemDataBean implements BalanceListItem {
	private String accountBalanceid;
	private String balancecount;
	private String createtime;
	private String creator;
	private String remark;
	private String remarktype;
	private String remarktypeVal;
	private String totalGain;
	private String totalUseup;
	private String type;
	private String userid;

	public String getAccountBalanceid() {
		return accountBalanceid;
	}
	
	public String getBalancecount() {
		return balancecount;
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
	
	public String getRemarktype() {
		return remarktype;
	}
	
	public String getRemarktypeVal() {
		return remarktypeVal;
	}
	
	public String getTotalGain() {
		return totalGain;
	}
	
	public String getTotalUseup() {
		return totalUseup;
	}
	
	public String getType() {
		return type;
	}
	
	public String getUserid() {
		return userid;
	}
	
	/**
	 * Parses balancecount through the ValueParser singleton on every call, with nothing cached, so
	 * a later setBalancecount changes the next result.
	 */
	@Override
	public float get_amount() {
		return ValueParser.getInstance().parseFloat(getBalancecount());
	}
	
	/**
	 * Returns the createtime string unchanged; no date parsing or formatting happens here.
	 */
	@Override
	public String get_dateTime() {
		return getCreatetime();
	}
	
	/**
	 * The display name comes from remarktypeVal rather than from remark or remarktype.
	 */
	@Override
	public String get_name() {
		return getRemarktypeVal();
	}
	
	/**
	 * True when type parses to 0 and false for every other parsed value, so the 0 code is the only
	 * one that maps to true.
	 */
	@Override
	public boolean get_symbol() {
		return ValueParser.getInstance().parseInt(getType()) == 0;
	}
	
	public void setAccountBalanceid(String accountBalanceid) {
		this.accountBalanceid = accountBalanceid;
	}
	
	public void setBalancecount(String balancecount) {
		this.balancecount = balancecount;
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
	
	public void setRemarktype(String remarktype) {
		this.remarktype = remarktype;
	}
	
	public void setRemarktypeVal(String remarktypeVal) {
		this.remarktypeVal = remarktypeVal;
	}
	
	public void setTotalGain(String totalGain) {
		this.totalGain = totalGain;
	}
	
	public void setTotalUseup(String totalUseup) {
		this.totalUseup = totalUseup;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
