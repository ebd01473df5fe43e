/*
 * Adapts a newborn follow-up visit record to the NewbornVisitRecord interface by mapping each
 * get_/set_ accessor onto a short-named string field, declared here or inherited. Plain text
 * values pass through unchanged. Single-choice values are stored as 1-based number strings and
 * exposed as 0-based indexes, so every index setter writes value + 1. Choice-with-other values
 * keep a number and a free-text part in one string: getters split it with parseHTabs on every
 * call, and setters rebuild it with TabsExtraInfoBean.spliceString, carrying over whichever half
 * they leave unchanged. Birthdays are stored as strings and turned into Calendar objects only when
 * read.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.bean.networkresult.databean.followup.child.base.BaseChildFollowUpTableDataBean;
import com.garrolor.data.record.child.NewbornVisitRecord;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.util.ValueParser;

import java.util.Calendar;

/**
 * Beyond the fields declared below, the accessors also use the inherited height, weight, pf,
 * qxData and qxSelect values and the inherited parseHTabs and getIndex helpers.
 */
public class ChildNewbornFollowUpTableDataBean extends BaseChildFollowUpTableDataBean implements NewbornVisitRecord {
    /**
     * Stored in combined number-and-text form: parseHTabs gives the 1-based birth help choice as
     * its number and the other entry as its text.
     */
    private String csqk;// 分娩情况
    /**
     * Holds a 1-based number string; get_apgarIndex and set_apgarIndex shift it to and from a
     * 0-based index.
     */
    private String xszx;// APGAR评估（数值）
    /**
     * Combined number-and-text form, split and rebuilt by the disease screening accessors.
     */
    private String jbsx;// 新生儿疾病筛查
    /**
     * 1-based number string behind get_jaundicePartsIndex.
     */
    private String hdbw;// 黄疸部位
    private String csyz;// 出生孕周
    private String jx;// 畸形
    private String kq;// 口腔
    /**
     * Combined number-and-text form, split and rebuilt by the umbilical cord accessors.
     */
    private String qd;// 脐带
    private String xftz;// 心肺听诊
    private String ewg;// 耳外观
    private String ywg;// 眼外观
    private String fatherName;// 父亲姓名
    /**
     * Kept as the raw string; get_fatherBirthday parses it into a Calendar on each read.
     */
    private String fatherBrithday;// 父亲出生日期
    private String fatherJob;// 职业（父）
    private String fatherPhone;// 电话(父)
    private String motherName;// 母亲姓名
    /**
     * Kept as the raw string; get_motherBirthday parses it into a Calendar on each read.
     */
    private String motherBrithday;// 母亲出生日期
    private String motherJob;// 职业（母）
    private String motherPhone;// 电话(母)
    private String suggest;// 指导
    /**
     * 1-based number string; get_poopingIndex parses it directly instead of going through
     * getIndex.
     */
    private String dbqk;// 大便情况
    /**
     * Combined number-and-text form, split and rebuilt by the pregnancy sickness accessors.
     */
    private String rshb;// 妊娠合并疾病
    private String hxpl;// 呼吸频率
    private String gm;// 肛门
    private String jz;// 脊柱
    private String ml;// 脉率
    /**
     * 1-based number string behind the feeding way index.
     */
    private String wyfs;// 喂养方式
    private String szhdd;// 四肢活动度
    private String zcjg;// 助产机构
    private String cncs;// 喂奶次数
    private String tw;// 体温
    /**
     * Combined number-and-text form, split and rebuilt by the face accessors.
     */
    private String ms;// 面色
    private String nextVisitAddress;// 下次随访地点
    private String cnl;// 奶量
    private String currentWeight;// 当前体重
    private String fbcz;// 腹部触诊
    private String dbcs;// 大便次数
    private String wszq;// 外生殖器
    private String nose;// 鼻腔
    private String jbbk;// 颈部
    /**
     * 1-based number string behind the hearing index.
     */
    private String tlsx;// 听力筛查（数值）
    /**
     * 1-based number string; get_vomitingIndex parses it directly, like get_poopingIndex.
     */
    private String ot;// (常见症状)吐

    /**
     * Pass-through accessors like this one return the stored string as it is, null included, with
     * no trimming or validation.
     */
    @Override
    public String get_abdominal() {
        return getFbcz();
    }

    @Override
    public String get_anus() {
        return getGm();
    }

    /**
     * Turns the stored 1-based number string into a 0-based index through the inherited getIndex.
     * set_apgarIndex writes value + 1, so the two are meant to round-trip.
     */
    @Override
    public int get_apgarIndex() {
        return getIndex(getXszx());
    }

    /**
     * Re-parses csqk on each call instead of caching, so the result always reflects the latest
     * setCsqk. Only the number half is passed to getIndex.
     */
    @Override
    public int get_birthHelpIndex() {
        return getIndex(parseHTabs(getCsqk()).getNumber());
    }

    /**
     * Returns only the free-text half of csqk, which is the part set_birthHelpOther replaces.
     */
    @Override
    public String get_birthHelpOther() {
        return parseHTabs(getCsqk()).getText();
    }

    /**
     * Returns the parsed value's own toString rather than the raw csqk field.
     */
    @Override
    public String get_birthHelpString() {
        return parseHTabs(getCsqk()).toString();
    }

    @Override
    public String get_bodyTemperature() {
        return getTw();
    }

    @Override
    public String get_breathingFrequency() {
        return getHxpl();
    }

    @Override
    public String get_currentWeight() {
        return getCurrentWeight();
    }

    @Override
    public String get_deformity() {
        return getJx();
    }

    /**
     * Same number-and-text scheme as the birth help accessors, applied to jbsx.
     */
    @Override
    public int get_diseaseScreeningIndex() {
        return getIndex(parseHTabs(getJbsx()).getNumber());
    }

    @Override
    public String get_diseaseScreeningOther() {
        return parseHTabs(getJbsx()).getText();
    }

    @Override
    public String get_diseaseScreeningString() {
        return  parseHTabs(getJbsx()).toString();
    }

    @Override
    public String get_ear() {
        return getEwg();
    }

    @Override
    public String get_externalGenitalia() {
        return getWszq();
    }

    @Override
    public String get_eye() {
        return getYwg();
    }

    /**
     * Same number-and-text scheme, applied to ms.
     */
    @Override
    public int get_faceIndex() {
        return getIndex(parseHTabs(getMs()).getNumber());
    }

    @Override
    public String get_faceOther() {
        return parseHTabs(getMs()).getText();
    }

    @Override
    public String get_faceString() {
        return parseHTabs(getMs()).toString();
    }

    /**
     * Returns null without calling the parser when no birthday string is stored. Any other string,
     * including an empty one, goes to CalendarHelper, and its result is returned unchanged.
     */
    @Override
    public Calendar get_fatherBirthday() {
        String fatherBirthdayString = get_fatherBirthdayString();
        if (fatherBirthdayString == null)
            return null;
        return CalendarHelper.getInstance().parseCalendar(fatherBirthdayString);
    }

    /**
     * get_fatherBirthday reads through this accessor, so both birthday forms come from the same
     * field.
     */
    @Override
    public String get_fatherBirthdayString() {
        return getFatherBrithday();
    }

    @Override
    public String get_fatherJob() {
        return getFatherJob();
    }

    @Override
    public String get_fatherName() {
        return getFatherName();
    }

    @Override
    public String get_fatherPhone() {
        return getFatherPhone();
    }

    @Override
    public String get_feedingTimes() {
        return getCncs();
    }

    /**
     * 1-based wyfs string shifted to a 0-based index by getIndex.
     */
    @Override
    public int get_feedingWayIndex() {
        return getIndex(getWyfs());
    }

    @Override
    public int get_hearingIndex() {
        return getIndex(getTlsx());
    }

    @Override
    public String get_heartAndLungs() {
        return getXftz();
    }

    @Override
    public String get_heartRate() {
        return getMl();
    }

    /**
     * Height and weight live in the base class and are not declared here.
     */
    @Override
    public String get_height() {
        return getHeight();
    }

    @Override
    public int get_jaundicePartsIndex() {
        return getIndex(getHdbw());
    }

    @Override
    public String get_limbs() {
        return getSzhdd();
    }

    @Override
    public String get_midwiferyDepartmentName() {
        return getZcjg();
    }

    @Override
    public String get_milkIntake() {
        return getCnl();
    }

    /**
     * Same null rule as get_fatherBirthday: a null string returns null, and anything else is
     * parsed by CalendarHelper.
     */
    @Override
    public Calendar get_motherBirthday() {
        String motherBirthdayString = get_motherBirthdayString();
        if (motherBirthdayString == null)
            return null;
        return CalendarHelper.getInstance().parseCalendar(motherBirthdayString);
    }

    @Override
    public String get_motherBirthdayString() {
        return getMotherBrithday();
    }

    @Override
    public String get_motherJob() {
        return getMotherJob();
    }

    @Override
    public String get_motherName() {
        return getMotherName();
    }

    @Override
    public String get_motherPhone() {
        return getMotherPhone();
    }

    @Override
    public String get_neck() {
        return getJbbk();
    }

    @Override
    public String get_nextFollowUpLocation() {
        return getNextVisitAddress();
    }

    @Override
    public String get_nose() {
        return getNose();
    }

    @Override
    public String get_oral() {
        return getKq();
    }

    /**
     * Shifts the stored 1-based number down by one. A parse result of -1 is first raised to 0, so
     * both -1 and 0 come out as -1. For example, a stored "3" that parses to 3 gives index 2.
     */
    @Override
    public int get_poopingIndex() {
        int index = ValueParser.getInstance().parseInt(getDbqk());
        if (index == -1)
            index = 0;
        index--;
        return index;
    }

    @Override
    public String get_poopingTimes() {
        return getDbcs();
    }

    /**
     * Same number-and-text scheme, applied to rshb.
     */
    @Override
    public int get_pregnancySicknessSituationIndex() {
        return getIndex(parseHTabs(getRshb()).getNumber());
    }

    @Override
    public String get_pregnancySicknessSituationOther() {
        return parseHTabs(getRshb()).getText();
    }

    @Override
    public String get_pregnancySicknessSituationString() {
        return parseHTabs(getRshb()).toString();
    }

    /**
     * Skin uses the inherited pf value with the same number-and-text scheme.
     */
    @Override
    public int get_skinIndex() {
        return getIndex(parseHTabs(getPf()).getNumber());
    }

    @Override
    public String get_skinOther() {
        return parseHTabs(getPf()).getText();
    }

    @Override
    public String get_skinString() {
        return parseHTabs(getPf()).toString();
    }

    @Override
    public String get_pregnancyWeeks() {
        return getCsyz();
    }

    @Override
    public String get_spine() {
        return getJz();
    }

    /**
     * Same number-and-text scheme, applied to qd.
     */
    @Override
    public int get_umbilicalCordIndex() {
        return getIndex(parseHTabs(getQd()).getNumber());
    }

    @Override
    public String get_umbilicalCordOther() {
        return parseHTabs(getQd()).getText();
    }

    @Override
    public String get_umbilicalCordString() {
        return parseHTabs(getQd()).toString();
    }

    /**
     * Returns the inherited weight, which is separate from the currentWeight field read by
     * get_currentWeight.
     */
    @Override
    public String get_weight() {
        return getWeight();
    }

    /**
     * Same shift as get_poopingIndex, applied to ot: a parsed -1 or 0 gives -1, and a parsed 2
     * gives 1.
     */
    @Override
    public int get_vomitingIndex() {
        int index = ValueParser.getInstance().parseInt(getOt());
        if (index == -1)
            index = 0;
        index--;
        return index;
    }

    /**
     * Returns qxData untouched. The forehead index, other and string accessors work on the
     * separate qxSelect value, so writing one leaves the other unchanged.
     */
    @Override
    public String get_foreheadSpliceString() {
        return getQxData();
    }

    @Override
    public String get_foreheadString() {
        return parseHTabs(getQxSelect()).toString();
    }

    @Override
    public int get_foreheadIndex() {
        return getIndex(parseHTabs(getQxSelect()).getNumber());
    }

    @Override
    public String get_foreheadOther() {
        return parseHTabs(getQxSelect()).getText();
    }

    /**
     * The plain getters and setters from here on read and write the stored form directly, with no
     * index shift and no splitting. Callers using them see 1-based numbers and combined
     * number-and-text strings.
     */
    public String getCncs() {
        return cncs;
    }

    public String getCnl() {
        return cnl;
    }

    public String getCsqk() {
        return csqk;
    }

    public String getCsyz() {
        return csyz;
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public String getDbcs() {
        return dbcs;
    }

    public String getDbqk() {
        return dbqk;
    }

    public String getEwg() {
        return ewg;
    }

    public String getFatherBrithday() {
        return fatherBrithday;
    }

    public String getFatherJob() {
        return fatherJob;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getFbcz() {
        return fbcz;
    }

    public String getGm() {
        return gm;
    }

    public String getHdbw() {
        return hdbw;
    }

    public String getHxpl() {
        return hxpl;
    }

    public String getJbbk() {
        return jbbk;
    }

    public String getJbsx() {
        return jbsx;
    }

    public String getJx() {
        return jx;
    }

    public String getJz() {
        return jz;
    }

    public String getKq() {
        return kq;
    }

    public String getMl() {
        return ml;
    }

    public String getMotherBrithday() {
        return motherBrithday;
    }

    public String getMotherJob() {
        return motherJob;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public String getMs() {
        return ms;
    }

    public String getNextVisitAddress() {
        return nextVisitAddress;
    }

    public String getNose() {
        return nose;
    }

    public String getOt() {
        return ot;
    }

    public String getQd() {
        return qd;
    }

    public String getRshb() {
        return rshb;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getSzhdd() {
        return szhdd;
    }

    public String getTlsx() {
        return tlsx;
    }

    public String getTw() {
        return tw;
    }

    public String getWszq() {
        return wszq;
    }

    public String getWyfs() {
        return wyfs;
    }

    public String getXftz() {
        return xftz;
    }

    public String getXszx() {
        return xszx;
    }

    public String getYwg() {
        return ywg;
    }

    public String getZcjg() {
        return zcjg;
    }

    public void setCncs(String cncs) {
        this.cncs = cncs;
    }

    public void setCnl(String cnl) {
        this.cnl = cnl;
    }

    public void setCsqk(String csqk) {
        this.csqk = csqk;
    }

    public void setCsyz(String csyz) {
        this.csyz = csyz;
    }

    public void setCurrentWeight(String currentWeight) {
        this.currentWeight = currentWeight;
    }

    public void setDbcs(String dbcs) {
        this.dbcs = dbcs;
    }

    public void setDbqk(String dbqk) {
        this.dbqk = dbqk;
    }

    public void setEwg(String ewg) {
        this.ewg = ewg;
    }

    public void setFatherBrithday(String fatherBrithday) {
        this.fatherBrithday = fatherBrithday;
    }

    public void setFatherJob(String fatherJob) {
        this.fatherJob = fatherJob;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public void setFbcz(String fbcz) {
        this.fbcz = fbcz;
    }

    public void setGm(String gm) {
        this.gm = gm;
    }

    public void setHdbw(String hdbw) {
        this.hdbw = hdbw;
    }

    public void setHxpl(String hxpl) {
        this.hxpl = hxpl;
    }

    public void setJbbk(String jbBk) {
        this.jbbk = jbBk;
    }

    public void setJbsx(String jbsx) {
        this.jbsx = jbsx;
    }

    public void setJx(String jx) {
        this.jx = jx;
    }

    public void setJz(String jz) {
        this.jz = jz;
    }

    public void setKq(String kq) {
        this.kq = kq;
    }

    public void setMl(String ml) {
        this.ml = ml;
    }

    public void setMotherBrithday(String motherBrithday) {
        this.motherBrithday = motherBrithday;
    }

    public void setMotherJob(String motherJob) {
        this.motherJob = motherJob;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setNextVisitAddress(String nextVisitAddress) {
        this.nextVisitAddress = nextVisitAddress;
    }

    public void setNose(String nose) {
        this.nose = nose;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public void setRshb(String rshb) {
        this.rshb = rshb;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setSzhdd(String szhdd) {
        this.szhdd = szhdd;
    }

    public void setTlsx(String tlsx) {
        this.tlsx = tlsx;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    public void setWszq(String wszq) {
        this.wszq = wszq;
    }

    public void setWyfs(String wyfs) {
        this.wyfs = wyfs;
    }

    public void setXftz(String xftz) {
        this.xftz = xftz;
    }

    public void setXszx(String xszx) {
        this.xszx = xszx;
    }

    public void setYwg(String ywg) {
        this.ywg = ywg;
    }

    public void setZcjg(String zcjg) {
        this.zcjg = zcjg;
    }

    @Override
    public void set_abdominal(String value) {
        setFbcz(value);
    }

    @Override
    public void set_anus(String value) {
        setGm(value);
    }

    /**
     * Stores value + 1 as a decimal string: index 0 becomes "1", and index -1 becomes "0".
     */
    @Override
    public void set_apgarIndex(int value) {
        setXszx(String.valueOf(value + 1));
    }

    /**
     * Reads the current text half before writing, so choosing index 2 stores number 3 spliced with
     * whatever other text csqk already held.
     */
    @Override
    public void set_birthHelpIndex(int value) {
        setCsqk(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getCsqk()).getText()));
    }

    /**
     * Keeps the number already stored in csqk, with no +1 because it is already in 1-based form,
     * and replaces only the text half.
     */
    @Override
    public void set_birthHelpOther(String value) {
        setCsqk(TabsExtraInfoBean.spliceString(parseHTabs(getCsqk()).getNumber(), value));
    }

    @Override
    public void set_bodyTemperature(String value) {
        setTw(value);
    }

    @Override
    public void set_breathingFrequency(String value) {
        setHxpl(value);
    }

    @Override
    public void set_currentWeight(String value) {
        setCurrentWeight(value);
    }

    @Override
    public void set_deformity(String value) {
        setJx(value);
    }

    /**
     * Replaces only the number half of jbsx with value + 1 and keeps its existing text.
     */
    @Override
    public void set_diseaseScreeningIndex(int value) {
        setJbsx(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getJbsx()).getText()));
    }

    /**
     * Keeps the stored number of jbsx and replaces its text half.
     */
    @Override
    public void set_diseaseScreeningOther(String value) {
        setJbsx(TabsExtraInfoBean.spliceString(parseHTabs(getJbsx()).getNumber(), value));
    }

    @Override
    public void set_ear(String value) {
        setEwg(value);
    }

    @Override
    public void set_externalGenitalia(String value) {
        setWszq(value);
    }

    @Override
    public void set_eye(String value) {
        setYwg(value);
    }

    /**
     * Replaces only the number half of ms with value + 1 and keeps its existing text.
     */
    @Override
    public void set_faceIndex(int value) {
        setMs(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getMs()).getText()));
    }

    /**
     * Keeps the stored number of ms and replaces its text half.
     */
    @Override
    public void set_faceOther(String value) {
        setMs(TabsExtraInfoBean.spliceString(parseHTabs(getMs()).getNumber(), value));
    }

    /**
     * Takes the birthday as a string and stores it without parsing; parsing happens only in
     * get_fatherBirthday.
     */
    @Override
    public void set_fatherBirthday(String value) {
        setFatherBrithday(value);
    }

    @Override
    public void set_fatherJob(String value) {
        setFatherJob(value);
    }

    @Override
    public void set_fatherName(String value) {
        setFatherName(value);
    }

    @Override
    public void set_fatherPhone(String value) {
        setFatherPhone(value);
    }

    @Override
    public void set_feedingTimes(String value) {
        setCncs(value);
    }

    /**
     * Inverse of get_feedingWayIndex: index 0 stores "1".
     */
    @Override
    public void set_feedingWayIndex(int value) {
        setWyfs(String.valueOf(value + 1));
    }

    /**
     * Inverse of get_hearingIndex: stores value + 1.
     */
    @Override
    public void set_hearingIndex(int value) {
        setTlsx(String.valueOf(value + 1));
    }

    @Override
    public void set_heartAndLungs(String value) {
        setXftz(value);
    }

    @Override
    public void set_heartRate(String value) {
        setMl(value);
    }

    @Override
    public void set_height(String value) {
        setHeight(value);
    }

    /**
     * Inverse of get_jaundicePartsIndex: stores value + 1.
     */
    @Override
    public void set_jaundicePartsIndex(int value) {
        setHdbw(String.valueOf(value + 1));
    }

    @Override
    public void set_limbs(String value) {
        setSzhdd(value);
    }

    @Override
    public void set_midwiferyDepartmentName(String value) {
        setZcjg(value);
    }

    @Override
    public void set_milkIntake(String value) {
        setCnl(value);
    }

    /**
     * Stores the string as given; get_motherBirthday parses it on read.
     */
    @Override
    public void set_motherBirthday(String value) {
        setMotherBrithday(value);
    }

    @Override
    public void set_motherJob(String value) {
        setMotherJob(value);
    }

    @Override
    public void set_motherName(String value) {
        setMotherName(value);
    }

    @Override
    public void set_motherPhone(String value) {
        setMotherPhone(value);
    }

    @Override
    public void set_neck(String value) {
        setJbbk(value);
    }

    @Override
    public void set_nextFollowUpLocation(String value) {
        setNextVisitAddress(value);
    }

    @Override
    public void set_nose(String value) {
        setNose(value);
    }

    @Override
    public void set_oral(String value) {
        setKq(value);
    }

    /**
     * Inverse of get_poopingIndex: index 1 stores "2", which reads back as 1.
     */
    @Override
    public void set_poopingIndex(int value) {
        setDbqk(String.valueOf(value + 1));
    }

    @Override
    public void set_poopingTimes(String value) {
        setDbcs(value);
    }

    /**
     * Replaces only the number half of rshb with value + 1 and keeps its existing text.
     */
    @Override
    public void set_pregnancySicknessSituationIndex(int value) {
        setRshb(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getRshb()).getText()));
    }

    /**
     * Keeps the stored number of rshb and replaces its text half.
     */
    @Override
    public void set_pregnancySicknessSituationOther(String value) {
        setRshb(TabsExtraInfoBean.spliceString(parseHTabs(getRshb()).getNumber(), value));
    }

    @Override
    public void set_pregnancyWeeks(String value) {
        setCsyz(value);
    }

    @Override
    public void set_spine(String value) {
        setJz(value);
    }

    /**
     * Replaces only the number half of qd with value + 1 and keeps its existing text.
     */
    @Override
    public void set_umbilicalCordIndex(int value) {
        setQd(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getQd()).getText()));
    }

    /**
     * Keeps the stored number of qd and replaces its text half.
     */
    @Override
    public void set_umbilicalCordOther(String value) {
        setQd(TabsExtraInfoBean.spliceString(parseHTabs(getQd()).getNumber(), value));
    }

    /**
     * Writes the inherited pf value, replacing the number half with value + 1 and keeping its
     * existing text.
     */
    @Override
    public void set_skinIndex(int value) {
        setPf(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getPf()).getText()));
    }

    /**
     * Keeps the stored number of pf and replaces its text half.
     */
    @Override
    public void set_skinOther(String value) {
        setPf(TabsExtraInfoBean.spliceString(parseHTabs(getPf()).getNumber(), value));
    }

    /**
     * Inverse of get_vomitingIndex: index 0 stores "1".
     */
    @Override
    public void set_vomitingIndex(int value) {
        setOt(String.valueOf(value + 1));
    }

    @Override
    public void set_weight(String value) {
        setWeight(value);
    }

    /**
     * Overwrites qxData as a whole string and does not touch qxSelect.
     */
    @Override
    public void set_foreheadSpliceString(String value) {
        setQxData(value);
    }

    /**
     * Replaces only the number half of qxSelect with value + 1 and keeps its existing text.
     */
    @Override
    public void set_foreheadIndex(int value) {
        setQxSelect(TabsExtraInfoBean.spliceString(value + 1, parseHTabs(getQxSelect()).getText()));
    }

    /**
     * Keeps the stored number of qxSelect and replaces its text half.
     */
    @Override
    public void set_foreheadOther(String value) {
        setQxSelect(TabsExtraInfoBean.spliceString(parseHTabs(getQxSelect()).getNumber(), value));
    }
}
