/*
 * Shows two paged, searchable lists of referral records on one screen, one for received referrals
 * and one for turn-back records, with two tabs that switch which list is visible. The last chosen
 * tab is saved to preferences in onDestroy and restored in initData. Each list gets its rows from
 * a communicator that asks the server for a page and returns the data with that page number. Row
 * binding wires action buttons according to each record's state. Receive, turn-back and confirm
 * actions first open an IdVerificationDialog: the click stores the target id and a pendingAction
 * runnable, and the dialog's onVerified callback posts that runnable.
 */
package com.garrolor.ui.activity.referral;

import okhttp3.Call;
import com.garrolor.request.RequestHandle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.ReferralReceiveInfoDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveListDataBean;
import com.garrolor.bean.networkresult.databean.ReferralTurnBackDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.referral.ReferralViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.idverification.IdVerificationDialog;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

/**
 * 转入单 转出单列表 activity
 */
public class ReferralIOListActivity extends TitleBarActivity {
    private View receivedTab;

    private View turnBackTab;

    private SearchListView<ReferralReceiveListDataBean> receivedList;

    private SearchListView<ReferralTurnBackDataBean> turnBackList;

    /**
     * Null until initData's performClick runs onClick. onClick compares against it so that tapping
     * the active tab again does nothing. onDestroy saves the tab only when this is non-null.
     */
    private ListTab currentTab;

    /**
     * Created in initData. Every row action goes through it, and it also receives the permission
     * results and the non-list activity results forwarded by this screen.
     */
    private IdVerificationDialog referralPresenter;

    /**
     * Set by a row click just before the verification dialog is shown, and posted by
     * presenterCallback.onVerified. Each click overwrites it, so only the most recently chosen
     * action runs after verification.
     */
    private Runnable pendingAction;

    /**
     * 接诊单id
     */
    private int diagnoseId;

    /**
     * 回转单id
     * <p>
     * 单个回转单的
     */
    private int turnBackId;

    /**
     * Set by the turn-back button and read by registerCartReceiver for the sending doctor's name
     * and id. onVerified posts the runnable instead of running it, so this assignment, made after
     * showWithType, is in place before registerCartReceiver reads it.
     */
    private ReferralReceiveListDataBean selectedReceiveBean;

    /**
     * Used for both the turn-back table and the receive-info viewer, so a RESULT_OK from either
     * resets the received list's search. Both codes are constant variables, which is why
     * onActivityResult can use them as case labels.
     */
    private final int receiveRequestCode = 1;

    private final int turnBackRequestCode = 2;

    /**
     * Sends the receive request for diagnoseId, which the row click set before verification.
     * Success arrives through onNoData with no payload, and this method then resets the received
     * list's search. Failure only dismisses the loader and shows a message.
     */
    private void initFields() {
        ViewUtils.log("发起接诊：" + diagnoseId);
        loadingDialog.show();
        // Called before the inherited request field is replaced, so the previous request this
        // screen held is dropped first.
        cancelRequest();
        request = RequestFactory.loadMessages().receiveReferral(diagnoseId, new ApiCallbacks.ReceiveDiagnoseCallback() {
            @Override
            public void onNoData() {
                loadingDialog.dismiss();
                MyApp.showToast("接诊成功");
                receivedList.clearSearch();
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                showMessage("接诊失败");
            }
        });
    }

    /**
     * Opens the turn-back table for the selected received record instead of calling the server
     * directly. Both the doctor id and diagnoseId are turned into strings by concatenation with an
     * empty string. The result comes back under receiveRequestCode. Precondition:
     * selectedReceiveBean is non-null, which the turn-back button guarantees.
     */
    private void registerCartReceiver() {
        ViewUtils.log("发起回转：sendId: " + diagnoseId);
        Bundle data = new Bundle();
        ReferralTurnBackTableActivity.TurnBackInitBean initBean = new ReferralTurnBackTableActivity.TurnBackInitBean(
                selectedReceiveBean.getFromdoctorname(),
                "" + selectedReceiveBean.getFromdoctorid(),
                "" + diagnoseId);
        data.putSerializable("init_bean", initBean);
        openActivityForResult(ReferralTurnBackTableActivity.class, data, receiveRequestCode);
    }

    /**
     * Confirms the turn-back record in turnBackId through the same loader, cancel and request
     * sequence as initFields. On success it resets the turn-back list's search instead of the
     * received one.
     */
    private void confirmTurnBack() {
        ViewUtils.log("接收回转：" + turnBackId);
        loadingDialog.show();
        cancelRequest();
        request = RequestFactory.loadMessages().confirmReferralTurnBack(turnBackId, new ApiCallbacks.ConfirmTurnBackCallback() {
            @Override
            public void onNoData() {
                loadingDialog.dismiss();
                MyApp.showToast("确认成功");
                turnBackList.clearSearch();
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                showMessage("确认回转失败");
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_referral_io_list;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.ioReferral);

        titleBar.setLeftButtonText(R.string.homePage);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Despite its name, this only binds the tab views and the two list views. The generic casts
     * are unchecked, so each list's item type rests on the layout.
     */
    @Override
    protected void checkNetworkAvailable() {
        receivedTab = findView(R.id.receivedListTab);
        turnBackTab = findView(R.id.turnBackListTab);
        receivedList = (SearchListView<ReferralReceiveListDataBean>) findView(R.id.receivedSearchListView);
        turnBackList = (SearchListView<ReferralTurnBackDataBean>) findView(R.id.turnBackSearchListView);
    }

    /**
     * Communicators and the dialog must be in place before performClick, because the click shows a
     * list. A stored value of true selects the received tab, matching the value that onDestroy
     * writes.
     */
    @Override
    protected void initData() {
        receivedTab.setOnClickListener(this);
        turnBackTab.setOnClickListener(this);
        receivedList.setCommunicator(receivedCommunicator);
        turnBackList.setCommunicator(turnBackCommunicator);
        referralPresenter = new IdVerificationDialog(presenterCallback, activity);
        // The dialog is created and then immediately set disabled. Row clicks still call
        // showWithType or showWithSubType on it.
        referralPresenter.setEnabled(false);
        if (AppPreferences.getInstance().getLastReferralIoTab()) {
            receivedTab.performClick();
        } else {
            turnBackTab.performClick();
        }
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    /**
     * Only RESULT_OK results are routed. Any other code under OK goes to the dialog's camera
     * handling, so a canceled camera result is not forwarded there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case receiveRequestCode: {
                    receivedList.clearSearch();
                    break;
                }

                case turnBackRequestCode: {
                    turnBackList.clearSearch();
                    break;
                }

                default: {
                    referralPresenter.onCameraResult(requestCode, resultCode);
                    break;
                }
            }
        }
    }

    /**
     * Each branch runs only when the tab actually changes. It swaps the selected state and
     * visibility of both tabs and lists, then hides the soft input through the list that is now
     * shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receivedListTab: {
                if (currentTab != ListTab.ReceiveList) {
                    currentTab = ListTab.ReceiveList;
                    receivedTab.setSelected(true);
                    turnBackTab.setSelected(false);
                    receivedList.setVisibility(View.VISIBLE);
                    turnBackList.setVisibility(View.GONE);
                    receivedList.hideSoftInput();
                }
                break;
            }

            case R.id.turnBackListTab: {
                if (currentTab != ListTab.TurnBackList) {
                    currentTab = ListTab.TurnBackList;
                    receivedTab.setSelected(false);
                    turnBackTab.setSelected(true);
                    receivedList.setVisibility(View.GONE);
                    turnBackList.setVisibility(View.VISIBLE);
                    turnBackList.hideSoftInput();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Null checks cover a destroy that happens before checkNetworkAvailable or initData bound
     * these fields. Both lists get cancelPending so that their page requests are dropped with the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentTab != null) {
            AppPreferences.getInstance().saveLastReferralIoTab(currentTab == ListTab.ReceiveList);
        }
        if (receivedList != null) {
            receivedList.cancelPending();
        }
        if (turnBackList != null) {
            turnBackList.cancelPending();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes initData has created referralPresenter before any permission result arrives.
        referralPresenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    private enum ListTab {
        /**
         * 已接收列表
         */
        ReceiveList,
        /**
         * 已回转列表
         */
        TurnBackList
    }

    /**
     * Feeds the received list. currentPage holds the page number of the most recent requestPage
     * call and is read back when that call's data arrives.
     */
    private SearchListView.Communicator<ReferralReceiveListDataBean> receivedCommunicator =
            new SearchListView.Communicator<ReferralReceiveListDataBean>() {
                private int currentPage;

                @Override
                public Call requestPage(int requestPageNum, String searchText) {
                    currentPage = requestPageNum;
                    // The returned OkHttp Call is handed back to SearchListView, while results
                    // arrive through the callback below.
                    return RequestFactory.loadMessages().requestReferralReceiveList(requestPageNum, searchText,
                            new ApiCallbacks.ReferralReceiveListCallback() {
                                @Override
                                public void onError(NetworkResponseException e) {
                                    // Marks the adapter's network state as Error, separate from
                                    // the toast-style message.
                                    receivedList.setAdapterNetworkStatus(
                                            SearchListView.AdapterNetworkState.Error);
                                    showMessage("获取接诊数据失败");
                                }

                                @Override
                                public void onSuccess(List<ReferralReceiveListDataBean> data) {
                                    receivedList.setDataForPage(data, currentPage);
                                }
                            });
                }

                // The drawer, clear-search and refresh hooks need no work for this list.
                @Override
                public void onDrawerOpened() {
                }

                @Override
                public void onDrawerClosed() {
                }

                @Override
                public void onClearSearch() {
                }

                @Override
                public void onRefresh2() {
                }

                @Override
                public boolean hideSoftInput(View view) {
                    return activity.hideSoftInput(view);
                }

                @Override
                public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
                    // Constructed with true here and with false in the turn-back communicator.
                    return new ReferralViewHolder(parent, true);
                }

                // A row ends in one of three states. Not received: a red, active receive button
                // and a hidden turn-back button. Received but not turned back: a grey receive
                // button and a red, active turn-back button. Turned back: both buttons grey with
                // no listeners.
                @Override
                public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
                    final ReferralViewHolder holder2 = (ReferralViewHolder) holder;
                    final ReferralReceiveListDataBean bean = receivedList.getItem(
                            holder2.getAdapterPosition());
                    holder2.bind(bean);

                    TextView receiveTab = holder2.receiveTab;
                    TextView turnBackTab = holder2.turnBackTab;

                    if (!bean.isReceived()) {
                        receiveTab.setText(R.string.receiveDiagnose);
                        receiveTab.setTextColor(Color.RED);
                        receiveTab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is read again at click time by adapter position instead
                                // of using the bound bean, so the click acts on whatever record
                                // the row holds now.
                                ReferralReceiveListDataBean bean2 = receivedList.getItem(
                                        holder2.getAdapterPosition());
                                diagnoseId = bean2.getId();
                                int drid = bean2.getDrid();
                                pendingAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        initFields();
                                    }
                                };
                                // Only shows verification for the record's drid. initFields runs
                                // later through pendingAction.
                                referralPresenter.showWithType(drid);
                            }
                        });
                        turnBackTab.setVisibility(View.GONE);
                    } else {
                        receiveTab.setText(R.string.receivedDiagnose);
                        receiveTab.setTextColor(Color.GRAY);
                        // Listeners are cleared explicitly because RecyclerView reuses holders,
                        // and a holder reused from an active row would otherwise keep that row's
                        // action.
                        receiveTab.setOnClickListener(null);
                        turnBackTab.setVisibility(View.VISIBLE);

                        if (!bean.hasBeenTurnBack()) {
                            turnBackTab.setText(R.string.turnBack);
                            turnBackTab.setTextColor(Color.RED);

                            turnBackTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ReferralReceiveListDataBean bean2 =
                                            receivedList.getItem(holder2.getAdapterPosition());
                                    diagnoseId = bean2.getId();
                                    int drid = bean2.getDrid();
                                    pendingAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            registerCartReceiver();
                                        }
                                    };
                                    referralPresenter.showWithType(drid);
                                    selectedReceiveBean = bean2;
                                }
                            });
                        } else {
                            turnBackTab.setText(R.string.turnedBack);
                            turnBackTab.setTextColor(Color.GRAY);
                            turnBackTab.setOnClickListener(null);
                        }
                    }

                    // Fetches the full receive info, then opens the viewer. This listener is
                    // reattached on every bind whatever the row's state.
                    holder2.lookOverTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog.show();
                            final ReferralReceiveListDataBean bean =
                                    receivedList.getItem(holder2.getAdapterPosition());
                            cancelRequest();
                            request = RequestFactory.loadMessages().requestReferralReceiveInfo(bean.getId(),
                                    new ApiCallbacks.ReferralReceiveInfoCallback() {
                                        @Override
                                        public void onError(NetworkResponseException e) {
                                            loadingDialog.dismiss();
                                            showMessage("获取转出单信息失败");
                                        }

                                        @Override
                                        public void onSuccess(ReferralReceiveInfoDataBean data) {
                                            loadingDialog.dismiss();
                                            Bundle data2 = new Bundle();
                                            data2.putSerializable("info_bean", data);
                                            ReferralReceiveListDataBean received =
                                                    receivedList.getItem(holder2.getAdapterPosition());
                                            // The flags are taken from the list item when the
                                            // response arrives. Not received sets
                                            // show_receive_button. Received but not turned back
                                            // sets show_return_button. Both done sets neither key.
                                            boolean receivedAlready = received.isReceived();
                                            boolean returnedAlready =
                                                    received.hasBeenTurnBack();
                                            if (!receivedAlready) {
                                                data2.putBoolean("show_receive_button", true);
                                            } else if (!returnedAlready) {
                                                data2.putBoolean("show_return_button", true);
                                            }
                                            // Uses receiveRequestCode so that a RESULT_OK from the
                                            // viewer resets the received list.
                                            openActivityForResult(ReferralSendViewerActivity.class,
                                                    data2,
                                                    receiveRequestCode);
                                        }
                                    });
                        }
                    });
                }
            };

    /**
     * Mirrors receivedCommunicator for turn-back records. currentPage is tracked the same way.
     */
    private SearchListView.Communicator<ReferralTurnBackDataBean> turnBackCommunicator =
            new SearchListView.Communicator<ReferralTurnBackDataBean>() {
                private int currentPage;

                @Override
                public Call requestPage(int requestPageNum, String searchText) {
                    currentPage = requestPageNum;
                    return RequestFactory.loadMessages().requestReferralTurnBackList(requestPageNum, searchText,
                            new ApiCallbacks.ReferralTurnBackListCallback() {

                                @Override
                                public void onError(NetworkResponseException e) {
                                    turnBackList.setAdapterNetworkStatus(
                                            SearchListView.AdapterNetworkState.Error);
                                    showMessage("获取回转列表数据失败");
                                }

                                @Override
                                public void onSuccess(List<ReferralTurnBackDataBean> data) {
                                    turnBackList.setDataForPage(data, currentPage);
                                }
                            });
                }

                @Override
                public void onDrawerOpened() {
                }

                @Override
                public void onDrawerClosed() {
                }

                @Override
                public void onClearSearch() {
                }

                @Override
                public void onRefresh2() {
                }

                @Override
                public boolean hideSoftInput(View view) {
                    return activity.hideSoftInput(view);
                }

                @Override
                public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
                    // false here, against true in the received list's holder.
                    return new ReferralViewHolder(parent, false);
                }

                @Override
                public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
                    final ReferralViewHolder holder2 = (ReferralViewHolder) holder;
                    final ReferralTurnBackDataBean bean = turnBackList.getItem(holder2.getAdapterPosition());
                    holder2.bind(bean);

                    TextView confirmTab = holder2.confirmTab;
                    // Unconfirmed records get a red, active confirm button. Confirmed ones get a
                    // grey button with the listener cleared, for the same recycling reason as in
                    // the received list.
                    if (!bean.hasBeenReceived()) {
                        confirmTab.setText(R.string.confirm);
                        confirmTab.setTextColor(Color.RED);
                        confirmTab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ReferralTurnBackDataBean bean2 =
                                        turnBackList.getItem(holder2.getAdapterPosition());
                                turnBackId = bean2.getId();
                                pendingAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmTurnBack();
                                    }
                                };
                                // Verification here uses showWithSubType with the turn-back id,
                                // where the received list uses showWithType with drid.
                                referralPresenter.showWithSubType(turnBackId);
                            }
                        });
                    } else {
                        confirmTab.setText(R.string.confirmed);
                        confirmTab.setTextColor(Color.GRAY);
                        confirmTab.setOnClickListener(null);
                    }

                    holder2.lookOverTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog.show();
                            ReferralTurnBackDataBean bean2 =
                                    turnBackList.getItem(
                                            holder2.getAdapterPosition());
                            // Writes the shared turnBackId, the same field confirmTurnBack sends.
                            // A later confirm click overwrites it before the action runs.
                            turnBackId = bean2.getId();
                            cancelRequest();
                            request = RequestFactory.loadMessages().requestReferralTurnBackInfo(turnBackId,
                                    new ApiCallbacks.ReferralTurnBackCallback() {
                                        @Override
                                        public void onError(NetworkResponseException e) {
                                            loadingDialog.dismiss();
                                            showMessage("获取回转单信息失败");
                                        }

                                        @Override
                                        public void onSuccess(ReferralTurnBackDataBean data) {
                                            loadingDialog.dismiss();
                                            Bundle data2 = new Bundle();
                                            // The viewer gets the id, whether the current row's
                                            // record has already been received, and the fetched
                                            // bean. It returns under turnBackRequestCode.
                                            data2.putInt("return_id", turnBackId);
                                            data2.putBoolean("accepted",
                                                    turnBackList.getItem(
                                                            holder2.getAdapterPosition()).hasBeenReceived());
                                            data2.putSerializable("data_bean", data);
                                            openActivityForResult(ReferralTurnBackViewerActivity.class,
                                                    data2,
                                                    turnBackRequestCode);
                                        }
                                    });
                        }
                    });
                }
            };

    /**
     * Adapts the verification dialog to this activity. Requests, messages, soft input, loading and
     * activity starts are all routed through the hosting activity.
     */
    private IdVerificationDialog.IdVerificationCallback presenterCallback =
            new IdVerificationDialog.IdVerificationCallback() {
                @Override
                public void setRequest(RequestHandle request) {
                    // Storing the dialog's request in the activity's field puts it under the
                    // activity's cancelRequest, like the screen's own calls.
                    activity.request = request;
                }

                @Override
                public void onVerified() {
                    // Posting defers the stored action to a later main-loop pass rather than
                    // running it inside the dialog's callback.
                    MyApp.getMainHandler().post(pendingAction);
                }

                @Override
                public void startActivityForResult(Intent data, int requestCode) {
                    ReferralIOListActivity.this.startActivityForResult(data, requestCode);
                }

                @Override
                public boolean hideSoftInput(View view) {
                    return activity.hideSoftInput(view);
                }

                @Override
                public void showMessage(String message) {
                    activity.showMessage(message);
                }

                @Override
                public boolean showSoftInput(View view) {
                    return activity.showSoftInput(view);
                }

                @Override
                public void cancelRequest() {
                    activity.cancelRequest();
                }

                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public void showLoading(boolean show) {
                    activity.showLoading(show);
                }
            };
}
