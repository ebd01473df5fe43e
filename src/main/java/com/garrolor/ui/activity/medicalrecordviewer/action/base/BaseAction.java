/*
 * Default presenter for the record viewer. It holds the view callback and the model, closes the
 * view on back, ignores activity and permission results, offers no right-hand text or listener,
 * and serves the record from the model. Subclasses override only the hooks they need.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action.base;

import android.content.Intent;
import android.view.View;

import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;

public abstract class BaseAction implements MedicalRecordViewerActivity.Presenter
{

	/**
	 * Both fields are final and set once in the constructor; subclasses reach the view and the
	 * model through them.
	 */
	protected final MedicalRecordViewerActivity.ViewCallback activity;
	protected final MedicalRecordViewerActivity.InitBean model;

	public BaseAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super();
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onBack()
	{
		activity.closeView();
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void onRequestPermissionsResult2(int requestCode, String[] permissions, int[] grantResults)
	{
	}

	@Override
	public String getRightText()
	{
		return null;
	}

	@Override
	public View.OnClickListener getRightClickListener()
	{
		return null;
	}

	@Override
	public MedicalRecordDataBean getRecord()
	{
		return model.getRecord();
	}

}
