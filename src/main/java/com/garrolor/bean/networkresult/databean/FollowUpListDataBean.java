/*
 * Carries a resident's personal details together with their follow-up visits and exposes them as a
 * RecordEntity. The visit list holds FollowUpItemBean objects, which RecordEntity callers see as
 * ChronicFollowUpItem through get_dataList. The sex text is parsed into a gender code, and
 * get_genderString then turns that code into display text through ValueParser.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.record.chronic.ChronicFollowUpItem;
import com.garrolor.data.record.chronic.RecordEntity;
import com.garrolor.util.ValueParser;

import java.util.List;

public class FollowUpListDataBean implements RecordEntity{

	/**
	 * 地址
	 */
	private String address;
	/**
	 * 生日
	 */
	private String brithday;
	/**
	 * 联系方式
	 */
	private String contactphonenumber;
	/**
	 * 随访列表
	 */
	private List<FollowUpItemBean> followupList;
	/**
	 * 身份证
	 */
	private String idNum;
	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 户籍号
	 */
	private String residentNo;
	/**
	 * 性别
	 */
	private String sex;
	public String getAddress() {
		return address;
	}
	public String getBrithday() {
		return brithday;
	}
	public String getContactphonenumber() {
		return contactphonenumber;
	}
	/**
	 * Returns the stored list itself with a wildcard element type, so code outside this package,
	 * which cannot name the package-private FollowUpItemBean, can still receive it.
	 */
	public List<?> getFollowupList() {
		return followupList;
	}
	public String getIdNum() {
		return idNum;
	}
	public String getName() {
		return name;
	}
	public String getResidentNo() {
		return residentNo;
	}
	public String getSex() {
		return sex;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}
	public void setContactphonenumber(String contactphonenumber) {
		this.contactphonenumber = contactphonenumber;
	}
	public void setFollowupList(List<FollowUpItemBean> followupList) {
		this.followupList = followupList;
	}
	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setResidentNo(String residentNo) {
		this.residentNo = residentNo;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**implements RecordEntity*/
	public String get_address() {
		return getAddress();
	}
	public String get_birthday() {
		return getBrithday();
	}
	@Override
	public String get_contactPhone() {
		return getContactphonenumber();
	}
	/**
	 * Returns the same list object as getFollowupList; the wider element type works because every
	 * FollowUpItemBean implements ChronicFollowUpItem.
	 */
	public List<? extends ChronicFollowUpItem> get_dataList() {
		return followupList;
	}
	@Override
	public int get_genderCode() {
		return ValueParser.getInstance().parseInt(getSex());
	}
	@Override
	public String get_genderString() {
		// Calls get_genderCode first, so the text always follows the parsed sex field.
		return ValueParser.getInstance().genderText(get_genderCode());
	}
	@Override
	public String get_name() {
		return getName();
	}
}
