/*
 * Shows a paged list of orders for one status in a SearchListView and lets the user act on each
 * order through a shared confirmation dialog. The status index comes from the fragment arguments
 * in setListeners, and the communicator uses that status for every page request. Each row's
 * buttons store an Action and open the dialog, and its positive button runs that action, which
 * sends the order request. Every action reports to actionCallback, which hides the loading dialog
 * and, on success, asks the host callback to refresh. setCallback must be called before the list
 * loads or a row is bound, because several paths call the callback without checking it.
 */
package com.garrolor.ui.order.company;

import okhttp3.Call;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.OrderItemDataBean;
import com.garrolor.status.OrderStatus;
import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.data.address.Action;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.model.section.OrderBean;
import com.garrolor.model.section.OrderItemBean;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.base.task.TaskBase;
import com.garrolor.widget.multipriceshowview.MultiPriceShowView;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrderListFragment extends TaskBase {
    /**
     * Set by showConfirmDialog and run by the dialog's positive button. It is not cleared after
     * running or cancelling, so it always holds the most recent prompt's action.
     */
    private Action pendingAction;
    /**
     * One dialog reused for every prompt and built in setListeners. Calling showConfirmDialog
     * before that would dereference null.
     */
    private AlertDialog confirmDialog;

    /**
     * Connects the list view to the network and to row binding. The search query is ignored
     * because the search bar is hidden in setListeners.
     */
    private SearchListView.Communicator<OrderBean> communicator = new SearchListView.Communicator<OrderBean>() {
        @Override
        public Call requestPage(int page, String query) {
            // The page number is captured in a new PageLoadCallback so each response is stored
            // under the page that asked for it, even when responses arrive out of order.
            return RequestFactory.loadMessages().loadOrders(statusHelper.getState(),
                    page, new PageLoadCallback(page));
        }

        @Override
        public void onClearSearch() {
            //Nothing to do
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // The item is looked up by the holder's current adapter position at bind time rather
            // than being passed in.
            OrderBean data = listView.getItem(holder.getAdapterPosition());
            viewHolder.bind(data);
        }

        @Override
        public boolean hideSoftInput(View view) {
            // Delegates to the host callback, so it needs setCallback to have been called first.
            return callback.hideSoftInput(view);
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            return new OrderViewHolder(parent);
        }

        @Override
        public void onRefresh2() {
        }

        @Override
        public void onDrawerOpened() {
        }

        @Override
        public void onDrawerClosed() {
        }
    };

    /**
     * Shared by every row action (confirm, ship, deliver, collect, cancel). Both outcomes dismiss
     * the inherited loading dialog that each action shows before its request.
     */
    private ApiCallbacks.EmptyCallbackW actionCallback = new ApiCallbacks.EmptyCallbackW() {
        @Override
        public void onSuccess() {
            loadingDialog.dismiss();
            MyApp.showToast("订单状态已更改");
            callback.refresh();
        }

        @Override
        public void onError(NetworkResponseException e) {
            // On failure only the loading dialog is dismissed; nothing is reloaded and no message
            // is shown here.
            loadingDialog.dismiss();
        }
    };

    /**
     * Replaces the message and the pending action on each call, so the dialog always runs the
     * action of the last button tapped.
     */
    private void showConfirmDialog(String message, Action action) {
        confirmDialog.setMessage(message);

        pendingAction = action;
        confirmDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list_view;
    }

    @Override
    protected void initViews(View rootView) {
        // Unchecked generic cast; the layout's listView element is assumed to be a SearchListView
        // holding OrderBean items.
        listView = (SearchListView<OrderBean>) rootView.findViewById(R.id.listView);
    }

    @Override
    protected void loadData(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void setListeners(View rootView) {
        Bundle bundle = getArguments();
        // Reads the status index under the key "index", falling back to 0 when the key is missing.
        // It must be set before the communicator is attached below, because requestPage reads it.
        statusHelper = OrderStatus.fromValue(bundle.getInt("index", 0));

        listView.setSearchBarVisible(false);
        listView.addDivider();
        listView.setCommunicator(communicator);
        // The positive button runs the pending action only if one was set. The negative button
        // does nothing, so cancelling sends no request.
        confirmDialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle("确认框")
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (pendingAction != null)
                            pendingAction.run();
                    }
                })
                .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the list's outstanding page requests so their callbacks do not touch views after
        // destruction. The null check covers a fragment destroyed before initViews ran.
        if (listView != null)
            listView.cancelPending();
    }

    /**
     * Must be called before the list loads, since the communicator, page callbacks and actions all
     * call the callback without a null check.
     */
    public void setCallback(CompanyOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void refresh() {
        // Reloads by clearing the list's search. Before initViews has run this does nothing.
        if (listView != null)
            listView.clearSearch();
    }

    private SearchListView<OrderBean> listView;

    private OrderStatus statusHelper;
    private CompanyOrderCallback callback;

    /**
     * The host's side of the contract: navigation, messages and view helpers, plus a refresh hook
     * and a request to scan an order's QR code.
     */
    public interface CompanyOrderCallback extends NavigatorForResult, BaseCommunicator, ActivityView {
        void refresh();

        void scanOrderQrCode(String orderId);
    }

    /**
     * Binds one page request to its page number so setDataForPage puts results in the right place.
     */
    private class PageLoadCallback implements ApiCallbacks.OrderItemListCallback {
        private final int page;

        private PageLoadCallback(int page) {
            this.page = page;
        }

        @Override
        public void onError(NetworkResponseException exception) {
            // Marks the adapter as failed and notifies it so the list redraws in its error state,
            // then shows a retry message through the host.
            listView.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.Error);
            listView.notifyDataChanged();
            callback.showMessage("加载订单信息错误，请稍后再试");
        }

        @Override
        public void onSuccess(List<OrderItemDataBean> data) {
            listView.setDataForPage(data, page);
        }
    }

    /**
     * The field initializers run after the super constructor has inflated the row, so itemView is
     * already set when findViewById is called here.
     */
    private class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderIdView = (TextView) itemView.findViewById(R.id.orderIdTV);
        private final TextView orderStatusView = (TextView) itemView.findViewById(R.id.orderStatusTV);
        private final TextView createDateView = (TextView) itemView.findViewById(R.id.createOrderDateTV);
        private final TextView receiverNameView = (TextView) itemView.findViewById(R.id.receiverNameTV);
        private final View phoneView = itemView.findViewById(R.id.phoneView);
        private final TextView phoneText = (TextView) itemView.findViewById(R.id.phoneTV);
        private final TextView productsNameView = (TextView) itemView.findViewById(R.id.orderedProductsNameTV);

        private final MultiPriceShowView priceView = (MultiPriceShowView) itemView.findViewById(R.id.priceShowView);

        private final MultiPriceShowView integralPriceView = (MultiPriceShowView) itemView.findViewById(R.id.integralExchangePriceShowView);
        private final MultiPriceShowView couponPriceView = (MultiPriceShowView) itemView.findViewById(R.id.couponExchangePriceShowView);
        private final View scanQrTab = itemView.findViewById(R.id.scanQRTab);
        private final TextView receiptsHintView = (TextView) itemView.findViewById(R.id.receiptsHintTV);
        private final TextView receiptsView = (TextView) itemView.findViewById(R.id.receiptsTV);
        private final View tabView = itemView.findViewById(R.id.tabView);
        private final View cancelTab = itemView.findViewById(R.id.cancelTab);
        private final TextView confirmTab = (TextView) itemView.findViewById(R.id.confirmTab);

        private OrderViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false because RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_medical_company_multi_status_order, parent, false));
        }

        private void setCouponPrice(float couponPrice) {
            couponPriceView.setPrice(couponPrice);
        }

        private void setPrices(float actualPayPrice, float originalPrice) {
            priceView.setPrice(actualPayPrice);
            priceView.setOrgPrice(originalPrice);
        }

        /**
         * Chooses the row's buttons from the numeric status. Traces: status 2 shows the confirm
         * tab with a ship action plus the cancel tab; status 5 or 100 hides both tabs and the tab
         * bar; any other unlisted value, such as 0, shows only the cancel tab. Every branch sets
         * visibility and listeners explicitly because holders are recycled across orders.
         */
        private void bindActions(OrderBean bean, int integralPaid, float couponPaid, int status, final int orderId) {
            String confirmTabText = "";
            View.OnClickListener confirmAction = null;
            boolean showConfirmTab = false;
            boolean showCancel = true;

            switch (status) {
                case 1:
                    confirmTabText = "确认订单";
                    confirmAction = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确定本订单", new Action() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                    cancelRequest();
                                    // The inherited cancelRequest is called before request is
                                    // replaced, so the previous action request is cancelled first.
                                    request = RequestFactory.loadMessages().confirmOrder(orderId, actionCallback);
                                }
                            });
                        }
                    };
                    showConfirmTab = true;
                    break;
                case 2:
                    confirmTabText = "确认发货";
                    confirmAction = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确认发货", new Action() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                    cancelRequest();
                                    request = RequestFactory.loadMessages().shipOrder(orderId, actionCallback);
                                }
                            });
                        }
                    };
                    showConfirmTab = true;
                    break;
                case 3:
                    confirmTabText = "确认送达";
                    confirmAction = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确认送达", new Action() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                    cancelRequest();
                                    request = RequestFactory.loadMessages().getOrderStatus(orderId, actionCallback);
                                }
                            });
                        }
                    };
                    showConfirmTab = true;
                    break;
                case 4:
                    confirmTabText = "确认收款";
                    confirmAction = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog("确认收款", new Action() {
                                @Override
                                public void run() {
                                    loadingDialog.show();
                                    cancelRequest();
                                    request = RequestFactory.loadMessages().getOrderDetail(orderId, actionCallback);
                                }
                            });
                        }
                    };
                    showConfirmTab = true;
                    break;
                case 5:
                case 100:
                    showCancel = false;
                    break;
            }

            // The text is set even when empty, so a recycled row does not keep an earlier order's
            // label.
            confirmTab.setText(confirmTabText);
            // Visibility is decided by whether a listener was chosen, and showConfirmTab is reset
            // to match it for the tab bar check below.
            if (confirmAction == null) {
                confirmTab.setVisibility(View.GONE);
                showConfirmTab = false;
            } else {
                confirmTab.setOnClickListener(confirmAction);
                confirmTab.setVisibility(View.VISIBLE);
                showConfirmTab = true;
            }

            if (showCancel) {
                cancelTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showConfirmDialog("取消订单", new Action() {
                            @Override
                            public void run() {
                                loadingDialog.show();
                                cancelRequest();
                                request = RequestFactory.loadMessages().cancelOrder(orderId, actionCallback);
                            }
                        });
                    }
                });
                cancelTab.setVisibility(View.VISIBLE);
            } else {
                cancelTab.setVisibility(View.GONE);
            }

            // The tab bar is shown while either of its tabs is visible
            tabView.setVisibility(showCancel || showConfirmTab ? View.VISIBLE : View.GONE);

            // Scanning is offered only when nothing was paid with points or coupons
            if ((status == 3 || status == 4) && integralPaid <= 0 && couponPaid <= 0) {
                // Example: status 3 with integralPaid 0 and couponPaid 0.0 shows the scan tab; the
                // same status with couponPaid 1.5 hides it. The else branch keeps recycled rows
                // from showing it.
                scanQrTab.setVisibility(View.VISIBLE);
                scanQrTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host receives the numeric id converted to a string.
                        callback.scanOrderQrCode(orderId + "");
                    }
                });
            } else
                scanQrTab.setVisibility(View.GONE);
        }

        private void bindPhone(String phone) {
            // INVISIBLE rather than GONE keeps the phone area's space, so rows without a phone
            // keep the same layout.
            if (!TextUtils.isEmpty(phone)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneText.setText(phone);
            } else {
                phoneView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * An empty product list passes an empty name list to join.
         */
        private void bindProducts(List<? extends OrderItemBean> products) {
            List<String> names = new ArrayList<>();
            for (OrderItemBean product : products) {
                names.add(product.get_name());
            }

            // Names are joined in product order by RequestFactory.join.
            productsNameView.setText(RequestFactory.join(names));
        }

        private void bindActualPrice(float actualPrice) {
            // Zero or negative amounts are clamped, so -3.2 is formatted as 0.
            if (actualPrice <= 0.0f)
                actualPrice = 0.0f;

            receiptsView.setText(CommonFormats.getPriceFormat().format(actualPrice));
        }

        private void bindIntegralPrice(int integralPrice) {
            // The stored integer is divided by 100 before display; for example, 250 becomes 2.5.
            float integral = integralPrice / 100.0f;
            integralPriceView.setPrice(integral);
        }

        /**
         * Fills every view from one OrderBean. Prices, status and id are read once and shared
         * among the price views, the action tabs and the receipts hint.
         */
        public void bind(final OrderBean bean) {
            int integralPaid = bean.get_integralPaid();
            float couponPaid = bean.get_couponExchangePrice();
            int orderStatusFlag = bean.get_orderStatusFlag();
            float actualPayPrice = bean.get_actualPayPrice();
            final int orderId = bean.get_orderId();

            // The integer id is shown as text through ViewUtils.
            ViewUtils.setIntText(orderIdView, orderId);

            ViewUtils.setText(orderStatusView, bean.get_orderStatusString());
            ViewUtils.setText(createDateView, bean.get_createTime());

            ViewUtils.setText(receiverNameView, bean.get_contactName());
            bindPhone(bean.get_contactMobilePhone());

            bindProducts(bean.get_orderItemList());

            // The actual pay price is used twice: for the main price view here and for the
            // receipts text below.
            setPrices(actualPayPrice, bean.get_originalPrice());
            bindIntegralPrice(integralPaid);
            setCouponPrice(couponPaid);

            bindActualPrice(actualPayPrice);

            // Action binding runs after the price views because it needs the same paid amounts to
            // decide whether to offer the scan tab.
            bindActions(bean, integralPaid, couponPaid, orderStatusFlag, orderId);

            // The receipts hint depends only on status 5. Every other status, including 100, gets
            // the second label.
            receiptsHintView.setText(orderStatusFlag == 5 ? "已收款" : "需收款");
        }
    }
}
