/*
 * Represents one referral record on the receiving side and adapts it to ReferralItem. The adapter
 * maps the item name to the resident, the initiating unit to fromcompany and the start time to the
 * request time fromtime. Two int codes define the state: flag marks a received referral and status
 * marks a returned one. hasBeenTurnBack combines them, so both must be set for a returned referral
 * to show as such. String fields start as "", so their getters return null only if a setter was
 * given null.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.schedule.ReferralItem;

public class ReferralReceiveListDataBean implements ReferralItem {
    private int age;//	年龄
    private int drid;//	转诊编号
    /**
     * isReceived treats only 1 as received; the default 0 and any other value read as not
     * received.
     */
    private int flag;//	是否已接收，已转诊
    /**
     *是否退回
     * 1：已退回
     * 0：未退回
     */
    private int status;
    private int fromdoctorid;//	发起方医生id
    private int id;//	转诊记录id
    private int receiveddoctorid;//	接受医生id
    private int sex;//	性别
    private int updater;//	更新人
    /**
     * The "" defaults let the ReferralItem getters return empty text rather than null for records
     * whose fields were never set.
     */
    private String fromcompany = "";//	发起机构
    private String fromdoctorname = "";//	发起方医生姓名
    private String fromdoctorphone = "";//	发起方医生联系方式
    private String fromtime = "";//	转诊申请时间
    /**
     * Despite the field name, this holds the diagnosis text per its own comment.
     */
    private String morepassill = "";//	诊断结果
    private String plantreceivedtime = "";//	期望接诊时间
    private String receivedcompany = "";//	接收机构
    /**
     * 接收时间
     */
    private String receivedtime = "";
    private String receiveddoctorname = "";//	接诊医生名字
    private String receiveddoctorphone = "";//	接诊医生联系方式
    private String residentname = "";//	居民姓名
    private String residentphone = "";//	居民联系方式
    private String updatetime = "";//	更新时间

    public int getAge() {
        return age;
    }

    public int getDrid() {
        return drid;
    }

    public int getFlag() {
        return flag;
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

    public String getFromdoctorphone() {
        return fromdoctorphone;
    }

    public String getFromtime() {
        return fromtime;
    }

    public int getId() {
        return id;
    }

    public String getMorepassill() {
        return morepassill;
    }

    public String getPlantreceivedtime() {
        return plantreceivedtime;
    }

    public String getReceivedcompany() {
        return receivedcompany;
    }

    public int getReceiveddoctorid() {
        return receiveddoctorid;
    }

    public String getReceiveddoctorname() {
        return receiveddoctorname;
    }

    public String getReceiveddoctorphone() {
        return receiveddoctorphone;
    }

    public String getReceivedtime() {
        return receivedtime;
    }

    public String getResidentname() {
        return residentname;
    }

    public String getResidentphone() {
        return residentphone;
    }

    public int getSex() {
        return sex;
    }

    public int getUpdater() {
        return updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    /**
     * 是否已经被接受转诊
     * @return 结果
     */
    public boolean isReceived(){
        return getFlag() == 1;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDrid(int drid) {
        this.drid = drid;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public void setFromdoctorphone(String fromdoctorphone) {
        this.fromdoctorphone = fromdoctorphone;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMorepassill(String morepassill) {
        this.morepassill = morepassill;
    }

    public void setPlantreceivedtime(String plantreceivedtime) {
        this.plantreceivedtime = plantreceivedtime;
    }

    public void setReceivedcompany(String receivedcompany) {
        this.receivedcompany = receivedcompany;
    }

    public void setReceiveddoctorid(int receiveddoctorid) {
        this.receiveddoctorid = receiveddoctorid;
    }

    public void setReceiveddoctorname(String receiveddoctorname) {
        this.receiveddoctorname = receiveddoctorname;
    }

    public void setReceiveddoctorphone(String receiveddoctorphone) {
        this.receiveddoctorphone = receiveddoctorphone;
    }

    public void setReceivedtime(String receivedtime) {
        this.receivedtime = receivedtime;
    }

    public void setResidentname(String residentname) {
        this.residentname = residentname;
    }

    public void setResidentphone(String residentphone) {
        this.residentphone = residentphone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUpdater(int updater) {
        this.updater = updater;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String get_name() {
        return getResidentname();
    }

    @Override
    public String get_initiateUnit() {
        return getFromcompany();
    }

    @Override
    public String get_expectedReceiveTime() {
        // The expected receive time comes from plantreceivedtime, the time requested by the
        // sending side.
        return getPlantreceivedtime();
    }

    /**
     * Uses fromtime, the time the referral was requested, not receivedtime.
     */
    @Override
    public String get_startTime() {
        return getFromtime();
    }

    /**
     * Returns "" for a referral not yet received unless the receive time was set.
     */
    @Override
    public String get_receiveTime() {
        return getReceivedtime();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Requires both codes: flag 1 and status 1 give true. With flag 0 and status 1 it returns
     * false, because isReceived fails first and status is never checked. So a return counts only
     * on a received record.
     */
    public boolean hasBeenTurnBack() {
        return isReceived() && getStatus() == 1;
    }
}
