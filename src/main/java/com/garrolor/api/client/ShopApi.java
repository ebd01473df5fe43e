/*
 * Builds and sends the shop requests: order state changes and order lists, integral balance and
 * history, cart checkout, product lists, search and detail, receiving addresses and cart contents.
 * Each request follows one pattern: a Params object is filled and wrapped in an ApiRequest with a
 * request number, a task label and a BeanCallback, then executed, and its RequestHandle is
 * returned. Several public methods are thin wrappers that fix one argument of a private helper,
 * such as the order state, the page size or the search key. The calls that change the cart also
 * push an item count into the shared CartBadgeManager singleton through refreshCartCount, so the
 * badge follows each successful add, delete, checkout or count reload.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.IntegralListResultBean;
import com.garrolor.bean.networkresult.IntegralResultBean;
import com.garrolor.bean.networkresult.LoadOrderListResultBean;
import com.garrolor.bean.networkresult.LoadSortProductListResultBean;
import com.garrolor.bean.networkresult.NumberResultBean;
import com.garrolor.bean.networkresult.ProductDetailInfoResultBean;
import com.garrolor.bean.networkresult.ProductListResultBean;
import com.garrolor.bean.networkresult.ReceivingAddressListResultBean;
import com.garrolor.bean.networkresult.ShoppingCartDataListResultBean;
import com.garrolor.bean.networkresult.SingleReceivingAddressDetailResultBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.bean.networkresult.databean.ShoppingCartGroupDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.api.config.callback.ApiCallbacks.ErrorOnlyCallback;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackX;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyResultCallback;
import com.garrolor.api.config.callback.ApiCallbacks.DeleteCartCallback;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackAc;
import com.garrolor.api.config.callback.ApiCallbacks.HotSearchTagListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.IntCallback;
import com.garrolor.api.config.callback.ApiCallbacks.IntegralDetailListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.OrderItemListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackW;
import com.garrolor.api.config.callback.ApiCallbacks.ProductCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ProductCategoryListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ProductPageCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ReceivingAddressCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ReceivingAddressListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ShopOrderPagedListener;
import com.garrolor.api.config.callback.ApiCallbacks.ShoppingCartListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.UpdateCartCountCallback;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.ui.fillorder.FillOrderFragment.FillOrderData;
import com.garrolor.request.RequestHandle;

import java.util.List;


/**
 * Api#商店
 */
public class ShopApi extends BaseApi {
    public ShopApi(HttpClient client) {
        super(client);
    }


    /**
     * Every markOrder... wrapper and updateOrderToStatusOne calls this with a fixed orderState.
     * The order id and the new state both go to request 69, and the caller hears only success.
     */
    private RequestHandle updateOrderStatus(int orderId, int orderState,
                                final EmptyCallbackW callback) {
        Params params = createBaseParams();
        params.putInt("orderinfo.orderid", orderId);
        params.putInt("orderstate", orderState);

        return new ApiRequest(69, "更改订单状态",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                callback.onSuccess();
            }
        }).execute();
    }

    /**
     * 热门搜索标签: request 70 with tag type 1.
     */
    public RequestHandle loadShopOrdersFirstPage(final HotSearchTagListCallback callback) {
        // What arrives is a hot-search-tag list, as the callback type shows. The method name does
        // not describe what it loads.
        return fetchHotSearchTags(1, callback);
    }

    /**
     * 发票类型: data dictionary request 32 with dictionary type 1.
     */
    public RequestHandle loadShopOrdersPaged(ShopOrderPagedListener listener) {
        // The listener receives the data-dictionary result for type 1, not a page of shop orders.
        return fetchDataDictionary(1, listener);
    }

    /**
     * All badge updates in this class go through here. The count comes either from a server total
     * or, in loadShoppingCartCount, from a local sum.
     */
    private void refreshCartCount(int itemCount) {
        CartBadgeManager.getInstance().updateItemCount(itemCount);
    }


    public RequestHandle loadCategoryOrders(int orderState, int page,
                                final OrderItemListCallback callback) {
        // orderstate narrows the paged order list to one state; the page fields come from
        // buildPagedParams.
        Params params = buildPagedParams(page);
        params.putInt("orderstate", orderState);

        return new ApiRequest(68, "分类订单",
                params, new BeanCallback<LoadOrderListResultBean>(callback) {
            @Override
            protected void onSuccess(LoadOrderListResultBean bean, String msg, int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 加载用户积分信息
     */
    public RequestHandle loadIntegralBalance(final IntCallback callbackB) {
        return new ApiRequest(67,
                "获取用户积分信息", createBaseParams(),
                new BeanCallback<IntegralResultBean>(callbackB) {
                    @Override
                    protected void onSuccess(IntegralResultBean bean, String msg, int id) {
                        // Only the myIntegral value is passed on, so IntCallback receives a single
                        // int instead of the whole result object.
                        callbackB.onSuccess(bean.getResultObj().getMyIntegral());
                    }
                }).execute();
    }


    /**
     * 提交购物车结算
     */
    public RequestHandle checkoutShoppingCart(
            FillOrderData orderData, final EmptyCallbackX callback) {
        Params params = createBaseParams();

        // The cart ids and order ids are sent as FillOrderData holds them; this method does not
        // check or reformat them.
        params.put("shoppingcartids", orderData.shoppingCartIds);
        params.put("orderinfo.toOrderids", orderData.orderIds);
        params.putInt("orderinfo.integralexchange", orderData.usingIntegral);
        // 支付方式
        params.putInt("orderinfo.paymenttype", 1);
        // The amount is sent as a float next to the integral count, both taken from the order
        // data.
        params.putFloat("orderinfo.actualpayment", orderData.amounts);
        params.putInt("orderinfo.receiptaddressid", orderData.addressId);
        // The three invoice keys are sent only when an invoice was chosen. With a null invoice
        // they are left out, and the invoice type is sent as the id of the selected dictionary
        // item.
        if (orderData.invoice != null) {
            // 发票类型
            params.put("orderinfo.invoiceType", orderData.invoice.getInvoiceType().get_itemId());
            params.put("orderinfo.invoiceCompanyName", orderData.invoice.getName());
            params.put("orderinfo.invoicecontent", orderData.invoice.getContent());
        }
        return new ApiRequest(66, "购物车结算",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                // The badge gets the server's new cart total before callback.onSuccess runs,
                // because checked-out items leave the cart.
                refreshCartCount(bean.getTotal());
                callback.onSuccess();
            }
        }).execute();
    }


    /**
     * 加载橱窗列表
     */
    private RequestHandle loadProductList(String searchKey,
                              final ProductCategoryListCallback callback) {
        // Starts from an empty Params instead of createBaseParams, so the optional name filter is
        // the only thing sent.
        Params params = new Params();
        // loadAllProducts passes null here. Like an empty key, it omits goodsInterf.name and
        // returns the unfiltered list.
        if (!TextUtils.isEmpty(searchKey)){
            params.put("goodsInterf.name",searchKey);
        }
        return new ApiRequest(60, "橱窗列表",
                params, new BeanCallback<ProductListResultBean>(callback) {
            @Override
            protected void onSuccess(ProductListResultBean bean, String msg, int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();

    }


    /**
     * 加载第一页积分
     */
    public RequestHandle loadIntegralFirstPage(final IntegralDetailListCallback callback) {

        // The first page uses page 0 with 6 rows, while loadIntegralPage uses the caller's page
        // with 20 rows.
        return loadIntegralList(0, 6, callback);
    }


    /**
     * 加载分页的积分
     */
    public RequestHandle loadIntegralPage(int page, final IntegralDetailListCallback callback) {
        return loadIntegralList(page, 20, callback);
    }

    private RequestHandle loadIntegralList(int page, int pageSize, final IntegralDetailListCallback callback) {
        Params params = buildPagedParams(page);
        // 分页显示条数
        params.putInt("rows", pageSize);
        return new ApiRequest(77,
                "用户积分", params,
                new BeanCallback<IntegralListResultBean>(callback) {
                    @Override
                    protected void onSuccess(IntegralListResultBean bean, String msg, int id) {
                        callback.onSuccess(bean.getResultObj());
                    }
                }).execute();
    }

    /**
     * 订单状态2
     */
    public RequestHandle updateOrderToStatusOne(int orderId, EmptyCallbackW callback) {
        return updateOrderStatus(orderId, 2, callback);
    }


    /**
     * 订单状态3
     */
    public RequestHandle markOrderStatusThree(int orderId, EmptyCallbackW callback) {
        return updateOrderStatus(orderId, 3, callback);
    }


    /**
     * 订单状态4
     */
    public RequestHandle markOrderStatusFour(int orderId, EmptyCallbackW callback) {
        return updateOrderStatus(orderId, 4, callback);
    }

    /**
     * 订单状态5
     */
    public RequestHandle markOrderStatusFive(int orderId, EmptyCallbackW callback) {
        return updateOrderStatus(orderId, 5, callback);
    }

    /**
     * 订单状态100
     */
    public RequestHandle markOrderStatusHundred(int orderId, EmptyCallbackW callback) {
        return updateOrderStatus(orderId, 100, callback);
    }

    /**
     * 删除收货地址
     */
    public RequestHandle deleteReceivingAddress(int addressId, final EmptyResultCallback callback) {
        Params params = createBaseParams();
        // 地址id
        params.putInt("orderAddressid", addressId);
        return new ApiRequest(56, "删除收货地址",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                callback.onSuccess();
            }
        }).execute();
    }

    /**
     * 搜索商品
     */
    public RequestHandle searchProducts(int page, String searchKey, int productType,
                            ProductPageCallback callback) {
        // Page size is fixed at 20; the key and type pass through to the filter rules in
        // searchCategoryProducts.
        return searchCategoryProducts(page, 20, searchKey, productType, callback);
    }


    /**
     * 加载橱窗商品
     */
    public RequestHandle loadProductListByName(String productName, ProductCategoryListCallback callback) {
        // A null or empty name gives the same result as loadAllProducts.
        return loadProductList(productName, callback);
    }

    /**
     * 加载全部商品
     */
    public RequestHandle loadAllProducts(ProductCategoryListCallback callback) {
        return loadProductList(null, callback);
    }

    /**
     * 搜索分类商品
     */
    private RequestHandle searchCategoryProducts(int page, int pageSize,
                                     String searchKey, int productType,
                                     final ProductPageCallback callback) {
        // Empty Params instead of createBaseParams, with page and rows set directly instead of
        // through buildPagedParams.
        Params params = new Params();
        params.putInt("page", page);
        params.putInt("rows", pageSize);
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("goodsInterf.name", searchKey);
        }
        // Zero counts as a type and is sent. Only a negative value such as -1 leaves out
        // goodsInterf.productType and searches every type.
        if (productType >= 0) {
            params.putInt("goodsInterf.productType", productType);
        }
        return new ApiRequest(61, "分类商品搜索",
                params, new BeanCallback<LoadSortProductListResultBean>(callback) {
            @Override
            protected void onSuccess(LoadSortProductListResultBean bean, String msg, int resultId) {
                // The server's total is passed along with the page of results, so the caller can
                // tell when paging should stop.
                callback.onSuccess(bean.getResultObj(), bean.getTotal());
            }
        }).execute();
    }

    /**
     * 新增收货地址
     */
    public RequestHandle addReceivingAddress(ReceivingAddressDataBean bean,
                                 final IntCallback callback) {
        // Uses the same builder as editReceivingAddress. The int in the result, presumably the id
        // of the new address, is passed to the callback.
        Params params = buildAddressParams(bean);
        return new ApiRequest(55, "新增收货地址",
                params, new BeanCallback<NumberResultBean>(callback) {
            @Override
            protected void onSuccess(NumberResultBean bean, String msg, int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 修改收货地址
     */
    public RequestHandle editReceivingAddress(ReceivingAddressDataBean bean,
                                  final EmptyCallbackAc callback) {
        Params params = buildAddressParams(bean);
        // The parameters match those for adding. The edit differs by request 58 and by the
        // orderAddressid, which buildAddressParams includes only when it is positive.
        return new ApiRequest(58, "修改收货地址",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                callback.onSuccess();
            }
        }).execute();
    }

    /**
     * 地址参数
     */
    private Params buildAddressParams(ReceivingAddressDataBean bean) {
        // Name, address and mobile phone are always sent; every other field is sent only when it
        // has a value.
        Params params = createBaseParams();

        //   收货人姓名 orderAddress.name
        params.put("orderAddress.name", bean.getName());
        //收货人地址
        params.put("orderAddress.address", bean.getAddress());
        //收货人手机
        params.put("orderAddress.mobilephone", bean.getMobilephone());

        int addressId = bean.getOrderAddressid();
        // An id of 0 or below, as on a new address, sends no orderAddressid. An id such as 12 is
        // sent, so the server updates that record.
        if (addressId > 0) {
            //   地址id orderAddress.orderAddressid
            params.putInt("orderAddress.orderAddressid", addressId);
        }
        if (!TextUtils.isEmpty(bean.getTelephone())) {
            //座机
            params.put("orderAddress.telephone", bean.getTelephone());
        }
        // Postcode is an int here, so 0 is read as "no postcode" and the key is left out.
        if (bean.getPostcode() != 0) {
            // 邮编 orderAddress.postcode
            params.putInt("orderAddress.postcode", bean.getPostcode());
        }
        if (!TextUtils.isEmpty(bean.getLongcode())) {
            //  长途区号 orderAddress.longcode
            params.put("orderAddress.longcode", bean.getLongcode());
        }
        // A non-default address sends no flag at all, not a flag of 0.
        if (bean.isDefaultAddress()) {
            // 默认地址 orderAddress.flag
            params.putInt("orderAddress.flag", 1);
        }

        return params;
    }

    /**
     * 加载单个收货地址
     */
    public RequestHandle loadReceivingAddressDetail(
            int orderId, final ReceivingAddressCallback callback) {

        // Empty Params, not createBaseParams. The orderId argument is sent as orderAddressid and
        // is the only parameter.
        Params params = new Params();
        // 地址id
        params.putInt("orderAddressid", orderId);
        return new ApiRequest(59, "单条收货地址",
                params, new BeanCallback<SingleReceivingAddressDetailResultBean>(callback) {
            @Override
            protected void onSuccess(SingleReceivingAddressDetailResultBean bean, String msg,
                                     int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 加载收货地址列表
     */
    public RequestHandle loadReceivingAddresses(
            boolean isDefault, final ReceivingAddressListCallback callback) {

        Params params = createBaseParams();
        // When isDefault is false no flag is sent, so the server applies no default-address
        // filter.
        if (isDefault) {//  是否默认地址标志 orderAddress.flag	 传 1 表示默认地址
            params.putInt("orderAddress.flag", 1);
        }

        return new ApiRequest(57, "收货地址列表",
                params, new BeanCallback<ReceivingAddressListResultBean>(callback) {
            @Override
            protected void onSuccess(ReceivingAddressListResultBean bean,
                                     String msg, int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 加入购物车
     * goodsnumStr	商品编号
     * quantityStr	数量
     */
    public RequestHandle addGoodsToCart(String goodNums,
                            String quantity,
                            final EmptyResultCallback callback) {
        Params params = createBaseParams();
        params.put("goodsnumStr", goodNums);
        params.put("quantityStr", quantity);
        return new ApiRequest(62, "加入购物车",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                // The total is read before the callback. Here the caller is told first and the
                // badge is updated afterwards, which is the reverse of checkout.
                int itemCount = bean.getTotal();
                callback.onSuccess();
                refreshCartCount(itemCount);
            }
        }).execute();
    }


    /**
     * 删除购物车商品
     */
    public RequestHandle deleteShoppingCartItems(String shoppingcartids, final DeleteCartCallback callback) {
        Params params = createBaseParams();
        // 要删除的购物车的id
        params.put("shoppingcartids", shoppingcartids);
        return new ApiRequest(64, "删除购物车",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                callback.onSuccess();
                // As with adding, the caller's onSuccess runs before the badge takes the server
                // total.
                refreshCartCount(bean.getTotal());
            }
        }).execute();
    }


    /**
     * 添加商品到购物车
     */
    public RequestHandle addToShoppingCart(String goodsNum, final EmptyResultCallback callback) {
        // Adds exactly one unit by passing the quantity string "1" to addGoodsToCart.
        return addGoodsToCart(goodsNum, "1", callback);
    }


    /**
     * 购物车数量的更新
     */
    public RequestHandle loadShoppingCartCount(final ErrorOnlyCallback callback) {
        // Wraps loadShoppingCart with an adapter. Errors go on to the caller, while a successful
        // cart list only updates the badge and never reaches the caller.
        return loadShoppingCart(new ShoppingCartListCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(List<ShoppingCartGroupDataBean> beans) {
                // Counts itemlist entries across groups, not their quantities. Groups holding 3
                // and 2 items give 5 whatever each item's quantity is, and an empty cart sets the
                // badge to 0.
                int totalCount = 0;
                for (ShoppingCartGroupDataBean bean : beans) {
                    totalCount += bean.getItemlist().size();
                }
                refreshCartCount(totalCount);
            }
        });
    }

    /**
     * 请求购物车列表
     */
    public RequestHandle loadShoppingCart(final ShoppingCartListCallback callback) {
        Params params = createBaseParams();

        return new ApiRequest(63, "加载购物车",
                params, new BeanCallback<ShoppingCartDataListResultBean>(callback) {
            @Override
            protected void onSuccess(ShoppingCartDataListResultBean bean, String msg, int resultId) {
                // The caller receives the grouped cart list; this call leaves the badge unchanged.
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }


    /**
     * 更新购物车商品的数量
     */
    public RequestHandle updateShoppingCartQuantity(String shoppingCartId, int quantity,
                                        final UpdateCartCountCallback callback) {
        Params params = createBaseParams();
        //更新数量参数为:
        //shoppingcartInterf.shoppingcartid	string	购物车id
        params.put("shoppingcartInterf.shoppingcartid", shoppingCartId);
        //shoppingcartInterf.quantity	int	当前数量
        params.putInt("shoppingcartInterf.quantity", quantity);

        // Request 65 only updates the quantity. Its success does not refresh the badge, unlike
        // adding and deleting.
        return new ApiRequest(65, "更新购物车",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int resultId) {
                callback.onSuccess();
            }
        }).execute();
    }


    /**
     * 通过商品的编号 请求商品详情
     */
    public RequestHandle loadProductDetail(String goodNum, final ProductCallback callback) {
        // Empty Params instead of createBaseParams, so the goods number is the only parameter
        // sent.
        Params params = new Params();
        // 商品编号
        params.put("goodsInterf.goodNum", goodNum);
        return new ApiRequest(78, "单个商品详情",
                params, new BeanCallback<ProductDetailInfoResultBean>(callback) {
            @Override
            protected void onSuccess(ProductDetailInfoResultBean bean, String msg, int resultId) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

}
