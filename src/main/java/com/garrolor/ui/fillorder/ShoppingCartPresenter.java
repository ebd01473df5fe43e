/*
 * Keeps the cart as one flat list in which each group is a title row followed by its product rows,
 * and handles check state, counts, deletion and totals over that list. Group bounds are found by
 * scanning from a position back to the nearest title and forward to the next one. A title is
 * checked only when every product in its group is. Changes go through scheduleRefresh, which
 * coalesces them into one posted task that notifies the adapter and reports the checked total to
 * the view. Count changes go to the server after a 500 ms pause per item, and deletes go after the
 * view confirms.
 */
package com.garrolor.ui.fillorder;

import android.os.Handler;
import android.os.SystemClock;

import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.ShoppingCartBean;
import com.garrolor.bean.networkresult.databean.ShoppingCartGroupDataBean;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.model.product.CartItem;
import com.garrolor.data.address.Action;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ShoppingCartPresenter {
    interface ShoppingCartView {
        void showTotal(float totalPrice);

        void confirmDelete(String productName, Action ifOk);
    }

    private Handler handler = MyApp.getMainHandler();
    private final ShoppingCartFragment.CartAdapter adapter;
    private final ShoppingCartView view;
    private List<CartItem> items;

    /**
     * A synthetic group header. Only the name, the checked state and is_title are usable; every
     * other getter and set_count throws. Callers must therefore test is_title() first, as
     * computeTotal and getCheckedItems do.
     */
    private class TitleItem implements CartItem {

        private String title;
        private boolean checked;

        TitleItem(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        @Override
        public String get_id() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public String get_thumbImageUrl() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public String get_name() {
            return title;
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
        public String get_companyCode() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public String get_goodNumber() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public int get_shoppingCartId() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public int get_maxUseIntegral() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public boolean is_integralValid() {
            throw new ShouldNotInvokeException();
        }

        @Override
        public boolean is_checked() {
            return checked;
        }

        @Override
        public boolean is_title() {
            return true;
        }

        @Override
        public void set_checked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void set_count(int count) {
            throw new ShouldNotInvokeException();
        }

    }

    ShoppingCartPresenter(ShoppingCartView view, ShoppingCartFragment.CartAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    private void toggleChecked(int pos, boolean reloadAdapter) {
        // Flips the row's current state. A title applies the new state to its whole group; a
        // product sets only itself and then recomputes its title.
        boolean checked = !items.get(pos)
                .is_checked();
        if (items.get(pos)
                .is_title()) {
            setGroupChecked(pos, checked);
        } else {
            setItemChecked(pos, checked);
        }
        if (reloadAdapter) {
            scheduleRefresh();
        }
    }

    private void setItemChecked(int pos, boolean checked) {
        CartItem item = items.get(pos);
        item.set_checked(checked);
        updateGroupChecked(findGroupRange(pos));
    }

    /**
     * Walks back to the nearest title and forward to the next title or the end of the list. For
     * [T0, A, B, T3, C], pos 2 gives {0, 3} and pos 3 gives {3, 5}.
     */
    private int[] findGroupRange(int pos) {
        int titlePos;
        for (titlePos = pos; !items.get(titlePos)
                .is_title(); --titlePos) {
            // no statements
        }
        int endPos;
        for (endPos = pos + 1; endPos < items.size() && !items.get(endPos)
                .is_title(); ++endPos) {
            // no statements
        }
        // return range [titlePos, endPos)
        return new int[]{titlePos, endPos};
    }

    /**
     * The range includes the title itself, so the title and its products all end up with the same
     * state.
     */
    private void setGroupChecked(int pos, boolean checked) {
        int[] range = findGroupRange(pos);
        for (int i = range[0]; i < range[1]; ++i) {
            items.get(i)
                    .set_checked(checked);
        }
    }

    /**
     * Compares neighbouring products from the second one on; if all of them match, the title takes
     * the first product's state. For [T, A checked, B unchecked], the loop stops at B and T
     * becomes unchecked. In a group with one product, the title copies that product's state.
     */
    private void updateGroupChecked(int[] titlePideRangeOf) {
        boolean someEqual = true;
        for (int i = titlePideRangeOf[0] + 2; i < titlePideRangeOf[1]; ++i) {
            if (items.get(i - 1)
                    .is_checked() != items.get(i)
                    .is_checked()) {
                someEqual = false;
                break;
            }
        }
        CartItem title = items.get(titlePideRangeOf[0]);
        title.set_checked(someEqual && items.get(titlePideRangeOf[0] + 1)
                .is_checked());
    }

    /**
     * Titles come from buildItems unchecked, so toggling each one here checks every group and all
     * its products; the whole pass ends with one refresh.
     */
    void refreshAll() {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i)
                    .is_title()) {
                toggleChecked(i, false);
            }
        }
        scheduleRefresh();
    }

    /**
     * Removing any pending task first means that several changes in one main-thread turn produce a
     * single notify and a single total.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    void toggleGroup(int pos) {
        toggleChecked(pos, true);
    }

    void changeCount(final int position, int count) {
        final CartItem cartItem = items.get(position);
        // Only positive counts are applied locally and sent to the server. A count of 0 or less
        // asks the view to confirm deletion, and the list stays unchanged unless that action runs.
        if (count > 0) {
            cartItem.set_count(count);
            scheduleRefresh();
            updateCount(cartItem, count);
        } else {
            view.confirmDelete(cartItem.get_name(), new Action() {
                @Override
                public void run() {
                    // Removal uses the position captured when the delete was requested.
                    String id = removeItem(position);
                    deleteItem(id);
                }
            });
        }
    }

    /**
     * A group made of the title plus this one item loses its title too: for range {3, 5}, index 4
     * is removed, then index 3. The product is removed first, which keeps the title's index valid
     * because the product always lies after the title. Otherwise the range end shrinks by one
     * before the title state is recomputed.
     */
    private String removeItem(int pos) {
        int[] titleRange = findGroupRange(pos);
        boolean removeTitle = titleRange[1] - titleRange[0] == 2;
        CartItem removed = items.remove(pos);
        if (removeTitle) {
            items.remove(titleRange[0]);
        } else {
            titleRange[1] = titleRange[1] - 1;
            updateGroupChecked(titleRange);
        }
        scheduleRefresh();
        return removed.get_id();
    }

    /**
     * The row is already gone from the list before this request is sent, and a failed request is
     * ignored.
     */
    private void deleteItem(String id) {
        RequestFactory.getInstance()
                .deleteCartItem(id, new ApiCallbacks.DeleteCartCallback() {
                    @Override
                    public void onError(NetworkResponseException error) {
                        // do nothing
                    }

                    @Override
                    public void onSuccess() {
                        MyApp.showToast("删除购物车记录成功");
                    }

                });
    }

    private void updateCount(CartItem cartItem, final int count) {
        final String id = cartItem.get_id();
        Handler handler = MyApp.getMainHandler();
        // Using the item as the message token cancels any pending update for that same item. Steps
        // to 2, 3 and 4 within 500 ms therefore send only a count of 4.
        handler.removeCallbacksAndMessages(cartItem);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                RequestFactory.getInstance()
                        .updateCartCount(id, count, new ApiCallbacks.UpdateCartCountCallback() {
                            @Override
                            public void onError(NetworkResponseException error) {
                                // do nothing
                            }

                            @Override
                            public void onSuccess() {
                                MyApp.showToast("修改购物车数量成功");
                            }

                        });
            }
        }, cartItem, SystemClock.uptimeMillis() + 500);
    }

    void setData(List<ShoppingCartGroupDataBean> data) {
        // The new titles start unchecked; the fragment calls refreshAll right after this to set
        // the check states.
        this.items = buildItems(data);
        adapter.setData(items);
    }

    /**
     * Returns an empty list while no data has been set; title rows are never included.
     */
    List<CartItem> getCheckedItems() {
        List<CartItem> checkedItems = new ArrayList<>();
        if (items != null) {
            for (CartItem item : items) {
                if (!item.is_title() && item.is_checked()) {
                    checkedItems.add(item);
                }
            }
        }
        return checkedItems;
    }

    /**
     * Each group adds an unchecked title with the group's item name, followed by its products in
     * list order.
     */
    private List<CartItem> buildItems(List<ShoppingCartGroupDataBean> data) {
        List<CartItem> items = new LinkedList<>();
        for (ShoppingCartGroupDataBean group : data) {
            TitleItem titleItem = new TitleItem(group.getItemname(), false);
            items.add(titleItem);
            for (ShoppingCartBean item : group.getItemlist()) {
                items.add(item);
            }
        }
        return items;
    }
    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            adapter.notifyDataSetChanged();
            view.showTotal(computeTotal());
        }

        // Sums price times count over the checked products: 12.5 x 2 plus 3.0 x 1 gives 28.0.
        private float computeTotal() {
            float total = 0;
            for (CartItem item : items) {
                if (!item.is_title() && item.is_checked()) {
                    float price = item.get_price();
                    int count = item.get_count();
                    total += price * count;
                }
            }
            return total;
        }

    };
}
