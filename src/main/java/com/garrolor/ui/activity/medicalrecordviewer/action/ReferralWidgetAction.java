/*
 * Presenter that runs the same server check as ReferralAction, but on success it shows an identity
 * verification dialog instead of opening referral straight away. The referral screen opens only
 * when the dialog reports it is verified. The dialog reaches the host view through an anonymous
 * callback that forwards request, loading, message, keyboard and activity calls to the view
 * callback. Camera and permission results reach the dialog only because the viewer passes them in
 * through onActivityResult2 and onRequestPermissionsResult2.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.medicalrecordviewer.action.base.SubmitAction;
import com.garrolor.widget.idverification.IdVerificationDialog;

public class ReferralWidgetAction extends SubmitAction
{

	private IdVerificationDialog widget;

	/**
	 * Adapter handed to the dialog, where each method forwards to activity, so the dialog's
	 * network requests are registered with and cancelled by the viewer.
	 */
	private IdVerificationDialog.IdVerificationCallback callback = new IdVerificationDialog.IdVerificationCallback()
	{
		@Override
		public void onVerified()
		{
			openReferral();
		}

		@Override
		public void setRequest(RequestHandle requestHandle)
		{
			activity.setRequest(requestHandle);
		}

		@Override
		public void startActivityForResult(Intent intent, int requestCode)
		{
			activity.startActivityForResult(intent, requestCode);
		}

		@Override
		public void showMessage(String errorMsg)
		{
			activity.showMessage(errorMsg);
		}

		@Override
		public void showLoading(boolean showDialog)
		{
			activity.showLoading(showDialog);
		}

		@Override
		public boolean showSoftInput(View view)
		{
			return activity.showSoftInput(view);
		}

		@Override
		public Activity getActivity()
		{
			return activity.getActivity();
		}

		@Override
		public boolean hideSoftInput(View view)
		{
			return activity.hideSoftInput(view);
		}

		@Override
		public void cancelRequest()
		{
			activity.cancelRequest();
		}
	};

	public ReferralWidgetAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super(activity, model);
		widget = new IdVerificationDialog(callback, activity.getActivity());
		widget.setEnabled(false);
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data)
	{
		// Only requestCode and resultCode go on to the dialog; the result intent is dropped.
		widget.onCameraResult(requestCode, resultCode);
	}

	@Override
	public void onRequestPermissionsResult2(int requestCode, String[] permissions, int[] grantResults)
	{
		widget.onPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	public String getRightText()
	{
		MedicalRecordDataBean record = model.getRecord();
		boolean hasReferraled = record.hasBeenReferraled();
		// referral is offered only once and only for residents with an id card number
		String idcard = record.getBaseinfo().getIdcard();
		if (!hasReferraled && !TextUtils.isEmpty(idcard))
		{
			return activity.getString(R.string.referral);
		}
		// With a referral already made or an empty id card, this returns null, the same value
		// BaseAction returns by default.
		return null;
	}

	@Override
	protected void onSubmitSuccess()
	{
		// The model flag picks the dialog type; openReferral sends the same flag as
		// diagnose_relations_id.
		widget.showWithType(model.getFlag());
	}

}
