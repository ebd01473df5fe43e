/*
 * Holds one signed-group record with every field stored as text and exposes it through
 * SignedGroupItem. The interface name is fname, the family delegate id number is idcard, and the
 * count is membercount parsed to an int by ValueParser. The count is read-only through the
 * interface, because set_count throws. creator and flag are reachable only through their plain
 * accessors.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.family.SignedGroupItem;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.util.ValueParser;

public class SignedGroupDataBean implements SignedGroupItem {
	private String createtime;
	/**
	 * 创建人ID
	 * */
	private String creator;
	/**
	 * 签约组ID
	 * */
	private String doctorgroupid;
	/**
	 * 家庭档案ID
	 * */
	private String familyid;
	private String flag;
	/**
	 * 住户姓名
	 * */
	private String fname;
	private String idcard;
	/**
	 * Stored as text and parsed on each get_count call, so a new value set through setMembercount
	 * takes effect immediately.
	 */
	private String membercount;

	public SignedGroupDataBean() {
		super();
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreator() {
		return creator;
	}

	public String getDoctorgroupid() {
		return doctorgroupid;
	}

	public String getFamilyid() {
		return familyid;
	}

	public String getFlag() {
		return flag;
	}

	public String getFname() {
		return fname;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getMembercount() {
		return membercount;
	}

	@Override
	public int get_count() {
		// How null or non-numeric membercount text is handled depends on ValueParser's parseInt.
		return ValueParser.getInstance().parseInt(getMembercount());
	}

	@Override
	public String get_createTime() {
		return getCreatetime();
	}

	@Override
	public String get_doctorGroupId() {
		return getDoctorgroupid();
	}

	@Override
	public String get_familyDelegateIdNumber() {
		return getIdcard();
	}

	@Override
	public String get_familyId() {
		return getFamilyid();
	}

	@Override
	public String get_name() {
		return getFname();
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setDoctorgroupid(String doctorgroupid) {
		this.doctorgroupid = doctorgroupid;
	}

	public void setFamilyid(String familyid) {
		this.familyid = familyid;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setMembercount(String membercount) {
		this.membercount = membercount;
	}

	/**
	 * Always throws ShouldNotInvokeException without touching membercount. Update the count
	 * through setMembercount instead.
	 */
	@Override
	public void set_count(int count) {
		throw new ShouldNotInvokeException();
	}
}
