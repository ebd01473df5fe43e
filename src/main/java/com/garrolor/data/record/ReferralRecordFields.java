/*
 * Declares the follow-up and referral fields shared by child exam and chronic disease records:
 * completion flag, referral reason and target, and current and next follow-up dates.
 */
package com.garrolor.data.record;

/**
 * 随访及转诊公共字段
 */
public interface ReferralRecordFields {
    boolean is_completed();
    void set_completed(boolean completed);

    String get_referralReason();
    void set_referralReason(String string);

    String get_receiveReferralOrganization();
    void set_receiveReferralOrganization(String string);

    String get_receiveReferralDepartment();
    void set_receiveReferralDepartment(String receiveReferralDepartment);

    String get_followUpDate();
    void set_followUpDate(String followUpDate);

    /**
     * Doctor name and table id have getters only, so callers cannot change them through this
     * interface.
     */
    String get_doctorName();

    String get_tableId();

    String get_nextFollowUpDate();
    void set_nextFollowUpDate(String nextFollowUpDate);

}
