/*
 * Holds one follow-up record for children aged three to six as String fields and exposes it
 * through ChildIllnessExam. Hearing, abdomen, heart and lungs, physical development, forehead and
 * skin choices are stored as 1-based text. The set_xxxIndex methods write index + 1, and the
 * getters read it back via the inherited getIndex. Tooth, vision, hemoglobin, the other note and
 * the four illness entries are copied unchanged as free text. Forehead, skin, height and weight
 * live in BaseChildFollowUpTableDataBean.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.bean.networkresult.databean.followup.child.base.BaseChildFollowUpTableDataBean;
import com.garrolor.data.record.child.ChildIllnessExam;

/**
 * 婴幼儿3-6岁随访表
 */
public class Child3To6YearsFollowUpTableDataBean extends BaseChildFollowUpTableDataBean implements ChildIllnessExam {

	private String tl;// 听力
	private String ys;// 牙齿
	private String fb;// 腹部
	private String other;
	private String xf;// 心肺
	/**
	 * Each of the four sf fields holds its own free text, reached through get_trauma,
	 * get_diarrhea, get_pneumonia and get_sickOther respectively.
	 */
	private String sfWs;// 外伤
	private String sfFx;// 腹泻
	private String sfFy;// 肺炎
	private String sfOther;// 其他患病情况
	private String xhdb;// 血红蛋白
	private String sl;// 视力
	private String tgfy;// 体格发育评价
	/**
	 * No ChildIllnessExam method in this class touches months; only getMonths and setMonths read
	 * and write it.
	 */
	private String months;

	public String getTl() {
		return tl;
	}

	public String getYs() {
		return ys;
	}

	public String getFb() {
		return fb;
	}

	public String getOther() {
		return other;
	}

	public String getXf() {
		return xf;
	}

	public String getSfWs() {
		return sfWs;
	}

	public String getSfFx() {
		return sfFx;
	}

	public String getSfFy() {
		return sfFy;
	}

	public String getSfOther() {
		return sfOther;
	}

	public String getXhdb() {
		return xhdb;
	}

	public String getSl() {
		return sl;
	}

	public void setTl(String tl) {
		this.tl = tl;
	}

	public void setYs(String ys) {
		this.ys = ys;
	}

	public void setFb(String fb) {
		this.fb = fb;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setXf(String xf) {
		this.xf = xf;
	}

	public void setSfWs(String sfWs) {
		this.sfWs = sfWs;
	}

	public void setSfFx(String sfFx) {
		this.sfFx = sfFx;
	}

	public void setSfFy(String sfFy) {
		this.sfFy = sfFy;
	}

	public void setSfOther(String sfOther) {
		this.sfOther = sfOther;
	}

	public void setXhdb(String xhdb) {
		this.xhdb = xhdb;
	}

	public void setSl(String sl) {
		this.sl = sl;
	}

	public String getTgfy() {
		return tgfy;
	}

	public void setTgfy(
			String tgfy) {
		this.tgfy = tgfy;
	}

	@Override
	public int get_hearingIndex() {
		// Reads tl through getIndex, whether it was set by setTl with any text or by
		// set_hearingIndex.
		return getIndex(getTl());
	}

	@Override
	public void set_hearingIndex(int index) {
		// Stores index + 1 as text, so index 1 becomes "2" and index -1 becomes "0".
		setTl(String.valueOf(index + 1));
	}

	@Override
	public String get_tooth() {
		// Tooth data is the free text in ys, with no index conversion.
		return getYs();
	}

	@Override
	public void set_tooth(String tooth) {
		setYs(tooth);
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
	public String get_other() {
		return getOther();
	}

	@Override
	public void set_other(String other) {
		setOther(other);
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
	public String get_trauma() {
		// Illness entries pass through unchanged, so null or empty text is stored exactly as
		// given.
		return getSfWs();
	}

	@Override
	public void set_trauma(String trauma) {
		setSfWs(trauma);
	}

	@Override
	public String get_diarrhea() {
		return getSfFx();
	}

	@Override
	public void set_diarrhea(String diarrhea) {
		setSfFx(diarrhea);
	}

	@Override
	public String get_pneumonia() {
		return getSfFy();
	}

	@Override
	public void set_pneumonia(String pneumonia) {
		setSfFy(pneumonia);
	}

	@Override
	public String get_sickOther() {
		return getSfOther();
	}

	@Override
	public void set_sickOther(String sickOther) {
		setSfOther(sickOther);
	}

	@Override
	public String get_hemoglobin() {
		return getXhdb();
	}

	@Override
	public void set_hemoglobin(String hemoglobin) {
		setXhdb(hemoglobin);
	}

	@Override
	public String get_vision() {
		return getSl();
	}

	@Override
	public void set_vision(String vision) {
		setSl(vision);
	}

	@Override
	public int get_foreheadIndex() {
		// The forehead choice uses the inherited QxSelect field with the same index + 1 encoding
		// as this class's own fields.
		return getIndex(getQxSelect());
	}

	@Override
	public void set_foreheadIndex(int index) {
		setQxSelect(String.valueOf(index + 1));
	}

	@Override
	public String get_foreheadSpliceString() {
		return getQxData();
	}

	@Override
	public void set_foreheadSpliceString(String str) {
		setQxData(str);
	}

	@Override
	public int get_physicalDevelopmentEvaluationIndex() {
		// Reads tgfy, which set_physicalDevelopmentEvaluationIndex fills with index + 1 text.
		return getIndex(getTgfy());
	}

	@Override
	public void set_physicalDevelopmentEvaluationIndex(int index) {
		// Index 0 is stored as "1" and index 3 as "4".
		setTgfy(String.valueOf(index + 1));
	}

	@Override
	public String get_height() {
		// Height and weight are held as text in the base class, with no parsing or checking.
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
	public int get_skinIndex() {
		// The skin choice goes to the inherited Pf field as index + 1 text.
		return getIndex(getPf());
	}

	@Override
	public void set_skinIndex(int index) {
		setPf(String.valueOf(index + 1));
	}

	public String getMonths() {
		return months;
	}

	public void setMonths(String months) {
		this.months = months;
	}

}
