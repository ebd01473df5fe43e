/*
 * Holds one booked examination record as a serializable set of fields with plain getters and
 * setters, mixing int ids and codes with string names, times and display labels. The only derived
 * value is is_canceled, which reads the numeric status code; the string status labels and flagStr
 * are stored separately and are never consulted by it.
 */
package com.garrolor.bean.networkresult.databean;

import java.io.Serializable;

/**
 * 预约检查数据
 */
public class BookedExaminationDataBean implements Serializable {
    /**
     * String fields stay null until set, while the int fields below default to 0 when never set,
     * so their getters cannot tell 0 apart from a missing value.
     */
    private String address;
    private String appointmenttime;
    /**
     * appointmenttime and appointmenttimeStr are independent fields; setting one never updates the
     * other.
     */
    private String appointmenttimeStr;
    private String createtime;
    private int creator;
    /**
     * The int ids (creator, examinationRecordsid, fromdoctorid, tocompanyid, updater) sit beside
     * name strings such as fromdoctorname and tocompanyname, and this class never derives one from
     * the other.
     */
    private int examinationRecordsid;
    private String flagStr;
    private String fromcompany;
    private int fromdoctorid;
    private String fromdoctorname;
    private String idcard;
    private int packagetype;
    private String phone;
    /**
     * projectids is kept as a single string; nothing here splits it into separate ids.
     */
    private String projectids;
    private String projectpackagename;
    private int sex;
    /**
     * status is the numeric code that is_canceled checks; statusValCom and statusValDoc are
     * separate strings and are not kept in step with it.
     */
    private int status;
    private String statusValCom;
    private String statusValDoc;
    private int tocompanyid;
    private String tocompanyname;
    private int updater;
    
    private String updatetime;
    private String username;
    
    
    public String getAddress() {
        return address;
    }
    public String getAppointmenttime() {
        return appointmenttime;
    }
    public String getAppointmenttimeStr() {
        return appointmenttimeStr;
    }
    public String getCreatetime() {
        return createtime;
    }
    public int getCreator() {
        return creator;
    }
    public int getExaminationRecordsid() {
        return examinationRecordsid;
    }
    public String getFlagStr() {
        return flagStr;
    }
    public String getFromcompany() {
        return fromcompany;
    }
    public int getFromdoctorid() {
        return fromdoctorid;
    }
    public String getFromdoctorname() {
        return fromdoctorname;
    }
    public String getIdcard() {
        return idcard;
    }
    public int getPackagetype() {
        return packagetype;
    }
    public String getPhone() {
        return phone;
    }
    public String getProjectids() {
        return projectids;
    }
    public String getProjectpackagename() {
        return projectpackagename;
    }
    public int getSex() {
        return sex;
    }
    public int getStatus() {
        return status;
    }
    public String getStatusValCom() {
        return statusValCom;
    }
    public String getStatusValDoc() {
        return statusValDoc;
    }
    public int getTocompanyid() {
        return tocompanyid;
    }
    public String getTocompanyname() {
        return tocompanyname;
    }
    public int getUpdater() {
        return updater;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public String getUsername() {
        return username;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAppointmenttime(String appointmenttime) {
        this.appointmenttime = appointmenttime;
    }
    public void setAppointmenttimeStr(String appointmenttimeStr) {
        this.appointmenttimeStr = appointmenttimeStr;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setCreator(int creator) {
        this.creator = creator;
    }
    public void setExaminationRecordsid(int examinationRecordsid) {
        this.examinationRecordsid = examinationRecordsid;
    }
    public void setFlagStr(String flagStr) {
        this.flagStr = flagStr;
    }
    public void setFromcompany(String fromcompany) {
        this.fromcompany = fromcompany;
    }
    public void setFromdoctorid(int fromdoctorid) {
        this.fromdoctorid = fromdoctorid;
    }
    public void setFromdoctorname(String fromdoctorname) {
        this.fromdoctorname = fromdoctorname;
    }
    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
    public void setPackagetype(int packagetype) {
        this.packagetype = packagetype;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setProjectids(String projectids) {
        this.projectids = projectids;
    }
    public void setProjectpackagename(String projectpackagename) {
        this.projectpackagename = projectpackagename;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setStatusValCom(String statusValCom) {
        this.statusValCom = statusValCom;
    }
    public void setStatusValDoc(String statusValDoc) {
        this.statusValDoc = statusValDoc;
    }
    public void setTocompanyid(int tocompanyid) {
        this.tocompanyid = tocompanyid;
    }
    public void setTocompanyname(String tocompanyname) {
        this.tocompanyname = tocompanyname;
    }
    public void setUpdater(int updater) {
        this.updater = updater;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    
    // 是否被取消
    public boolean is_canceled() {
        // Only status 100 counts as canceled; any other code, including the default 0 of an unset
        // status, returns false. The check goes through getStatus, so a subclass that overrides
        // that getter changes the result.
        return getStatus() == 100;
    }
    
    
    
    
}
