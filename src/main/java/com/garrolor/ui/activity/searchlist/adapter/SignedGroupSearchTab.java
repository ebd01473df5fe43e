/*
 * Configures a searchable, paged, auto-loading list of signed family groups, where a chosen group
 * must pass ID verification before its signing can be changed. prepareData builds the
 * IdVerificationDialog with a callback that routes its UI needs, loading state and pending request
 * to the host and this tab. SignedGroupClickListener stores selectedGroup and shows the dialog,
 * and onVerified then opens ChangeSignActivity for that group under request code 1. Permission
 * results, and activity results other than a successful code 1, go to the dialog, so prepareData
 * must run before they arrive.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.SignedGroupDataBean;
import com.garrolor.model.family.SignedGroupItem;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.activity.servicesign.ChangeSignActivity;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.idverification.IdVerificationDialog;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class SignedGroupSearchTab extends BaseProvider<SignedGroupItem> {
    /**
     * Created during field initialization, before the constructor body; the binder only keeps the
     * tab reference.
     */
    private SearchListView.Communicator listener = new SignedGroupItemBinder(this);
    /**
     * Null until prepareData runs; the click listener and both result handlers use it without a
     * null check.
     */
    IdVerificationDialog filterWidget;

    /**
     * Written by SignedGroupClickListener before verification starts and read by onVerified.
     */
    SignedGroupItem selectedGroup;
    private IdVerificationDialog.IdVerificationCallback callback = new IdVerificationDialog.IdVerificationCallback() {

        @Override
        public void cancelRequest() {
            // Cancelling the dialog also cancels the request it last passed through setRequest.
            SignedGroupSearchTab.this.cancelRequest();
        }

        @Override
        public Activity getActivity() {
            return host.getActivity();
        }

        @Override
        public void showMessage(String msg) {
            host.showMessage(msg);
        }

        @Override
        public void startActivityForResult(Intent intent, int reqCode) {
            host.startActivityForResultCode(intent, reqCode);
        }

        @Override
        public boolean showSoftInput(View view) {
            return host.showSoftInput(view);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return host.hideSoftInput(view);
        }

        @Override
        public void showLoading(boolean isShow) {
            host.showLoading(isShow);
        }

        @Override
        public void onVerified() {
            // Wraps the group chosen before verification in ChangeSignInitBean and opens the
            // change-sign screen with code 1, which onActivityResultHandled checks.
            Bundle args = new Bundle();
            args.putSerializable("init_bean", new ChangeSignActivity.ChangeSignInitBean(selectedGroup));
            host.navigateForResult(ChangeSignActivity.class, args, 1);
        }

        @Override
        public void setRequest(RequestHandle request) {
            // The dialog's request is stored in the tab's shared pendingRequest slot, where
            // cancelRequest can reach it.
            pendingRequest = request;
        }
    };

    public SignedGroupSearchTab(SearchListActivity.ListCommunicator<SignedGroupItem> communicator, SearchListActivity.ListInitBean initBean) {
        super(communicator, initBean);
    }

    @Override
    public void onActivityResultHandled(int req, int res, Intent data) {
        // A successful code-1 result only ends the loading state. Any other code, or a code-1
        // result that is not RESULT_OK, goes to the dialog's onCameraResult.
        if (req == 1 && res == Activity.RESULT_OK) {
            host.finishLoading();
        } else {
            filterWidget.onCameraResult(req, res);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is forwarded to the dialog.
        filterWidget.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getTitleText() {
        return host.getString(R.string.signedResidentList);
    }

    @Override
    public boolean isSearchBarVisible() {
        return true;
    }

    @Override
    public String getSearchHint() {
        return host.getString(R.string.hostName);
    }

    @Override
    public boolean isPaging() {
        return true;
    }

    @Override
    public boolean shouldAutoLoad() {
        return true;
    }

    @Override
    public SearchListView.Communicator getCommunicator() {
        return listener;
    }

    @Override
    public void prepareData() {
        // Built once the host is available, with the prompt text from resources and the callback
        // above, so all dialog actions run through this tab.
        filterWidget = new IdVerificationDialog(callback, host.getContext(), host.getString(R.string.pleaseInputFamilyDelegateIdNumberForVerification));
    }

    class SignedGroupLoadCallback extends RequestCallback implements ApiCallbacks.SignedGroupListCallback {

        SignedGroupLoadCallback(int pageNo) {
            // Page callback for group searches; the page number and failure message go to the
            // inherited RequestCallback.
            super(pageNo, "加载家庭组信息失败");
        }

        @Override
        public void onSuccess(List<SignedGroupDataBean> result) {
            appendItems(result);
        }
    }

    /**
     * Row views from item_signed_group, looked up once per holder when it is created.
     */
    class SignedGroupViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView, countView, dateView;

        SignedGroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signed_group, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.nameTV);
            countView = (TextView) itemView.findViewById(R.id.countTV);
            dateView = (TextView) itemView.findViewById(R.id.dateTV);
        }
    }
}
