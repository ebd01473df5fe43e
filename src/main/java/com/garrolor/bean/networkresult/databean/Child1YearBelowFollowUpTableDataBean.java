/*
 * Holds one follow-up record for infants up to one year as String fields and exposes it through
 * InfantPhysicalExam. Each set_xxxIndex saves the chosen index as 1-based text (index + 1), and
 * each getter reads it back through the inherited getIndex. Tooth, outdoor activity, vitamin D,
 * hemoglobin, the other note and head circumference are copied as free text. Forehead, skin,
 * height and weight use fields held by BaseChildFollowUpTableDataBean. The kq field backs both the
 * tooth text and the oral index, so whichever of those two setters ran last decides what both
 * getters return.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.bean.networkresult.databean.followup.child.base.BaseChildFollowUpTableDataBean;
import com.garrolor.data.record.child.InfantPhysicalExam;

/**
 * 婴幼儿1岁以下（包括1岁）随访表
 */
public class Child1YearBelowFollowUpTableDataBean extends
		BaseChildFollowUpTableDataBean implements InfantPhysicalExam {

	private String fb;// 腹部
	private String gltz;// 佝偻病体征
	private String hwhd;// 户外活动
	private String other;// 其他
	/**
	 * Shared by set_tooth and set_oralIndex. For example, set_tooth("x") followed by
	 * set_oralIndex(1) leaves "2" as the tooth text. In the other order, get_oralIndex passes the
	 * free tooth text to getIndex.
	 */
	private String kq;// 口腔
	private String xf;// 心肺
	private String sfbq;// 自上次随访患病情况
	private String wssd;// 维生素D
	private String xs;// 面容
	private String ywg;// 眼睛
	private String sz;// 四肢
	/**
	 * Head circumference text is reached through getTw/setTw and also through
	 * get_headCircumference/set_headCircumference.
	 */
	private String tw;// 头围
	private String tl;// 听力
	private String xhdb;// 血红蛋白
	private String fypg;// 发育评估
	private String jbbk;// 颈部
	private String glzz;// 佝偻病症状
	private String gmWsz;// 肛门和外生殖器
	private String qb;// 脐带
	private String ewg;// 耳外观
	/**
	 * No InfantPhysicalExam method in this class touches months; only getMonths and setMonths read
	 * and write it.
	 */
	private String months;

	public String getFb() {
		return fb;
	}

	public String getGltz() {
		return gltz;
	}

	public String getHwhd() {
		return hwhd;
	}

	public String getKq() {
		return kq;
	}

	public String getOther() {
		return other;
	}

	public String getTl() {
		return tl;
	}

	public String getXf() {
		return xf;
	}

	public String getSfbq() {
		return sfbq;
	}

	public String getWssd() {
		return wssd;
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

	public String getXhdb() {
		return xhdb;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public void setGltz(String gltz) {
		this.gltz = gltz;
	}

	public void setHwhd(String hwhd) {
		this.hwhd = hwhd;
	}

	public void setKq(String kq) {
		this.kq = kq;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setTl(String tl) {
		this.tl = tl;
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

	public void setXs(String xs) {
		this.xs = xs;
	}

	public void setYwg(String ywg) {
		this.ywg = ywg;
	}

	public void setSz(String sz) {
		this.sz = sz;
	}

	public void setXhdb(String xhdb) {
		this.xhdb = xhdb;
	}

	public String getFypg() {
		return fypg;
	}

	public String getJbbk() {
		return jbbk;
	}

	public String getGlzz() {
		return glzz;
	}

	public void setFypg(String fypg) {
		this.fypg = fypg;
	}

	public void setJbbk(String jbbk) {
		this.jbbk = jbbk;
	}

	public void setGlzz(String glzz) {
		this.glzz = glzz;
	}

	public String getGmWsz() {
		return gmWsz;
	}

	public String getQb() {
		return qb;
	}

	public void setGmWsz(String gmWsz) {
		this.gmWsz = gmWsz;
	}

	public void setQb(String qb) {
		this.qb = qb;
	}

	public String getEwg() {
		return ewg;
	}

	public void setEwg(String ewg) {
		this.ewg = ewg;
	}

	@Override
	public int get_abdominalIndex() {
		// Reads fb through getIndex, whatever text setFb or set_abdominalIndex last stored.
		return getIndex(getFb());
	}

	@Override
	public void set_abdominalIndex(int index) {
		// Writes the 1-based text form, so index 0 is stored as "1" and index 4 as "5". A negative
		// index yields "0" or lower.
		setFb(String.valueOf(index + 1));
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
	public String get_outdoor() {
		return getHwhd();
	}

	@Override
	public void set_outdoor(String outdoor) {
		setHwhd(outdoor);
	}

	/**
	 * Returns the same kq text that get_oralIndex reads, because this class has no separate tooth
	 * field.
	 */
	@Override
	public String get_tooth() {
		return getKq();
	}

	@Override
	public void set_tooth(String tooth) {
		setKq(tooth);
	}

	/**
	 * The kq value may be free text from set_tooth rather than a number written by set_oralIndex.
	 */
	@Override
	public int get_oralIndex() {
		return getIndex(getKq());
	}

	@Override
	public void set_oralIndex(int index) {
		// Replaces whatever set_tooth stored: index 0 leaves kq as "1".
		setKq(String.valueOf(index + 1));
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
	 * The forehead choice lives in the inherited QxSelect field, using the same index + 1
	 * encoding.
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
	 * The forehead text is kept in QxData, separate from the choice, so each can change without
	 * touching the other.
	 */
	@Override
	public String get_foreheadSpliceString() {
		return getQxData();
	}

	@Override
	public void set_foreheadSpliceString(String str) {
		setQxData(str);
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
	public int get_neckIndex() {
		return getIndex(getJbbk());
	}

	@Override
	public void set_neckIndex(int index) {
		setJbbk(String.valueOf(index + 1));
	}

	@Override
	public int get_ricketsSymptomIndex() {
		return getIndex(getGlzz());
	}

	@Override
	public void set_ricketsSymptomIndex(int index) {
		setGlzz(String.valueOf(index + 1));
	}

	@Override
	public int get_anusAndExternalGenitaliaIndex() {
		return getIndex(getGmWsz());
	}

	@Override
	public void set_anusAndExternalGenitaliaIndex(int index) {
		setGmWsz(String.valueOf(index + 1));
	}

	/**
	 * The qb field follows the same rule: index 2 is stored as "3" and read back through getIndex.
	 */
	@Override
	public int get_umbilicalCordIndex() {
		return getIndex(getQb());
	}

	@Override
	public void set_umbilicalCordIndex(int index) {
		setQb(String.valueOf(index + 1));
	}

	/**
	 * Height and weight pass straight to the base-class fields as text, with no parsing.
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
		setXf(String.valueOf(index + 1));
	}

	@Override
	public int get_skinIndex() {
		// The skin choice is stored in the inherited Pf field as index + 1 text.
		return getIndex(getPf());
	}

	@Override
	public void set_skinIndex(int index) {
		setPf(String.valueOf(index + 1));
	}

	@Override
	public int get_earIndex() {
		return getIndex(getEwg());
	}

	@Override
	public void set_earIndex(int index) {
		setEwg(String.valueOf(index + 1));
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

	/**
	 * Head circumference is plain text, and getTw reads the same field without conversion.
	 */
	@Override
	public String get_headCircumference() {
		return getTw();
	}

	public String getTw() {
		return tw;
	}

	@Override
	public void set_headCircumference(String headCircumference) {
		setTw(headCircumference);
	}

	public void setTw(String tw) {
		this.tw = tw;
	}

}
