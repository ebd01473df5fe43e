/*
 * Carries one examination package record and exposes it through BaseRecordForm, mapping the
 * company name, package name and two prices onto the interface getters. The selling price reported
 * to callers is discountprice, while the original price is price. It does not override equals or
 * hashCode, so two instances describing the same package are equal only when they are the same
 * object.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.form.BaseRecordForm;

import java.io.Serializable;

/**
 * Serializable, so every non-transient field, including the selection flag, is written when an
 * instance is serialized.
 */
public class ExaminationPackageDataBean implements BaseRecordForm, Serializable {

    private int companyid;
    private String companyname;
    private String createtime;
    private int creator;
    private float discountprice;
    /**
     * Package id; it plays no part in equality here.
     */
    private int examinationPackageid;
    private int examinationStatus;
    private String packagename;
    private float price;
    /**
     * Project ids arrive as one string, and nothing in this class parses it.
     */
    private String projectids;
    private int updater;
    private String updatetime;

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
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

    public void setExaminationPackageid(int examinationPackageid) {
        this.examinationPackageid = examinationPackageid;
    }

    public void setExaminationStatus(int examinationStatus) {
        this.examinationStatus = examinationStatus;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProjectids(String projectids) {
        this.projectids = projectids;
    }

    public void setUpdater(int updater) {
        this.updater = updater;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getCompanyid() {
        return companyid;
    }

    public String getCompanyname() {
        return companyname;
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

    public int getExaminationPackageid() {
        return examinationPackageid;
    }

    public int getExaminationStatus() {
        return examinationStatus;
    }

    public String getPackagename() {
        return packagename;
    }

    public float getPrice() {
        return price;
    }

    public String getProjectids() {
        return projectids;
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

    /**
     * The name shown is packagename.
     */
    @Override
    public String get_name() {
        return getPackagename();
    }

    /**
     * Selection state outside the server data; starts false and is changed only by set_checked.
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
     * The price callers see is the discounted one; for example price 100 with discountprice 80
     * reports 80 here and 100 from get_originalPrice.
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
