/*
 * Backs the booked-examination screen of the search list. It gives the host its title, button
 * text, search hint and paging flags, and it owns one confirmation dialog that cancels a single
 * booking over the network. BookedExaminationBinder requests pages, builds rows and binds them. A
 * cancel click in a row stores the record id in cancelRecordId and shows cancelDialog; confirming
 * runs cancelBooking, which calls host.finishLoading on success. A result from the detail screen
 * with request code 1 and RESULT_OK also calls host.finishLoading.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class BookedExaminationAdapter extends BaseProvider<BookedExaminationDataBean> {
	/**
	 * Created in a field initializer, so it runs after the super constructor returns but before
	 * cancelDialog is built; the binder only keeps the reference at that point.
	 */
	private SearchListView.Communicator clickListener = new BookedExaminationBinder(this);
	/**
	 * Built once and shared by every row; CancelExaminationClickListener rewrites its message
	 * before each show, so it always names the booking that was tapped last.
	 */
	final android.support.v7.app.AlertDialog cancelDialog;
	/**
	 * Written by CancelExaminationClickListener just before the dialog opens and read by
	 * cancelBooking when the positive button is pressed, so it always holds the booking behind the
	 * visible dialog.
	 */
	int cancelRecordId;

	public BookedExaminationAdapter(SearchListActivity.ListCommunicator<BookedExaminationDataBean> activity, SearchListActivity.ListInitBean program) {
		super(activity, program);
		cancelDialog = new android.support.v7.app.AlertDialog.Builder(activity.getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setTitle("取消确认")
			.setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cancelBooking();
				}
			})
			.setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create();
	}

	/**
	 * Cancels any request still in flight before storing the new call in pendingRequest, so only
	 * one request is tracked at a time and this one can be cancelled later. Both outcomes hide the
	 * loading indicator. Only success shows a toast and calls host.finishLoading; failure shows a
	 * message and leaves the list as it is.
	 */
	private void cancelBooking() {
		host.showLoading(true);
		cancelRequest();
		pendingRequest = RequestFactory.loadMessages().cancelExaminationBooking(cancelRecordId, new ApiCallbacks.EmptyResultCallback() {
			@Override
			public void onSuccess() {
				host.showLoading(false);
				MyApp.showToast("取消体检订单成功");
				host.finishLoading();
			}

			@Override
			public void onError(NetworkResponseException exception) {
				host.showLoading(false);
				host.showMessage("取消体检订单失败");
			}
		});
	}

	@Override
	public String getTitleText() {
		return host.getString(R.string.bookedExamination);
	}

	@Override
	public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one OpenExaminationDetailClickListener passes to
		// navigateForResult; other codes and cancelled results are ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			host.finishLoading();
		}
	}

	@Override
	public String getLeftButtonText() {
		return host.getString(R.string.homePage);
	}

	@Override
	public boolean isSearchBarVisible() {
		return true;
	}

	@Override
	public String getSearchHint() {
		return host.getString(R.string.searchByKeyword);
	}

	@Override
	public boolean isPaging() {
		return true;
	}

	@Override
	public SearchListView.Communicator getCommunicator() {
		return clickListener;
	}

	/**
	 * Returns false, unlike the chronic follow-up screens, which return true.
	 */
	@Override
	public boolean shouldAutoLoad() {
		return false;
	}

	/**
	 * Fields are package-visible so that BookedExaminationBinder and
	 * CancelExaminationClickListener can reach the views directly.
	 */
	class BookedExaminationViewHolder extends RecyclerView.ViewHolder {
		final TextView nameView, genderView, phoneView, dateView, addressView, cancelView;
		final View packageIcon, signedIcon;

		BookedExaminationViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booked_examination, parent, false));
			nameView = (TextView) itemView.findViewById(R.id.nameTV);
			genderView = (TextView) itemView.findViewById(R.id.genderTV);
			phoneView = (TextView) itemView.findViewById(R.id.phoneTV);
			dateView = (TextView) itemView.findViewById(R.id.dateTV);
			addressView = (TextView) itemView.findViewById(R.id.addressTV);
			packageIcon = itemView.findViewById(R.id.examinationPackageIV);
			signedIcon = itemView.findViewById(R.id.serviceSignedIV);
			cancelView = (TextView) itemView.findViewById(R.id.cancelTab);
		}

		/**
		 * A cancelled booking gets a disabled tab showing the "canceled" text. The binder also
		 * removes the tab's click listener in that case, so the two steps together keep a recycled
		 * row from offering cancel again.
		 */
		public void setCancelState(boolean isCanceled) {
			if (!isCanceled) {
				cancelView.setEnabled(true);
				cancelView.setText(R.string.cancel_space);
			} else {
				cancelView.setEnabled(false);
				cancelView.setText(R.string.canceled);
			}
		}
	}

	/**
	 * A new instance is made for each page request with that page's index; failures report the
	 * fixed message through RequestCallback, and results are appended to the list.
	 */
	class BookedExaminationLoadCallback extends RequestCallback implements ApiCallbacks.BookedExaminationListCallback {
		BookedExaminationLoadCallback(int pageIndex) {
			super(pageIndex, "加载体检信息失败");
		}

		@Override
		public void onSuccess(List<BookedExaminationDataBean> list) {
			appendItems(list);
		}
	}
}
