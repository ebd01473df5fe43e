/*
 * Completes a tap on a plain medical record row: once the full record arrives, it hides the
 * loading indicator and opens the record viewer in Diagnosing mode, passing the record in a Bundle
 * under "init_bean".
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;

import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.ui.activity.medicalrecordviewer.MedicalRecordViewerActivity;

class DiagnosingCallback extends MedicalRecordAdapter.RecordRequestCallback {
    final RecordDiagnoseClickListener clickListener;

    DiagnosingCallback(RecordDiagnoseClickListener clickListener) {
        // RecordRequestCallback is an inner class of MedicalRecordAdapter, so it is constructed
        // against the adapter reached through the click listener; its onError supplies the failure
        // path.
        clickListener.pagingListener.outer.super();
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(MedicalRecordDataBean record) {
        clickListener.pagingListener.outer.host.showLoading(false);
        MedicalRecordViewerActivity.InitBean initBean = new MedicalRecordViewerActivity.InitBean(
                MedicalRecordViewerActivity.ShowType.Diagnosing, record);
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", initBean);
        // Request code 1 makes MedicalRecordAdapter.onActivityResultHandled refresh the list when
        // the viewer returns RESULT_OK.
        clickListener.pagingListener
                .outer.host.navigateForResult(MedicalRecordViewerActivity.class, bundle, 1);
    }

}
