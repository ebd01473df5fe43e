/*
 * Shows a read-only outgoing referral sheet built from the serialized info_bean extra. The base
 * activity's hooks split the work: checkNetworkAvailable binds the text views, initData reads the
 * bean and fills them, and formatTreatment builds the treatment line. An IdVerificationDialog is
 * created disabled and wired through helperCallback, and the activity forwards camera and
 * permission results to it. A request code 1 that returns RESULT_OK closes this screen with
 * RESULT_OK for its caller.
 */
package com.garrolor.ui.activity.referral;

import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.ReferralReceiveInfoDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveListDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceivePastIllInfoDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceivePastOtherInfoDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveRelationsDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseDataBean;
import com.garrolor.bean.networkresult.databean.TreatmentDataBean;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.widget.idverification.IdVerificationDialog;

import java.util.LinkedList;
import java.util.List;

public class ReferralSendViewerActivity extends TitleBarActivity
{
    private TextView receiveUnitView, noteView, symptomView, referralOutReasonView;
    private TextView pastHistory1View, pastHistory2View, moreView, treatmentProcessView;
    private TextView referralDoctorNameView, doctorPhoneView, fromUnitView, createTimeView;
    private int relationId, referralId;
    private ReferralReceiveListDataBean referralSend;
    private IdVerificationDialog attachmentHelper;
    private Runnable refreshRunnable;
    /**
     * Adapter that lets the IdVerificationDialog drive this activity: most methods forward to the
     * same-named member of activity, getActivity returns activity itself, and setRequest stores
     * the handle in activity.request.
     */
    private IdVerificationDialog.IdVerificationCallback helperCallback = new IdVerificationDialog.IdVerificationCallback()
    {
        @Override
        public void onVerified()
        {
            // A successful verification is handed to the main thread by posting refreshRunnable
            // rather than running it inline.
            MyApp.getMainHandler().post(refreshRunnable);
        }

        @Override
        public void setRequest(RequestHandle request)
        {
            activity.request = request;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode)
        {
            // Qualified with the outer class name because an unqualified call would recurse into
            // this callback's own startActivityForResult.
            ReferralSendViewerActivity.this.startActivityForResult(intent, requestCode);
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
        return R.layout.activity_referral_send_viewer;
    }

    @Override
    protected void initTitleBar()
    {
        titleBar.setTitle(R.string.ioReferralSendOutTable);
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
        // initData writes to every one of these fields, so they must be bound here before it runs;
        // each cast assumes the layout id names a TextView.
        receiveUnitView = (TextView) findView(R.id.receiveUnitTV);
        noteView = (TextView) findView(R.id.noteTV);
        symptomView = (TextView) findView(R.id.symptomTV);
        referralOutReasonView = (TextView) findView(R.id.referralOutReasonTV);
        pastHistory1View = (TextView) findView(R.id.pastHistory1TV);
        pastHistory2View = (TextView) findView(R.id.pastHistory2TV);
        moreView = (TextView) findView(R.id.moreTV);
        treatmentProcessView = (TextView) findView(R.id.treatmentProcessTV);
        referralDoctorNameView = (TextView) findView(R.id.referralDoctorNameTV);
        doctorPhoneView = (TextView) findView(R.id.doctorPhoneTV);
        fromUnitView = (TextView) findView(R.id.fromUnitTV);
        createTimeView = (TextView) findView(R.id.createTimeTV);
    }

    @Override
    protected void initData()
    {
        // The helper is built before any field is read, so onActivityResult and
        // onRequestPermissionsResult have a non-null helper to forward to once initData has run.
        attachmentHelper = new IdVerificationDialog(helperCallback, activity);
        attachmentHelper.setEnabled(false);
        // Requires an info_bean extra; a missing bean, or a null dual referral, relations or
        // baseinfo, throws NullPointerException in the lines that follow.
        ReferralReceiveInfoDataBean info = (ReferralReceiveInfoDataBean) extras.getSerializable("info_bean");
        ReferralReceiveListDataBean dualReferralSend = info.getDualReferralSend();
        ReferralReceiveRelationsDataBean relations = info.getRelations();
        ResidentBaseDataBean baseinfo = relations.getBaseinfo();

        relationId = relations.getId();
        referralId = dualReferralSend.getId();
        referralSend = dualReferralSend;
        receiveUnitView.setText(dualReferralSend.getReceivedcompany() + "：");
        // Two leading U+3000 ideographic spaces indent the paragraph; the note names the patient,
        // the gender text that IdCardUtils resolves from the sex code, and the age in years.
        String text = "\u3000\u3000现有患者 " + baseinfo.getName() +
                "，性别 " + IdCardUtils.getInstance().getGenderName(baseinfo.getSex()) + "，年龄 " + baseinfo.getAge() +
                " 岁，因病情需要，需转入贵单位，请予以接诊。";
        ViewUtils.setText(noteView, text);
        ViewUtils.setText(symptomView, relations.getSymptom().getSymptomValues());
        ViewUtils.setText(referralOutReasonView, relations.getDiseasetype().getDiseasetypeValues());
        // One list serves both history sections: each bean's getPastHistoryString is collected and
        // joined with ViewUtils.separator, and the list is cleared before the next section so the
        // second view does not repeat the first. For example, entries A and B give A, separator,
        // B.
        List<String> list = new LinkedList<>();

        for (ReferralReceivePastIllInfoDataBean dataBean : info.getPastillinfo())
        {
            list.add(dataBean.getPastHistoryString());
        }
        ViewUtils.setText(pastHistory1View, RequestFactory.join(list, ViewUtils.separator));
        list.clear();
        for (ReferralReceivePastOtherInfoDataBean dataBean : info.getPastotherinfo())
        {
            list.add(dataBean.getPastHistoryString());
        }
        ViewUtils.setText(pastHistory2View, RequestFactory.join(list, ViewUtils.separator));
        list.clear();
        ViewUtils.setText(moreView, dualReferralSend.getMorepassill());
        String treatmentText = formatTreatment(relations.getTreatment());
        ViewUtils.setText(treatmentProcessView, treatmentText);
        ViewUtils.setText(referralDoctorNameView, dualReferralSend.getFromdoctorname());
        ViewUtils.setText(doctorPhoneView, dualReferralSend.getFromdoctorphone());
        ViewUtils.setText(fromUnitView, dualReferralSend.getFromcompany());
        createTimeView.setText(ViewUtils.formatTime(dualReferralSend.getFromtime()));
    }

    /**
     * Joins the medication values, the non-medication values and the prescribed text in that
     * order. Empty parts are skipped, and ViewUtils.separator is added only between parts that are
     * present. For example, empty medication, non-medication A and prescribed B give A, separator,
     * B; three empty parts give an empty string.
     */
    private String formatTreatment(TreatmentDataBean bean)
    {
        String medicationText = ViewUtils.joinNonEmpty(bean.getMedicationValues(), ViewUtils.separator, false);
        String nomedicationValues = bean.getNomedicationValues();
        String prescribed = bean.getPrescribed();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(medicationText))
        {
            builder.append(medicationText);
        }
        if (!TextUtils.isEmpty(nomedicationValues))
        {
            // The length check keeps a separator from leading the result when the earlier parts
            // were empty.
            if (builder.length() > 0)
            {
                builder.append(ViewUtils.separator);
            }
            builder.append(nomedicationValues);
        }
        if (!TextUtils.isEmpty(prescribed))
        {
            if (builder.length() > 0)
            {
                builder.append(ViewUtils.separator);
            }
            builder.append(prescribed);
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes the screen and reports RESULT_OK upward; code
        // 1 with any other result, and every other code, go to the helper's onCameraResult.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
        else
        {
            attachmentHelper.onCameraResult(requestCode, resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        attachmentHelper.onPermissionResult(requestCode, permissions, grantResults);
    }
}
