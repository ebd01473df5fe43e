/*
 * Adds hypertension-specific data to the shared follow-up table kept by
 * BaseChronicFollowUpTableDataBean and exposes it as a HypertensionRecord. Salt intake values are
 * stored as text codes but exchanged with callers as tab indexes. Heart rate is parsed from text
 * through ValueParser. The auxiliary examination is not stored here; it is read from and written
 * to the base class's suppexamination field.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.record.chronic.HypertensionRecord;
import com.garrolor.util.ValueParser;

public class HypertensionFollowUpTableDataBean extends BaseChronicFollowUpTableDataBean implements HypertensionRecord{

	/**
	 * 当前摄盐情况
	 */
	private String currentsalt;
	/**
	 * 期望控制盐情况
	 */
	private String expectedsalt;
	/**
	 * 随访高血压ID
	 */
	private String followupHypertensionid;
	/**
	 * 心率
	 */
	private String heartrate;
	public String getCurrentsalt() {
		return currentsalt;
	}
	public String getExpectedsalt() {
		return expectedsalt;
	}
	public String getFollowupHypertensionid() {
		return followupHypertensionid;
	}
	public String getHeartrate() {
		return heartrate;
	}
	public void setCurrentsalt(String currentsalt) {
		this.currentsalt = currentsalt;
	}
	public void setExpectedsalt(String expectedsalt) {
		this.expectedsalt = expectedsalt;
	}
	public void setFollowupHypertensionid(String followupHypertensionid) {
		this.followupHypertensionid = followupHypertensionid;
	}
	public void setHeartrate(String heartrate) {
		this.heartrate = heartrate;
	}
	/**######################implements HypertensionRecord######################################*/
	@Override
	public String get_tableId() {
		return getFollowupHypertensionid();
	}
	@Override
	public int get_currentSaltTabIndex() {
		// Converts the stored code back through getIndex from the base class; the expected-salt
		// getter below does the same.
		return getIndex(getCurrentsalt());
	}
	@Override
	public int get_expectedSaltTabIndex() {
		return getIndex(getExpectedsalt());
	}
	@Override
	public int get_heartRate() {
		return ValueParser.getInstance().parseInt(getHeartrate());
	}
	@Override
	public String get_hypertensionAuxiliaryExamination() {
		return getSuppexamination();
	}
	@Override
	public void set_currentSaltTabIndex(int tabIndex) {
		// Tabs count from 0 while the stored codes are one higher, so tab 0 is saved as "1" and
		// tab 2 as "3".
		setCurrentsalt(String.valueOf(tabIndex+1));
	}
	@Override
	public void set_expectedSaltTabIndex(int tabIndex) {
		setExpectedsalt(String.valueOf(tabIndex+1));
	}
	@Override
	public void set_heartRate(String heartRate) {
		setHeartrate(heartRate);
	}
	@Override
	public void set_hypertensionAuxiliaryExamination(String auxi) {
		setSuppexamination(auxi);
	}
	
	
	
}
