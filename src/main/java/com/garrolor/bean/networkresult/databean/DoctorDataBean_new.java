/*
 * Carries one doctor's record as plain string fields with getters and setters, and presents it
 * through three interfaces whose underscore-prefixed methods each delegate to one plain getter.
 * Two of those methods turn text into numbers: the level and sex strings go through the
 * ValueParser singleton's parseInt, and the gender text is produced from that parsed sex code, so
 * both depend on what the raw strings hold. A selection flag lives beside the data and is changed
 * only through set_checked.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.form.ContactInfo;
import com.garrolor.interfaces.doctor.DoctorItem;
import com.garrolor.model.family.SignedGroupDetail;
import com.garrolor.util.ValueParser;

/**
 * Every interface method reads the same backing fields, so changing a field through its setter
 * changes what DoctorItem, ContactInfo and the group-entry view all report.
 */
public class DoctorDataBean_new implements DoctorItem, ContactInfo, SignedGroupDetail.SignedGroupDoctors.DoctorEntry {

    private String address;
    private String adressdetail;
    private String departmentid;
    private String departmentname;
    private String doctorname;
    private String flag;
    private String groupid;
    private String groupname;
    private String hospitalid;
    private String imageurl;
    private String jobtitle;
    private String jobtitlename;
    private String id;
    private String level;
    private String phonenumber;
    private String post;
    private String postname;
    private String sex;
    private String userid;
    private String workingyears;
    private String price;
    private String hospitalname;

    /**
     * Not part of the doctor data: it starts false and no other getter here reads it.
     */
    private boolean _checked;

    public String getAddress() {
        return address;
    }

    public String getAdressdetail() {
        return adressdetail;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getFlag() {
        return flag;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getHospitalid() {
        return hospitalid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public String getJobtitlename() {
        return jobtitlename;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPost() {
        return post;
    }

    public String getPostname() {
        return postname;
    }

    public String getSex() {
        return sex;
    }

    public String getUserid() {
        return userid;
    }

    public String getWorkingyears() {
        return workingyears;
    }

    public String getPrice() {
        return price;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdressdetail(String adressdetail) {
        this.adressdetail = adressdetail;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public void setJobtitlename(String jobtitlename) {
        this.jobtitlename = jobtitlename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWorkingyears(String workingyears) {
        this.workingyears = workingyears;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    @Override
    public String get_id() {
        return getId();
    }

    @Override
    public String get_name() {
        return getDoctorname();
    }

    /**
     * Reports the readable job title from jobtitlename, not the jobtitle field.
     */
    @Override
    public String get_jobTitle() {
        return getJobtitlename();
    }

    @Override
    public String get_department() {
        // Department name, not departmentid, is what callers of get_department receive.
        return getDepartmentname();
    }

    @Override
    public String get_imageUrl() {
        return getImageurl();
    }

    /**
     * The qualification shown to callers is the workingyears text, passed through unchanged.
     */
    @Override
    public String get_qualification() {
        return getWorkingyears();
    }

    @Override
    public String get_unit() {
        return getHospitalname();
    }

    /**
     * Hard-wired to false, so an instance of this bean is always a single doctor and never a
     * group.
     */
    @Override
    public boolean is_group() {
        return false;
    }

    @Override
    public void set_checked(boolean checked) {
        _checked = checked;
    }

    @Override
    public boolean is_checked() {
        return _checked;
    }

    @Override
    public String get_userId() {
        return getUserid();
    }

    /**
     * Returns the same value as get_userId because it calls it, so both ids come from the userid
     * field, and overriding get_userId would change this one too.
     */
    @Override
    public String get_easeMobUserId() {
        return get_userId();
    }

    /**
     * Level is stored as text and parsed on every call; for example a level of "3" yields 3, while
     * what non-numeric or null text yields is decided by ValueParser.
     */
    @Override
    public int get_hospitalLevel() {
        return ValueParser.getInstance().parseInt(getLevel());
    }

    /**
     * Works in two steps: the sex text is first parsed to a code by get_genderCode, then that code
     * is turned into display text by ValueParser.genderText.
     */
    @Override
    public String get_genderString() {
        return ValueParser.getInstance().genderText(get_genderCode());
    }

    @Override
    public int get_genderCode() {
        return ValueParser.getInstance().parseInt(getSex());
    }

    /**
     * Duty comes from postname, the readable post, rather than from the post field.
     */
    @Override
    public String get_duty() {
        return getPostname();
    }
}
