/*
 * Wraps a named, typed list of doctor beans as a SignedGroupDetail.SignedGroupDoctors.
 * get_doctorList hands back the stored list itself without copying; this compiles because each
 * DoctorDataBean_new is a DoctorEntry, which matches the wildcard return type. get_itemName and
 * get_itemType simply forward to the plain getters.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.family.SignedGroupDetail;

import java.util.List;

public class SignedGroupDoctorsDataBean implements SignedGroupDetail.SignedGroupDoctors {

	private List<DoctorDataBean_new> itemlist;
	private String itemname;
	private String itemtype;

	public List<DoctorDataBean_new> getItemlist() {
		return itemlist;
	}

	public String getItemname() {
		return itemname;
	}

	public String getItemtype() {
		return itemtype;
	}

	@Override
	public List<? extends SignedGroupDetail.SignedGroupDoctors.DoctorEntry> get_doctorList() {
		// Returns null if setItemlist was never called, and callers share the same list instance
		// as this bean.
		return getItemlist();
	}

	public String get_itemName() {
		return getItemname();
	}

	public String get_itemType() {
		return getItemtype();
	}

	public void setItemlist(List<DoctorDataBean_new> itemlist) {
		this.itemlist = itemlist;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
}
