/*
 * Shows the shopping cart as a RecyclerView of group title rows and product rows, and routes user
 * actions to a ShoppingCartPresenter that owns the list state. loadCart fetches the cart groups,
 * hands them to the presenter and has it refresh. The presenter reports totals and delete
 * confirmations back through presenterView. Quantity edits come either from a row's ClickNumber
 * widget or from one shared NumberInputDialog, whose result is routed through the numberCallback
 * field set by the row tapped last. Checkout passes the checked product items to the host
 * callback, which also receives totals, messages, navigation and keyboard requests.
 */
package com.garrolor.ui.fillorder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.bean.networkresult.databean.ProductDataBean;
import com.garrolor.bean.networkresult.databean.ShoppingCartGroupDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.format.CommonFormats;
import com.garrolor.model.product.CartItem;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.data.address.Action;
import com.garrolor.data.address.IndexSetter;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.activity.mall.ProductDetailActivity;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.widget.clicknumber.ClickNumber;

import java.util.List;

public class ShoppingCartFragment extends BaseFragment {
    public static final String TAG = ShoppingCartFragment.class.getSimpleName();

    /**
     * Contract for the host. onTotalChanged gets every recomputed total, and onCheckout gets the
     * non-empty list of checked products just before submit(bundle) is forwarded.
     */
    public interface ShoppingCartCallback extends Navigator, IntegralFocusListener, ActivityView, ActivityCallback {

        void onTotalChanged(float price);

        void onCheckout(List<CartItem> checkedItems);

    }

    private RecyclerView recyclerView;
    private ShoppingCartCallback callback;

    /**
     * Holds the setter of the row whose number was tapped last. numberInputDialog forwards its
     * result here, so only one pending quantity edit exists at a time.
     */
    private IndexSetter numberCallback;
    private NumberInputDialog numberInputDialog;
    private android.support.v7.app.AlertDialog confirmDialog;
    /**
     * Holds the action from the presenter's latest delete request; it runs only when
     * confirmDialog's positive button is pressed.
     */
    private Action confirmCallback;
    private ShoppingCartPresenter presenter;
    /**
     * Caches the last total the presenter reported, for getTotalPrice; it stays 0 until the first
     * refresh.
     */
    private float totalPrice;

    private ShoppingCartPresenter.ShoppingCartView presenterView = new ShoppingCartPresenter.ShoppingCartView() {

        @Override
        public void showTotal(float totalPrice) {
            ShoppingCartFragment.this.totalPrice = totalPrice;
            callback.onTotalChanged(totalPrice);
        }

        @Override
        public void confirmDelete(String productName, Action ifOk) {
            confirmCallback = ifOk;
            // Each request overwrites confirmCallback and reuses the single dialog, so the confirm
            // button runs the action of the latest request.
            confirmDialog.setMessage("确定要删除商品 " + productName + " 吗？");
            confirmDialog.show();
        }

    };

    /**
     * Binds the presenter's flat list. Rows whose is_title() is true use view type 1 and the title
     * layout; all other rows use the product layout.
     */
    class CartAdapter extends BaseRecyclerAdapter2<CartItem> {

        private class NormalViewHolder extends RecyclerView.ViewHolder {

            final CheckBox checkBox;
            final ImageView image;
            final TextView titleText;
            final TextView priceText;
            final ClickNumber numberView;

            NormalViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shopping_cart_normal, parent, false));
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                titleText = (TextView) itemView.findViewById(R.id.titleTV);
                priceText = (TextView) itemView.findViewById(R.id.priceTV);
                numberView = (ClickNumber) itemView.findViewById(R.id.clickNumber);
            }
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {

            final CheckBox checkBox;
            final TextView titleText;

            TitleViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shopping_cart_title, parent, false));

                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                titleText = (TextView) itemView.findViewById(R.id.titleTV);
            }

        }

        private void loadImage(ImageView imageView, String url) {
            ImageLoader.getInstance().loadImageDefault(getContext(), url, imageView);
        }

        /**
         * Tapping anywhere on a title row toggles its whole group through the presenter. The
         * checkbox shows the title item's state, which the presenter keeps in step with the
         * group's products.
         */
        private void bindTitle(final TitleViewHolder holder, CartItem item) {
            holder.checkBox.setChecked(item.is_checked());
            ViewUtils.setText(holder.titleText, item.get_name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toggleGroup(holder.getAdapterPosition());
                }
            });
        }

        /**
         * Listeners are rebound on every bind and read holder.getAdapterPosition() only at click
         * time, so a recycled holder acts on the row it currently shows.
         */
        private void bindItem(final NormalViewHolder holder, CartItem item) {
            holder.checkBox.setChecked(item.is_checked());
            loadImage(holder.image, item.get_thumbImageUrl());
            ViewUtils.setText(holder.titleText, item.get_name());
            // set price
            holder.priceText.setText(CommonFormats.getPriceFormat()
                    .format(item.get_price()));

            holder.numberView.setNumber(item.get_count());
            // This is the same presenter call that title rows use; the presenter sees that this
            // row is not a title, toggles only this product and recomputes the group's title
            // state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    presenter.toggleGroup(holder.getAdapterPosition());
                }
            });
            holder.numberView.setCommunicator(new ClickNumber.NumberCallback() {

                @Override
                public void onNumberChanged(int number) {
                    // Counts of 0 or less are passed on as well; the presenter then asks for
                    // delete confirmation instead of changing the count.
                    presenter.changeCount(holder.getAdapterPosition(), number);
                }

                @Override
                public void onNumberClicked(int number) {
                    // Replaces the pending setter so that the shared dialog's result goes to this
                    // row. Unlike the stepper, a typed value of 0 or less only shows a message and
                    // never starts a delete.
                    numberCallback = new IndexSetter() {

                        @Override
                        public void setIndex(int index) {
                            if (index > 0) {
                                presenter.changeCount(holder.getAdapterPosition(), index);
                            } else {
                                callback.showMessage("输入数量必须大于0");
                            }
                        }

                    };
                    // The dialog opens with the widget's current number.
                    numberInputDialog.show(number);
                }

            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The loading indicator is shown before the request and dismissed in both
                    // outcomes. cancelRequest() is called before request is reassigned, so the
                    // earlier request is handled before its reference is replaced.
                    loadingDialog.show();
                    cancelRequest();
                    request = RequestFactory.getInstance()
                            .requestProductDetail(getItem(holder.getAdapterPosition())
                                    .get_goodNumber(), new ApiCallbacks.ProductCallback() {

                                @Override
                                public void onError(NetworkResponseException error) {
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(ProductDataBean data) {
                                    loadingDialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    // The fetched product is wrapped in an InitBean under the key
                                    // init_bean for the detail screen.
                                    bundle.putSerializable("init_bean", new ProductDetailActivity.InitBean(data));
                                    callback.navigate(ProductDetailActivity.class, bundle);
                                }

                            });

                }

            });
        }

        @Override
        public int getItemViewType(int position) {
            // Titles get type 1; other rows keep the base adapter's type, which onBindViewHolder
            // treats as a product only when it is 0.
            return getItem(position).is_title() ? 1 : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 1 gets a product holder.
            switch (viewType) {
                case 1:
                    return new TitleViewHolder(parent);
                default:
                    return new NormalViewHolder(parent);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Types other than 1 and 0 are left unbound.
            switch (getItemViewType(position)) {
                case 1:
                    bindTitle((TitleViewHolder) holder, getItem(position));
                    break;
                case 0:
                    bindItem((NormalViewHolder) holder, getItem(position));
                    break;
                default:
                    break;

            }

        }

    }


    /**
     * On success, setData rebuilds the list and refreshAll follows, which leaves every group
     * checked. On error, only a failure message is shown and the presenter's current list is left
     * as it is.
     */
    private void loadCart() {
        loadingDialog.show();
        request = RequestFactory.getInstance()
                .requestShoppingCartList(new ApiCallbacks.ShoppingCartListCallback() {

                    @Override
                    public void onError(NetworkResponseException error) {
                        loadingDialog.dismiss();
                        callback.showMessage("加载购物车失败");
                    }

                    @Override
                    public void onSuccess(List<ShoppingCartGroupDataBean> data) {
                        loadingDialog.dismiss();
                        presenter.setData(data);
                        presenter.refreshAll();
                    }
                });
    }


    /**
     * Returns the total cached from the last presenter refresh; nothing is recomputed here.
     */
    public float getTotalPrice() {
        return totalPrice;
    }

    @Override
    protected void initViews(View convertView) {
        // The layout's root view is cast directly, so it must itself be the RecyclerView.
        recyclerView = (RecyclerView) convertView;
    }

    @Override
    protected void loadData(View convertView, Bundle savedInstanceState) {
        // Every data load goes through loadCart, and reload() uses the same path.
        loadCart();
    }

    public void setCallback(ShoppingCartCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_cart1_list;
    }

    /**
     * If nothing is checked, only a message is shown and the host's submit is not called.
     */
    @Override
    public void submit(Bundle bundle) {
        List<CartItem> checkedItems = presenter.getCheckedItems();
        if (checkedItems.size() > 0) {
            callback.onCheckout(checkedItems);
            callback.submit(bundle);
        } else {
            callback.showMessage("请选择要选购的商品");
        }

    }

    @Override
    protected void setListeners(View convertView) {
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
        CartAdapter adapter = new CartAdapter();
        recyclerView.setAdapter(adapter);

        // The presenter and both dialogs are created here. setListeners must therefore run before
        // loadCart's success callback, any row click and any presenter callback, because all of
        // these use the fields.
        presenter = new ShoppingCartPresenter(presenterView, adapter);

        // One dialog serves every row; its setIndex does nothing until some row has set
        // numberCallback.
        numberInputDialog = new NumberInputDialog(new NumberInputDialog.NumberInputListener() {

            @Override
            public void setIndex(int index) {
                if (numberCallback != null) {
                    numberCallback.setIndex(index);
                }
            }

            @Override
            public boolean showSoftInput(View integralTV) {
                return callback.showSoftInput(integralTV);
            }
        }, context);

        // A single shared delete confirmation dialog; confirmDelete fills in the message before
        // each show.
        confirmDialog = new android.support.v7.app.AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.pleaseConfirm)
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCallback != null) {
                            confirmCallback.run();
                        }
                    }
                }).setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    // Cancel leaves the item in the list; confirmCallback is not cleared.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();

    }

    @Override
    public void onBackPressed(Bundle outState) {
        callback.onBackPressed(outState);
    }

    /**
     * Fetches the cart again and rebuilds the list; because refreshAll follows, every group ends
     * up checked again whatever the earlier check state was.
     */
    public void reload() {
        loadCart();
    }
}
