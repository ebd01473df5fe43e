/*
 * Family record that reuses the inherited UserBean fields for the head's identity and adds a
 * member list, a note and a doctor list. copyIdentityFrom copies only name, ID number and phone
 * from another UserBean, bypassing the trimming setters and leaving gender, age and addresses as
 * they were.
 */
package com.garrolor.bean.user.family;

import com.garrolor.bean.networkresult.databean.DoctorDataBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 家庭及其成员
 */

public class FamilyUserBean extends UserBean {
    /**
     * Starts empty and is never reassigned; addMember drops null so the loop in
     * hasMemberWithIdNumber can call methods on every element.
     */
    private List<UserBean> members = new LinkedList<>();
    private String note;
    private List<DoctorDataBean> doctors;


    public void copyIdentityFrom(UserBean holder) {
        name = holder.getName();
        idNumber = holder.getIdNumber();
        phone = holder.getPhone();
    }


    public void addMember(UserBean member) {
        if (member != null)
            members.add(member);
    }


    /**
     * Returns the live list, so callers that add or remove entries change this family directly.
     */
    public List<UserBean> getMembers() {
        return members;
    }


    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
            return note;
    }


    public List<DoctorDataBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorDataBean> doctors) {
        this.doctors = doctors;
    }

    /**
     * 在成员列表中搜寻是否有指定身份证号的成员
     * @return False 表示没有
     */
    public boolean hasMemberWithIdNumber(String idNumber) {
        // Exact string match against each member's stored, already trimmed ID; the argument itself
        // is not trimmed, so " 123" will not match "123".
        for (UserBean m : members)
            if (m.getIdNumber().equals(idNumber))
                return true;
        return false;
    }

}
