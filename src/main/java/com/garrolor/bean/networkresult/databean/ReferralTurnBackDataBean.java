/*
 * Represents a referral record in the returned view and adapts it to ReferralItem like
 * ReferralReceiveListDataBean does, but from a different set of fields. The start time comes from
 * createtime, the expected time from plantreceivetime and the receive time from receivetime. The
 * return reason and the returning unit are extra fields. Only hasBeenReceived reads flag, and no
 * other state logic exists here. String fields start as "", so the interface getters give "" when
 * unset.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.schedule.ReferralItem;

public class ReferralTurnBackDataBean implements ReferralItem {
    /**
     * hasBeenReceived treats only 1 as received; the default 0 reads as not received.
     */
    private int flag;	//	是否已接收
    private String checkresult = "";	//	检查结果
    private String createtime = "";	//	申请时间
    private String diagnosedoctorid = "";	//	转诊诊断医生id
    private String diagnoseresult = "";	//	诊断结果
    /**
     * Maps to get_expectedReceiveTime. Note the spelling plantreceivetime differs from
     * plantreceivedtime in the receive-list record.
     */
    private String plantreceivetime = "";	//	计划接诊时间
    /**
     * The sender id is kept apart from fromdoctorid; nothing here relates the two.
     */
    private int sendid;	//	发起方id
    private int fromdoctorid;	//	发起方医生id
    private int id;	//	转诊记录id
    private String fromcompany = "";	//	发起机构
    private String fromdoctorname = "";	//	发起方医生名字
    private String fromdoctorphone = "";	//	发起方医生联系方式
    private String medicalnum = "";	//	医保号
    private String receivetime = "";	//	接收时间
    private String residentname = "";	//	居民姓名
    private String residentphone = "";	//	居民联系方式
    private int todoctorid;	//	转诊医生id
    /**
     * Holds the return reason text and stays "" until set; it is not part of the ReferralItem
     * view.
     */
    private String suggesion = "";	//	退回原因
    /**
     * The unit that returned the referral; the ReferralItem view shows fromcompany instead.
     */
    private String tocompany = "";	//	退回机构

    public String getCheckresult() {
        return checkresult;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDiagnosedoctorid() {
        return diagnosedoctorid;
    }

    public String getDiagnoseresult() {
        return diagnoseresult;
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

    public int getId() {
        return id;
    }

    public String getMedicalnum() {
        return medicalnum;
    }

    public String getPlantreceivetime() {
        return plantreceivetime;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public String getResidentname() {
        return residentname;
    }

    public String getResidentphone() {
        return residentphone;
    }

    public int getSendid() {
        return sendid;
    }

    public String getSuggesion() {
        return suggesion;
    }

    public String getTocompany() {
        return tocompany;
    }

    public int getTodoctorid() {
        return todoctorid;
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
        return getPlantreceivetime();
    }

    /**
     * The start time is the application time createtime, the counterpart of fromtime in the
     * receive-list record.
     */
    @Override
    public String get_startTime() {
        return getCreatetime();
    }

    /**
     * Gives "" until a receive time is set, since receivetime starts empty.
     */
    @Override
    public String get_receiveTime() {
        return getReceivetime();
    }

    public void setCheckresult(String checkresult) {
        this.checkresult = checkresult;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDiagnosedoctorid(String diagnosedoctorid) {
        this.diagnosedoctorid = diagnosedoctorid;
    }

    public void setDiagnoseresult(String diagnoseresult) {
        this.diagnoseresult = diagnoseresult;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMedicalnum(String medicalnum) {
        this.medicalnum = medicalnum;
    }

    public void setPlantreceivetime(String plantreceivetime) {
        this.plantreceivetime = plantreceivetime;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public void setResidentname(String residentname) {
        this.residentname = residentname;
    }

    public void setResidentphone(String residentphone) {
        this.residentphone = residentphone;
    }

    public void setSendid(int sendid) {
        this.sendid = sendid;
    }

    public void setSuggesion(String suggesion) {
        this.suggesion = suggesion;
    }

    public void setTocompany(String tocompany) {
        this.tocompany = tocompany;
    }

    public void setTodoctorid(int todoctorid) {
        this.todoctorid = todoctorid;
    }

    /**
     * Compares flag with 1, so flag 0 gives false and flag 1 gives true. There is no separate
     * returned-status code here, unlike hasBeenTurnBack in the receive-list record.
     */
    public boolean hasBeenReceived(){
        return getFlag() == 1;
    }
}
