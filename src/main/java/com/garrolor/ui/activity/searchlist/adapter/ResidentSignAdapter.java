/*
 * A resident list with no sign type code. Choosing a resident opens StaticListActivity in the
 * ChildFollowUpMainList scenario with that resident's details.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;

import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ResidentProvider;
import com.garrolor.ui.activity.staticlist.StaticListActivity;

public class ResidentSignAdapter extends ResidentProvider {
	public ResidentSignAdapter(SearchListActivity.ListCommunicator<ResidentSignDataBean> activity, SearchListActivity.ListInitBean program) {
		super(activity, program);
	}

	@Override
	protected void bindResident(ResidentSignDataBean item, ResidentProvider.ResidentViewHolder holder) {
		Bundle bundle = new Bundle();
		// The resident id goes in as code, the name as title, the ID card number as note and the
		// file number as tip, with dividers shown.
		StaticListActivity.InitBean initBean = new StaticListActivity.InitBean(StaticListActivity.Scenario.ChildFollowUpMainList)
			.setCode(item.getResidentid()).setTitle(item.getResidentname()).setNote(item.getIdcard()).setTip(item.getFilenumber()
			).setShowDivider(true);
		bundle.putSerializable("init_bean", initBean);
		host.navigate(StaticListActivity.class, bundle);
	}

	@Override
	protected String getSignTypeCode() {
		// Returns null, whereas ResidentFollowUpAdapter returns its api method here.
		return null;
	}
}
