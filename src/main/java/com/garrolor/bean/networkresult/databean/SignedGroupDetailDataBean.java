/*
 * Combines a signed group's doctor list and member list as a SignedGroupDetail. get_doctors and
 * get_members return the concrete beans typed as the interface's nested types, so each returns
 * null until its setter has been called.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.family.SignedGroupDetail;

public class SignedGroupDetailDataBean implements SignedGroupDetail {

	private SignedGroupDoctorsDataBean doctors;
	private SignedGroupMembersDataBean members;

	public SignedGroupDoctorsDataBean getDoctors() {
		return doctors;
	}

	public SignedGroupMembersDataBean getMembers() {
		return members;
	}

	@Override
	public SignedGroupDoctors get_doctors() {
		return getDoctors();
	}

	@Override
	public FamilyMemberList get_members() {
		return getMembers();
	}

	public void setDoctors(SignedGroupDoctorsDataBean doctors) {
		this.doctors = doctors;
	}

	public void setMembers(SignedGroupMembersDataBean members) {
		this.members = members;
	}
}
