/*
 * Groups a list of DoctorDataBean entries under one type name. The three LEVEL string constants
 * label the current-station, health-center and hospital doctor groups.
 */
package com.garrolor.bean.networkresult.databean;

import java.util.List;

public class IndividualDoctorListDataBean{
	// 当前站
	public static final String LEVEL_STATION = "currentStationDoctorInfo";
	// 卫生院
	public static final String LEVEL_HOSPITAL = "healthCenterDoctorInfo";
	// 二甲医院
	public static final String LEVEL_DOUBLE_A_HOSPITAL = "hospitalCenterDoctorInfo";
	
	private List<DoctorDataBean> typelist;
	
	private String typename;

	public List<DoctorDataBean> getTypelist() {
		return typelist;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypelist(List<DoctorDataBean> typelist) {
		this.typelist = typelist;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
	
	
}
