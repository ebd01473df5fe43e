/*
 * Holds one drug entry of a follow-up record as strings and exposes it through MedicationItem,
 * where the usage field backs the day amount and the dose field backs the per-time amount. The
 * MedicationItem getters turn those strings into ints through ValueParser, while the
 * MedicationItem setters store the raw text. A value written by set_dayAmount is therefore parsed
 * only when get_dayAmount reads it.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.record.chronic.MedicationItem;
import com.garrolor.util.ValueParser;

public class FollowUpDrugDataBean implements MedicationItem{

	/**
	 * 药物名
	 */
	private String drugname; 
	
	/**
	 * get_id returns this as the entry's identifier; followupid beside it is a separate value with
	 * no interface accessor.
	 */
	private String followupDrugusingid;
	
	private String followupid;
	/**
	 * 剂量
	 */
	private String perdose; 
	/**
	 * 用法
	 */
	private String times; 
	/**
	 * 关联跟踪类型
	 */
	private String type; 
	
	public String getDrugname() {
		return drugname;
	}
	public String getFollowupDrugusingid() {
		return followupDrugusingid;
	}
	public String getFollowupid() {
		return followupid;
	}
	public String getPerdose() {
		return perdose;
	}
	public String getTimes() {
		return times;
	}
	public String getType() {
		return type;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}
	public void setFollowupDrugusingid(String followupDrugusingid) {
		this.followupDrugusingid = followupDrugusingid;
	}
	public void setFollowupid(String followupid) {
		this.followupid = followupid;
	}
	public void setPerdose(String perdose) {
		this.perdose = perdose;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**###################implements MedicationItem Method#############################*/
	@Override
	public String get_drugName() {
		return getDrugname();
	}
	@Override
	public int get_dayAmount() {
		// Reads the usage text, not a day field, because set_dayAmount writes times.
		return ValueParser.getInstance().parseInt(getTimes());
	}
	@Override
	public int get_timeAmount() {
		return ValueParser.getInstance().parseInt(getPerdose());
	}
	@Override
	public void set_drugName(String drugName) {
		setDrugname(drugName);
	}
	@Override
	public void set_dayAmount(String dayAmount) {
		setTimes(dayAmount);
	}
	@Override
	public void set_timeAmount(String timeAmount) {
		setPerdose(timeAmount);
	}
	@Override
	public String get_id() {
		return getFollowupDrugusingid();
	}
}
