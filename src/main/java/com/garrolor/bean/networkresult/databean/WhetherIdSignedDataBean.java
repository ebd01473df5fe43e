/*
 * Carries one resident's record as plain mutable properties: identity and contact text, two
 * parallel groups of address codes and names, a signing indicator and three lists of
 * DoctorDataBean. Every accessor reads or writes its field directly, with nothing derived, checked
 * or converted. Any relation between fields, such as between birthday and birthdayStr, is kept
 * only by whoever fills the bean.
 */
package com.garrolor.bean.networkresult.databean;

import java.util.List;

public class WhetherIdSignedDataBean {
    private String address;
    private String birthday;
    private String birthdayStr;
    private String createtime;
    /**
     * creator, isSigned, nation, residentid and sex are primitive ints, so they read 0 on an
     * instance whose setters were never called, while every String and List field reads null.
     */
    private int creator;
    /**
     * The three doctor lists are held by reference: a setter stores the caller's list object and
     * the getter returns that same object, so later changes to the list show through the bean.
     */
    private List<DoctorDataBean> currentStationDList;
    private List<DoctorDataBean> healthCenterDList;
    private List<DoctorDataBean> hospitalCenterDList;
    private String idcard;
    /**
     * Only an int is stored here, and this class attaches no meaning to any particular value.
     */
    private int isSigned;
    private String longcode;
    private String longcodenames;
    private String longcodepids;
    private int nation;
    private String phone;
    /**
     * The ra-prefixed fields form a second address group alongside address, longcode,
     * longcodenames and longcodepids; the two groups are set and read independently.
     */
    private String raAddress;
    private String raLongcode;
    private String ralongcodenames;
    private String ralongcodepids;
    private int residentid;
    private String residentname;
    private int sex;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getCreator() {
        return creator;
    }

    /**
     * This may return null if the list was never set, so callers that iterate it need their own
     * null check.
     */
    public List<DoctorDataBean> getCurrentStationDList() {
        return currentStationDList;
    }

    public List<DoctorDataBean> getHealthCenterDList() {
        return healthCenterDList;
    }

    public List<DoctorDataBean> getHospitalCenterDList() {
        return hospitalCenterDList;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * The stored int is returned as is, so a 0 here cannot tell an unset field from one that was
     * set to 0.
     */
    public int getIsSigned() {
        return isSigned;
    }

    public String getLongcode() {
        return longcode;
    }

    public String getLongcodenames() {
        return longcodenames;
    }

    public String getLongcodepids() {
        return longcodepids;
    }

    public int getNation() {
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

    public String getRalongcodenames() {
        return ralongcodenames;
    }

    public String getRalongcodepids() {
        return ralongcodepids;
    }

    public int getResidentid() {
        return residentid;
    }

    public String getResidentname() {
        return residentname;
    }

    public int getSex() {
        return sex;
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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    /**
     * The list reference is stored without copying, so the same list object may be shared with the
     * caller.
     */
    public void setCurrentStationDList(List<DoctorDataBean> currentStationDList) {
        this.currentStationDList = currentStationDList;
    }

    public void setHealthCenterDList(List<DoctorDataBean> healthCenterDList) {
        this.healthCenterDList = healthCenterDList;
    }

    public void setHospitalCenterDList(List<DoctorDataBean> hospitalCenterDList) {
        this.hospitalCenterDList = hospitalCenterDList;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public void setLongcode(String longcode) {
        this.longcode = longcode;
    }

    public void setLongcodenames(String longcodenames) {
        this.longcodenames = longcodenames;
    }

    public void setLongcodepids(String longcodepids) {
        this.longcodepids = longcodepids;
    }

    public void setNation(int nation) {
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

    public void setRalongcodenames(String ralongcodenames) {
        this.ralongcodenames = ralongcodenames;
    }

    public void setRalongcodepids(String ralongcodepids) {
        this.ralongcodepids = ralongcodepids;
    }

    public void setResidentid(int residentid) {
        this.residentid = residentid;
    }

    public void setResidentname(String residentname) {
        this.residentname = residentname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
