/*
 * Carries one diabetes follow-up visit record from the network as strings and adapts it to the
 * DiabetesRecord interface, on top of the shared chronic follow-up fields of
 * BaseChronicFollowUpTableDataBean. Interface getters read the raw strings. For glucose,
 * hemoglobin and main-food amounts they parse them through the ValueParser singleton on each call,
 * while the interface setters take strings and store them unchanged. The pulse and hypoglycemia
 * choices are written as one-based numeric strings by their index setters and read back through
 * the inherited getIndex. The auxiliary-examination pair uses the inherited
 * supplementary-examination field.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.record.chronic.DiabetesRecord;
import com.garrolor.util.ValueParser;

import java.util.List;

public class DiabetesFollowUpTableDataBean extends
		BaseChronicFollowUpTableDataBean implements DiabetesRecord {
	private String fastingbloodglucose;// 空腹血糖
	private String hemoglobin;// 糖化血红蛋白
	private String currentfood;// 目前主食
	private String expectedfood;// 期望主食
	private String pulse;// 足背动脉搏动情况
	private String insulinused;// 胰岛素使用量
	/**
	 * The setter keeps the caller's list reference; only the accessors touch it.
	 */
	private List<String> creatorids;
	private String insulinusage;// 用药方法
	private String updatername;
	private String creatorname;
	/**
	 * Serves as the table id returned by get_tableId.
	 */
	private String followup2Diabetesid;
	private String insulintype;// 胰岛素名称
	private String hypoglycemia;// 低血糖
	/**
	 * Also read and written as the blood sugar test date through the interface methods.
	 */
	private String examdate;// 检查日期

	public List<String> getCreatorids() {
		return creatorids;
	}

	public String getCreatorname() {
		return creatorname;
	}

	public String getCurrentfood() {
		return currentfood;
	}

	public String getExamdate() {
		return examdate;
	}

	public String getExpectedfood() {
		return expectedfood;
	}

	public String getFastingbloodglucose() {
		return fastingbloodglucose;
	}

	public String getFollowup2Diabetesid() {
		return followup2Diabetesid;
	}

	public String getHemoglobin() {
		return hemoglobin;
	}

	public String getHypoglycemia() {
		return hypoglycemia;
	}

	public String getInsulintype() {
		return insulintype;
	}

	public String getInsulinusage() {
		return insulinusage;
	}

	public String getInsulinused() {
		return insulinused;
	}

	public String getPulse() {
		return pulse;
	}

	public String getUpdatername() {
		return updatername;
	}

	public void setCreatorids(List<String> creatorids) {
		this.creatorids = creatorids;
	}

	public void setCreatorname(String creatorname) {
		this.creatorname = creatorname;
	}

	public void setCurrentfood(String currentfood) {
		this.currentfood = currentfood;
	}

	public void setExamdate(String examdate) {
		this.examdate = examdate;
	}

	public void setExpectedfood(String expectedfood) {
		this.expectedfood = expectedfood;
	}

	public void setFastingbloodglucose(String fastingbloodglucose) {
		this.fastingbloodglucose = fastingbloodglucose;
	}

	public void setFollowup2Diabetesid(String followup2Diabetesid) {
		this.followup2Diabetesid = followup2Diabetesid;
	}

	public void setHemoglobin(String hemoglobin) {
		this.hemoglobin = hemoglobin;
	}

	public void setHypoglycemia(String hypoglycemia) {
		this.hypoglycemia = hypoglycemia;
	}

	public void setInsulintype(String insulintype) {
		this.insulintype = insulintype;
	}

	public void setInsulinusage(String insulinusage) {
		this.insulinusage = insulinusage;
	}

	public void setInsulinused(String insulinused) {
		this.insulinused = insulinused;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public void setUpdatername(String updatername) {
		this.updatername = updatername;
	}

	@Override
	public String get_tableId() {
		return this.getFollowup2Diabetesid();
	}

	@Override
	public String get_bloodSugarTestDate() {
		return this.getExamdate();
	}

	@Override
	public void set_bloodSugarTestDate(String string) {
		this.setExamdate(string);
	}

	@Override
	public float get_fastingBloodGlucose() {
		// Parsed on each call; an empty or non-numeric string yields whatever
		// ValueParser.parseFloat returns for it.
		return ValueParser.getInstance().parseFloat(
				this.getFastingbloodglucose());
	}

	@Override
	public void set_fastingBloodGlucose(String string) {
		this.setFastingbloodglucose(string);
	}

	@Override
	public float get_glycatedHemoglobin() {
		return ValueParser.getInstance().parseFloat(this.getHemoglobin());
	}

	@Override
	public void set_glycatedHemoglobin(String string) {
		this.setHemoglobin(string);
	}

	@Override
	public int get_dorsalisPedisArteryPulseIndex() {
		// Leaves the conversion of the stored pulse string to the inherited getIndex; the matching
		// setter writes index + 1, so a choice at index 0 is stored as "1".
		return this.getIndex(this.getPulse());
	}

	@Override
	public void set_dorsalisPedisArteryPulseIndex(int index) {
		// Shifts the zero-based index by one and stores it as decimal text, e.g. index 2 becomes
		// "3"; there is no range check, so -1 is stored as "0".
		this.setPulse(String.valueOf(index + 1));
	}

	@Override
	public String get_diabetesAuxiliaryExamination() {
		// 取 补充检查
		return this.getSuppexamination();
	}

	@Override
	public void set_diabetesAuxiliaryExamination(String string) {
		this.setSuppexamination(string);
	}

	@Override
	public int get_hypoglycemiaIndex() {
		// Same one-based scheme as the pulse field: getIndex reads back what set_hypoglycemiaIndex
		// wrote.
		return this.getIndex(this.getHypoglycemia());
	}

	@Override
	public void set_hypoglycemiaIndex(int index) {
		// Index 0 is stored as "1", index 1 as "2", and so on.
		this.setHypoglycemia(String.valueOf(index + 1));
	}

	@Override
	public int get_currentMainFood() {
		// The setter accepts any string, and the int returned here is whatever
		// ValueParser.parseInt makes of that text.
		return ValueParser.getInstance().parseInt(
				this.getCurrentfood());
	}

	@Override
	public void set_currentMainFood(String string) {
		this.setCurrentfood(string);
	}

	@Override
	public int get_expectedMainFood() {
		// Parsed the same way as the current main food amount.
		return ValueParser.getInstance().parseInt(
				this.getExpectedfood());
	}

	@Override
	public void set_expectedMainFood(String string) {
		this.setExpectedfood(string);
	}

	@Override
	public String get_insulinName() {
		return this.getInsulintype();
	}

	@Override
	public void set_insulinName(String name) {
		this.setInsulintype(name);
	}

	@Override
	public String get_insulinAmount() {
		// Unlike the food amounts, the insulin amount is handed back as raw text without parsing.
		return this.getInsulinused();
	}

	@Override
	public void set_insulinAmount(String amount) {
		this.setInsulinused(amount);
	}

	@Override
	public String get_insulinUsage() {
		return this.getInsulinusage();
	}

	@Override
	public void set_insulinUsage(String usage) {
		this.setInsulinusage(usage);
	}

}
