/*
 * Base for child follow-up tables: it keeps the shared fields as strings and maps the
 * BodyMeasureRecord accessors onto them. visitTime backs the follow-up date, zd and zdOther back
 * the guidance, and organization, department and reason back the referral. Completion is stored as
 * the flag text and converted to and from a boolean. The nested TabsExtraInfoBean splits
 * "number,text" strings, and getIndex turns 1-based positions into list indexes, both for
 * subclasses to use.
 */
package com.garrolor.bean.networkresult.databean.followup.child.base;

import com.garrolor.data.record.child.base.BodyMeasureRecord;
import com.garrolor.util.ValueParser;

public abstract class BaseChildFollowUpTableDataBean implements BodyMeasureRecord {

    /**
     * These fields are protected so subclasses can read them directly, whereas qxData and qxSelect
     * are private and reachable only through their accessors.
     */
    protected String id;
    protected String idNum; //身份证号码
    protected String visitTime; //本次随访日期
    protected String pf;
    protected String zd; //指导
    protected String nextVisitTime; //下次随访日期
    protected String organization; //转诊机构
    protected String department; //转诊科室
    protected String reason; //转诊原因
    protected String visitDoctor; //随访医生签名
    protected String zdOther; //指导，其他选项
    protected String weight; //体重
    protected String height; //身高
    protected String flag; //完成信息的标志位（返回值为"0"：未填写完整，返回值为"1"：已填写完整）；
    private String qxData;
    private String qxSelect;

    /**
     * Immutable pair parsed from text of the form "number,text"; the number is 1 whenever it
     * cannot be taken from the text.
     */
    public static class TabsExtraInfoBean {

        private final int number;
        private final String text;

        public TabsExtraInfoBean(String s) {
            if (s != null) {
                // Only the first comma splits the text, so "2,a,b" gives number 2 with text "a,b",
                // and "5," gives 5 with an empty text.
                final int index = s.indexOf(",");
                if (index != -1) {
                    final int n = ValueParser.getInstance().parseInt(s.substring(0, index));
                    // A parsed value of -1 falls back to 1, as do text without a comma and null
                    // input; in those last two cases text stays null.
                    number = n != -1 ? n : 1;
                    text = s.substring(index + 1, s.length());
                } else {
                    number = 1;
                    text = null;
                }
            } else {
                number = 1;
                text = null;
            }
        }

        /**
         * This is the inverse of the constructor, so (3, "abc") gives "3,abc"; a null text becomes
         * "3,", which parses back with an empty text rather than null.
         */
        public static String spliceString(int n, String s) {
            return n + "," + (s == null ? "" : s);
        }

        public int getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return spliceString(getNumber(), getText());
        }
    }

    @Override
    public String get_tableId() {
        return getId();
    }

    @Override
    public boolean is_completed() {
        // This is true only when flag parses to 1; any value that ValueParser does not parse to 1
        // reads as not completed.
        return ValueParser.getInstance().parseInt(getFlag()) == 1;
    }

    @Override
    public String get_guidanceSpliceString() {
        return getZd();
    }

    @Override
    public String get_guidanceOther() {
        return getZdOther();
    }

    @Override
    public String get_nextFollowUpDate() {
        return getNextVisitTime();
    }

    @Override
    public String get_referralReason() {
        return getReason();
    }

    @Override
    public String get_doctorName() {
        return getVisitDoctor();
    }

    @Override
    public String get_receiveReferralOrganization() {
        return getOrganization();
    }

    @Override
    public String get_receiveReferralDepartment() {
        return getDepartment();
    }

    @Override
    public String get_followUpDate() {
        return getVisitTime();
    }

    @Override
    public void set_completed(boolean b) {
        // Writes "1" or "0", the two strings that is_completed distinguishes.
        setFlag(String.valueOf(b ? 1 : 0));
    }

    @Override
    public void set_followUpDate(String s) {
        setVisitTime(s);
    }

    @Override
    public void set_guidanceSpliceString(String s) {
        setZd(s);
    }

    @Override
    public void set_guidanceOther(String s) {
        setZdOther(s);
    }

    @Override
    public void set_nextFollowUpDate(String s) {
        setNextVisitTime(s);
    }

    @Override
    public void set_receiveReferralOrganization(String s) {
        setOrganization(s);
    }

    @Override
    public void set_receiveReferralDepartment(String s) {
        setDepartment(s);
    }

    @Override
    public void set_referralReason(String s) {
        setReason(s);
    }

    /**
     * Parses the position text and then converts it like the int overload, so "3" gives index 2.
     */
    protected int getIndex(String pos) {
        return getIndex(ValueParser.getInstance().parseInt(pos));
    }

    protected int getIndex(int pos) {
        // Converts a 1-based position to a 0-based index, so 1 gives 0 and 4 gives 3; -1 also maps
        // to 0 rather than -2.
        return pos == -1 ? 0 : pos - 1;
    }

    /**
     * Null or comma-less text still yields an object here, with number 1.
     */
    protected TabsExtraInfoBean parseHTabs(String txt) {
        return new TabsExtraInfoBean(txt);
    }

    public String getId() {
        return id;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getPf() {
        return pf;
    }

    public String getZd() {
        return zd;
    }

    public String getNextVisitTime() {
        return nextVisitTime;
    }

    public String getOrganization() {
        return organization;
    }

    public String getDepartment() {
        return department;
    }

    public String getReason() {
        return reason;
    }

    public String getVisitDoctor() {
        return visitDoctor;
    }

    public String getZdOther() {
        return zdOther;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getFlag() {
        return flag;
    }

    public String getQxData() {
        return qxData;
    }

    public String getQxSelect() {
        return qxSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setZd(String zd) {
        this.zd = zd;
    }

    public void setNextVisitTime(String nextVisitTime) {
        this.nextVisitTime = nextVisitTime;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setVisitDoctor(String visitDoctor) {
        this.visitDoctor = visitDoctor;
    }

    public void setZdOther(String zdOther) {
        this.zdOther = zdOther;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The flag is kept as text; set_completed and is_completed are its boolean view.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setQxData(String qxData) {
        this.qxData = qxData;
    }

    public void setQxSelect(String qxSelect) {
        this.qxSelect = qxSelect;
    }
}
