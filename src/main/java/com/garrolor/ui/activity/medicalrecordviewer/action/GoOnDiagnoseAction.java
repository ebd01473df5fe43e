/*
 * Presenter whose right-hand button, labelled from the goOnDiagnose string, opens a page through
 * the view callback and then closes the record viewer.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action;

import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.medicalrecordviewer.action.base.BaseAction;

public class GoOnDiagnoseAction extends BaseAction
{

	public GoOnDiagnoseAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super(activity, model);
	}

	@Override
	public String getRightText()
	{
		return activity.getString(R.string.goOnDiagnose);
	}

	@Override
	public View.OnClickListener getRightClickListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Asks the view to open a page with -1 and no extra data, then closes this viewer
				// right after.
				activity.openPage(-1, null);
				activity.closeView();
			}
		};
	}

}
