/*
 * Holds one follow-up record for children aged one to two as String fields and exposes it through
 * the ChildExamRecord methods. Choice items are stored as 1-based text: each set_xxxIndex writes
 * index + 1, and each get_xxxIndex hands the stored text to the inherited getIndex. Teeth, outdoor
 * activity, vitamin D, hemoglobin and the other note are copied through as free text. Forehead,
 * skin, height and weight are kept in fields of BaseChildFollowUpTableDataBean and reached through
 * its accessors. The plain bean accessors and the interface methods therefore read and write the
 * same storage.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.bean.networkresult.databean.followup.child.base.BaseChildFollowUpTableDataBean;
import com.garrolor.data.record.child.ChildExamRecord;

/**
 * 婴幼儿1-2岁随访表
 */
public class Child1To2YearsFollowUpTableDataBean extends BaseChildFollowUpTableDataBean implements ChildExamRecord {

	/**
	 * Every field is a String, even those behind int index methods, and a null value is passed to
	 * getIndex unchanged.
	 */
	private String bt;// 步态
	private String cy;// 出牙
	private String hwhd;// 户外活动
	private String gltz;// 佝偻病体征
	private String ewg;// 耳外观
	private String fb;// 腹部
	private String fypg;// 发育评估
	private String other;
	/**
	 * No ChildExamRecord method in this class touches months; only getMonths and setMonths read
	 * and write it.
	 */
	private String months;
	private String xf;// 心肺
	private String sfbq;// 自上次随访患病情况
	private String wssd;// 维生素D
	private String xs;//面容
	private String ywg;//眼睛
	private String sz;//四肢
	private String tl;//听力
	private String xhdb;//血红蛋白

	public String getBt() {
		return bt;
	}

	public String getCy() {
		return cy;
	}

	public String getHwhd() {
		return hwhd;
	}

	public String getGltz() {
		return gltz;
	}

	public String getEwg() {
		return ewg;
	}

	public String getFb() {
		return fb;
	}

	public String getFypg() {
		return fypg;
	}

	public String getOther() {
		return other;
	}

	public String getMonths() {
		return months;
	}

	public String getXf() {
		return xf;
	}

	public String getSfbq() {
		return sfbq;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getWssd() {
		return wssd;
	}

	public void setCy(String cy) {
		this.cy = cy;
	}

	public void setHwhd(String hwhd) {
		this.hwhd = hwhd;
	}

	public void setGltz(String gltz) {
		this.gltz = gltz;
	}

	public void setEwg(String ewg) {
		this.ewg = ewg;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public void setFypg(String fypg) {
		this.fypg = fypg;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	public void setXf(String xf) {
		this.xf = xf;
	}

	public void setSfbq(String sfbq) {
		this.sfbq = sfbq;
	}

	public void setWssd(String wssd) {
		this.wssd = wssd;
	}

	public String getXs() {
		return xs;
	}

	public String getYwg() {
		return ywg;
	}

	public String getSz() {
		return sz;
	}

	public String getTl() {
		return tl;
	}

	public String getXhdb() {
		return xhdb;
	}

	public void setXs(String xs) {
		this.xs = xs;
	}

	public void setYwg(String ywg) {
		this.ywg = ywg;
	}

	public void setSz(String sz) {
		this.sz = sz;
	}

	public void setTl(String tl) {
		this.tl = tl;
	}

	public void setXhdb(String xhdb) {
		this.xhdb = xhdb;
	}

	/**
	 * Reads bt through getIndex, whether bt was written by set_gaitIndex as index + 1 or by setBt
	 * with any text.
	 */
	@Override
	public int get_gaitIndex() {
		return getIndex(getBt());
	}

	@Override
	public void set_gaitIndex(int index) {
		// Stores the 1-based text form, so index 0 becomes "1" and index 2 becomes "3". A negative
		// index gives "0" or lower, and Integer.MAX_VALUE wraps to "-2147483648".
		setBt(String.valueOf(index + 1));
	}

	/**
	 * Tooth data is free text copied to cy without conversion, unlike the index methods.
	 */
	@Override
	public String get_tooth() {
		return getCy();
	}

	@Override
	public void set_tooth(String tooth) {
		setCy(tooth);
	}

	@Override
	public String get_outdoor() {
		return getHwhd();
	}

	@Override
	public void set_outdoor(String outdoor) {
		setHwhd(outdoor);
	}

	@Override
	public int get_ricketsSignIndex() {
		return getIndex(getGltz());
	}

	@Override
	public void set_ricketsSignIndex(int index) {
		setGltz(String.valueOf(index + 1));
	}

	@Override
	public int get_earIndex() {
		return getIndex(getEwg());
	}

	@Override
	public void set_earIndex(int index) {
		setEwg(String.valueOf(index + 1));
	}

	@Override
	public int get_abdominalIndex() {
		return getIndex(getFb());
	}

	@Override
	public void set_abdominalIndex(int index) {
		setFb(String.valueOf(index + 1));
	}

	@Override
	public int get_developmentalAssessmentIndex() {
		return getIndex(getFypg());
	}

	@Override
	public void set_developmentalAssessmentIndex(int index) {
		setFypg(String.valueOf(index + 1));
	}

	@Override
	public String get_other() {
		return getOther();
	}

	@Override
	public void set_other(String other) {
		setOther(other);
	}

	@Override
	public int get_sickSinceLastFollowUpIndex() {
		return getIndex(getSfbq());
	}

	@Override
	public void set_sickSinceLastFollowUpIndex(int index) {
		setSfbq(String.valueOf(index + 1));
	}

	@Override
	public String get_vitaminD() {
		return getWssd();
	}

	@Override
	public void set_vitaminD(String vitaminD) {
		setWssd(vitaminD);
	}

	@Override
	public int get_faceIndex() {
		return getIndex(getXs());
	}

	@Override
	public void set_faceIndex(int index) {
		setXs(String.valueOf(index + 1));
	}

	@Override
	public int get_eyeIndex() {
		return getIndex(getYwg());
	}

	@Override
	public void set_eyeIndex(int index) {
		setYwg(String.valueOf(index + 1));
	}

	@Override
	public int get_limbsIndex() {
		return getIndex(getSz());
	}

	@Override
	public void set_limbsIndex(int index) {
		setSz(String.valueOf(index + 1));
	}

	@Override
	public int get_hearingIndex() {
		return getIndex(getTl());
	}

	@Override
	public void set_hearingIndex(int index) {
		setTl(String.valueOf(index + 1));
	}

	@Override
	public String get_hemoglobin() {
		return getXhdb();
	}

	@Override
	public void set_hemoglobin(String hemoglobin) {
		setXhdb(hemoglobin);
	}

	/**
	 * The forehead choice goes to the inherited QxSelect field with the same index + 1 encoding
	 * used for this class's own fields.
	 */
	@Override
	public int get_foreheadIndex() {
		return getIndex(getQxSelect());
	}

	@Override
	public void set_foreheadIndex(int index) {
		setQxSelect(String.valueOf(index + 1));
	}

	/**
	 * The forehead text is kept in QxData, apart from its choice, so setting one leaves the other
	 * untouched.
	 */
	@Override
	public String get_foreheadSpliceString() {
		return getQxData();
	}

	@Override
	public void set_foreheadSpliceString(String str) {
		setQxData(str);
	}

	/**
	 * The skin choice is stored in the inherited Pf field, again as index + 1 text.
	 */
	@Override
	public int get_skinIndex() {
		return getIndex(getPf());
	}

	@Override
	public void set_skinIndex(int index) {
		setPf(String.valueOf(index + 1));
	}

	/**
	 * Height and weight are held as text in the base class, and no parsing or unit check happens
	 * on the way in or out.
	 */
	@Override
	public String get_height() {
		return getHeight();
	}

	@Override
	public void set_height(String height) {
		setHeight(height);
	}

	@Override
	public String get_weight() {
		return getWeight();
	}

	@Override
	public void set_weight(String weight) {
		setWeight(weight);
	}

	@Override
	public int get_heartAndLungsIndex() {
		return getIndex(getXf());
	}

	@Override
	public void set_heartAndLungsIndex(int index) {
		// Index 1 is stored as "2", following the same rule as the other index setters.
		setXf(String.valueOf(index + 1));
	}

}
