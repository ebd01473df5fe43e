/*
 * Plain bean for one hot search tag: its name, ID, type, search count and creation time, with no
 * logic beyond getters and setters.
 */
package com.garrolor.bean.networkresult.databean;

public class HotSearchTagDataBean {
	
	private String createtime;
	
	/**
	 * The int fields hold 0 until a setter assigns them, so a 0 here cannot be told apart from a
	 * missing value.
	 */
	private int searchcnt;
	
	private int tagid; 
	
	private String tagname;
	
	private int tagtype;
	
	public String getCreatetime() {
		return createtime;
	}
	
	public int getSearchcnt() {
		return searchcnt;
	}
	
	public int getTagid() {
		return tagid;
	}
	
	public String getTagname() {
		return tagname;
	}
	
	public int getTagtype() {
		return tagtype;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	public void setSearchcnt(int searchcnt) {
		this.searchcnt = searchcnt;
	}
	
	public void setTagid(int tagid) {
		this.tagid = tagid;
	}
	
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	
	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	} 
	
	
}
