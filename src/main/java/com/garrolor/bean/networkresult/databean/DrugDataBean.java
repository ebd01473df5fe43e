/*
 * Holds one prescription drug line and exposes it as a TreatmentItem. Identity rests on drugid
 * alone: equals, hashCode and get_itemId all read it. get_usageString assembles a Chinese usage
 * sentence from the exhort, method, amount, usageUnit, usageDayOrWeek, frequency, sumday and total
 * fields, and gives an empty string unless every required part is present. The method meant only
 * for packages throws, and a selection flag is kept beside the data.
 */
package com.garrolor.bean.networkresult.databean;

import android.text.TextUtils;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.interfaces.dictionary.TreatmentItem;

import java.util.List;

/**
 * 处方单个条目的详细信息项
 */
public class DrugDataBean implements TreatmentItem {

    private int ppid;
    private int drugid;
    private int dosageform;
    private int total;
    /**
     * Unlike total, this text form is only stored and printed; get_usageString uses the int total.
     */
    private String totalStr = "";
    /**
     * Has no initializer, so it is null until set_usageDayOrWeek runs; get_usageString treats null
     * like empty and then returns an empty string. This field, not dayorweek, is the period unit
     * used in the usage sentence.
     */
    private String usageDayOrWeek;      // 用药周期的单位，天或周
    /**
     * Also starts null; the usage sentence takes its per-dose and total units from here, not from
     * unit or drugunit.
     */
    private String usageUnit;           // 用量的单位，比如片
    private String drugname = "";
    private String amount = "";         // 每次用量
    private String unit = "";           // 用量单位，比如片
    private int userid;                 // 用户ID
    private String usemethod = "";      // 用药方法，比如外敷
    private String frequency = "";      // 每天或每周服用多少次
    private String remark = "";
    private String dayorweek = "";
    /**
     * get_usageString treats 0 as missing, so a drug with sumday 0 gets no usage sentence.
     */
    private int sumday;         // 连续用药的天数或周数
    private String exhort = "";
    private String productnum = "";
    private String specifications = "";
    private String productiondate = "";
    private String factory = "";
    private String batchnumber = "";    // 批号
    private String validtime = "";      // 有效日期
    private int detailid;
    private String ids = "";
    private float purchaseprice;        // 进价
    private float sellingprice;         // 售价
    private float alreadyused;
    private String drugunit = "";
    private String minimalpackaging = "";
    private String expirationdate = "";

    /**
     * Free text that is stored and printed by toString; no interface method reads it.
     */
    private String showinfo = "";



    /**
     * Selection state for list screens; it is printed by toString but plays no part in equals or
     * hashCode.
     */
    private boolean _checked;

    public int getPpid() {
        return ppid;
    }

    public String getDrugname() {
        return drugname;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getUsemethod() {
        return usemethod;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRemark() {
        return remark;
    }

    public int getUserid() {
        return userid;
    }

    public int getDetailid() {
        return detailid;
    }

    public int getTotal() {
        return total;
    }

    public String getDayorweek() {
        return dayorweek;
    }

    public int getSumday() {
        return sumday;
    }

    public String getExhort() {
        return exhort;
    }

    public String getTotalStr() {
        return totalStr;
    }

    public int getDrugid() {
        return drugid;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getFactory() {
        return factory;
    }

    public String getProductiondate() {
        return productiondate;
    }

    public String getBatchnumber() {
        return batchnumber;
    }

    public String getValidtime() {
        return validtime;
    }

    public float getPurchaseprice() {
        return purchaseprice;
    }

    public float getSellingprice() {
        return sellingprice;
    }

    public float getAlreadyused() {
        return alreadyused;
    }

    public String getIds() {
        return ids;
    }

    public String getProductnum() {
        return productnum;
    }

    public void setDrugid(int drugid) {
        this.drugid = drugid;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setProductiondate(String productiondate) {
        this.productiondate = productiondate;
    }

    public void setBatchnumber(String batchnumber) {
        this.batchnumber = batchnumber;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public void setPurchaseprice(float purchaseprice) {
        this.purchaseprice = purchaseprice;
    }

    public void setSellingprice(float sellingprice) {
        this.sellingprice = sellingprice;
    }

    public void setAlreadyused(float alreadyused) {
        this.alreadyused = alreadyused;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setPpid(int ppid) {
        this.ppid = ppid;
    }

    public void setDrugname(String drugname) {
        this.drugname = drugname;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsemethod(String usemethod) {
        this.usemethod = usemethod;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDayorweek(String dayorweek) {
        this.dayorweek = dayorweek;
    }

    public void setSumday(int sumday) {
        this.sumday = sumday;
    }

    public void setExhort(String exhort) {
        this.exhort = exhort;
    }

    public void setTotalStr(String totalStr) {
        this.totalStr = totalStr;
    }

    public void setProductnum(String productnum) {
        this.productnum = productnum;
    }

    public String getShowinfo() {
        return showinfo;
    }

    public void setShowinfo(String showinfo) {
        this.showinfo = showinfo;
    }

    public String getDrugunit() {
        return drugunit;
    }

    public void setDrugunit(String drugunit) {
        this.drugunit = drugunit;
    }

    public int getDosageform() {
        return dosageform;
    }

    public void setDosageform(int dosageform) {
        this.dosageform = dosageform;
    }

    public String getMinimalpackaging() {
        return minimalpackaging;
    }

    public void setMinimalpackaging(String minimalpackaging) {
        this.minimalpackaging = minimalpackaging;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    @Override
    public String toString() {
        return "DrugDataBean{" +
                "ppid=" + ppid +
                ", drugname='" + drugname + '\'' +
                ", amounts='" + amount + '\'' +
                ", unit='" + unit + '\'' +
                ", usemethod='" + usemethod + '\'' +
                ", frequency='" + frequency + '\'' +
                ", remark='" + remark + '\'' +
                ", userid=" + userid +
                ", detailid=" + detailid +
                ", total=" + total +
                ", dayorweek='" + dayorweek + '\'' +
                ", sumday=" + sumday +
                ", exhort='" + exhort + '\'' +
                ", totalStr='" + totalStr + '\'' +
                ", drugid=" + drugid +
                ", specifications='" + specifications + '\'' +
                ", factory='" + factory + '\'' +
                ", productiondate='" + productiondate + '\'' +
                ", batchnumber='" + batchnumber + '\'' +
                ", validtime='" + validtime + '\'' +
                ", purchaseprice=" + purchaseprice +
                ", sellingprice=" + sellingprice +
                ", alreadyused=" + alreadyused +
                ", drugunit='" + drugunit + '\'' +
                ", dosageform=" + dosageform +
                ", minimalpackaging='" + minimalpackaging + '\'' +
                ", expirationdate='" + expirationdate + '\'' +
                ", productnum='" + productnum + '\'' +
                ", ids='" + ids + '\'' +
                ", showinfo='" + showinfo + '\'' +
                ", _checked=" + _checked +
                '}';
    }

    /**
     * Two beans are equal whenever their drugid matches, even if dose, batch or price differ, so
     * collections treat such entries as the same drug.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null)
            return false;
        if(this == o)
            return true;
        if(!(o instanceof  DrugDataBean))
            return false;

        return getDrugid() == ((DrugDataBean) o).getDrugid();
    }

    /**
     * Uses drugid directly, so beans that equals considers equal always share a hash.
     */
    @Override
    public int hashCode() {
        return getDrugid();
    }

    @Override
    public String get_showName() {
        return getDrugname();
    }

    // 任一用法项缺失时返回空字符串
    @Override
    public String get_usageString() {
        // Starts empty and is replaced only when every step below passes; each break leaves it
        // empty.
        String result = "";
        // The do/while(false) block runs once and gives each check a break that jumps past the
        // assignment of result.
        do {
            StringBuilder usageString = new StringBuilder();
            // exhort is the one optional part: when empty it is skipped without ending the
            // sentence.
            if(!TextUtils.isEmpty(getExhort()))
                usageString.append(getExhort()).append("，");
            // Without a method the sentence stops here; with one, it adds the method, a semicolon
            // and the dose label.
            if(!TextUtils.isEmpty(getUsemethod()))
                usageString.append(getUsemethod()).append("；")
                        .append("用量：");
            else
                break;
            if(!TextUtils.isEmpty(getAmount()))
                usageString.append(getAmount());
            else
                break;
            // The unit is appended with a per-dose suffix and the leading 一 of the frequency
            // phrase, so the period unit has to follow next.
            if(!TextUtils.isEmpty(get_usageUnit()))
                usageString.append(get_usageUnit()).append("/次，")
                        .append("一");
            else
                break;
            if(!TextUtils.isEmpty(get_usageDayOrWeek()))
                usageString.append(get_usageDayOrWeek());
            else
                break;
            if(!TextUtils.isEmpty(getFrequency()))
                usageString.append(getFrequency()).append("次，")
                        .append("连续");
            else
                break;
            // A zero count of days or weeks ends the build, the same as a missing text part.
            if(getSumday() == 0)
                break;
            else
                usageString.append(getSumday()).append(get_usageDayOrWeek())
                        .append("；");
            // A zero total likewise ends it; otherwise the tail reads 总量： plus the total and usage
            // unit. Traced with usemethod 口服, amount 2, usageUnit 片, usageDayOrWeek 日, frequency
            // 3, sumday 5, total 30 and no exhort, the result is 口服；用量：2片/次，一日3次，连续5日；总量：30片.
            if(getTotal() == 0)
                break;
            else
                usageString.append("总量：").append(getTotal()).append(get_usageUnit());

            result = usageString.toString();
        }while(false);
        return result;
    }

    /**
     * A single drug has no contained items, so asking for the package list throws
     * ShouldNotInvokeException.
     */
    @Override
    public List<? extends TreatmentItem> get_treatmentItemListFromPackage() {
        throw new ShouldNotInvokeException();
    }

    /**
     * Concatenation with an empty string turns drugid into decimal text, for example 42 becomes
     * "42".
     */
    @Override
    public String get_itemId() {
        return "" + getDrugid();
    }

    /**
     * The manufacturer shown to callers is the factory field.
     */
    @Override
    public String get_manufacturerName() {
        return getFactory();
    }

    @Override
    public void set_checked(boolean checked) {
        _checked = checked;
    }

    @Override
    public boolean is_checked() {
        return _checked;
    }

    /**
     * These underscore accessors, with their setters, are the ones get_usageString reads for the
     * unit.
     */
    public String get_usageUnit() {
        return usageUnit;
    }

    public void set_usageUnit(String usageUnit) {
        this.usageUnit = usageUnit;
    }

    /**
     * Returns null until set_usageDayOrWeek has stored a value.
     */
    public String get_usageDayOrWeek() {
        return usageDayOrWeek;
    }

    public void set_usageDayOrWeek(String usageDayOrWeek) {
        this.usageDayOrWeek = usageDayOrWeek;
    }
}
