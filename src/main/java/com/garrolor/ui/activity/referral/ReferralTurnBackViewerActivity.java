/*
 * Shows a read-only turn-back sheet from the data_bean extra and lets the user confirm it by the
 * return_id extra. Confirmation is started from the IdVerificationDialog: its onVerified callback
 * calls confirmTurnBack, which sends the request and, on success, finishes with RESULT_OK. The
 * helper is created disabled at the end of initData, and it receives every activity result and
 * permission result.
 */
package com.garrolor.ui.activity.referral;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.ReferralTurnBackDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.idverification.IdVerificationDialog;

public class ReferralTurnBackViewerActivity extends TitleBarActivity
{
    private TextView receiveUnitView, noteView, diagnosticResultView, fileNumberView;
    private TextView examineResultView, treatmentProcessView, doctorNameView, doctorPhoneView;
    private TextView fromUnitView, createTimeView;
    private IdVerificationDialog attachmentHelper;
    private int returnId;
    /**
     * Bridges the IdVerificationDialog to this activity: besides onVerified, its methods forward
     * to activity, return it, or store the request handle in activity.request.
     */
    private IdVerificationDialog.IdVerificationCallback helperCallback = new IdVerificationDialog.IdVerificationCallback()
    {
        @Override
        public void onVerified()
        {
            confirmTurnBack();
        }

        @Override
        public void setRequest(RequestHandle request)
        {
            activity.request = request;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode)
        {
            // Qualified with the outer class because an unqualified call would recurse into this
            // method.
            ReferralTurnBackViewerActivity.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void showMessage(String message)
        {
            activity.showMessage(message);
        }

        @Override
        public void showLoading(boolean show)
        {
            activity.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View view)
        {
            return activity.hideSoftInput(view);
        }

        @Override
        public Activity getActivity()
        {
            return activity;
        }

        @Override
        public boolean showSoftInput(View view)
        {
            return activity.showSoftInput(view);
        }

        @Override
        public void cancelRequest()
        {
            activity.cancelRequest();
        }
    };

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_referral_turn_back_viewer;
    }

    @Override
    protected void initTitleBar()
    {
        titleBar.setTitle(R.string.ioReferralTurnBackTable);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable()
    {
        receiveUnitView = (TextView) findView(R.id.receiveUnitTV);
        noteView = (TextView) findView(R.id.noteTV);
        diagnosticResultView = (TextView) findView(R.id.diagnosticResultTV);
        fileNumberView = (TextView) findView(R.id.fileNumberTV);
        examineResultView = (TextView) findView(R.id.examineResultTV);
        treatmentProcessView = (TextView) findView(R.id.treatmentProcessTV);
        doctorNameView = (TextView) findView(R.id.doctorNameTV);
        doctorPhoneView = (TextView) findView(R.id.doctorPhoneTV);
        fromUnitView = (TextView) findView(R.id.fromUnitTV);
        createTimeView = (TextView) findView(R.id.createTimeTV);
    }

    @Override
    protected void initData()
    {
        // Bundle.getInt yields 0 when return_id is absent, and that 0 is then the id that
        // confirmTurnBack sends.
        returnId = extras.getInt("return_id");
        // A missing data_bean makes the following lines throw NullPointerException.
        ReferralTurnBackDataBean dataBean = (ReferralTurnBackDataBean) extras.getSerializable("data_bean");
        extras.getBoolean("accepted", true);

        receiveUnitView.setText(dataBean.getTocompany() + "：");
        // Two U+3000 ideographic spaces indent the note, which names the resident being sent back
        // to the receiving unit.
        noteView.setText("\u3000\u3000现有患者 " + dataBean.getResidentname() +
                " 因病情需要，现转回贵单位，请予以接诊。");
        ViewUtils.setText(diagnosticResultView, dataBean.getDiagnoseresult());
        ViewUtils.setText(fileNumberView, dataBean.getMedicalnum());
        ViewUtils.setText(examineResultView, dataBean.getCheckresult());
        // The treatment view shows the bean's getSuggesion value.
        ViewUtils.setText(treatmentProcessView, dataBean.getSuggesion());
        ViewUtils.setText(doctorNameView, dataBean.getFromdoctorname());
        ViewUtils.setText(doctorPhoneView, dataBean.getFromdoctorphone());
        ViewUtils.setText(fromUnitView, dataBean.getFromcompany());
        createTimeView.setText(ViewUtils.formatTime(dataBean.getCreatetime()));
        // Created last, after every view is filled; onActivityResult and
        // onRequestPermissionsResult rely on it being non-null.
        attachmentHelper = new IdVerificationDialog(helperCallback, activity);
        attachmentHelper.setEnabled(false);
    }

    /**
     * Sends the confirmation for returnId while a loading dialog is shown. Success dismisses the
     * dialog, sets RESULT_OK, shows a toast and finishes; failure dismisses it and shows a
     * message, leaving the screen open.
     */
    private void confirmTurnBack()
    {
        ViewUtils.log("确认");
        loadingDialog.show();
        request = RequestFactory.getInstance().confirmReferralTurnBack(returnId, new ApiCallbacks.ConfirmTurnBackCallback()
        {
            @Override
            public void onSuccess()
            {
                loadingDialog.dismiss();
                setResult(Activity.RESULT_OK);
                MyApp.showToast("确认成功");
                finish();
            }

            @Override
            public void onError(NetworkResponseException e)
            {
                loadingDialog.dismiss();
                showMessage("确认失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the helper.
        attachmentHelper.onCameraResult(requestCode, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        attachmentHelper.onPermissionResult(requestCode, permissions, grantResults);
    }
}
