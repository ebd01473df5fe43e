/*
 * Holds one past history item of a resident with a free name and time. getPastHistoryString turns
 * it into "name date" by joining the name with the date part of itemtime. Unlike the disease
 * entry, the name is used as stored and type is never interpreted.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.api.config.ApiConfig;

import java.io.Serializable;

public class ReferralReceivePastOtherInfoDataBean implements Serializable {
    private int baseid;	//	主表id
    private int id;	//	既往史id
    private String itemname = "";//	既往史名称
    private String itemtime = "";//	既往史时间
    private int residentid;	//	居民id
    private int type;	//	既往史类型

    public int getBaseid() {
        return baseid;
    }

    public int getId() {
        return id;
    }

    public String getItemname() {
        return itemname;
    }

    public String getItemtime() {
        return itemtime;
    }

    public int getResidentid() {
        return residentid;
    }

    public int getType() {
        return type;
    }

    /**
     * 既往史字符串，[名称] [时间]
     *
     * @return 字符描述
     */
    public String getPastHistoryString() {
        // For itemname "阑尾切除" and itemtime "2015-07-02 00:00:00", the parts joined with a space
        // are "阑尾切除" and "2015-07-02".
        return ApiConfig.join(new String[]{getItemname(), getLiteItemTime()}, " ");
    }

    /**
     * 简易时间
     *
     * @return 时间
     */
    private String getLiteItemTime() {
        // Takes the part before the first space. "" gives "", a value without a space is kept
        // whole, and null throws NullPointerException.
        return getItemtime().split(" ")[0];
    }

    public void setBaseid(int baseid) {
        this.baseid = baseid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setItemtime(String itemtime) {
        this.itemtime = itemtime;
    }

    public void setResidentid(int residentid) {
        this.residentid = residentid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
