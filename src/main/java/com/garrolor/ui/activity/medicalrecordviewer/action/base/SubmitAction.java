/*
 * Base for actions whose right-hand button first checks the record on the server by its dbid. A
 * click cancels any running request, shows loading, and registers the new request with the view.
 * An empty reply calls onSubmitSuccess, a text reply is shown as a message and stops there, and a
 * failure shows a network error. openReferral gives subclasses one shared way to open the referral
 * screen.
 */
package com.garrolor.ui.activity.medicalrecordviewer.action.base;

import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;

public abstract class SubmitAction extends BaseAction
{

	protected SubmitAction(MedicalRecordViewerActivity.ViewCallback activity, MedicalRecordViewerActivity.InitBean model)
	{
		super(activity, model);
	}

	@Override
	public View.OnClickListener getRightClickListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Cancelling first keeps a repeated click from leaving an earlier verification
				// running beside the new one.
				activity.cancelRequest();
				activity.showLoading(true);
				// the record is verified on the server before the action goes on
				activity.setRequest(RequestFactory.loadMessages().verifyById(model.getRecord().getDbid(),
						new ApiCallbacks.TextOrEmptyCallback()
				{
					@Override
					public void onNoData()
					{
						activity.showLoading(false);
						onSubmitSuccess();
					}

					@Override
					public void onError(NetworkResponseException errorInfo)
					{
						activity.showLoading(false);
						activity.showMessage(MyApp.getAppContext().getString(R.string.networkCommunicationError) + "，校验失败");
					}

					@Override
					public void onSuccess(String textResult)
					{
						activity.showLoading(false);
						activity.showMessage(textResult);
					}
				}));
			}
		};
	}

	protected abstract void onSubmitSuccess();

	protected void openReferral()
	{
		Bundle param = new Bundle();
		// The receiving screen reads the resident base info and the model flag under these two
		// keys.
		param.putSerializable("resident_info_bean", model.getRecord().getBaseinfo());
		param.putInt("diagnose_relations_id", model.getFlag());
		activity.openReferral(param);
	}

}
