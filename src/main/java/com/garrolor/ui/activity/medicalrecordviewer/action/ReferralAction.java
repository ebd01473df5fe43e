/*
 * Presenter whose right-hand button runs SubmitAction's server check on the record; when the check
 * returns no text, it opens the referral screen directly.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.medicalrecordviewer.action.base.SubmitAction;

public class ReferralAction extends SubmitAction
{

	public ReferralAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super(activity, model);
	}

	@Override
	public String getRightText()
	{
		return activity.getString(R.string.referral);
	}

	@Override
	protected void onSubmitSuccess()
	{
		openReferral();
	}

}
