/*
 * Carries one examination project record from a company and exposes it through BaseRecordForm and
 * FullRecordForm, mapping names, contact details, target text and prices onto the interface
 * getters. Identity is the pair of companyid and examinationProjectsid: equals compares both and
 * hashCode combines both, so the same project offered by two companies counts as two items. The
 * reported price is discountprice, the original price is price, and a selection flag sits beside
 * the data.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.form.BaseRecordForm;
import com.garrolor.form.FullRecordForm;

/**
 * Unlike the package bean it is not Serializable.
 */
public class ExaminationSingleItemDataBean implements BaseRecordForm, FullRecordForm {

    private String address;
    private int companyid;
    private String companyname;
    private String contact;
    private String createtime;
    private int creator;
    private float discountprice;
    private int examinationProjectsid;
    private int examinationStatus;
    private int flag;
    private int integralpay;
    private String phone;
    private float price;
    private String projectname;
    private String projectnum;
    /**
     * Project type and flag are kept as raw ints; no interface method here reads them.
     */
    private int projecttype;
    private String remarks;
    private String targets;
    private int updater;
    private String updatetime;

    @Override
    public boolean equals(Object o) {
        // Starts false; each check below breaks out on failure, so only an object of this type
        // with both ids matching reaches the assignment to true.
        boolean result = false;
        do {
            // null and foreign types fail before the cast, so the cast below cannot throw.
            if(o == null)
                break;
            if(!(o instanceof  ExaminationSingleItemDataBean))
                break;
            ExaminationSingleItemDataBean that = (ExaminationSingleItemDataBean)o;
            // Other fields such as name or price are ignored, so differently priced copies of one
            // project compare equal.
            if(this.getCompanyid() != that.getCompanyid())
                break;
            if(this.getExaminationProjectsid() != that.getExaminationProjectsid())
                break;

            result = true;

        }while(false);
        return result;
    }

    @Override
    public int hashCode() {
        // Mixes both ids with the usual multiplier 31; for example companyid 2 and project id 15
        // give 77. Overflow simply wraps, which keeps the value consistent with equals.
        return 31 * getCompanyid() + getExaminationProjectsid();
    }

    public void setAddress(String address) {

        this.address = address;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setDiscountprice(float discountprice) {
        this.discountprice = discountprice;
    }

    public void setExaminationProjectsid(int examinationProjectsid) {
        this.examinationProjectsid = examinationProjectsid;
    }

    public void setExaminationStatus(int examinationStatus) {
        this.examinationStatus = examinationStatus;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIntegralpay(int integralpay) {
        this.integralpay = integralpay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setProjectnum(String projectnum) {
        this.projectnum = projectnum;
    }

    public void setProjecttype(int projecttype) {
        this.projecttype = projecttype;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public void setUpdater(int updater) {
        this.updater = updater;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getAddress() {

        return address;
    }

    public int getCompanyid() {
        return companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getContact() {
        return contact;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getCreator() {
        return creator;
    }

    public float getDiscountprice() {
        return discountprice;
    }

    public int getExaminationProjectsid() {
        return examinationProjectsid;
    }

    public int getExaminationStatus() {
        return examinationStatus;
    }

    public int getFlag() {
        return flag;
    }

    public int getIntegralpay() {
        return integralpay;
    }

    public String getPhone() {
        return phone;
    }

    public float getPrice() {
        return price;
    }

    public String getProjectname() {
        return projectname;
    }

    public String getProjectnum() {
        return projectnum;
    }

    public int getProjecttype() {
        return projecttype;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTargets() {
        return targets;
    }

    public int getUpdater() {
        return updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    @Override
    public String get_companyName() {
        return getCompanyname();
    }

    @Override
    public String get_name() {
        return getProjectname();
    }

    /**
     * Address and contact name come straight from the address and contact fields.
     */
    public String get_address() {
        return getAddress();
    }

    public String get_contactName() {
        return getContact();
    }

    /**
     * The contact phone is the phone field.
     */
    @Override
    public String get_contactPhone() {
        return getPhone();
    }

    /**
     * Detail text for the full record is the targets field, unchanged.
     */
    @Override
    public String get_stringDetail() {
        return getTargets();
    }

    /**
     * Selection state; starts false, is changed only by set_checked, and is not part of equals.
     */
    private boolean _checked;

    @Override
    public void set_checked(boolean checked) {
        _checked = checked;
    }

    @Override
    public boolean is_checked() {
        return _checked;
    }


    /**
     * The discounted price is what callers get; price 50 with discountprice 45 reports 45 here and
     * 50 from get_originalPrice.
     */
    @Override
    public float get_price() {
        return getDiscountprice();
    }

    @Override
    public float get_originalPrice() {
        return getPrice();
    }
}
