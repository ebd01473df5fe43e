package com.garrolor.bean.networkresult.databean;

import com.garrolor.widget.multiselector.tabs.Tab;

/**
 * One symptom or disease under a category of SymptomListDataBean or DiseaseListDataBean; shown as a
 * check box of the multi-selector.
 */
public class Symptom_DiseaseListDataBean implements Tab {

	private int id;

	private String name;

	private int type;

	private boolean checked;

	@Override
	public int get_tabId() {
		return id;
	}

	@Override
	public String get_tabName() {
		return name;
	}

	@Override
	public int get_type() {
		return type;
	}

	@Override
	public boolean is_checked() {
		return checked;
	}

	@Override
	public void set_checked(boolean checked) {
		this.checked = checked;
	}
}
