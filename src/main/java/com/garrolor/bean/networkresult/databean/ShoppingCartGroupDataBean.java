/*
 * Groups cart lines under one item name. The list reference is stored and returned exactly as
 * given, and toString embeds the list's own rendering, which calls each line's toString.
 */
package com.garrolor.bean.networkresult.databean;

import java.util.List;

public class ShoppingCartGroupDataBean {
	private List<ShoppingCartBean> itemlist;
	private String itemname;

	public List<ShoppingCartBean> getItemlist() {
		return itemlist;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemlist(List<ShoppingCartBean> itemlist) {
		this.itemlist = itemlist;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	@Override
	public String toString() {
		return "ShoppingCartGroupDataBean{itemname='" + itemname
				+ "', itemlist=" + itemlist + "}";
	}

}
