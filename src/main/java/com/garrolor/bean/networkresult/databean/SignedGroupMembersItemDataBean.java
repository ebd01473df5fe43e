/*
 * Holds one family member of a signed group, with every field stored as text, and adapts it to
 * FamilyMember. Gender and host status are derived on each read: sex is parsed to an int code and
 * turned into a label by ValueParser, and flag is parsed and compared with 1. set_host writes flag
 * back as "1" or "2", so is_host and set_host round-trip through the same field.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.family.SignedGroupDetail;
import com.garrolor.util.ValueParser;

public class SignedGroupMembersItemDataBean implements SignedGroupDetail.FamilyMemberList.FamilyMember {
	private String address;
	private String birthday;
	private String birthdayStr;
	/**
	 * Read by is_host: a parsed value of 1 means host, and any other value means not host.
	 */
	private String flag;
	private String idcard;
	/**
	 * Has only plain accessors; no FamilyMember method reads it.
	 */
	private String isSigned;
	private String longcode;
	private String name;
	private String nation;
	private String phone;
	private String raAddress;
	private String raLongcode;
	private String residentid;
	private String sex;

	public SignedGroupMembersItemDataBean() {
		super();
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public String getFlag() {
		return flag;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getIsSigned() {
		return isSigned;
	}

	public String getLongcode() {
		return longcode;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	public String getPhone() {
		return phone;
	}

	public String getRaAddress() {
		return raAddress;
	}

	public String getRaLongcode() {
		return raLongcode;
	}

	public String getResidentid() {
		return residentid;
	}

	public String getSex() {
		return sex;
	}

	@Override
	public String get_contactPhone() {
		return getPhone();
	}

	@Override
	public int get_genderCode() {
		// Parsed on each call, so how null or non-numeric sex text is handled depends on
		// ValueParser's parseInt.
		return ValueParser.getInstance().parseInt(getSex());
	}

	@Override
	public String get_genderString() {
		// Built from get_genderCode, so a sex of "1" is first parsed to 1 and only then mapped to
		// text by ValueParser.
		return ValueParser.getInstance().genderText(get_genderCode());
	}

	@Override
	public String get_idCard() {
		return getIdcard();
	}

	@Override
	public String get_longCode() {
		return getLongcode();
	}

	@Override
	public String get_name() {
		return getName();
	}

	@Override
	public String get_raLongCode() {
		return getRaLongcode();
	}

	@Override
	public String get_residentId() {
		return getResidentid();
	}

	@Override
	public boolean is_host() {
		// The constant comes first in the comparison. A flag of "1" gives true, while "2" or any
		// other parsed value gives false.
		return 1 == ValueParser.getInstance().parseInt(getFlag());
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

	public void setLongcode(String longcode) {
		this.longcode = longcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRaAddress(String raAddress) {
		this.raAddress = raAddress;
	}

	public void setRaLongcode(String raLongcode) {
		this.raLongcode = raLongcode;
	}

	public void setResidentid(String residentid) {
		this.residentid = residentid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * The boolean becomes the int 1 or 2 and then text, so true stores "1", which is_host parses
	 * back to true.
	 */
	@Override
	public void set_host(boolean is_host) {
		// 1：户主 2：非户主
		setFlag((is_host ? 1 : 2) + "");
	}
}
