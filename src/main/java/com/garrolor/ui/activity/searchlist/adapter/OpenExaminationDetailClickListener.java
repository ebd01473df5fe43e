/*
 * Opens the examination detail screen for the tapped booking, wrapping the data bean in the detail
 * screen's InitBean. It asks for a result with request code 1, which
 * BookedExaminationAdapter.onActivityResultHandled checks for.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.ui.activity.examination.ExaminationDetailActivity;

class OpenExaminationDetailClickListener implements View.OnClickListener {
	final BookedExaminationBinder binder;
	final BookedExaminationAdapter.BookedExaminationViewHolder holder;

	OpenExaminationDetailClickListener(BookedExaminationBinder binder, BookedExaminationAdapter.BookedExaminationViewHolder holder) {
		this.binder = binder;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The position is read at click time, so the booking matches the row as it currently
		// stands.
		BookedExaminationDataBean data = (BookedExaminationDataBean) binder.adapter.host.getItem(holder.getAdapterPosition());
		bundle.putSerializable("init_bean", new ExaminationDetailActivity.InitBean(data));
		binder.adapter.host.navigateForResult(ExaminationDetailActivity.class, bundle, 1);
	}
}
