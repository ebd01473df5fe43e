/*
 * Carries the person and case data attached to a referral: the resident base info, symptom,
 * treatment and disease type objects, plus ids, contact, age, sex and audit fields. It does no
 * work of its own; every accessor reads or writes one field. Nested objects are null until set,
 * while String fields start as "" and int fields start at 0.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

public class ReferralReceiveRelationsDataBean implements Serializable {
    /**
     * Stays null unless set, unlike the String fields, so callers must check it before reading
     * resident details; the same holds for symptom, treatment and diseasetype.
     */
    private ResidentBaseDataBean baseinfo;//	居民信息
    /**
     * The service package id, the disease id tid, the referral id did, the main id and the sub id
     * dbid are independent ints; none is checked against another here.
     */
    private int sid;//	服务包ID
    private int id;//	主表id
    private int did;//	转诊id
    private String createtime = "";//	创建时间
    private int creator;//	创建人
    /**
     * The text updaterStr and the int updater are stored separately, and no code keeps them in
     * step.
     */
    private String updaterStr = "";//	修改人
    private String updatetime = "";//	修改日期
    private int updater;//	修改人
    private int tid;//	疾病id
    /**
     * Kept as a raw int; nothing here maps the user type values.
     */
    private int nosign;//	用户类型
    private int dbid;//	子表id
    private String phone = "";//	手机号
    private String name = "";//	成员
    private int sex;//	性别
    private int age;//	年龄
    /**
     * Neither status nor flag is interpreted here, unlike the same-named codes in
     * ReferralReceiveListDataBean, so their meaning comes only from the data that fills them.
     */
    private int status;
    private int flag;
    /**
     * The symptom, the existing treatment advice and the disease type are each a separate object
     * held by reference and returned as is by their getters.
     */
    private SymptomDataBean symptom;//	症状
    private TreatmentDataBean treatment;//	已有的处理意见
    private DiseaseTypeDataBean diseasetype;//	疾病类型

    public int getAge() {
        return age;
    }

    public ResidentBaseDataBean getBaseinfo() {
        return baseinfo;
    }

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
}
