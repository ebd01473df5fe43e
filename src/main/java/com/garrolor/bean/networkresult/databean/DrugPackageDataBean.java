/*
 * Represents a prescription template package as a TreatmentItem that wraps a list of DrugDataBean
 * entries. Only its show name, contained list and identity work; the usage, item id, manufacturer
 * and selection methods throw ShouldNotInvokeException, so callers must handle packages apart from
 * single drugs. Identity is the detailid.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.interfaces.dictionary.TreatmentItem;

import java.util.List;

/**
 * 处方中代开项，其实是处方模板包，所以不提供任何关于药品使用方法描述的功能
 */
public class DrugPackageDataBean implements TreatmentItem {

    private boolean _checked;
    private int detailid;
    private String drugname = "";
    /**
     * Has no initializer and stays null until setPrescriptionpackagelist is called.
     */
    private List<DrugDataBean> prescriptionpackagelist;

    /**
     * Equal whenever detailid matches, whatever the name or contents; hashCode returns the same
     * detailid to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null)
            return false;
        if(this == o)
            return true;
        if(!(o instanceof  DrugPackageDataBean))
            return false;

        return getDetailid() == ((DrugPackageDataBean) o).getDetailid();
    }

    @Override
    public int hashCode() {
        return getDetailid();
    }

    // 处方包的展示名称
    @Override
    public String get_showName() {
        return getDrugname();
    }

    // 处方包不支持此方法
    @Override
    public String get_usageString() {
        throw new ShouldNotInvokeException();
    }

    /**
     * Returns the stored list itself, so changes made by callers show in this bean, and it is null
     * if never set.
     */
    @Override
    public List<? extends TreatmentItem> get_treatmentItemListFromPackage() {
        return getPrescriptionpackagelist();
    }

    /**
     * A package has no single item id, so this throws instead of returning detailid.
     */
    @Override
    public String get_itemId() {
        throw new ShouldNotInvokeException();
    }

    // 商品生产商，因为处方包没有具体内容，所以不支持
    @Override
    public String get_manufacturerName() {
        throw new ShouldNotInvokeException();
    }

    /**
     * Unlike DrugDataBean, a package cannot hold selection state: both set_checked and is_checked
     * throw.
     */
    @Override
    public void set_checked(boolean checked) {
        throw new ShouldNotInvokeException();
    }

    public int getDetailid() {
        return detailid;
    }

    public String getDrugname() {
        return drugname;
    }

    public List<DrugDataBean> getPrescriptionpackagelist() {
        return prescriptionpackagelist;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public void setDrugname(String drugname) {
        this.drugname = drugname;
    }

    public void setPrescriptionpackagelist(List<DrugDataBean> prescriptionpackagelist) {
        this.prescriptionpackagelist = prescriptionpackagelist;
    }

    @Override
    public boolean is_checked() {
        throw new ShouldNotInvokeException();
    }

    // 处方代开，其实是处方模板包，所以不提供任何关于药品使用方法描述的功能
    public String get_usageUnit() {
        throw new ShouldNotInvokeException();
    }

    /**
     * Plain text held for callers; no interface method here reads it.
     */
    private String handelStr = "";

    public String getHandelStr() {
        return handelStr;
    }

    public void setHandelStr(String handelStr) {
        this.handelStr = handelStr;
    }

    // 处方代开，其实是处方模板包，所以不提供任何关于药品使用方法描述的功能
    public String get_usageDayOrWeek() {
        throw new ShouldNotInvokeException();
    }

    public void set_usageDayOrWeek(String usageDayOrWeek) {
        throw new ShouldNotInvokeException();
    }

    // 处方代开，其实是处方模板包，不提供任何关于药品使用方法描述的功能
    public void set_usageUnit(String usageUnit) {
        throw new ShouldNotInvokeException();
    }
}
