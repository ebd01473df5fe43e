/*
 * Holds an app update record as raw strings and exposes it through UpdateInfo. Name, description,
 * md5 and url pass through unchanged, while the version code and size are converted to numbers
 * with ValueParser. The addtime, apkname, isforceupdate, phonesystemType and versionid fields have
 * plain accessors only and no UpdateInfo counterpart.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.update.UpdateInfo;
import com.garrolor.util.ValueParser;

public class UpdateDataBean implements UpdateInfo {

    private String addtime;
    private String apkname;
    private String isforceupdate;
    private String md5;
    private String phonesystemType;
    private String versioncode;
    private String versiondesc;
    private String versionid;
    private String versionname;
    private String versionsize;
    private String versionurl;

    public String getAddtime() {
        return addtime;
    }

    public String getApkname() {
        return apkname;
    }

    public String getIsforceupdate() {
        return isforceupdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getPhonesystemType() {
        return phonesystemType;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersiondesc() {
        return versiondesc;
    }

    public String getVersionid() {
        return versionid;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getVersionsize() {
        return versionsize;
    }

    public String getVersionurl() {
        return versionurl;
    }

    @Override
    public String get_versionName() {
        return getVersionname();
    }

    @Override
    public int get_versionCode() {
        // The stored string is parsed on every call, so a versioncode of "105" yields 105; what a
        // null or non-numeric value yields is left to ValueParser.parseInt.
        return ValueParser.getInstance().parseInt(getVersioncode());
    }

    @Override
    public long get_size() {
        // Like the version code, the size is kept as text and parsed on every call, so "20480"
        // becomes 20480L; bad input is left to ValueParser.parseLong.
        return ValueParser.getInstance().parseLong(getVersionsize());
    }

    @Override
    public String get_introduction() {
        return getVersiondesc();
    }

    @Override
    public String get_md5() {
        return getMd5();
    }

    @Override
    public String get_url() {
        return getVersionurl();
    }

    /**
     * The setters store values as given, with no validation, so the numeric getters parse exactly
     * the text that was set here.
     */
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public void setIsforceupdate(String isforceupdate) {
        this.isforceupdate = isforceupdate;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPhonesystemType(String phonesystemType) {
        this.phonesystemType = phonesystemType;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc;
    }

    public void setVersionid(String versionid) {
        this.versionid = versionid;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public void setVersionsize(String versionsize) {
        this.versionsize = versionsize;
    }

    public void setVersionurl(String versionurl) {
        this.versionurl = versionurl;
    }
}
