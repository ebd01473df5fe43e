/*
 * Collects one consultation's inputs: the selected symptom, disease and chronic-condition items,
 * vital signs, free-text descriptions, drug and non-drug treatments, and the doctor's order.
 * Setters fill it field by field. Getters turn the item lists into plain id lists through
 * toItemIds, and getDrugTreatmentStrings flattens each drug into one comma-separated line. Text
 * fields other than durationString start as empty strings, and the numeric vitals read 0 until
 * set, so an unset vital cannot be told apart from a real 0. Status starts at 1, and no method
 * here changes it.
 */
package com.garrolor.bean.diagnose;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.databean.DrugDataBean;
import com.garrolor.data.address.HasItemId;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.ui.activity.diagnose.MobileClinicsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊数据bean
 */

public class MyDiagnoseDataBean {

    /**
     * 选中的症状List
     */
    private List<MobileClinicsActivity.CheckBean> symptomList;

    /**
     * 症状描述
     */
    private String symptomDescription = "";


    /**
     * 持续时间中文描述
     */
    private String durationString;

    /**
     * 体温
     */
    private float bodyTemperature;

    /**
     * 心率
     */
    private int heartRate;

    /**
     * 呼吸次数
     */
    private int breathingFrequency;

    /**
     * 低压
     */
    private int lowPressure;

    /**
     * 高压
     */
    private int highPressure;

    /**
     * 体重
     */
    private float bodyWeight;

    /**
     * 血氧饱和度
     */
    private int bloodOxygenSaturation;


    /**
     * 选中的疾病List
     */
    private List<MobileClinicsActivity.CheckBean> diseaseList;

    /**
     * 选中的慢病List
     */
    private List<MobileClinicsActivity.CheckBean> chronicCheckBeanList;

    /**
     * 疾病文本说明
     */
    private String diseaseDescription = "";

    /**
     * 疾病过敏史
     */
    private String cmDiseaseDescription = "";

    /**
     * 药物治疗
     */
    private List<? extends TreatmentItem> drugTreatmentList;

    /**
     * 非药物治疗
     */
    private List<? extends TreatmentItem> nonDrugTreatmentList;

    /**
     * 医嘱
     */
    private String doctorOrder = "";

    /**
     * 状态
     */
    private int status = 1;

    /**
     * 将所给List中的HasItemId元素全部提取出id组成新的String List
     *
     * @param itemList 所给List
     * @return id List
     */
    private List<String> toItemIds(List<? extends HasItemId> itemList) {
        // A new list is built on every call. A null input list therefore gives an empty list
        // rather than null, and callers never receive the stored item list itself.
        List<String> result = new ArrayList<>();
        if (itemList != null) {
            for (HasItemId itemId : itemList) {
                // Ids keep the source order, and a duplicated item gives a duplicated id. This
                // helper accepts CheckBean and TreatmentItem lists only because both are HasItemId
                // types, which the bounded wildcard requires at compile time.
                result.add(itemId.get_itemId());
            }
        }
        return result;
    }

    public String getSymptomDescription() {
        return symptomDescription;
    }

    public void setBodyTemperature(float bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSymptomDescription(String symptomDescription) {
        this.symptomDescription = symptomDescription;
    }

    public void setSymptomList(List<MobileClinicsActivity.CheckBean> symptomList) {
        this.symptomList = symptomList;
    }

    public String getDurationString() {
        return durationString;
    }

    public void setBodyWeight(float bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setBreathingFrequency(int breathingFrequency) {
        this.breathingFrequency = breathingFrequency;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public void setDiseaseList(List<MobileClinicsActivity.CheckBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public float getBodyTemperature() {
        return bodyTemperature;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public void setChronicCheckBeanList(List<MobileClinicsActivity.CheckBean> chronicCheckBeanList) {
        this.chronicCheckBeanList = chronicCheckBeanList;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public void setCmDiseaseDescription(String cmDiseaseDescription) {
        this.cmDiseaseDescription = cmDiseaseDescription;
    }


    public void setDrugTreatmentList(List<? extends TreatmentItem> drugTreatmentList) {
        this.drugTreatmentList = drugTreatmentList;
    }

    public int getBreathingFrequency() {
        return breathingFrequency;
    }

    public void setBloodOxygenSaturation(int bloodOxygenSaturation) {
        this.bloodOxygenSaturation = bloodOxygenSaturation;
    }

    public void setDoctorOrder(String doctorOrder) {
        this.doctorOrder = doctorOrder;
    }

    public void setNonDrugTreatmentList(List<? extends TreatmentItem> nonDrugTreatmentList) {
        this.nonDrugTreatmentList = nonDrugTreatmentList;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public float getBodyWeight() {
        return bodyWeight;
    }

    public int getBloodOxygenSaturation() {
        return bloodOxygenSaturation;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public String getCmDiseaseDescription() {
        return cmDiseaseDescription;
    }

    public List<? extends TreatmentItem> getDrugTreatmentList() {
        return drugTreatmentList;
    }

    public String getDoctorOrder() {
        return doctorOrder;
    }

    /**
     * Each id getter rebuilds its list on demand, so later changes to the stored selections show
     * up on the next call.
     */
    public List<String> getSymptomIds() {
        return toItemIds(symptomList);
    }

    public List<String> getDiseaseIds() {
        return toItemIds(diseaseList);
    }

    public List<String> getChronicIds() {
        return toItemIds(chronicCheckBeanList);
    }

    /**
     * Only non-drug treatments are reduced to ids; drug treatments leave as full strings through
     * getDrugTreatmentStrings instead.
     */
    public List<String> getNonDrugIds() {
        return toItemIds(nonDrugTreatmentList);
    }

    public int getStatus() {
        return status;
    }

    public List<String> getDrugTreatmentStrings() {
        List<String> result = new ArrayList<>();
        for (TreatmentItem item : getDrugTreatmentList()) {
            // Every drug treatment item is cast to DrugDataBean, so the list must hold only that
            // type; any other TreatmentItem implementation throws ClassCastException here.
            DrugDataBean drug = (DrugDataBean) item;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(drug.getDrugid()).append(",");
            // An empty or null exhort leaves its slot blank, so the line still has nine fields and
            // eight commas, e.g. "D1,,oral,2,tablet,day,3,5,30".
            if (!TextUtils.isEmpty(drug.getExhort())) {
                stringBuilder.append(drug.getExhort());
            }
            // The order after the exhort is fixed: use method, amount, usage unit, day-or-week,
            // frequency, sum of days, total. Other values are appended as they are, so a null
            // prints as the text null.
            stringBuilder.append(",").append(drug.getUsemethod()).append(",")
                    .append(drug.getAmount()).append(",").append(drug.get_usageUnit()).append(",")
                    .append(drug.get_usageDayOrWeek()).append(",").append(drug.getFrequency())
                    .append(",").append(drug.getSumday()).append(",").append(drug.getTotal());
            result.add(stringBuilder.toString());
        }
        return result;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so item text depends on the CheckBean and
        // TreatmentItem classes; durationString is the only string field shown without quotes.
        return "MyDiagnoseDataBean{" +
                "symptomList=" + symptomList +
                ", symptomDescription='" + symptomDescription + '\'' +
                ", durationString=" + durationString +
                ", bodyTemperature=" + bodyTemperature +
                ", heartRate=" + heartRate +
                ", breathingFrequency=" + breathingFrequency +
                ", lowPressure=" + lowPressure +
                ", highPressure=" + highPressure +
                ", bodyWeight=" + bodyWeight +
                ", bloodOxygenSaturation=" + bloodOxygenSaturation +
                ", diseaseList=" + diseaseList +
                ", chronicCheckBeanList=" + chronicCheckBeanList +
                ", diseaseDescription='" + diseaseDescription + '\'' +
                ", cmDiseaseDescription='" + cmDiseaseDescription + '\'' +
                ", drugTreatmentList=" + drugTreatmentList +
                ", nonDrugTreatmentList=" + nonDrugTreatmentList +
                ", doctorOrder='" + doctorOrder + '\'' +
                ", status=" + status +
                '}';
    }
}
