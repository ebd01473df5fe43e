/*
 * Shows one status category of orders as a paged list and lets the user act on them. The adapter's
 * load-more callback requests the page after currentPage. PageCallback records that page only on
 * success, sets the footer state and hands the beans to OrderDataManager, which builds the rows
 * the adapter binds. Sum-up rows offer cancel, confirm and re-order; cancel and confirm first pass
 * through one shared confirmation dialog holding a pending Action. Every action uses the single
 * request slot, cancelling any request in flight first, and results go to the OrderListener.
 */
package com.garrolor.ui.order.manage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.OrderItemDataBean;
import com.garrolor.status.OrderStatus;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.data.address.Action;
import com.garrolor.model.section.OrderItem;
import com.garrolor.ui.activity.order.detail.OrderDetailActivity;
import com.garrolor.ui.base.task.TaskBase;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.LinkedList;
import java.util.List;

public class OrderManageFragment extends TaskBase {

	private RecyclerView recyclerView;

	private OrderStatus orderType;// 订单状态索引

	private AlertDialog confirmDialog;
	/**
	 * Run when the dialog's positive button is pressed. Each showConfirm call replaces it, so only
	 * the most recent prompt's action runs.
	 */
	private Action pendingAction;

	private OrderDataManager dataManager;

	private OrderListener listener;

	// 更改订单状态后的回调
	private ApiCallbacks.EmptyCallbackW statusCallback = new ApiCallbacks.EmptyCallbackW() {

		@Override
		public void onSuccess() {
			loadingDialog.dismiss();
			MyApp.showToast("订单状态已更改");
			listener.onOrderChanged();
		}

		@Override
		public void onError(NetworkResponseException e) {
			loadingDialog.dismiss();
		}
	};

	/**
	 * Last page loaded successfully; -1 means none, so the first load-more asks for page 0.
	 */
	private int currentPage = -1;

	/**
	 * Resets paging, drops any request in flight and empties the rows; no page is requested here.
	 * dataManager is null until setListeners has run, hence the check.
	 */
	@Override
	public void refresh() {
		currentPage = -1;
		cancelRequest();
		if (dataManager != null)
			dataManager.clear();
	}

	@Override
	protected void initViews(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
	}

	@Override
	protected void loadData(View rootView, Bundle savedInstanceState) {
		// Built once and reused; showConfirm only swaps its message and pending action.
		confirmDialog = new AlertDialog.Builder(getContext(),
				com.hyphenate.easeui.R.style.MyAlertDialog)
				.setTitle("确认框")
				.setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (pendingAction != null)
							pendingAction.run();
					}
				})
				.setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
	}

	public void setListener(OrderListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_order_manage;
	}

	@Override
	protected void setListeners(View rootView) {
		// The "index" argument selects the order status to show; if it is missing, 0 is passed to
		// OrderStatus.fromValue.
		int index = getArguments().getInt("index", 0);
		orderType = OrderStatus.fromValue(index);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		OrderAdapter adapter = new OrderAdapter(new LinkedList<OrderItem>());
		recyclerView.setAdapter(adapter);
		// dataManager needs the adapter, so it is created after it; until then showState and
		// refresh cannot reach it.
		dataManager = new OrderDataManager(adapter);
	}

	private BaseRecyclerAdapter.OnLoadMoreListener loadMoreListener = new BaseRecyclerAdapter.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Asks for the page after the last successful one: page 0 after refresh, then 1 once
			// page 0 succeeds. A failed page leaves currentPage unchanged, so the next attempt
			// retries it.
			loadPage(currentPage + 1);
		}
	};

	private void loadPage(int page) {
		// Only one request is tracked at a time, so any earlier request is cancelled before the
		// new one is stored in request.
		cancelRequest();
		ViewUtils.showMessage("开始加载第" + page + "页");
		showState(SearchListView.AdapterNetworkState.Loading);
		request = RequestFactory.getInstance().loadOrders(
				orderType.getState(), page, new PageCallback(page));
	}

	private void showState(SearchListView.AdapterNetworkState state) {
		dataManager.setState(state);
	}

	private void showConfirm(String msg, Action action) {
		confirmDialog.setMessage(msg);
		pendingAction = action;
		confirmDialog.show();
	}

	private class PageCallback implements ApiCallbacks.OrderItemListCallback {

		/**
		 * Page this callback was created for; it is written to currentPage only on success.
		 */
		private final int page;

		private PageCallback(int page) {
			this.page = page;
		}

		@Override
		public void onError(NetworkResponseException e) {
			showState(SearchListView.AdapterNetworkState.Error);
			listener.onError("网络数据加载错误");
		}

		@Override
		public void onSuccess(List<OrderItemDataBean> list) {
			currentPage = page;

			// A page shorter than 20 orders is taken as the last: 15 results give NoMore, while
			// exactly 20 give HasMore and allow another load.
			if (list.size() < 20) {
				showState(SearchListView.AdapterNetworkState.NoMore);
			} else {
				showState(SearchListView.AdapterNetworkState.HasMore);
			}

			dataManager.addOrders(list);
		}
	}

	class OrderAdapter extends BaseRecyclerAdapter<OrderItem> {
		private OrderAdapter(List<OrderItem> data) {
			super(data, OrderManageFragment.this.getContext(), loadMoreListener);
		}

		/**
		 * Maps row kinds to view types: Item 0, Title 2, SumUp 3. Positions at or past the row
		 * count belong to the footer, handled by the base class. These numbers must match the ones
		 * in onCreateNormalViewHolder and onBindNormalViewHolder.
		 */
		@Override
		public int getItemType(int position) {
			if (position < dataManager.getItemCount()) {
				OrderItem.OrderItemType type = dataManager
						.getItemType2(position);
				switch (type) {
				case Title:
					return 2;

				case Item:
					return 0;

				case SumUp:
				default:
					return 3;
				}
			} else {
				// Footer
				return super.getItemType(position);
			}
		}

		@Override
		protected RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;

			switch (viewType) {
			case 0:
				holder = new ItemHolder(parent);
				break;

			case 2:
				holder = new TitleHolder(parent);
				break;

			case 3:
			default:
				holder = new SumUpHolder(parent);
				break;
			}

			return holder;
		}

		@Override
		protected void onBindNormalViewHolder(RecyclerView.ViewHolder holder_, int position) {
			// The view type is recomputed from the position, so each cast matches the holder
			// created for that type.
			switch (getItemType(position)) {
			case 0: {
				ItemHolder holder = (ItemHolder) holder_;
				OrderItem item = getItem(position);
				bindItem(holder, item);
			}
			break;

			case 2: {
				TitleHolder holder = (TitleHolder) holder_;
				OrderItem item = getItem(position);
				bindTitle(holder, item);
			}
			break;

			case 3: {
				SumUpHolder holder = (SumUpHolder) holder_;
				OrderItem item = getItem(position);
				bindSumUp(holder, item);
			}
			break;
			}
		}

		private void bindItem(final ItemHolder holder, OrderItem item) {
			ImageLoader.getInstance().loadImageDefault(OrderManageFragment.this.getContext(), item.get_thumbImageUrl(), holder.imageView);
			ViewUtils.setText(holder.nameView, item.get_name());
			holder.countView.setText(item.get_count() + ""); // 数量

			// The position is read at click time through getAdapterPosition, because the row may
			// have moved since binding. The detail screen receives the whole order bean under
			// "data_bean" and is opened with request code 1.
			holder.bindClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					OrderItemDataBean data = dataManager.getOrderAt(holder.getAdapterPosition());
					bundle.putSerializable("data_bean", data);
					listener.navigateForResult(OrderDetailActivity.class, bundle, 1);
				}
			});

		}

		private void bindTitle(TitleHolder holder, OrderItem item) {
			ViewUtils.setText(holder.companyNameView, item.get_name());
			ViewUtils.setText(holder.stateView, item.get_orderStatusString());
		}

		/**
		 * Maps the status flag to actions: 1 or 2 Processing, 3 ToBeReceived, 4 PendingPayment, 5
		 * Completed, anything else Canceled. For example, flag 3 shows only confirm receipt, while
		 * flag 5 hides both cancel and confirm.
		 */
		private void bindSumUp(final SumUpHolder holder, OrderItem item_) {
			OrderStatus orderStatus;
			int flag = item_.get_orderStatusFlag();
			switch (flag) {
			case 1:
			case 2: // 处理中
				orderStatus = OrderStatus.Processing;
				break;

			case 3: // 待收货
				orderStatus = OrderStatus.ToBeReceived;
				break;

			case 4: // 待付款
				orderStatus = OrderStatus.PendingPayment;
				break;

			case 5: // 已完成
				orderStatus = OrderStatus.Completed;
				break;

			default:
				orderStatus = OrderStatus.Canceled;
			}

			holder.countView.setText(item_.get_count() + "");
			holder.priceView.setText(CommonFormats.getPriceFormat().format(item_.get_price()));

			// Both branches set visibility because holders are recycled; otherwise a holder last
			// bound to a Processing order would keep its cancel button.
			if (orderStatus == OrderStatus.Processing) {
				holder.cancelView.setVisibility(View.VISIBLE);
				holder.cancelView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showConfirm("确定要取消该订单吗", new Action() {
							@Override
							public void run() {
								// Cancels any pending request, since the new one takes the single
								// request slot; statusCallback dismisses the loading dialog on
								// success or error.
								loadingDialog.show();
								cancelRequest();
								request = RequestFactory.getInstance()
										.cancelOrder(getItem(holder.getAdapterPosition()).get_orderId(), statusCallback);
							}
						});
					}
				});
			} else {
				holder.cancelView.setVisibility(View.INVISIBLE);
			}

			// The confirm button's label and request depend on status: receipt for ToBeReceived
			// sends getOrderStatus, and payment for PendingPayment sends getOrderDetail, both with
			// the row's order id.
			if (orderStatus == OrderStatus.ToBeReceived) {
				holder.confirmView.setVisibility(View.VISIBLE);
				holder.confirmView.setText("确认收货");
				holder.confirmView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showConfirm("确认已收到商品", new Action() {
							@Override
							public void run() {
								loadingDialog.show();
								cancelRequest();
								request = RequestFactory.getInstance()
										.getOrderStatus(getItem(holder.getAdapterPosition()).get_orderId(), statusCallback);
							}
						});
					}
				});
			} else if (orderStatus == OrderStatus.PendingPayment) {
				holder.confirmView.setVisibility(View.VISIBLE);
				holder.confirmView.setText("确认付款");
				holder.confirmView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showConfirm("确认已支付款项", new Action() {
							@Override
							public void run() {
								loadingDialog.show();
								cancelRequest();
								request = RequestFactory.getInstance()
										.getOrderDetail(getItem(holder.getAdapterPosition()).get_orderId(), statusCallback);
							}
						});
					}
				});
			} else {
				holder.confirmView.setVisibility(View.INVISIBLE);
			}

			// Re-order is wired for every status, with no confirmation prompt; it sends the joined
			// item ids and counts stored in the sum-up row to addToCart.
			holder.reOrderView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OrderItem reOrderItem = getItem(holder.getAdapterPosition());
							loadingDialog.show();
							cancelRequest();
							request = RequestFactory.getInstance()
									.addToCart(
											reOrderItem.get_reOrderItemsIdSpliceString(),
											reOrderItem.get_reOrderItemsCountSpliceString(),
											new ApiCallbacks.CartCallback() {
												@Override
												public void onSuccess() {
													loadingDialog.dismiss();
													MyApp.showToast("已加入购物车");
												}

												@Override
												public void onError(NetworkResponseException e) {
													loadingDialog.dismiss();
												}
											});
						}
					});
		}

		// holders
		private class ItemHolder extends RecyclerView.ViewHolder {
			final TextView nameView;
			final TextView countView;
			final ImageView imageView;

			ItemHolder(ViewGroup parent) {
				super(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_order_item, parent, false));

				imageView = (ImageView) itemView.findViewById(R.id.iv);
				nameView = (TextView) itemView.findViewById(R.id.nameTV);
				countView = (TextView) itemView.findViewById(R.id.countTV);
			}

			void bindClick(View.OnClickListener listener) {
				itemView.setOnClickListener(listener);
			}
		}

		private class TitleHolder extends RecyclerView.ViewHolder {
			final TextView companyNameView;
			final TextView stateView;

			TitleHolder(ViewGroup parent) {
				super(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_order_title, parent, false));

				companyNameView = (TextView) itemView.findViewById(R.id.companyNameTV);
				stateView = (TextView) itemView.findViewById(R.id.stateTV);
			}
		}

		/**
		 * cancelView and reOrderView are plain Views; confirmView is a TextView because its label
		 * changes with the status.
		 */
		private class SumUpHolder extends RecyclerView.ViewHolder {
			final TextView countView;
			final TextView priceView;// 总数, 总价
			final View cancelView;
			final TextView confirmView;
			final View reOrderView;

			SumUpHolder(ViewGroup parent) {
				super(LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_order_sum_up, parent, false));

				countView = (TextView) itemView.findViewById(R.id.countTV);
				priceView = (TextView) itemView.findViewById(R.id.priceTV);
				cancelView = itemView.findViewById(R.id.cancelTab);
				confirmView = (TextView) itemView.findViewById(R.id.confirmTab);
				reOrderView = itemView.findViewById(R.id.reOrderTab);
			}
		}
	}

	/**
	 * Host contract: navigation to the detail screen, a notice after a status change succeeds, and
	 * a message when a page fails to load.
	 */
	public interface OrderListener extends NavigatorForResult {
		void onOrderChanged();

		void onError(String msg);
	}

}
