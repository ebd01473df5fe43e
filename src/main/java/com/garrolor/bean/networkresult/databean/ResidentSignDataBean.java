/*
 * Models one selectable resident row whose identity is its residentid alone. equals and hashCode
 * both use that id, so two rows with the same residentid match in sets, maps and list lookups even
 * when their names, file numbers or checked state differ. isCompleted reads iscompleted as a flag.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.address.CheckableItem;

import java.io.Serializable;

/**
 * Row in a checkable resident list. The _checked flag is only the selection state read and written
 * through CheckableItem.
 */
public class ResidentSignDataBean implements Serializable, CheckableItem {
	private int familyid;
	private String filenumber;
	private String idcard;
	/**
	 * isCompleted treats only the value 1 as completed; 0, 2 or any other value reads as not
	 * completed.
	 */
	private int iscompleted;
	private boolean _checked;

	private int residentid;

	private String residentname;

	public ResidentSignDataBean() {
		super();
	}

	/**
	 * Any ResidentSignDataBean, subclasses included, with the same residentid is equal to this
	 * one. Two rows whose residentid was never set both hold 0 and therefore compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}

		if (!(o instanceof ResidentSignDataBean)) {
			return false;
		}

		ResidentSignDataBean other = (ResidentSignDataBean) o;

		return getResidentid() == other.getResidentid();
	}

	/**
	 * Returns residentid as the hash, which keeps it consistent with equals. Changing residentid
	 * after the row is placed in a hash-based collection leaves it under the old hash, so it can
	 * no longer be found.
	 */
	@Override
	public int hashCode() {
		return getResidentid();
	}

	public int getFamilyid() {
		return familyid;
	}

	public String getFilenumber() {
		return filenumber;
	}

	public String getIdcard() {
		return idcard;
	}

	public int getIscompleted() {
		return iscompleted;
	}

	public int getResidentid() {
		return residentid;
	}

	public String getResidentname() {
		return residentname;
	}

	public boolean isCompleted() {
		return getIscompleted() == 1;
	}

	@Override
	public boolean is_checked() {
		return _checked;
	}

	public void setFamilyid(int familyid) {
		this.familyid = familyid;
	}

	public void setFilenumber(String filenumber) {
		this.filenumber = filenumber;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setIscompleted(int iscompleted) {
		this.iscompleted = iscompleted;
	}

	public void setResidentid(int residentid) {
		this.residentid = residentid;
	}

	public void setResidentname(String residentname) {
		this.residentname = residentname;
	}

	@Override
	public void set_checked(boolean checked) {
		this._checked = checked;
	}

}
