/*
 * Drives the medical record list by turning a page number into a list request filtered by the
 * adapter's search arguments, then filling each row from its record. In mobile clinic mode a row
 * shows name, gender derived from the sex field, phone, signed flag and referral status, and a tap
 * opens referral verification. Otherwise a row shows creation time and updater, and a tap opens
 * the diagnosing view. In both modes, checked records get a light gray background.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.util2.ViewUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;

class RecordPagingListener extends BaseProvider<MedicalRecordDataBean>.PagingListener {
    final MedicalRecordAdapter outer;

    RecordPagingListener(MedicalRecordAdapter outer) {
        outer.super();
        this.outer = outer;
    }

    @Override
    public RequestHandle requestPage(int pageNO, String searchContent) {
        // The init bean's subtitle, left label and right label are passed as filters;
        // searchContent is not used.
        return RequestFactory.loadMessages().requestMedicalRecordList(
                outer.searchArgs.getSubtitle(),
                outer.searchArgs.getLeftLabel(),
                outer.searchArgs.getRightLabel(),
                pageNO, outer.new RecordListCallback(pageNO));
    }

    @Override
    public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
        MedicalRecordAdapter.RecordViewHolder recordViewHolder = (MedicalRecordAdapter.RecordViewHolder) holder;
        // The record comes from the holder's current adapter position, which is the position being
        // bound.
        MedicalRecordDataBean record = (MedicalRecordDataBean) outer.host.getItem(recordViewHolder.getAdapterPosition());

        if (outer.mobileClinicMode) {
            ViewUtils.setText(recordViewHolder.nameView, record.getName());
            recordViewHolder.genderView.setText(IdCardUtils.getInstance()
                    .getGenderName(record.getSex()));
            ViewUtils.setText(recordViewHolder.phoneView, record.getPhone());

            // Referral status is shown only for signed records. Signed and referred shows "已转诊" in
            // the dark primary color, signed and not referred shows "未转诊" in red, and unsigned
            // shows "否" with an empty status.
            if (record.isSigned()) {
                recordViewHolder.signedView.setText("是");
                if (record.hasBeenReferraled()) {
                    recordViewHolder.statusView.setText("已转诊");
                    recordViewHolder.statusView.setTextColor(outer.host.getColor2(R.color.colorPrimaryDark));
                } else {
                    recordViewHolder.statusView.setText("未转诊");
                    recordViewHolder.statusView.setTextColor(Color.RED);
                }
            } else {
                recordViewHolder.signedView.setText("否");
                recordViewHolder.statusView.setText("");
            }
            // The background is set in both cases so a recycled row never keeps the previous
            // item's highlight.
            recordViewHolder.itemView.setBackgroundColor(
                    record.is_checked() ? Color.LTGRAY : Color.TRANSPARENT);
            // A new listener is set on every bind, replacing the one from the recycled view's
            // previous item.
            recordViewHolder.itemView.setOnClickListener(new
                    RecordItemClickListener(this, recordViewHolder));
        } else {
            ViewUtils.setText(recordViewHolder.createTimeView, record.getCreatetime());
            ViewUtils.setText(recordViewHolder.doctorView, record.getUpdaterStr());

            recordViewHolder.itemView.setBackgroundColor(record.is_checked() ?
                    Color.LTGRAY : Color.TRANSPARENT);
            recordViewHolder.itemView.setOnClickListener(new RecordDiagnoseClickListener(this,
                    recordViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        return outer.new RecordViewHolder(parent);
    }
}
