/*
 * Presents a named group of symptom entries as a TabGroup. get_tabName returns typename and
 * get_subList returns the stored symptom list itself. This compiles because each
 * Symptom_DiseaseListDataBean element is a Tab, which matches the wildcard return type.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.widget.multiselector.tabs.Tab;
import com.garrolor.widget.multiselector.tabs.TabGroup;

import java.util.List;

public class SymptomListDataBean implements TabGroup {

	private List<Symptom_DiseaseListDataBean> symptomlist;
	private String typename;

	public List<Symptom_DiseaseListDataBean> getSymptomlist() {
		return symptomlist;
	}

	public String getTypename() {
		return typename;
	}

	@Override
	public List<? extends Tab> get_subList() {
		return getSymptomlist();
	}

	@Override
	public String get_tabName() {
		return getTypename();
	}

	public void setSymptomlist(List<Symptom_DiseaseListDataBean> symptomlist) {
		this.symptomlist = symptomlist;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
