/*
 * Holds one named statistic from a public health service result, with every field kept as text,
 * and exposes it as a PublicHealthItem. sort and statisticalid are only stored and returned; no
 * interface method reads them.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.model.count.PublicHealthItem;
import com.garrolor.util.ValueParser;

public class PublicHealthServiceItemDataBean implements PublicHealthItem{
	private String sort;
	private String statisticalcnt;
	private String statisticalid;
	private String statisticalname;
	
    public void setSort(String sort) {
		this.sort = sort;
	}
    public void setStatisticalcnt(String statisticalcnt) {
		this.statisticalcnt = statisticalcnt;
	}
    public void setStatisticalid(String statisticalid) {
		this.statisticalid = statisticalid;
	}
    public void setStatisticalname(String statisticalname) {
		this.statisticalname = statisticalname;
	}
    public String getSort() {
		return sort;
	}
    public String getStatisticalcnt() {
		return statisticalcnt;
	}
    public String getStatisticalid() {
		return statisticalid;
	}
    public String getStatisticalname() {
		return statisticalname;
	}
	@Override
	public int get_count() {
		// The count text is converted to an int by the shared ValueParser on every call, so "37"
		// gives 37. What a null or non-numeric text yields depends on that parser.
		return ValueParser.getInstance().parseInt(getStatisticalcnt());
	}
	@Override
	public String get_showName() {
		return getStatisticalname();
	}
    
}
