/*
 * Holds the data returned for a logged-in user: identity, contact, device, location and session
 * values. Role, level, sex, registration type and user ID are ints, while counts, coordinates and
 * times stay as strings, so callers parse those themselves. Nothing here checks or derives any
 * value, and each field is read and written only through its plain getter and setter.
 * LoginDataBean_New in this package carries the same fields, all as strings, and implements
 * UserInfo.
 */
package com.garrolor.bean.networkresult.databean;

public class LoginDataBean {
	/**
	 * 地址详情
	 */
	private String addressdetail;

	/**
	 * Reported app version text, stored as given; nothing here compares it.
	 */
	private String appversion;

	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 双签个数
	 */

	private String familysigningcnt;
	/**
	 * 用户头像路径
	 */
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
	private int level;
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
	 * System version of the phone, kept as text next to phonetype and imei.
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
	private int registType;
	/**
	 * 角色
	 */
	private int role;
	/**
	 * 性别
	 */
	private int sex;

	/**
	 * Session token as returned at login; no expiry or format is checked here.
	 */
	private String token;
	/**
	 * 用户ID
	 */
	private int userid;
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
	 * The signing count is text, not a number, so callers must parse it before doing arithmetic.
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

	/**
	 * Coordinates are strings, so any numeric use needs parsing by the caller.
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * Level, role, sex, registType and userid are ints that read 0 until a setter runs, so 0 also
	 * stands for a missing value.
	 */
	public int getLevel() {
		return level;
	}

	public String getLongcode() {
		return longcode;
	}

	/**
	 * longcodePids is a separate string from longcode and is not built from it here.
	 */
	public String getLongcodePids() {
		return longcodePids;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Returns the password text exactly as it is stored in the bean.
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

	public int getRegistType() {
		return registType;
	}

	public int getRole() {
		return role;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public int getUserid() {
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

	public void setLevel(int level) {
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

	public void setRegistType(int registType) {
		this.registType = registType;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

}
