/*
 * Presenter for the medical record viewer that keeps every BaseAction default, so it supplies no
 * right-hand button text and no click listener.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action;

import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;
import com.garrolor.ui.activity.medicalrecordviewer.action.base.BaseAction;

public class EmptyAction extends BaseAction
{

	public EmptyAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super(activity, model);
	}

}
