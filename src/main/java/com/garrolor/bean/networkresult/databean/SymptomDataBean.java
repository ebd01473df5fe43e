/*
 * Holds one symptom record with vital signs as a serializable bean. String fields default to empty
 * strings and numeric fields to zero. Every accessor stores or returns its value with no parsing
 * or validation. symptomValues, symptombyhand and symptomids are independent strings, and nothing
 * here keeps them consistent with one another.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class SymptomDataBean implements Serializable {

	/**
	 * Kept as free text, unlike the other vital signs, which are numeric; no format is enforced.
	 */
	private String bloodpressure = "";
	// 持续时间
	private String continuetime = "";
	private int dbid;
	private int id;
	/**
	 * The numeric readings default to 0, so an unset reading cannot be told apart from a stored
	 * zero.
	 */
	private int oxygen;
	private int pulse;
	private int respiratoryrate;
	/**
	 * Declares two fields in one statement, and both start as "".
	 */
	private String symptomValues = "", symptombyhand = "";
	/**
	 * As floats, temperature and weight also default to 0.0, which is indistinguishable from an
	 * explicitly stored zero.
	 */
	private float temperature;
	private float weight;
	
	private String symptomids = "";

	public SymptomDataBean() {
		super();
	}

	public String getBloodpressure() {
		return bloodpressure;
	}

	public String getContinuetime() {
		return continuetime;
	}

	public int getDbid() {
		return dbid;
	}

	public int getId() {
		return id;
	}

	public int getOxygen() {
		return oxygen;
	}

	public int getPulse() {
		return pulse;
	}

	public int getRespiratoryrate() {
		return respiratoryrate;
	}

	public String getSymptomValues() {
		return symptomValues;
	}

	public String getSymptombyhand() {
		return symptombyhand;
	}
	
	
	public String getSymptomids() {
		return symptomids;
	}

	public float getTemperature() {
		return temperature;
	}

	public float getWeight() {
		return weight;
	}

	public void setBloodpressure(String bloodpressure) {
		this.bloodpressure = bloodpressure;
	}

	public void setContinuetime(String continuetime) {
		this.continuetime = continuetime;
	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOxygen(int oxygen) {
		this.oxygen = oxygen;
	}

	public void setPulse(int pulse) {
		this.pulse = pulse;
	}

	public void setRespiratoryrate(int respiratoryrate) {
		this.respiratoryrate = respiratoryrate;
	}

	public void setSymptomValues(String symptomValues) {
		this.symptomValues = symptomValues;
	}

	public void setSymptombyhand(String symptombyhand) {
		this.symptombyhand = symptombyhand;
	}
	
	

	public void setSymptomids(String symptomids) {
		this.symptomids = symptomids;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	
	public void setWeight(float weight) {
		this.weight = weight;
	}
}
