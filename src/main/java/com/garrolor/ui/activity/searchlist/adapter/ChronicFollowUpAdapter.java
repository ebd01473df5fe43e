/*
 * Lists one resident's chronic follow-up records page by page, loading at once, under a header
 * showing the resident's base information. Each successful load both fills the header views that
 * createHeaderView inflated and stores residentName for OpenFollowUpTableClickListener.
 * FollowUpBinder requests pages and binds rows through FollowUpViewHolder. Returning from the
 * follow-up table with request code 1 and RESULT_OK calls host.finishLoading.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.FollowUpListDataBean;
import com.garrolor.data.record.chronic.ChronicFollowUpItem;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.helper.time.CalendarHelper;
import com.garrolor.widget.searchlistview.SearchListView;

public class ChronicFollowUpAdapter extends BaseProvider<ChronicFollowUpItem> {
	private SearchListView.Communicator clickListener = new FollowUpBinder(this);
	/**
	 * Null until createHeaderView runs; afterwards the load callback writes into them.
	 */
	private TextView nameView, genderView, birthdayView, phoneView, addressView;
	/**
	 * Taken from each successful response and passed to the follow-up table; it is set before
	 * appendItems, so any clickable row already has it.
	 */
	String residentName;

	public ChronicFollowUpAdapter(SearchListActivity.ListCommunicator<ChronicFollowUpItem> activity, SearchListActivity.ListInitBean program) {
		super(activity, program);
	}

	@Override
	public View createHeaderView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so layout parameters on the layout's root are not applied.
		View headerView = inflater.inflate(R.layout.search_list_title_row_resident_base_info, null);
		nameView = (TextView) headerView.findViewById(R.id.nameTV);
		genderView = (TextView) headerView.findViewById(R.id.genderTV);
		birthdayView = (TextView) headerView.findViewById(R.id.birthdayTV);
		phoneView = (TextView) headerView.findViewById(R.id.phoneTV);
		addressView = (TextView) headerView.findViewById(R.id.addressTV);
		return headerView;
	}

	@Override
	public String getTitleText() {
		// The subtitle is the resident's name set by ResidentFollowUpAdapter.openFollowUp,
		// followed by a fixed suffix.
		return searchArgs.getSubtitle() + "的随访记录";
	}

	@Override
	public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			host.finishLoading();
		}
	}

	@Override
	public boolean isSearchBarVisible() {
		return false;
	}

	@Override
	public String getSearchHint() {
		return null;
	}

	@Override
	public boolean isPaging() {
		return true;
	}

	@Override
	public SearchListView.Communicator getCommunicator() {
		return clickListener;
	}

	@Override
	public boolean shouldAutoLoad() {
		return true;
	}

	class FollowUpViewHolder extends RecyclerView.ViewHolder {
		private final TextView followUpDateView, statusView;

		FollowUpViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chronic_follow_up, parent, false));
			followUpDateView = (TextView) itemView.findViewById(R.id.followUpDateTV);
			statusView = (TextView) itemView.findViewById(R.id.statusTV);
		}

		public void bind(String nullableFollowUpDate, boolean isCompleted) {
			// A null date becomes an empty string, and split(" ")[0] keeps the text before the
			// first space. For example, "D T" becomes "D", and "" stays "".
			String followUpDate = nullableFollowUpDate == null ? "" : nullableFollowUpDate;
			followUpDate = followUpDate.split(" ")[0];
			followUpDateView.setText(followUpDate);
			// Unarchived follow-ups older than 7 days are highlighted in red
			followUpDateView.setTextColor(host.getColor2(isCompleted || !CalendarHelper.getInstance().isOlderThanDays(followUpDate, 7) ? R.color.black : R.color.price_red));
			// The status label follows only isCompleted, independent of the date colouring above.
			statusView.setText(isCompleted ? "已归档" : "未归档");
		}
	}

	/**
	 * One instance is made per page request; its failure message is fixed.
	 */
	class FollowUpListLoadCallback extends RequestCallback implements ApiCallbacks.FollowUpListCallback {
		FollowUpListLoadCallback(int pageIndex) {
			super(pageIndex, "获取慢病列表失败");
		}

		@Override
		public void onSuccess(FollowUpListDataBean data) {
			residentName = data.get_name();
			ViewUtils.setText(nameView, data.get_name());
			ViewUtils.setText(genderView, data.get_genderString());
			ViewUtils.setText(birthdayView, data.get_birthday());
			ViewUtils.setText(phoneView, data.get_contactPhone());
			ViewUtils.setText(addressView, data.get_address());
			appendItems(data.get_dataList());
		}
	}
}
