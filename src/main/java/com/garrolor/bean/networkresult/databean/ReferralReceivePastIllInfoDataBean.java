/*
 * Holds one disease history entry for a resident and turns its numeric illtype code into a fixed
 * label. getPastHistoryString joins that label with the date part of diagnosistime. String fields
 * start as "" and illtype starts as 1.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.api.config.ApiConfig;

import java.io.Serializable;

public class ReferralReceivePastIllInfoDataBean implements Serializable{
    private int baseid;	//	主表id
    private String diagnosistime = "";//	确诊时间
    private String illdesc = "";//	疾病描述
    private int  illid;//	疾病序号
    /**
     * The default 1 has no case in getIllString, so an unset type shows as "无".
     */
    private int illtype = 1;//	疾病类型
    private int residentid;//	居民id

    public int getBaseid() {
        return baseid;
    }

    public String getDiagnosistime() {
        return diagnosistime;
    }

    public String getIlldesc() {
        return illdesc;
    }

    public int getIllid() {
        return illid;
    }

    public int getIlltype() {
        return illtype;
    }

    public int getResidentid() {
        return residentid;
    }

    public void setBaseid(int baseid) {
        this.baseid = baseid;
    }

    public void setDiagnosistime(String diagnosistime) {
        this.diagnosistime = diagnosistime;
    }

    public void setIlldesc(String illdesc) {
        this.illdesc = illdesc;
    }

    public void setIllid(int illid) {
        this.illid = illid;
    }

    public void setIlltype(int illtype) {
        this.illtype = illtype;
    }

    public void setResidentid(int residentid) {
        this.residentid = residentid;
    }

    /**
     * 疾病字符描述
     * @return 字符描述
     */
    public String getIllString(){
        // This starting value is kept for code 1 and for any code outside 2 to 13, such as 0 or
        // 14.
        String str = "无";
        switch (getIlltype()){
            case 2:
                str = "高血压";
                break;
            case 3:
                str = "糖尿病";
                break;
            case 4:
                str = "冠心病";
                break;
            case 5:
                str = "慢性阻塞性肺疾病";
                break;
            case 6:
                str = "恶性肿瘤";
                break;
            case 7:
                str = "脑卒中";
                break;
            case 8:
                str = "重性精神疾病";
                break;
            case 9:
                str = "结核病";
                break;
            case 10:
                str = "肝炎";
                break;
            case 11:
                str = "其他法定传染病";
                break;
            case 12:
                str = "职业病";
                break;
            case 13:
                // Only code 13 adds free text: with illdesc "过敏" the label becomes "其他，过敏". With
                // the default "" it ends at the comma.
                str = "其他，"+getIlldesc();
                break;
        }
        return str;
    }

    /**
     * 既往病史字符串，[疾病名称] [诊断时间]
     * @return 字符描述
     */
    public String getPastHistoryString(){
        // Passes the label and the short date to ApiConfig.join with a single space as separator.
        // For type 2 diagnosed at "2019-05-01 08:00:00", the parts are "高血压" and "2019-05-01".
        return ApiConfig.join(new String[]{getIllString(),getLiteDiagnosisTime()}," ");
    }

    /**
     * 简易诊断时间
     * @return 时间
     */
    private String getLiteDiagnosisTime(){
        // Keeps the text before the first space, dropping any time of day. A value with no space
        // is returned whole, "" yields "", and a null set through the setter throws
        // NullPointerException.
        return getDiagnosistime().split(" ")[0];
    }
}
