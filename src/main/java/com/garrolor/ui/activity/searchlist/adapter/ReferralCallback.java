/*
 * Completes a tap on a mobile clinic row: once the full record arrives, it hides the loading
 * indicator and opens the record viewer in VerificationReferral mode with the record and the id
 * captured at click time.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;

import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;

class ReferralCallback extends MedicalRecordAdapter.RecordRequestCallback {
    final RecordItemClickListener clickListener;
    final int recordId;

    ReferralCallback(RecordItemClickListener clickListener, int recordId) {
        // Constructed against the adapter reached through the click listener because
        // RecordRequestCallback is an inner class of MedicalRecordAdapter, which also provides
        // onError.
        clickListener.pagingListener.outer.super();
        this.clickListener = clickListener;
        this.recordId = recordId;
    }

    @Override
    public void onSuccess(MedicalRecordDataBean record) {
        clickListener.pagingListener.outer.host.showLoading(false);
        MedicalRecordViewerActivity.InitBean initBean = new MedicalRecordViewerActivity.InitBean(
                MedicalRecordViewerActivity.ShowType.VerificationReferral, record,
                recordId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", initBean);
        // Request code 2 makes onActivityResultHandled only finish loading on RESULT_OK, without
        // reloading the list.
        clickListener.pagingListener
                .outer.host.navigateForResult(MedicalRecordViewerActivity.class, bundle, 2);
    }

}
