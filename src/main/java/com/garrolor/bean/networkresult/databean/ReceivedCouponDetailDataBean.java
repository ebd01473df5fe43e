/*
 * Holds the details of one received coupon as plain String fields, which are filled through the
 * setters and read back through matching getters. It implements the Coupon interface by routing
 * each get_ method to one of its own getters, so code that uses the interface sees a fixed subset
 * of these fields. No field is checked or parsed here, and every field is null until its setter
 * runs.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.coupon.Coupon;

/**
 * Every field is a String, including ones that hold amounts, points or day counts, so any caller
 * that needs numbers must parse them itself.
 */
public class ReceivedCouponDetailDataBean implements Coupon{
    private String  couponsType;	//	优惠券类型
    private String  couponsname;	//	券名称
    private String  createtime;	//	领用时间
    private String  creator;	//	创建人id
    private String  endtime;	//	结束时间
    private String  exchangeintegral;	//	兑换需要积分
    private String  faceValue;	//	面值
    /**
     * faceValue and faceValueStr are stored independently; no code here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    private String  faceValueStr;	//	面值
    /**
     * The claim state is kept as raw text and nothing in this class interprets it.
     */
    private String  flag;	//	领取状态
    private String  imgUrl;	//	图片地址
    private String  myCouponsid;	//	优惠券id
    private String  remarks;	//	备注
    private String  seriesnum;	//	优惠券序列号
    private String  updater;	//	修改人
    private String  updatetime;	//  修改时间
    private String  useScope;	//  使用范围
    private String  value;	// 优惠券的值
    /**
     * Holds a number of valid days, not a date, which is why get_validateTime and get_endTime
     * return different kinds of value.
     */
    private String  vld;	//	有效天数

    public String getCouponsType() {
        return couponsType;
    }

    public String getCouponsname() {
        return couponsname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreator() {
        return creator;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExchangeintegral() {
        return exchangeintegral;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getFaceValueStr() {
        return faceValueStr;
    }

    public String getFlag() {
        return flag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMyCouponsid() {
        return myCouponsid;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSeriesnum() {
        return seriesnum;
    }

    public String getUpdater() {
        return updater;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUseScope() {
        return useScope;
    }

    public String getValue() {
        return value;
    }

    public String getVld() {
        return vld;
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public void setCouponsname(String couponsname) {
        this.couponsname = couponsname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExchangeintegral(String exchangeintegral) {
        this.exchangeintegral = exchangeintegral;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public void setFaceValueStr(String faceValueStr) {
        this.faceValueStr = faceValueStr;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMyCouponsid(String myCouponsid) {
        this.myCouponsid = myCouponsid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSeriesnum(String seriesnum) {
        this.seriesnum = seriesnum;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVld(String vld) {
        this.vld = vld;
    }

    /**
     * The interface's id is the per-user coupon id myCouponsid, not the seriesnum serial number.
     */
    @Override
    public String get_id() {
        return getMyCouponsid();
    }

    @Override
    public String get_imageUrl() {
        return getImgUrl();
    }

    @Override
    public String get_name() {
        return getCouponsname();
    }

    /**
     * The interface start time is the receive time createtime, so a coupon's start in the Coupon
     * view is the moment it was received.
     */
    @Override
    public String get_startTime() {
        return getCreatetime();
    }

    @Override
    public String get_endTime() {
        return getEndtime();
    }

    /**
     * The interface remark maps to remarks, which is null unless setRemarks was called.
     */
    @Override
    public String get_remark() {
        return getRemarks();
    }

    /**
     * Returns vld, a count of valid days, so callers showing it as a date will get a plain number
     * string such as "30".
     */
    @Override
    public String get_validateTime() {
        return getVld();
    }
}
