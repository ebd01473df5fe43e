/*
 * Links the booked-examination list to the network and to its rows. requestPage sends the search
 * text either as a keyword or as an ID card number. bindNormalViewHolder fills a row from the
 * host's item at the holder's current adapter position and attaches detail and cancel listeners.
 * Both casts rely on rows being created by createNormalViewHolder here.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.idcard.IdCardUtils;

class BookedExaminationBinder extends BaseProvider<BookedExaminationDataBean>.ListListener {
	final BookedExaminationAdapter adapter;

	BookedExaminationBinder(BookedExaminationAdapter executor) {
		// Qualified super call: the given adapter becomes the enclosing instance of this inner
		// ListListener.
		executor.super();
		adapter = executor;
	}

	// Input that looks like an ID card number is searched as ID card, anything else as keyword
	private String validateIdCard(String titleText) {
		// Accepts 1 to 17 digits plus an optional final digit or x/X. For example, "4401" and
		// "12345678901234567X" are returned as is, while "Li 44" or "" give null.
		return titleText.matches("^\\d{1,17}[xX\\d]?$") ? titleText : null;
	}

	@Override
	public okhttp3.Call requestPage(int page, String titleText) {
		String idCard = validateIdCard(titleText);
		// Exactly one of the two search parameters carries the text: digit-like input goes only as
		// idCard, and anything else goes only as keyword.
		return RequestFactory.loadMessages().loadBookedExaminations(page, idCard != null ? null : titleText, idCard, adapter.new BookedExaminationLoadCallback(page));
	}

	@Override
	public void bindNormalViewHolder(RecyclerView.ViewHolder vh) {
		BookedExaminationAdapter.BookedExaminationViewHolder holder = (BookedExaminationAdapter.BookedExaminationViewHolder) vh;
		// The position is read at bind time, so the item shown always matches the holder's current
		// slot.
		BookedExaminationDataBean data = (BookedExaminationDataBean) adapter.host.getItem(holder.getAdapterPosition());
		ViewUtils.setText(holder.nameView, data.getUsername());
		holder.genderView.setText(IdCardUtils.getInstance().getGenderName(data.getSex()));
		ViewUtils.setText(holder.phoneView, data.getPhone());
		ViewUtils.setText(holder.dateView, data.getAppointmenttime());
		ViewUtils.setText(holder.addressView, data.getAddress());
		boolean isCanceled = data.is_canceled();
		holder.setCancelState(isCanceled);
		// Only package type 1 shows the package icon; every other value hides it.
		holder.packageIcon.setVisibility(data.getPackagetype() == 1 ? View.VISIBLE : View.GONE);
		// TextUtils.isEmpty treats null as empty, so the signed icon appears only for a non-empty
		// flag string.
		holder.signedIcon.setVisibility(TextUtils.isEmpty(data.getFlagStr()) ? View.GONE : View.VISIBLE);
		holder.itemView.setOnClickListener(new OpenExaminationDetailClickListener(this, holder));
		// Setting a null listener on cancelled rows also clears one left over from a recycled
		// holder.
		holder.cancelView.setOnClickListener(isCanceled ? null : new CancelExaminationClickListener(this, holder));
	}

	@Override
	public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
		return adapter.new BookedExaminationViewHolder(parent);
	}
}
