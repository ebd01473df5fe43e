/*
 * Handles a tap on a plain medical record row. It shows the loading indicator, requests the full
 * record by id with a DiagnosingCallback that opens the viewer, hands the request to the host, and
 * marks the tapped position through selectPage.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;

class RecordDiagnoseClickListener implements View.OnClickListener {

    final RecordPagingListener pagingListener;
    final MedicalRecordAdapter.RecordViewHolder holder;

    RecordDiagnoseClickListener(RecordPagingListener pagingListener, MedicalRecordAdapter
            .RecordViewHolder holder) {
        this.pagingListener = pagingListener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        pagingListener.outer.host.showLoading(true);
        // The position is read at click time, so rows shifted since binding still map to the right
        // record.
        int pos = holder.getAdapterPosition();
        MedicalRecordDataBean rawRecord = (MedicalRecordDataBean) pagingListener
                .outer.host.getItem(pos);
        pagingListener.outer.host.setRequest(RequestFactory.loadMessages().requestMedicalRecordById
                (rawRecord.getId(), new DiagnosingCallback(this)));
        pagingListener.selectPage(pos);
    }

}
