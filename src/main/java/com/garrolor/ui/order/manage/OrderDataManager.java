/*
 * Turns network order beans into the row list the adapter displays, and keeps the beans so they
 * can be looked up again. addOrders turns each new order into a title row, one row per item and a
 * sum-up row, then notifies the adapter once. getOrderAt maps any row back to its order through
 * the order id that all rows carry. clear empties both collections together, so loadedOrders and
 * rows stay in step.
 */
package com.garrolor.ui.order.manage;

import com.garrolor.bean.networkresult.databean.OrderItemDataBean;
import com.garrolor.bean.networkresult.databean.OrderItemListDataBean;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.model.section.OrderItem;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理订单列表的数据. 负责处理从网络请求回来的原始数据,
 * 并将其填充到 adapter 中的数据集合中.
 */
class OrderDataManager {
	// 所有已加载的数据
	private final List<OrderItemDataBean> loadedOrders;

	private final OrderManageFragment.OrderAdapter adapter;

	// 这是 adapter中的数据. 本类提供方法向这个集合中添加数据.
	private final List<OrderItem> rows;

	OrderDataManager(OrderManageFragment.OrderAdapter adapter) {
		this.loadedOrders = new LinkedList<>();
		this.adapter = adapter;
		rows = adapter.getData();
	}

	public int getItemCount() {
		return rows.size();
	}

	public OrderItem.OrderItemType getItemType2(int position) {
		return rows.get(position).getItemType();
	}

	public void setState(SearchListView.AdapterNetworkState state) {
		adapter.setNetworkState(state);
	}

	/**
	 * Each order not yet loaded adds 2 + n rows: an order with 3 items adds a title, 3 item rows
	 * and a sum-up, 5 in all. Orders already in loadedOrders (matched by contains, i.e. equals)
	 * are skipped, so a page delivered twice adds nothing.
	 */
	public void addOrders(List<OrderItemDataBean> list) {
		for (OrderItemDataBean data : list) {
			// 加载单个订单(摘要, 数量/总价, 各条目)
			if (!loadedOrders.contains(data)) {
				loadedOrders.add(data);

				int orderId = data.getOrderid();
				TitleRow titleRow = new TitleRow(data.getCompanyname(), data.getFlagValue(), orderId);

				rows.add(titleRow);// companyname + OrderStatus

				List<String> reOrderItemIds = new ArrayList<>();
				List<String> reOrderItemCounts = new ArrayList<>();

				List<OrderItemListDataBean> orderItemsList = data.getOrderItemsList();
				for (OrderItemListDataBean bean : orderItemsList) {
					// Tags each item with its parent order id so getOrderAt and the fragment's
					// click handlers can find the order from the item row alone.
					bean.set_orderId(orderId);
					rows.add(bean);// OrderItem

					// Ids and counts are collected in the same order, so after joining the i-th id
					// pairs with the i-th count; the sum-up row carries both for re-ordering.
					reOrderItemIds.add(bean.getGoodsnum());
					reOrderItemCounts.add("" + bean.getGoodscount());
				}

				// The count is the number of item lines, not the total units: two lines of 3 and 5
				// units give 2.
				SumUpRow sumUpRow = new SumUpRow(orderItemsList.size(), data.getNeetpayment(), data.getFlag(),
						orderId,
						RequestFactory.join(reOrderItemIds),
						RequestFactory.join(reOrderItemCounts));

				rows.add(sumUpRow);// 数量 + 总价 + 订单状态
			}
		}

		adapter.notifyDataChanged();
	}

	/**
	 * Linear search over loaded orders by the row's order id; this works for title, item and
	 * sum-up rows alike. Returns null when no loaded order has that id, for example after clear.
	 */
	public OrderItemDataBean getOrderAt(int position) {
		OrderItem item = rows.get(position);
		int orderId = item.get_orderId();

		for (OrderItemDataBean bean : loadedOrders) {
			if (bean.getOrderid() == orderId)
				return bean;
		}

		return null;
	}

	public void clear() {
		loadedOrders.clear();
		rows.clear();
		// Resetting to HasMore after emptying lets the list offer loading again from the start.
		adapter.setNetworkState(SearchListView.AdapterNetworkState.HasMore);
		adapter.notifyDataChanged();
	}

	/**
	 * Header row of an order. Only the name, order id and status string are supported; every other
	 * getter throws ShouldNotInvokeException, so it must be bound with title fields only.
	 */
	private class TitleRow implements OrderItem {

		private final String companyName;
		private final String statusString;
		private final int orderId;

		private TitleRow(String companyName, String statusString, int orderId) {
			this.companyName = companyName;
			this.statusString = statusString;
			this.orderId = orderId;
		}

		@Override
		public OrderItemType getItemType() {
			return OrderItemType.Title;
		}

		@Override
		public String get_thumbImageUrl() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public String get_name() {
			return companyName;
		}

		@Override
		public float get_price() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public int get_count() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public void set_count(int count) {
			throw new ShouldNotInvokeException();
		}

		@Override
		public int get_orderId() {
			return orderId;
		}

		@Override
		public String get_orderStatusString() {
			return statusString;
		}

		@Override
		public int get_orderStatusFlag() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public String get_reOrderItemsIdSpliceString() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public String get_reOrderItemsCountSpliceString() {
			throw new ShouldNotInvokeException();
		}
	}

	/**
	 * Footer row of an order. It holds the line count, payment amount, status flag and the joined
	 * item ids and counts used for re-ordering; the name, status string, image and count setter
	 * throw.
	 */
	private class SumUpRow implements OrderItem {
		private final int count;
		private final float price;
		private final int statusFlag;
		private final int orderId;
		private final String itemIds;
		private final String itemCounts;

		private SumUpRow(int count, float price, int statusFlag, int orderId, String itemIds, String itemCounts) {
			this.count = count;
			this.price = price;
			this.statusFlag = statusFlag;
			this.orderId = orderId;
			this.itemIds = itemIds;
			this.itemCounts = itemCounts;
		}

		@Override
		public OrderItemType getItemType() {
			return OrderItemType.SumUp;
		}

		@Override
		public String get_thumbImageUrl() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public String get_name() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public float get_price() {
			return price;
		}

		@Override
		public int get_count() {
			return count;
		}

		@Override
		public void set_count(int count) {
			throw new ShouldNotInvokeException();
		}

		@Override
		public int get_orderId() {
			return orderId;
		}

		@Override
		public String get_orderStatusString() {
			throw new ShouldNotInvokeException();
		}

		@Override
		public int get_orderStatusFlag() {
			return statusFlag;
		}

		@Override
		public String get_reOrderItemsIdSpliceString() {
			return itemIds;
		}

		@Override
		public String get_reOrderItemsCountSpliceString() {
			return itemCounts;
		}
	}

}
