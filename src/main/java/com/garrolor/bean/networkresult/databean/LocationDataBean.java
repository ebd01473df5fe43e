package com.garrolor.bean.networkresult.databean;

/**
 * One region of a level (province, city, county, street, committee); sort is its 1-based place
 * among its siblings and longcode the codes of its path.
 */
public class LocationDataBean {

	private int id;

	private String longcode;

	private String name;

	private int sort;

	public int getId() {
		return id;
	}

	public String getLongcode() {
		return longcode;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public void setName(String name) {
		this.name = name;
	}
}
