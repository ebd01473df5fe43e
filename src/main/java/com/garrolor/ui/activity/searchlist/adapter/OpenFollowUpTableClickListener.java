/*
 * Opens the follow-up table for the tapped record, choosing the table type from the list's api
 * path. It passes the resident's name stored by the last load and the record's id.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.data.record.chronic.ChronicFollowUpItem;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.util.ValueParser;

class OpenFollowUpTableClickListener implements View.OnClickListener {
	final FollowUpBinder binder;
	final ChronicFollowUpAdapter.FollowUpViewHolder holder;

	OpenFollowUpTableClickListener(FollowUpBinder binder, ChronicFollowUpAdapter.FollowUpViewHolder holder) {
		this.binder = binder;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ChronicFollowUpItem data = (ChronicFollowUpItem) binder.adapter.host.getItem(holder.getAdapterPosition());
		Bundle bundle = new Bundle();
		// The api path is the sign type code forwarded by ResidentFollowUpAdapter; a parsed value
		// of 2 selects Hypertension, and any other value selects Diabetes.
		int type = ValueParser.getInstance().parseInt(binder.adapter.searchArgs.getApiPath());
		FollowUpTableActivity.ShowType showType = type == 2 ? FollowUpTableActivity.ShowType.Hypertension : FollowUpTableActivity.ShowType.Diabetes;
		// residentName is set by the same load that produced the rows, so it is present whenever a
		// row can be tapped.
		FollowUpTableActivity.FollowUpInitBean i = new FollowUpTableActivity.FollowUpInitBean(showType, binder.adapter.residentName);
		i.setReferralReason(data.get_id());
		bundle.putSerializable("init_bean", i);
		// Request code 1 matches the check in ChronicFollowUpAdapter.onActivityResultHandled.
		binder.adapter.host.navigateForResult(FollowUpTableActivity.class, bundle, 1);
	}
}
