/*
 * Configures the search-list screen for medical records in one of two layouts chosen by
 * mobileClinicMode. The mobile clinic list has patient, signing and referral columns plus an
 * add-record button; the plain list shows creation time and doctor. RecordPagingListener requests
 * pages and RecordListCallback appends them. Row taps open the record viewer through callbacks
 * that extend RecordRequestCallback, and the viewer's results come back through
 * onActivityResultHandled with request codes 1 and 2.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class MedicalRecordAdapter extends BaseProvider<MedicalRecordDataBean> {
    /**
     * Fixed at construction; selects the header layout, the row layout, which holder views are
     * looked up, the right button, and which click flow rows use.
     */
    final boolean mobileClinicMode;

    public MedicalRecordAdapter(SearchListActivity.ListCommunicator<MedicalRecordDataBean> host,
                                SearchListActivity.ListInitBean listInitBean, boolean mobileClinicMode) {
        super(host, listInitBean);
        this.mobileClinicMode = mobileClinicMode;
    }

    @Override
    public View createHeaderView(Context context) {
        // Inflated with a null parent, so layout params declared on the header's root element are
        // not applied here.
        View headerView = LayoutInflater.from(context).inflate(mobileClinicMode
                ? R.layout.search_list_title_row_mobile_clinics_record_list
                : R.layout.search_list_title_row_medical_record, null);
        return headerView;
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.medicalRecord);
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Code 1 comes from the diagnosing viewer and reloads the list;
        // code 2 comes from the referral viewer and only ends the loading state. Any other code is
        // ignored.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1:
                    host.refresh();
                    break;
                case 2:
                    host.finishLoading();
            }
    }

    @Override
    public String getRightButtonText() {
        // Outside mobile clinic mode, both the button text and its listener are null.
        return mobileClinicMode ? host.getString(R.string.addRecord) : null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return mobileClinicMode ? new AddRecordClickListener(this) : null;
    }

    @Override
    public boolean isSearchBarVisible() {
        return false;
    }

    @Override
    public String getSearchHint() {
        return null;
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return recordCallback;
    }

    @Override
    public boolean shouldAutoLoad() {
        // Unlike the group list, this provider does not ask for its first page to be loaded
        // automatically.
        return false;
    }

    /**
     * The single paging listener, shared by getCommunicator, the row click listeners and
     * RecordListCallback's resetPage call.
     */
    private BaseProvider<MedicalRecordDataBean>.PagingListener recordCallback = new RecordPagingListener(this);

    /**
     * Shared failure path for the single-record requests made by row taps: hides the indicator the
     * tap showed and shows a failure message. Subclasses supply onSuccess.
     */
    abstract class RecordRequestCallback implements ApiCallbacks.MedicalRecordCallback {

        @Override
        public void onError(NetworkResponseException e) {
            host.showLoading(false);
            host.showMessage("获取诊疗记录失败");
        }
    }

    /**
     * Only the views for the active mode are looked up and the rest stay null, so binding must
     * branch on the same mobileClinicMode flag.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView genderView;
        TextView phoneView;

        TextView signedView;
        TextView statusView;

        TextView createTimeView;
        TextView doctorView;

        RecordViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(mobileClinicMode
                    ? R.layout.item_mobile_clinics_medical_record
                    : R.layout.item_medical_record, parent, false));
            if (mobileClinicMode) {
                nameView = (TextView) itemView.findViewById(R.id.nameTV);
                genderView = (TextView) itemView.findViewById(R.id.genderTV);
                phoneView = (TextView) itemView.findViewById(R.id.phoneTV);
                signedView = (TextView) itemView.findViewById(R.id.signedTV);
                statusView = (TextView) itemView.findViewById(R.id.statusTV);
            } else {
                createTimeView = (TextView) itemView.findViewById(R.id.createTimeTV);
                doctorView = (TextView) itemView.findViewById(R.id.responsibleDoctorNameTV);
            }
        }
    }

    /**
     * Receives one page of records; the int is the page number it was requested for, which the
     * base class keeps as pageNo.
     */
    class RecordListCallback extends BaseProvider<MedicalRecordDataBean>.RequestCallback
            implements ApiCallbacks.MedicalRecordListCallback {

        RecordListCallback(int i) {
            super(i, "获取问诊记录失败");
        }

        @Override
        public void onSuccess(List<MedicalRecordDataBean> list) {
            appendItems(list);
            // Only the first page resets the paging listener's state; later pages are just
            // appended.
            if (pageNo == 0)
                recordCallback.resetPage();
        }
    }

}
