/*
 * Groups disease entries under a type name and exposes them through TabGroup, with the name as the
 * tab label and the entry list as its sub-tabs.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.widget.multiselector.tabs.Tab;
import com.garrolor.widget.multiselector.tabs.TabGroup;

import java.util.List;

// 二级列表中的疾病分类
public class DiseaseListDataBean implements TabGroup {
	private String typename;
	private List<Symptom_DiseaseListDataBean> diseasetypeslist;

	public List<Symptom_DiseaseListDataBean> getDiseasetypeslist() {
		return diseasetypeslist;
	}

	public String getTypename() {
		return typename;
	}

	public void setDiseasetypeslist(
			List<Symptom_DiseaseListDataBean> diseasetypeslist) {
		this.diseasetypeslist = diseasetypeslist;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	@Override
	public String get_tabName() {
		return this.getTypename();
	}

	@Override
	public List<? extends Tab> get_subList() {
		// Returns the stored list itself rather than a copy, so changes through either reference
		// show up in both.
		return this.getDiseasetypeslist();
	}

}
