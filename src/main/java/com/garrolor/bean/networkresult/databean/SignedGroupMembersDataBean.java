/*
 * Wraps a signed group's member list as a SignedGroupDetail.FamilyMemberList. get_memberList
 * returns the stored list of SignedGroupMembersItemDataBean unchanged; each element implements
 * FamilyMember, so the list fits the wildcard return type without copying. itemname and itemtype
 * are forwarded as they are.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.family.SignedGroupDetail;

import java.util.List;

public class SignedGroupMembersDataBean implements SignedGroupDetail.FamilyMemberList {
	private List<SignedGroupMembersItemDataBean> itemlist;
	private String itemname;
	private String itemtype;

	public List<SignedGroupMembersItemDataBean> getItemlist() {
		return itemlist;
	}

	public String getItemname() {
		return itemname;
	}

	public String getItemtype() {
		return itemtype;
	}

	public String get_itemName() {
		return getItemname();
	}

	public String get_itemType() {
		return getItemtype();
	}

	@Override
	public List<? extends SignedGroupDetail.FamilyMemberList.FamilyMember> get_memberList() {
		// Returns null if setItemlist was never called, and hands out the same list instance that
		// setItemlist stored.
		return getItemlist();
	}

	public void setItemlist(List<SignedGroupMembersItemDataBean> itemlist) {
		this.itemlist = itemlist;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
}
