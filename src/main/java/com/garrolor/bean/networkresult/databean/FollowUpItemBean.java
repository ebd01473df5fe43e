/*
 * Package-private bean for one follow-up visit of a person, read through ChronicFollowUpItem as a
 * visit ID, a date and a completion state derived from the flag text.
 */
package com.garrolor.bean.networkresult.databean;

import com.garrolor.data.record.chronic.ChronicFollowUpItem;
import com.garrolor.util.ValueParser;

class FollowUpItemBean implements ChronicFollowUpItem{
	/**
	 * 随访ID
	 */
	private String id;
    /**
     * 被随访人身份证
     */
    private String idcard;
    /**
     * 随访日期
     */
    private String followupdate;
    /**
     * 随访完成状态 1 为未完成 其他全部为已完成
	 */
    private String flag;
    
	public String getFlag() {
		return flag;
	}
	public String getFollowupdate() {
		return followupdate;
	}
	public String getId() {
		return id;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFollowupdate(String followupdate) {
		this.followupdate = followupdate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	@Override
	public String get_id() {
		return getId();
	}
	@Override
	public String get_followUpDate() {
		return getFollowupdate();
	}
	@Override
	public boolean is_completed() {
		// Only a flag that parses to 1 counts as unfinished: "1" gives false, while "2" or any
		// other parsed value gives true.
		return !(ValueParser.getInstance().parseInt(getFlag())==1);
	}
}
