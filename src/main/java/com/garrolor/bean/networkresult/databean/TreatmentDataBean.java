/*
 * Holds one treatment record as a serializable bean. Medication and non-medication entries are
 * each kept twice, as a values string and an ids string, alongside a prescribed string. String
 * fields start empty and the two ints start at zero. Accessors store and return values unchanged,
 * and nothing here keeps each values string in step with its ids string.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class TreatmentDataBean implements Serializable {

	private int dbid;
	private int id;
	private String medicationValues = "";
	private String nomedicationValues = "";

	/**
	 * Declares both id strings in one statement, and each is initialized to "".
	 */
	private String medicationids = "", nomedicationids = "";
	private String prescribed = "";

	public TreatmentDataBean() {
		super();
	}

	public int getDbid() {
		return dbid;
	}

	public int getId() {
		return id;
	}

	public String getMedicationValues() {
		return medicationValues;
	}

	public String getMedicationids() {
		return medicationids;
	}

	public String getNomedicationValues() {
		return nomedicationValues;
	}

	public String getNomedicationids() {
		return nomedicationids;
	}

	public String getPrescribed() {
		return prescribed;
	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMedicationValues(String medicationValues) {
		this.medicationValues = medicationValues;
	}

	public void setMedicationids(String medicationids) {
		this.medicationids = medicationids;
	}

	public void setNomedicationValues(String nomedicationValues) {
		this.nomedicationValues = nomedicationValues;
	}

	public void setNomedicationids(String nomedicationids) {
		this.nomedicationids = nomedicationids;
	}

	public void setPrescribed(String prescribed) {
		this.prescribed = prescribed;
	}

}
