/*
 * Pairs a resident's base record with a diagnose_relationsid value in one serializable bean.
 * baseinfo stays null until setBaseinfo is called, and the id starts at zero.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class ResidentBaseInfoDataBean implements Serializable {
	
	private ResidentBaseDataBean baseinfo;
	private int diagnose_relationsid;
	
	
	public ResidentBaseInfoDataBean() {
		super();
		
	}
	public ResidentBaseDataBean getBaseinfo() {
		return baseinfo;
	}
	public int getDiagnose_relationsid() {
		return diagnose_relationsid;
	}
	public void setBaseinfo(ResidentBaseDataBean baseinfo) {
		this.baseinfo = baseinfo;
	}
	public void setDiagnose_relationsid(int diagnose_relationsid) {
		this.diagnose_relationsid = diagnose_relationsid;
	}
	
	

}
