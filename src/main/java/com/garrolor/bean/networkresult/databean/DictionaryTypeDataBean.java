/*
 * Represents one dictionary entry from the network, and lets the same object serve several
 * list-item interfaces: bank type, counted item, item group, symptom, item extra and treatment
 * item. The interface members backed by data are few. get_itemId returns dictionarykey,
 * get_showName returns dictionaryvalue, get_totalCount parses cnt through ValueParser, and a
 * checked flag is held in memory. Members for which an entry has no data throw
 * ShouldNotInvokeException, so the bean can only be passed where those members are never called.
 * Equality and hashing depend on the id field alone.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.interfaces.dictionary.BankTypeBean;
import com.garrolor.interfaces.dictionary.CountedDictionaryItem;
import com.garrolor.interfaces.dictionary.DictionaryItemExtra;
import com.garrolor.interfaces.dictionary.DictionaryItemGroup;
import com.garrolor.interfaces.dictionary.SymptomItem;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.util.ValueParser;

import java.util.List;

/**
 * All stored fields are strings, set and returned unchanged by their plain accessors.
 */
public class DictionaryTypeDataBean implements BankTypeBean ,CountedDictionaryItem , DictionaryItemGroup , SymptomItem ,DictionaryItemExtra ,TreatmentItem{
	private String dictionarykey;
	private String createuser;
	private String createtime;
	private String dictionaryname;
	private String updatetime;
	private String id;
	private String isvalid;
	private String dictionarytype;
	private String dictionarydesc;
	private String cnt;
	private String dictionaryvalue;
	private String updateuser;
	public String getDictionarykey() {
		return dictionarykey;
	}
	public void setDictionarykey(String dictionarykey) {
		this.dictionarykey = dictionarykey;
	}
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getDictionaryname() {
		return dictionaryname;
	}
	public void setDictionaryname(String dictionaryname) {
		this.dictionaryname = dictionaryname;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsvalid() {
		return isvalid;
	}
	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}
	public String getDictionarytype() {
		return dictionarytype;
	}
	public void setDictionarytype(String dictionarytype) {
		this.dictionarytype = dictionarytype;
	}
	public String getDictionarydesc() {
		return dictionarydesc;
	}
	public void setDictionarydesc(String dictionarydesc) {
		this.dictionarydesc = dictionarydesc;
	}
	public String getCnt() {
		return cnt;
	}
	public void setCnt(String cnt) {
		this.cnt = cnt;
	}
	public String getDictionaryvalue() {
		return dictionaryvalue;
	}
	public void setDictionaryvalue(String dictionaryvalue) {
		this.dictionaryvalue = dictionaryvalue;
	}
	public String getUpdateuser() {
		return updateuser;
	}
	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}
	@Override
	public String get_manufacturerName() {
		// An entry has no manufacturer, so this member throws instead of returning a default, as
		// do the treatment-list and usage members below.
		throw new ShouldNotInvokeException();
	}
	@Override
	public String get_itemId() {
		// The item id comes from dictionarykey, not id; equals uses id, so two entries with the
		// same key but different ids are not equal.
		return (this.getDictionarykey());
	}
	@Override
	public String get_showName() {
		return (this.getDictionaryvalue());
	}
	@Override
	public int get_totalCount() {
		// Parses cnt on each call; the result for an empty or non-numeric count is whatever
		// ValueParser.parseInt returns.
		return (ValueParser.getInstance().parseInt(this.getCnt()));
	}
	@Override
	public List<? extends TreatmentItem> get_treatmentItemListFromPackage() {
		throw new ShouldNotInvokeException();
	}
	public String get_usageDayOrWeek() {
		throw new ShouldNotInvokeException();
	}
	public void set_usageDayOrWeek(String string) {
		throw new ShouldNotInvokeException();
		
	}
	@Override
	public String get_usageString() {
		throw new ShouldNotInvokeException();
	}
	public String get_usageUnit() {
		throw new ShouldNotInvokeException();
	}
	public void set_usageUnit(String string) {
		throw new ShouldNotInvokeException();
		
	}
	@Override
	public boolean equals(Object o) {
		// Two beans are equal only when both are DictionaryTypeDataBean instances with the same
		// non-null id.
		if (o == null)
			return false;
		// Runs before the id checks, so an instance with a null id is still equal to itself, while
		// two distinct instances with null ids never are.
		if (this == o)
			return true;
		if (!(o instanceof DictionaryTypeDataBean))
			return false;
		String id1 = this.getId();
		if (id1 == null)
			return false;
		String id2 = ((DictionaryTypeDataBean)o).getId();
		if (id2 == null)
			return false;
		return (id1.equals(id2));
	}
	@Override
	public int hashCode() {
		String id1 = this.getId();
		// Falls back to the identity hash when id is null, in line with equals treating such an
		// instance as equal only to itself.
		return (id1 == null ? super.hashCode() : id1.hashCode());
	}
	/**
	 * Starts false and is kept out of equals and hashCode, so toggling it does not change how the
	 * bean is found in a set or map.
	 */
	private boolean _checked = false;
	@Override
	public boolean is_checked() {
		return (this._checked);
	}
	@Override
	public void set_checked(boolean checked) {
		this._checked = checked;
	}
	
}
