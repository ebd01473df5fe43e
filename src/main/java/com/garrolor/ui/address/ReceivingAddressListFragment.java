/*
 * Shows the user's receiving addresses in a RecyclerView and turns row taps into calls on an
 * AddressListListener host. The list is fetched once in loadData, and each row offers edit, delete
 * and select. Edit fetches the full record before handing it to the host through submit.
 * updateAddressList lets the host push back an added or edited address while keeping the default
 * address at index 0. The adapter is built in setListeners and the listener comes from
 * setListener, so both must be in place before data or clicks arrive.
 */
package com.garrolor.ui.address;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.data.address.Action;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.interfaces.view.ActivityResultHandler;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

public class ReceivingAddressListFragment extends BaseFragment {

    public final static String TAG = ReceivingAddressListFragment.class.getSimpleName();

    /**
     * Contract the host implements. confirmDelete hands the host the row's text plus an Action
     * that holds the delete request, so the request starts only when the host runs that Action.
     */
    public static interface AddressListListener extends ActivityResultHandler, ActivityView, ActivityCallback {
        void onAddressSelected(int position);
        void onAddressDeleted(int orderAddressId);
        void confirmDelete(String name, String mobilephone, String address, Action onConfirm);
    }

    private RecyclerView recyclerView;
    /**
     * Created in setListeners; every method that reads or changes the list goes through it.
     */
    private AddressAdapter addressAdapter;
    /**
     * Null until setListener is called, yet every network callback and click handler dereferences
     * it.
     */
    private AddressListListener listener;


    /**
     * Fetches all addresses behind a loading dialog. On success the result is handed to setItems;
     * on error the dialog closes and a message is shown, leaving the adapter untouched.
     */
    private void loadAddressList() {
        loadingDialog.show();

        // The call handle goes into the inherited request field, which each new request
        // overwrites, so only the latest one is held there.
        request = RequestFactory.getInstance().requestReceivingAddressList(false,
                new ApiCallbacks.ReceivingAddressListCallback() {
                    @Override
                    public void onError(NetworkResponseException e) {
                        loadingDialog.dismiss();

                        listener.showMessage("加载全部地址失败");
                    }

                    @Override
                    public void onSuccess(List<ReceivingAddressDataBean> dataBeens) {
                        loadingDialog.dismiss();
                        addressAdapter.setItems(dataBeens);
                    }
        });
    }

    /**
     * Looks up the row's server id and fetches the full record for it. On success it passes the
     * host's submit a Bundle with the bean under "data_bean" and the row index under "position".
     */
    public void loadAddressDetail(final int position) {
        // The id is read before the request starts, from the row as it is at tap time.
        int orderAddressid = getAddressAt(position).getOrderAddressid();
        loadingDialog.show();

        request = RequestFactory.getInstance().requestReceivingAddress(orderAddressid,
                new ApiCallbacks.ReceivingAddressCallback() {
            @Override
            public void onSuccess(ReceivingAddressDataBean dataBean) {
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_bean", dataBean);
                bundle.putInt("position", position);
                listener.submit(bundle);
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
                listener.showMessage("加载收货地址数据失败");
            }
        });
    }

    /**
     * A negative position means a new address. An empty list just takes the item, whatever the
     * position. A new default clears the flag on the old head and goes to index 0. A new
     * non-default goes right after the head, or is appended when only the head exists. For
     * example, [A(default), B, C] plus a non-default D becomes [A, D, B, C]. An edit that becomes
     * the default removes the old entry at its position, clears the flag at any remaining head, then inserts
     * the data at 0.
     * Other edits replace the entry in place.
     */
    public void updateAddressList(int position, ReceivingAddressDataBean dataBean) {
        boolean isAddNew = position < 0;
        boolean isListNotEmpty = addressAdapter.getItems().size() > 0;
        boolean isSetDefaultAddress = dataBean.isDefaultAddress();
        if (!isListNotEmpty) {
            // 列表为空，添加一条地址
            addressAdapter.addItem(dataBean);
        }
        else {
            if (isAddNew) {
                if (isSetDefaultAddress) {
                    // Clears the flag on index 0 without checking it, on the basis that the head
                    // is the current default.
                    addressAdapter.getItem(0).setDefaultAddress(false);
                    addressAdapter.insertItem(0, dataBean);
                }
                else if (addressAdapter.getItems().size() == 1) {
                    addressAdapter.addItem(dataBean);
                }
                else {
                    addressAdapter.insertItem(1, dataBean);
                }
            }
            else {
                if (isSetDefaultAddress) {
                    // Example: editing C at position 2 in [A(default), B, C] so that it becomes
                    // default first removes C, giving [A, B]. It then clears A's flag and inserts
                    // the new data at 0, giving [C', A, B].
                    addressAdapter.removeItem(position);
                    // The size check covers a removed row that was the only one, which leaves no
                    // head to clear.
                    if (addressAdapter.getItems().size() > 0) {
                        addressAdapter.getItem(0).setDefaultAddress(false);
                    }
                    addressAdapter.insertItem(0, dataBean);
                }
                else {
                    // ＝＝＝＝修改地址，不是默认地址＝＝＝＝
                    addressAdapter.updateItem(position, dataBean);
                }
            }
        }
    }

    @Override
    public void onBackPressed(Bundle bundle) {
        // Forwards the back event unchanged to the host.
        listener.onBackPressed(bundle);
    }

    @Override
    protected void initViews(View view) {
        // Only looks the view up; the layout manager and adapter are attached in setListeners.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    protected void loadData(View view, Bundle args) {
        // The success callback writes into addressAdapter, so setListeners must have run before
        // this is called.
        loadAddressList();
    }

    public void setListener(AddressListListener listener) {
        this.listener = listener;
    }

    public boolean isAddressListEmpty() {
        // True whenever the adapter holds no rows, including before the first load returns.
        return addressAdapter.getItems().size() == 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receiving_address_manage1_list;
    }


    public ReceivingAddressDataBean getAddressAt(int position) {
        // Reads straight from the adapter, with no bounds check of its own.
        return addressAdapter.getItem(position);
    }


    @Override
    public void submit(Bundle message) {
        // This fragment takes no messages through submit; any call fails with
        // ShouldNotInvokeException.
        throw new ShouldNotInvokeException();
    }

    @Override
    protected void setListeners(View view) {
        // Builds the adapter here and attaches a divider that follows the layout manager's default
        // vertical orientation.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        addressAdapter = new AddressAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(addressAdapter);
    }

    /**
     * Binds each address bean to a row and wires the row's edit, delete and select taps back into
     * the fragment.
     */
    private class AddressAdapter extends BaseRecyclerAdapter2<ReceivingAddressDataBean> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AddressViewHolder addressHolder = (AddressViewHolder) holder;

            ReceivingAddressDataBean addressBean = getItem(position);

            ViewUtils.setText(addressHolder.nameView, addressBean.getName());
            ViewUtils.setText(addressHolder.phoneView, addressBean.getMobilephone());
            ViewUtils.setText(addressHolder.addressView, addressBean.getAddress());

            // The checkbox only mirrors the bean's default flag; no listener is set on it here.
            addressHolder.defaultCheckBox.setChecked(addressBean.isDefaultAddress());

            // Handlers read getAdapterPosition at tap time rather than the bound position, so a
            // row moved by later inserts or removals still reports its current index.
            addressHolder.editTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadAddressDetail(addressHolder.getAdapterPosition());
                }
            });

            addressHolder.deleteTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ReceivingAddressDataBean bean = getItem(addressHolder.getAdapterPosition());
                    // The default address is refused locally with a message and never reaches the
                    // server.
                    if (bean.isDefaultAddress()) {
                        listener.showMessage("默认联系人无法删除");
                    }
                    else {
                        // The delete request is built inside the Action, so nothing is sent unless
                        // the host runs it.
                        listener.confirmDelete(bean.getName(), bean.getMobilephone(), bean.getAddress(),
                                new Action() {
                                    @Override
                                    public void run() {
                                        // 处理删除
                                        loadingDialog.show();
                                        // The id is read again when the Action runs, from the
                                        // row's position at that moment.
                                        request = RequestFactory.getInstance().deleteReceivingAddress(
                                                getItem(addressHolder.getAdapterPosition()).getOrderAddressid(),
                                                new ApiCallbacks.EmptyResultCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        loadingDialog.dismiss();
                                                        // On success the row is removed at its current
                                                        // position. The host learns the removed bean's id
                                                        // only when removeItem returned a bean.
                                                        ReceivingAddressDataBean dataBean = removeItem(addressHolder.getAdapterPosition());
                                                        if (dataBean != null) {
                                                            listener.onAddressDeleted(dataBean.getOrderAddressid());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(NetworkResponseException e) {
                                                        loadingDialog.dismiss();
                                                        listener.showMessage("删除收货地址失败");
                                                    }
                                        });
                                    }
                                });
                    }
                }
            });

            // Tapping anywhere else on the row reports its current index as the selection.
            addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressSelected(addressHolder.getAdapterPosition());
                }
            });
        }

        private class AddressViewHolder extends RecyclerView.ViewHolder {

            final TextView nameView;
            final TextView phoneView;
            final TextView addressView;
            final CheckBox defaultCheckBox;
            final View editTab;
            final View deleteTab;

            AddressViewHolder(ViewGroup dummyParent) {
                // The row is inflated against the parent for layout params but not attached,
                // because RecyclerView adds the view itself.
                super(LayoutInflater.from(dummyParent.getContext()).inflate(R.layout.item_receiving_address_manage, dummyParent, false));

                nameView = (TextView) itemView.findViewById(R.id.nameTV);
                phoneView = (TextView) itemView.findViewById(R.id.phoneTV);
                addressView = (TextView) itemView.findViewById(R.id.addressTV);

                defaultCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox);

                editTab = itemView.findViewById(R.id.editTab);
                deleteTab = itemView.findViewById(R.id.deleteTab);
            }
        }
    }
}
