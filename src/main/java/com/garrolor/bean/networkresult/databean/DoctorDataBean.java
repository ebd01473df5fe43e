/*
 * Describes one doctor as received from the network, with ids, hospital, department, group, title
 * and contact fields, and serves as a checkable list item through CheckableItem. Identity is the
 * pair of id and userid: equals compares both and hashCode combines them, while the checked flag
 * and every other field are left out. isStatic reports whether flag is exactly 1. The class is
 * Serializable and the checked flag is not transient, so it travels with a serialized instance.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.address.CheckableItem;

import java.io.Serializable;

public class DoctorDataBean implements CheckableItem,Serializable {
	private int id;
	private String doctorname;
	private int hospitalid;
	private int flag;
	private int departmentid;
	private long address;
	private int groupid;
	private float price;// 咨询费用
	private String jobtitlename;
	private String hospitalname;
	private String adressdetail;
	private String groupname;
	private String postname;// 职务名称
	private String level;
	private String jobtitle;
	private int post;
	private int workingyears;
	private String departmentname;
	private int sex;
	private String phonenumber;
	private String imageurl;
	private int userid;

	public int getFlag() {
		return flag;
	}

	public boolean isStatic() {
		// Any other flag value, including the default 0, counts as not static.
		return (flag == 1);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getId() {
		return id;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public int getHospitalid() {
		return hospitalid;
	}

	public int getDepartmentid() {
		return departmentid;
	}

	public long getAddress() {
		return address;
	}

	public int getGroupid() {
		return groupid;
	}

	public float getPrice() {
		return price;
	}

	public String getJobtitlename() {
		return jobtitlename;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public String getAdressdetail() {
		return adressdetail;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getPostname() {
		return postname;
	}

	public String getLevel() {
		return level;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public int getPost() {
		return post;
	}

	public int getWorkingyears() {
		return workingyears;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public int getSex() {
		return sex;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public String getImageurl() {
		return imageurl;
	}

	public int getUserid() {
		return userid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public void setHospitalid(int hospitalid) {
		this.hospitalid = hospitalid;
	}

	public void setDepartmentid(int departmentid) {
		this.departmentid = departmentid;
	}

	public void setAddress(long address) {
		this.address = address;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setJobtitlename(String jobtitlename) {
		this.jobtitlename = jobtitlename;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public void setAdressdetail(String adressdetail) {
		this.adressdetail = adressdetail;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setPostname(String postname) {
		this.postname = postname;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public void setPost(int post) {
		this.post = post;
	}

	public void setWorkingyears(int workingyears) {
		this.workingyears = workingyears;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (!(o instanceof DoctorDataBean))
			return false;
		// Both id and userid must match; e.g. id 7 with userid 3 and id 7 with userid 4 are
		// different doctors.
		if (!(this.getId() == ((DoctorDataBean) o).getId()))
			return false;
		if (!(this.getUserid() == ((DoctorDataBean) o).getUserid()))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal beans hash alike; id 2 with userid 5 gives
		// 31 * 2 + 5 = 67. Different pairs can collide: id 1 with userid 0 and id 0 with userid 31
		// both give 31. Large values wrap on int overflow without error.
		return 31 * getId() + getUserid();
	}

	/**
	 * Starts false and is excluded from equals and hashCode, so checking a doctor does not change
	 * its identity in a set or map.
	 */
	private boolean _checked = false;

	@Override
	public boolean is_checked() {
		return (_checked);
	}

	@Override
	public void set_checked(boolean checked) {
		_checked = checked;
	}
	
}
