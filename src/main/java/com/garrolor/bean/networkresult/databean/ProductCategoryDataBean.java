/*
 * Groups products under one category: itemname labels the group, itemtype holds its numeric type,
 * and itemlist holds the ProductDataBean entries, all stored and returned without copying.
 */
package com.garrolor.bean.networkresult.databean;

import java.util.List;

public class ProductCategoryDataBean{
	private List<ProductDataBean> itemlist;
	private String itemname;
	private int itemtype;
		public void setItemlist(List<ProductDataBean> itemlist) {
			this.itemlist = itemlist;
		}
		public void setItemname(String itemname) {
			this.itemname = itemname;
		}
		public void setItemtype(int itemtype) {
			this.itemtype = itemtype;
		}
		public List<ProductDataBean> getItemlist() {
			return itemlist;
		}
		public String getItemname() {
			return itemname;
		}
		public int getItemtype() {
			return itemtype;
		}
    
    
}
