/*
 * Holds one coupon's detail record as plain string fields and exposes it through the CouponInfo2
 * interface, whose underscore-named methods forward to the ordinary getters. The numeric interface
 * values (integral price, remaining count, the count a person can still take) are parsed from the
 * stored strings by the ValueParser singleton on every call. Nothing parsed is cached, so a setter
 * change shows up in the next interface call. toString builds a one-line readable summary from the
 * same getters.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.interfaces.coupon.CouponInfo2;
import com.garrolor.util.ValueParser;

/**
 * Every field is a mutable string with no checks: setters store exactly what they are given, null
 * included, and getters hand it back unchanged.
 */
public class CouponDetailDataBean implements CouponInfo2 {
	private String couponsname;
	private String endtime;
	private String remainingNum;
	private String exchangeintegral;
	private String totals;
	private String remarks;
	private String seriesnum;
	private String personalNum;
	/**
	 * limits is read only by toString, where it is labelled as the per-person maximum; the
	 * interface's get_canTakeCoupon reads personalNum instead.
	 */
	private String limits;

	/**
	 * faceValue and faceValueStr are stored side by side; nothing in this class derives one from
	 * the other.
	 */
	private String faceValue;
	private String faceValueStr;
	private String updatetime;
	private String vld;
	private String couponsid;
	private String useScope;
	private String couponsType;
	private String creator;
	private String value;
	private String imgUrl;
	private String updater;
	private String createtime;

	/**
	 * Only reached through its accessors; no method here interprets its value.
	 */
	private String flag;

	public String getCouponsType() {
		return couponsType;
	}

	public String getCouponsid() {
		return couponsid;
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

	public String getLimits() {
		return limits;
	}

	public String getPersonalNum() {
		return personalNum;
	}

	public String getRemainingNum() {
		return remainingNum;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSeriesnum() {
		return seriesnum;
	}

	public String getTotals() {
		return totals;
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

	public void setCouponsid(String couponsid) {
		this.couponsid = couponsid;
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

	public void setLimits(String limits) {
		this.limits = limits;
	}

	public void setPersonalNum(String personalNum) {
		this.personalNum = personalNum;
	}

	public void setRemainingNum(String remainingNum) {
		this.remainingNum = remainingNum;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSeriesnum(String seriesnum) {
		this.seriesnum = seriesnum;
	}

	public void setTotals(String totals) {
		this.totals = totals;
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

	@Override
	public String toString() {
		// Fields appear in this order, with Chinese labels: name, total, remaining total,
		// per-person maximum (limits), per-person remaining (personalNum), then the unit price in
		// points taken from exchangeintegral. A null field is printed as the text null, because
		// string concatenation converts it.
		return "卡券名称：" + this.getCouponsname() + "，总量：" + this.getTotals()
				+ "，总量剩余：" + this.getRemainingNum() + "，个人最大值："
				+ this.getLimits() + "，个人剩余量：" + this.getPersonalNum()
				+ "，单价：" + this.getExchangeintegral() + "积分";
	}

	@Override
	public String get_name() {
		return this.getCouponsname();
	}

	@Override
	public String get_remark() {
		return this.getRemarks();
	}

	@Override
	public String get_startTime() {
		// The interface's start time is served by the record's creation time, since the record has
		// no separate start field.
		return this.getCreatetime();
	}

	@Override
	public String get_endTime() {
		return this.getEndtime();
	}

	@Override
	public int get_canTakeCoupon() {
		// Parses personalNum afresh on each call; the result for an empty or non-numeric string is
		// whatever ValueParser.parseInt returns.
		return ValueParser.getInstance().parseInt(this.getPersonalNum());
	}

	@Override
	public String get_imageUrl() {
		return this.getImgUrl();
	}

	@Override
	public String get_validateTime() {
		// The validity text in vld is passed through as is, with no parsing.
		return this.getVld();
	}

	@Override
	public int get_integralPrice() {
		// Same parsing route as get_canTakeCoupon, applied to exchangeintegral, the price in
		// points.
		return ValueParser.getInstance().parseInt(this.getExchangeintegral());
	}

	@Override
	public String get_id() {
		return this.getCouponsid();
	}

	@Override
	public int get_remainCoupon() {
		// Parses remainingNum, the remaining total, not the per-person remainder.
		return ValueParser.getInstance().parseInt(this.getRemainingNum());
	}

	@Override
	public String get_seriesNumber() {
		return this.getSeriesnum();
	}
}
