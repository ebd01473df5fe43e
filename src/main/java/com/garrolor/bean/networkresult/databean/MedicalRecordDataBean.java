/*
 * Holds one resident medical record with nested base info, disease type, symptom and treatment
 * beans, and makes it selectable as a CheckableItem. Two derived checks read int fields: isSigned
 * treats nosign 0 as signed, and hasBeenReferraled treats flag 1 as referred. The text fields
 * start as empty strings, the nested beans as null and the ints as 0, so a record built without
 * setters reads as signed and not referred. Implementing Serializable lets the record travel
 * through Java serialization.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.address.CheckableItem;

import java.io.Serializable;

public class MedicalRecordDataBean implements CheckableItem,Serializable{
	/**
	 * 年龄
	 */
	private int age;
	/**
	 * 基础信息
	 */
	private ResidentBaseDataBean baseinfo;
	/**
	 * 创建时间
	 */
	private String createtime = "";
	/**
	 * 填表人
	 */
	private int creator;
	private int dbid;
	/**
	 * 科室ID
	 */
	private int did; 
	/**
	 * 疾病类型
	 */
	private DiseaseTypeDataBean diseasetype;
	/**
	 * 被关联入院标识
	 */
	private int flag;
	private int id;
	/**
	 * 姓名
	 */
	private String name = "";
	/**
	 * 是否被签约
	 */
	private int nosign;
	/**
	 * 电话
	 */
	private String phone = "";
	/**
	 * 性别
	 */
	private int sex;
	public int getAge() {
		return age;
	}
	/**
	 * Nested beans such as this one are null until set, so callers must check for null before
	 * reading into them.
	 */
	public ResidentBaseDataBean getBaseinfo() {
		return baseinfo;
	}
	/**
	 * Returns "" rather than null until setCreatetime passes something else; name, phone,
	 * updaterStr and updatetime share this starting value.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public int getCreator() {
		return creator;
	}
	public int getDbid() {
		return dbid;
	}
	public int getDid() {
		return did;
	}
	public DiseaseTypeDataBean getDiseasetype() {
		return diseasetype;
	}
	public int getFlag() {
		return flag;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getNosign() {
		return nosign;
	}
	public String getPhone() {
		return phone;
	}
	public int getSex() {
		return sex;
	}
	/**
	 * sid, status, tid, updater and the other fields below are declared after the accessors; this
	 * is legal Java, because field declaration order does not limit access from methods.
	 */
	public int getSid() {
		return sid;
	}
	public int getStatus() {
		return status;
	}
	public SymptomDataBean getSymptom() {
		return symptom;
	}
	public int getTid() {
		return tid;
	}
	public TreatmentDataBean getTreatment() {
		return treatment;
	}
	public int getUpdater() {
		return updater;
	}
	public String getUpdaterStr() {
		return updaterStr;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setBaseinfo(ResidentBaseDataBean baseinfo) {
		this.baseinfo = baseinfo;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setCreator(int creator) {
		this.creator = creator;
	}
	public void setDbid(int dbid) {
		this.dbid = dbid;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public void setDiseasetype(DiseaseTypeDataBean diseasetype) {
		this.diseasetype = diseasetype;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNosign(int nosign) {
		this.nosign = nosign;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSid(int sid) {
		this.sid = sid;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSymptom(SymptomDataBean symptom) {
		this.symptom = symptom;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public void setTreatment(TreatmentDataBean treatment) {
		this.treatment = treatment;
	}
	public void setUpdater(int updater) {
		this.updater = updater;
	}
	public void setUpdaterStr(String updaterStr) {
		this.updaterStr = updaterStr;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * 被关联签约情况
	 */
	private int sid;
	/**
	 * 状态
	 */
	private int status;
	/**
	 * 症状
	 */
	private SymptomDataBean symptom;
	/**
	 * 引用ID
	 */
	private int tid;
	/**
	 * 治疗
	 */
	private TreatmentDataBean treatment;
	/**
	 * 批准人
	 */
	private int updater;
	/**
	 * 批准人字符串
	 */
	private String updaterStr = "";
	/**
	 * 批准时间
	 */
	private String updatetime = "";
	/**
	 * 是否被签约
	 */
	public boolean isSigned(){
		// Compares the stored nosign with 0: 0 means signed, while 1 or any other value means not
		// signed.
		return getNosign() == 0;
	}
	/**
	 * 是否被关联
	 */
	public boolean hasBeenReferraled(){
		// Reads the flag field directly; only 1 counts, so 0 or 2 both give false.
		return flag == 1;
	}
	
	/**
	 * Selection state for CheckableItem. It is not transient, so it is serialized along with the
	 * record data.
	 */
	private boolean _checked;
	@Override
	public boolean is_checked() {
		return _checked;
	}
	@Override
	public void set_checked(boolean selected) {
		// Only toggles the selection flag in memory; no record field changes.
		_checked = selected;
	}
}
