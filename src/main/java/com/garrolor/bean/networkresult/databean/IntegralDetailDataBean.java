/*
 * Serializable bean for one points record, so it can be passed whole wherever Java serialization
 * is used. Type and status each come as an int code with a separate text field beside it. The
 * setters never keep a code and its text in step, so the text matches the code only if whoever
 * fills the bean sets both.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class IntegralDetailDataBean implements Serializable{
	
	private String createtime;

	/**
	 * creator and userid are both int IDs; username holds a user's text separately and is not
	 * derived from either.
	 */
	private int creator;

	private int integralCount;

	/**
	 * Code for the kind of record; integralTypeVal holds its text independently.
	 */
	private int integralType;

	private String integralTypeVal;

	private int integralid;

	private String remark;

	/**
	 * Status code; statusVal carries its text and is set separately.
	 */
	private int status;

	private String statusVal;

	/**
	 * totalGain and totalUseup are further ints stored alongside integralCount; nothing here
	 * derives one from another.
	 */
	private int totalGain;

	private int totalUseup;

	private int userid;

	private String username;

	public String getCreatetime() {
		return createtime;
	}

	public int getCreator() {
		return creator;
	}

	public int getIntegralCount() {
		return integralCount;
	}

	public int getIntegralType() {
		return integralType;
	}

	public String getIntegralTypeVal() {
		return integralTypeVal;
	}

	public int getIntegralid() {
		return integralid;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusVal() {
		return statusVal;
	}

	public int getTotalGain() {
		return totalGain;
	}

	public int getTotalUseup() {
		return totalUseup;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCreator(int creator) {
		this.creator = creator;
	}

	public void setIntegralCount(int integralCount) {
		this.integralCount = integralCount;
	}

	public void setIntegralType(int integralType) {
		this.integralType = integralType;
	}

	public void setIntegralTypeVal(String integralTypeVal) {
		this.integralTypeVal = integralTypeVal;
	}

	public void setIntegralid(int integralid) {
		this.integralid = integralid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusVal(String statusVal) {
		this.statusVal = statusVal;
	}

	public void setTotalGain(int totalGain) {
		this.totalGain = totalGain;
	}

	public void setTotalUseup(int totalUseup) {
		this.totalUseup = totalUseup;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
