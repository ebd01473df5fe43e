/*
 * Serializable holder for a disease classification: two integer ids plus disease-type,
 * chronic-disease-type, diagnosis and hand-entered type strings, with paired values fields for the
 * two type fields.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class DiseaseTypeDataBean implements Serializable {
	private int id;
	private int dbid;
	/**
	 * The string fields start out non-null, so their getters never return null unless a setter was
	 * given null; id and dbid start at 0.
	 */
	private String diseasetype = "";
	private String diseasetypeValues = "";
	private String chronicdiseasetype = "";
	private String chronicdiseasetypeValues = "";
	private String cmdiagnosis = "";
	private String diseasetypebyhand = "";

	public String getChronicdiseasetype() {
		return chronicdiseasetype;
	}

	public String getChronicdiseasetypeValues() {
		return chronicdiseasetypeValues;
	}

	public String getCmdiagnosis() {
		return cmdiagnosis;
	}

	public int getDbid() {
		return dbid;
	}

	public String getDiseasetype() {
		return diseasetype;
	}

	public String getDiseasetypeValues() {
		return diseasetypeValues;
	}

	public String getDiseasetypebyhand() {
		return diseasetypebyhand;
	}

	public int getId() {
		return id;
	}

	public void setChronicdiseasetype(String chronicdiseasetype) {
		this.chronicdiseasetype = chronicdiseasetype;
	}

	public void setChronicdiseasetypeValues(String chronicdiseasetypeValues) {
		this.chronicdiseasetypeValues = chronicdiseasetypeValues;
	}

	public void setCmdiagnosis(String cmdiagnosis) {
		this.cmdiagnosis = cmdiagnosis;
	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public void setDiseasetype(String diseasetype) {
		this.diseasetype = diseasetype;
	}

	public void setDiseasetypeValues(String diseasetypeValues) {
		this.diseasetypeValues = diseasetypeValues;
	}

	public void setDiseasetypebyhand(String diseasetypebyhand) {
		this.diseasetypebyhand = diseasetypebyhand;
	}

	public void setId(int id) {
		this.id = id;
	}

}
