/*
 * Holds login user data entirely as strings, including the ID, level, role, sex and registration
 * type, and presents part of it through UserInfo. Each of the three UserInfo methods forwards to
 * one plain getter: get_id to userid, get_name to username and get_imageUrl to imageurl. Setting
 * those three fields is therefore what changes what UserInfo callers see. No value is parsed or
 * checked, so a numeric field holds whatever text was set, and every field stays null until its
 * setter runs.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.doctor.UserInfo;

public class LoginDataBean_New implements UserInfo{
	
	/**
     * 地址详情
     */
	private String addressdetail;

	/**
	 * App version text, stored as given.
	 */
	private String appversion;

	/**
     * 创建时间
     */
	private String createtime;
	/**双签个数*/

	private String familysigningcnt;
	/**用户头像路径*/
	private String imageurl;
	/**
     * IMEI号
     */
	private String imei;
	/**
     * 上次登录时间
     */
	private String lastlogintime;
	/**
     * 纬度
     */
	private String latitude;
	/**
     * 级别
     */
	private String level;
	/**
     * 长码
     */
	private String longcode;
	/**
     * 长码路径 序列
     */
	private String longcodePids;
	/**
     * 经度
     */
	private String longitude;
	/**
     * 密码
     */
	private String password;
	/**
     * 手机号码
     */
	private String phonenumber;

	/**
	 * Phone system version, kept as text beside phonetype.
	 */
	private String phonesystemversion;
	/**
     * 手机型号
     */

	private String phonetype;
	/**
     * 推送Id
     */
	private String pushclientid;
	/**
     * 注册类型
     */
	private String registType;
	/**
     * 角色
     */
	private String role;
	/**
     * 性别
     */
	private String sex;

	/**
	 * Login token text; nothing in this bean reads or validates it.
	 */
	private String token;
	/**
     * 用户ID
     */
	private String userid;
	/**
     * 用户姓名
     */
	private String username;
	/**
     * 单位名称
     */
	private String workplace;
	
	public String getAddressdetail() {
		return addressdetail;
	}
	public String getAppversion() {
		return appversion;
	}
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * The count is kept as text, so parse it before using it as a number.
	 */
	public String getFamilysigningcnt() {
		return familysigningcnt;
	}
	public String getImageurl() {
		return imageurl;
	}
	public String getImei() {
		return imei;
	}
	public String getLastlogintime() {
		return lastlogintime;
	}
	public String getLatitude() {
		return latitude;
	}
	/**
	 * Level is text here, so comparisons must either parse it or compare strings.
	 */
	public String getLevel() {
		return level;
	}
	public String getLongcode() {
		return longcode;
	}
	public String getLongcodePids() {
		return longcodePids;
	}
	public String getLongitude() {
		return longitude;
	}
	/**
	 * Password text as set; UserInfo does not expose it.
	 */
	public String getPassword() {
		return password;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public String getPhonesystemversion() {
		return phonesystemversion;
	}
	public String getPhonetype() {
		return phonetype;
	}
	public String getPushclientid() {
		return pushclientid;
	}
	public String getRegistType() {
		return registType;
	}
	/**
	 * Role text as set; this class does no mapping to a role type.
	 */
	public String getRole() {
		return role;
	}
	public String getSex() {
		return sex;
	}
	public String getToken() {
		return token;
	}
	/**
	 * This text is also what get_id returns, so changing it changes the UserInfo identity.
	 */
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getWorkplace() {
		return workplace;
	}
	public void setAddressdetail(String addressdetail) {
		this.addressdetail = addressdetail;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setFamilysigningcnt(String familysigningcnt) {
		this.familysigningcnt = familysigningcnt;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLongcode(String longcode) {
		this.longcode = longcode;
	}
	public void setLongcodePids(String longcodePids) {
		this.longcodePids = longcodePids;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public void setPhonesystemversion(String phonesystemversion) {
		this.phonesystemversion = phonesystemversion;
	}
	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}
	public void setPushclientid(String pushclientid) {
		this.pushclientid = pushclientid;
	}
	public void setRegistType(String registType) {
		this.registType = registType;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}
	@Override
	public String get_id() {
		// Identity comes from the userid text, so a null userid gives a null ID.
		return getUserid();
	}
	@Override
	public String get_name() {
		// The shown name is username; workplace and the other text fields stay out of UserInfo.
		return getUsername();
	}
	@Override
	public String get_imageUrl() {
		// Passes through imageurl as stored, with no path resolution.
		return getImageurl();
	}
}
