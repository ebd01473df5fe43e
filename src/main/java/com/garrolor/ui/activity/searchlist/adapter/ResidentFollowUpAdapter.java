/*
 * A resident list in which choosing a resident first requires ID verification. bindResident stores
 * the resident and opens IdVerificationDialog with their ID card number, and only onVerified opens
 * that resident's follow-up list. The anonymous callback forwards requests, loading state, soft
 * input and activity starts to host, while activity and permission results from host are routed
 * back to the dialog.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.ResidentProvider;
import com.garrolor.widget.idverification.IdVerificationDialog;

public class ResidentFollowUpAdapter extends ResidentProvider {
	/**
	 * Only the most recent resident is kept, and openFollowUp reads it at verification time, so a
	 * later selection replaces an earlier one that was never verified.
	 */
	private ResidentSignDataBean resident;
	/**
	 * A field initializer, so it already exists when the constructor passes it to
	 * IdVerificationDialog.
	 */
	private final IdVerificationDialog.IdVerificationCallback callback = new IdVerificationDialog.IdVerificationCallback() {
		@Override
		public void onVerified() {
			openFollowUp();
		}

		@Override
		public void setRequest(RequestHandle pendingRequest) {
			host.setRequest(pendingRequest);
		}

		@Override
		public void startActivityForResult(Intent intent, int requestCode) {
			host.startActivityForResultCode(intent, requestCode);
		}

		@Override
		public void showMessage(String message) {
			host.showMessage(message);
		}

		@Override
		public void showLoading(boolean isShow) {
			host.showLoading(isShow);
		}

		@Override
		public boolean hideSoftInput(View et) {
			return host.hideSoftInput(et);
		}

		@Override
		public Activity getActivity() {
			return host.getActivity();
		}

		@Override
		public boolean showSoftInput(View et) {
			return host.showSoftInput(et);
		}

		@Override
		public void cancelRequest() {
			host.cancelRequest();
		}
	};
	private IdVerificationDialog helper;

	public ResidentFollowUpAdapter(SearchListActivity.ListCommunicator<ResidentSignDataBean> activity, SearchListActivity.ListInitBean program) {
		super(activity, program);
		helper = new IdVerificationDialog(callback, activity.getContext());
	}

	private void openFollowUp() {
		Bundle bundle = new Bundle();
		// The subtitle becomes the follow-up list's title prefix, endIndex carries the resident
		// id, and apiPath carries this list's api method, which is later read as the sign type.
		bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.FollowUp
		).setSubtitle(resident.getResidentname()).setEndIndex(resident.getResidentid()).setApiPath(searchArgs.getApiMethod()));
		host.navigate(SearchListActivity.class, bundle);
	}

	@Override
	public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
		// Every result is handed to the dialog regardless of request code, and the dialog decides
		// whether it concerns the camera.
		helper.onCameraResult(requestCode, resultCode);
	}

	@Override
	public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		helper.onPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void bindResident(ResidentSignDataBean item, ResidentProvider.ResidentViewHolder holder) {
		resident = item;
		helper.showWithIdNumber(item.getIdcard());
	}

	@Override
	protected String getSignTypeCode() {
		// The same api method serves as the sign type code for this list and is forwarded to the
		// follow-up screen.
		return searchArgs.getApiMethod();
	}
}
