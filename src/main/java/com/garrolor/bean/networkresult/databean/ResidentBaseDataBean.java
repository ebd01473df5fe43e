/*
 * Holds one resident's base record as a serializable, mutable bean. String fields start as empty
 * strings and int fields start at zero, and each field has a plain getter and setter. The only
 * conversion is the String overload of setAge, which parses text and leaves age unchanged when
 * parsing fails. toString renders every field on one line.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class ResidentBaseDataBean implements Serializable {

	/**
	 * String fields default to "" so their getters return non-null text until a setter explicitly
	 * stores null.
	 */
	private String address = "";
	private int age;
	private int dbid;
	private int id;
	private String idcard = "";
	private String longcode = "";
	private String name = "";
	private String phone = "";
	private String raaddress = "";
	private String ralongcode = "";
	private int sex;

	/**
	 * Kept apart from id and dbid; nothing in this class ties the three values together.
	 */
	private int residentid;

	public ResidentBaseDataBean() {
		super();
	}

	public String getAddress() {
		return address;
	}

	public int getAge() {
		return age;
	}

	public int getDbid() {
		return dbid;
	}

	public int getId() {
		return id;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getLongcode() {
		return longcode;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getRaaddress() {
		return raaddress;
	}

	public String getRalongcode() {
		return ralongcode;
	}

	public int getResidentid() {
		return residentid;
	}

	public int getSex() {
		return sex;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Integer.parseInt turns "42" into age 42. Text such as "abc", "", " 42", null or
	 * "99999999999" throws NumberFormatException, which is swallowed, so the previous age stays as
	 * it was.
	 */
	public void setAge(String age) {
		try {
			int ageI = Integer.parseInt(age);
			setAge(ageI);
		} catch (NumberFormatException e) {
		}

	}

	public void setDbid(int dbid) {
		this.dbid = dbid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setLongcode(String longcode) {
		this.longcode = longcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRaaddress(String raaddress) {
		this.raaddress = raaddress;
	}

	public void setRalongcode(String ralongcode) {
		this.ralongcode = ralongcode;
	}

	public void setResidentid(int residentid) {
		this.residentid = residentid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and numbers are left bare, so an unset address
		// prints as address='' and an unset age as age=0.
		return "ResidentBaseDataBean{address='" + address + "', age=" + age
				+ ", dbid=" + dbid + ", id=" + id + ", idcard='" + idcard
				+ "', longcode='" + longcode + "', name='" + name + "', phone='"
				+ phone + "', raaddress='" + raaddress + "', ralongcode='"
				+ ralongcode + "', sex=" + sex + ", residentid=" + residentid
				+ "}";
	}

}
