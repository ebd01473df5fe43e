/*
 * Handles a tap on a row's cancel tab. It stores the tapped booking's record id in the adapter and
 * shows the shared dialog with a message naming the person and the appointment time. The
 * cancellation itself runs only if the dialog is confirmed.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;

class CancelExaminationClickListener implements View.OnClickListener {
	final BookedExaminationBinder binder;
	final BookedExaminationAdapter.BookedExaminationViewHolder holder;

	CancelExaminationClickListener(BookedExaminationBinder binder, BookedExaminationAdapter.BookedExaminationViewHolder holder) {
		this.binder = binder;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time rather than captured at bind time, so a list that
		// has shifted still resolves to the row the user tapped.
		BookedExaminationDataBean data = (BookedExaminationDataBean) binder.adapter.host.getItem(holder.getAdapterPosition());
		binder.adapter.cancelRecordId = data.getExaminationRecordsid();
		binder.adapter.cancelDialog.setMessage("您确定要取消 " + data.getUsername() + " " + data.getAppointmenttime() + " 的体检预约吗");
		binder.adapter.cancelDialog.show();
	}
}
