/*
 * Handles a tap on a mobile clinic record row. It follows the same flow as the diagnose tap, but
 * ReferralCallback also keeps the record id so the viewer opens in referral verification mode with
 * it.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.api.config.RequestFactory;

class RecordItemClickListener implements View.OnClickListener {

    final RecordPagingListener pagingListener;
    final MedicalRecordAdapter.RecordViewHolder holder;

    RecordItemClickListener(RecordPagingListener pagingListener,
                            MedicalRecordAdapter.RecordViewHolder holder) {
        this.pagingListener = pagingListener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        pagingListener.outer.host.showLoading(true);
        int pos = holder.getAdapterPosition();
        MedicalRecordDataBean record = (MedicalRecordDataBean) pagingListener.outer
                .host.getItem(pos);
        // The id is read once and passed to both the request and the callback, so both refer to
        // the same record.
        int recordId = record.getId();
        pagingListener.outer.host.setRequest(
                RequestFactory.loadMessages().requestMedicalRecordById(recordId,
                        new ReferralCallback(this, recordId)));
        pagingListener.selectPage(pos);
    }

}
