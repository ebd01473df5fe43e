/*
 * Adapts a chronic-disease follow-up record, held mostly as raw strings, to the ChronicRecordBase
 * interface that the rest of the program reads and writes. Each stored field has a plain getter
 * and setter. The underscore-prefixed interface methods sit on top of these: they pass strings
 * through, parse them into ints and floats with the shared ValueParser singleton, or convert
 * between one-based stored codes and zero-based tab indexes through getIndex. Writes go the other
 * way: most interface setters store the given string untouched, while the tab-index, height and
 * completion setters convert before storing. The drug splice strings and drug-id strings are
 * reached only through the interface accessors and never depend on drugusingList.
 */
package com.garrolor.bean.networkresult.databean;

import android.text.TextUtils;

import com.garrolor.data.record.chronic.ChronicRecordBase;
import com.garrolor.data.record.chronic.MedicationItem;
import com.garrolor.util.ValueParser;

import java.util.List;

/**
 * 慢病随访数据
 */
public abstract class BaseChronicFollowUpTableDataBean implements ChronicRecordBase {
	// 服用药物的名字列表
	private String drugNameSpliceString;
	// 服用药物的每几天服用列表
	private String drugDayAmountSpliceString;
	// 服用药物的每天服用次数列表
	private String drugTimeAmountSpliceString;

	/**
	 * These two id strings, like the three drug strings above, have no plain getter or setter.
	 * Only the underscore interface methods read or write them, so replacing drugusingList leaves
	 * them unchanged.
	 */
	private String submittedDrugIdSpliceString;
	private String oldDrugIdSpliceString;

	/**
	 * Every field below except drugusingList is a string, even when it holds a number or a code.
	 * Conversion happens only in the interface methods further down, so a value that would not
	 * parse is still stored exactly as given.
	 */
	private String abidedoctor;
	private String address;
	private String adversereaction;
	/**
	 * bloodpressure1 backs the get_/set_heightBloodPressure pair and bloodpressure2 backs the
	 * low-pressure pair.
	 */
	private String bloodpressure1;
	private String bloodpressure2;
	/**
	 * classify, like abidedoctor, drugcompliance, followuptype and psychologicalrecovery, holds a
	 * one-based code: the matching tab-index getter subtracts one through getIndex and the
	 * tab-index setter adds one back.
	 */
	private String classify;
	private String createtime;
	private String creator;
	private String currentalcohol;
	private String currentindex;
	private String currentsmoking;
	/**
	 * The minutes field feeds get_currentTimeSport and the times field feeds get_currentWeekSport;
	 * the expected pair further down is mapped the same way.
	 */
	private String currentweeksportsmin;
	private String currentweeksportstime;
	private String currentweight;
	private String doctorname;
	private String drugcompliance;
	/**
	 * get_medicationList hands this list object out as-is, so changes a caller makes to it show up
	 * in this record.
	 */
	private List<FollowUpDrugDataBean> drugusingList;
	private String expectedalcohol;
	private String expectedindex;
	private String expectedsmoking;
	private String expectedweeksportsmin;
	private String expectedweeksportstime;
	private String expectedweight;
	private String filenumber;
	/**
	 * Completion marker: a parsed 1 means not completed and any other value means completed;
	 * set_completed only ever writes "0" or "1".
	 */
	private String flag;
	private String followupdate;
	private String followuptype;
	/**
	 * Kept as a decimal string such as "1.75"; get_bodyHeight reads it back as an int scaled by
	 * 100 and set_bodyHeight scales the other way.
	 */
	private String height;
	private String idcard;
	private String name;
	private String nextfollowupdatetime;
	private String othersign;
	private String othersymptom;
	private String phone;
	private String psychologicalrecovery;
	private String referralcompany;
	private String referraldept;
	private String referralreason;
	private String residentid;
	private String suppexamination;
	private String symptom;
	private String updater;
	private String updatetime;

	public String getAbidedoctor() {
		return abidedoctor;
	}

	public String getAddress() {
		return address;
	}

	public String getAdversereaction() {
		return adversereaction;
	}

	public String getBloodpressure1() {
		return bloodpressure1;
	}

	public String getBloodpressure2() {
		return bloodpressure2;
	}

	public String getClassify() {
		return classify;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getCreator() {
		return creator;
	}

	public String getCurrentalcohol() {
		return currentalcohol;
	}

	public String getCurrentindex() {
		return currentindex;
	}

	public String getCurrentsmoking() {
		return currentsmoking;
	}

	public String getCurrentweeksportsmin() {
		return currentweeksportsmin;
	}

	public String getCurrentweeksportstime() {
		return currentweeksportstime;
	}

	public String getCurrentweight() {
		return currentweight;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public String getDrugcompliance() {
		return drugcompliance;
	}

	public List<FollowUpDrugDataBean>  getDrugusingList() {
		return drugusingList;
	}

	public String getExpectedalcohol() {
		return expectedalcohol;
	}

	public String getExpectedindex() {
		return expectedindex;
	}

	public String getExpectedsmoking() {
		return expectedsmoking;
	}

	public String getExpectedweeksportsmin() {
		return expectedweeksportsmin;
	}

	public String getExpectedweeksportstime() {
		return expectedweeksportstime;
	}

	public String getExpectedweight() {
		return expectedweight;
	}

	public String getFilenumber() {
		return filenumber;
	}

	public String getFlag() {
		return flag;
	}

	public String getFollowupdate() {
		return followupdate;
	}

	public String getFollowuptype() {
		return followuptype;
	}

	public String getHeight() {
		return height;
	}

	public String getIdcard() {
		return idcard;
	}
	
	//获得0级别的index
    protected int getIndex(String index) {
        // Maps a one-based stored code to a zero-based tab index: "3" gives 2 and "1" gives 0.
        int temp = ValueParser.getInstance().parseInt(index);
        // A parsed -1 is clamped to 0 rather than becoming -2, so it lands on the same tab as code
        // "1"; a stored "0" would come out as -1.
        if (temp == -1) {
            temp = 0;
        } else {
            temp = temp - 1;
        }
        return temp;
    }

	public String getName() {
		return name;
	}

	public String getNextfollowupdatetime() {
		return nextfollowupdatetime;
	}

	public String getOthersign() {
		return othersign;
	}

	public String getOthersymptom() {
		return othersymptom;
	}

	public String getPhone() {
		return phone;
	}

	public String getPsychologicalrecovery() {
		return psychologicalrecovery;
	}

	public String getReferralcompany() {
		return referralcompany;
	}

	public String getReferraldept() {
		return referraldept;
	}

	public String getReferralreason() {
		return referralreason;
	}

	public String getResidentid() {
		return residentid;
	}

	public String getSuppexamination() {
		return suppexamination;
	}

	public String getSymptom() {
		return symptom;
	}

	public String getUpdater() {
		return updater;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	// 存储的身高乘以100后取整
	@Override
	public int get_bodyHeight() {
		// Parses the stored decimal, scales it by 100 and truncates toward zero, so "1.75" gives
		// 175 and "1.755" also gives 175. A parsed 0 returns 0 directly.
		float v = ValueParser.getInstance().parseFloat(getHeight());
		return v == 0 ? 0 : (int) (v * 100);
	}

	@Override
	public int get_currentAlcohol() {
		// Like the other numeric getters here, this parses on every call and caches nothing, so it
		// always reflects the latest setter call.
		return ValueParser.getInstance().parseInt(getCurrentalcohol());
	}

	@Override
	public float get_currentBodyWeight() {
		return ValueParser.getInstance().parseFloat(getCurrentweight());
	}

	@Override
	public int get_currentCigarette() {
		return ValueParser.getInstance().parseInt(getCurrentsmoking());
	}

	@Override
	public int get_currentTimeSport() {
		// The minutes field backs the time-sport value here, while the times field backs the
		// week-sport value below.
		return ValueParser.getInstance().parseInt(getCurrentweeksportsmin());
	}

	@Override
	public int get_currentWeekSport() {
		return ValueParser.getInstance().parseInt(getCurrentweeksportstime());
	}

	@Override
	public String get_doctorName() {
		return getDoctorname();
	}

	@Override
	public String get_drugDayAmountSpliceString() {
		// Returned exactly as it was set; nothing in this class builds or splits it, and it is not
		// derived from drugusingList.
		return drugDayAmountSpliceString;
	}

	@Override
	public String get_drugNameSpliceString() {
		return drugNameSpliceString;
	}

	@Override
	public String get_drugTimeAmountSpliceString() {
		return drugTimeAmountSpliceString;
	}

	@Override
	public int get_expectedAlcohol() {
		return ValueParser.getInstance().parseInt(getExpectedalcohol());
	}

	@Override
	public float get_expectedBodyWeight() {
		return ValueParser.getInstance().parseFloat(getExpectedweight());
	}

	@Override
	public int get_expectedCigarette() {
		return ValueParser.getInstance().parseInt(getExpectedsmoking());
	}

	@Override
	public int get_expectedTimeSport() {
		return ValueParser.getInstance().parseInt(getExpectedweeksportsmin());
	}

	@Override
	public int get_expectedWeekSport() {
		return ValueParser.getInstance().parseInt(getExpectedweeksportstime());
	}

	@Override
	public String get_fileNumber() {
		return getFilenumber();
	}

	@Override
	public int get_followUpClassificationTabIndex() {
		// getIndex turns the stored one-based code into a zero-based tab index;
		// set_followUpClassificationTabIndex reverses this.
		return getIndex(getClassify());
	}

	@Override
	public String get_followUpDate() {
		return getFollowupdate();
	}

	@Override
	public int get_followUpTypeTabIndex() {
		return getIndex(getFollowuptype());
	}

	@Override
	public int get_heightBloodPressure() {
		// bloodpressure1 is read as the high value here and bloodpressure2 as the low value below,
		// each parsed to an int.
		return ValueParser.getInstance().parseInt(getBloodpressure1());
	}

	@Override
	public int get_lowBloodPressure() {
		return ValueParser.getInstance().parseInt(getBloodpressure2());
	}

	@Override
	public String get_medicalSideEffects() {
		return getAdversereaction();
	}

	@Override
	public int get_medicalSideEffectsTabIndex() {
		// Two-state tab: it is 0 when no side-effect text is stored (null or empty, per
		// TextUtils.isEmpty) and 1 otherwise. There is no setter for this index; storing text
		// through set_medicalSideEffects is what moves it.
		return TextUtils.isEmpty(getAdversereaction()) ? 0 : 1;
	}

	@Override
	public List<? extends MedicationItem> get_medicationList() {
		// Returns the stored list itself, which is null until setDrugusingList is called. The
		// wildcard return type compiles only because FollowUpDrugDataBean is a MedicationItem.
		return getDrugusingList();
	}

	@Override
	public int get_medicationObeyTabIndex() {
		// Stored one-based compliance code turned into a zero-based tab index, so "2" gives 1.
		return getIndex(getDrugcompliance());
	}

	@Override
	public String get_name() {
		return getName();
	}

	@Override
	public String get_nextFollowUpDate() {
		return getNextfollowupdatetime();
	}

	@Override
	public int get_obeyDoctorTabIndex() {
		// Same one-based to zero-based mapping through getIndex, here for abidedoctor.
		return getIndex(getAbidedoctor());
	}

	@Override
	public String get_oldDrugIdSpliceString() {
		return oldDrugIdSpliceString;
	}

	@Override
	public String get_other() {
		return getOthersign();
	}

	@Override
	public String get_otherSymptom() {
		return getOthersymptom();
	}

	@Override
	public int get_psychologicalTabIndex() {
		// Zero-based tab from the psychologicalrecovery code; set_psychologicalTabIndex writes it
		// back one higher.
		return getIndex(getPsychologicalrecovery());
	}

	@Override
	public String get_receiveReferralDepartment() {
		return getReferraldept();
	}

	@Override
	public String get_receiveReferralOrganization() {
		return getReferralcompany();
	}

	@Override
	public String get_referralReason() {
		return getReferralreason();
	}

	@Override
	public String get_storedBodyHeight() {
		// Returns the raw stored string, unlike get_bodyHeight, which returns the scaled int.
		return getHeight();
	}

	@Override
	public String get_submittedDrugIdSpliceString() {
		return submittedDrugIdSpliceString;
	}

	@Override
	public String get_symptomSpliceString() {
		return getSymptom();
	}

	// flag 为 1 表示未完成
	@Override
	public boolean is_completed() {
		// Anything other than 1 counts as completed, so "0" and an unexpected code such as "2"
		// both return true.
		return ValueParser.getInstance().parseInt(getFlag()) != 1;
	}

	public void setAbidedoctor(String abidedoctor) {
		this.abidedoctor = abidedoctor;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdversereaction(String adversereaction) {
		this.adversereaction = adversereaction;
	}

	public void setBloodpressure1(String bloodpressure1) {
		this.bloodpressure1 = bloodpressure1;
	}

	public void setBloodpressure2(String bloodpressure2) {
		this.bloodpressure2 = bloodpressure2;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCurrentalcohol(String currentalcohol) {
		this.currentalcohol = currentalcohol;
	}

	public void setCurrentindex(String currentindex) {
		this.currentindex = currentindex;
	}

	public void setCurrentsmoking(String currentsmoking) {
		this.currentsmoking = currentsmoking;
	}

	public void setCurrentweeksportsmin(String currentweeksportsmin) {
		this.currentweeksportsmin = currentweeksportsmin;
	}

	public void setCurrentweeksportstime(String currentweeksportstime) {
		this.currentweeksportstime = currentweeksportstime;
	}

	public void setCurrentweight(String currentweight) {
		this.currentweight = currentweight;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public void setDrugcompliance(String drugcompliance) {
		this.drugcompliance = drugcompliance;
	}

	public void setDrugusingList(List<FollowUpDrugDataBean>  drugusingList) {
		this.drugusingList = drugusingList;
	}

	public void setExpectedalcohol(String expectedalcohol) {
		this.expectedalcohol = expectedalcohol;
	}

	public void setExpectedindex(String expectedindex) {
		this.expectedindex = expectedindex;
	}

	public void setExpectedsmoking(String expectedsmoking) {
		this.expectedsmoking = expectedsmoking;
	}

	public void setExpectedweeksportsmin(String expectedweeksportsmin) {
		this.expectedweeksportsmin = expectedweeksportsmin;
	}

	public void setExpectedweeksportstime(String expectedweeksportstime) {
		this.expectedweeksportstime = expectedweeksportstime;
	}

	public void setExpectedweight(String expectedweight) {
		this.expectedweight = expectedweight;
	}

	public void setFilenumber(String filenumber) {
		this.filenumber = filenumber;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFollowupdate(String followupdate) {
		this.followupdate = followupdate;
	}

	public void setFollowuptype(String followuptype) {
		this.followuptype = followuptype;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNextfollowupdatetime(String nextfollowupdatetime) {
		this.nextfollowupdatetime = nextfollowupdatetime;
	}

	public void setOthersign(String othersign) {
		this.othersign = othersign;
	}

	public void setOthersymptom(String othersymptom) {
		this.othersymptom = othersymptom;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPsychologicalrecovery(String psychologicalrecovery) {
		this.psychologicalrecovery = psychologicalrecovery;
	}

	public void setReferralcompany(String referralcompany) {
		this.referralcompany = referralcompany;
	}

	public void setReferraldept(String referraldept) {
		this.referraldept = referraldept;
	}

	public void setReferralreason(String referralreason) {
		this.referralreason = referralreason;
	}

	public void setResidentid(String residentid) {
		this.residentid = residentid;
	}

	public void setSuppexamination(String suppexamination) {
		this.suppexamination = suppexamination;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public void set_bodyHeight(String height) {
		// Expects the height as an integer string scaled by 100 and divides it back, so "175"
		// stores "1.75"; a parsed -1 clears the field to null instead of storing "-0.01".
		int h = ValueParser.getInstance().parseInt(height);
		if (h == -1) {
			this.setHeight(null);
		} else {
			// Float division keeps the decimals; integer division would turn 175 into "1" and
			// break the round trip through get_bodyHeight.
			this.setHeight("" + h / 100f);
		}
	}

	@Override
	public void set_completed(boolean completed) {
		// Inverse of is_completed: true writes "0" and false writes "1".
		this.setFlag((completed ? 0 : 1) + "");
	}

	@Override
	public void set_currentAlcohol(String currentalcohol) {
		// Stored without parsing, as in the other plain string setters here; get_currentAlcohol
		// converts on read.
		this.setCurrentalcohol(currentalcohol);
	}

	@Override
	public void set_currentBodyWeight(String weight) {
		this.setCurrentweight(weight);
	}

	@Override
	public void set_currentCigarette(String currentsmoking) {
		this.setCurrentsmoking(currentsmoking);
	}

	@Override
	public void set_currentTimeSport(String currentweeksportsmin) {
		this.setCurrentweeksportsmin(currentweeksportsmin);
	}

	@Override
	public void set_currentWeekSport(String currentweeksportstime) {
		this.setCurrentweeksportstime(currentweeksportstime);
	}

	@Override
	public void set_drugDayAmountSpliceString(String drugDayAmountSpliceString) {
		this.drugDayAmountSpliceString = drugDayAmountSpliceString;
	}

	@Override
	public void set_drugNameSpliceString(String drugNameSpliceString) {
		this.drugNameSpliceString = drugNameSpliceString;
	}

	@Override
	public void set_drugTimeAmountSpliceString(String drugTimeAmountSpliceString) {
		this.drugTimeAmountSpliceString = drugTimeAmountSpliceString;
	}

	@Override
	public void set_expectedAlcohol(String expectedalcohol) {
		this.setExpectedalcohol(expectedalcohol);
	}

	@Override
	public void set_expectedBodyWeight(String weight) {
		this.setExpectedweight(weight);
	}

	@Override
	public void set_expectedCigarette(String expectedsmoking) {
		this.setExpectedsmoking(expectedsmoking);
	}

	@Override
	public void set_expectedTimeSport(String expectedweeksportsmin) {
		this.setExpectedweeksportsmin(expectedweeksportsmin);
	}

	@Override
	public void set_expectedWeekSport(String expectedweeksportstime) {
		this.setExpectedweeksportstime(expectedweeksportstime);
	}

	@Override
	public void set_followUpClassificationTabIndex(int followUpClassificationTabIndex) {
		// Adds one to turn the zero-based tab index back into the stored code: tab 0 stores "1"
		// and tab 2 stores "3"; getIndex undoes this on read.
		this.setClassify((followUpClassificationTabIndex + 1) + "");
	}

	@Override
	public void set_followUpDate(String followUpDate) {
		this.setFollowupdate(followUpDate);
	}

	@Override
	public void set_followUpTypeTabIndex(int followUpTypeTabIndex) {
		// Same plus-one conversion, paired with get_followUpTypeTabIndex.
		this.setFollowuptype((followUpTypeTabIndex + 1) + "");
	}

	@Override
	public void set_heightBloodPressure(String heightBloodPressure) {
		// The high value goes to bloodpressure1, matching get_heightBloodPressure.
		this.setBloodpressure1(heightBloodPressure);
	}

	@Override
	public void set_lowBloodPressure(String lowBloodPressure) {
		this.setBloodpressure2(lowBloodPressure);
	}

	@Override
	public void set_medicalSideEffects(String sideEffects) {
		this.setAdversereaction(sideEffects);
	}

	@Override
	public void set_medicationObeyTabIndex(int medicationObeyTabIndex) {
		// Tab index plus one stored as the compliance code; for example, tab 1 stores "2".
		this.setDrugcompliance((medicationObeyTabIndex + 1) + "");
	}

	@Override
	public void set_nextFollowUpDate(String nextFollowUpDate) {
		this.setNextfollowupdatetime(nextFollowUpDate);
	}

	@Override
	public void set_obeyDoctorTabIndex(int obeyDoctorTabIndex) {
		// Tab index plus one stored in abidedoctor, undone by getIndex in get_obeyDoctorTabIndex.
		this.setAbidedoctor((obeyDoctorTabIndex + 1) + "");
	}

	@Override
	public void set_oldDrugIdSpliceString(String oldDrugIdSpliceString) {
		// Held only in this field and read back unchanged by get_oldDrugIdSpliceString.
		this.oldDrugIdSpliceString = oldDrugIdSpliceString;
	}

	@Override
	public void set_other(String other) {
		this.setOthersign(other);
	}

	@Override
	public void set_otherSymptom(String otherSymptom) {
		this.setOthersymptom(otherSymptom);
	}

	@Override
	public void set_psychologicalTabIndex(int psychologicalTabIndex) {
		// Tab index plus one stored in psychologicalrecovery.
		this.setPsychologicalrecovery((psychologicalTabIndex + 1) + "");
	}

	@Override
	public void set_receiveReferralDepartment(String department) {
		this.setReferraldept(department);
	}

	@Override
	public void set_receiveReferralOrganization(String organization) {
		this.setReferralcompany(organization);
	}

	@Override
	public void set_referralReason(String referralReason) {
		this.setReferralreason(referralReason);
	}

	@Override
	public void set_submittedDrugIdSpliceString(String submittedDrugIdSpliceString) {
		// Stored unchanged; submitted and old drug-id strings are kept side by side and never
		// compared here.
		this.submittedDrugIdSpliceString = submittedDrugIdSpliceString;
	}

	@Override
	public void set_symptomSpliceString(String symptom) {
		// Symptoms are kept as one combined string, and this class never splits it.
		this.setSymptom(symptom);
	}

}
