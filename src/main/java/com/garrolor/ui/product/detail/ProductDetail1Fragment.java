/*
 * Fills the "商品" tab of a product detail screen. loadData takes the ImageBean from the inherited
 * listener, writes the description, name, current and original price, and an optional points line,
 * and then calls initData. initData feeds the advertisement zone from the product's images and
 * requests categories by product name; on success, every category's items are merged into one list
 * for the showcase. The request is kept in the inherited request field, and cancelRequest calls
 * the base version and then stops the ad rotation.
 */
package com.garrolor.ui.product.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ProductCategoryDataBean;
import com.garrolor.model.product.ImageBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.base.request.RequestBase;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.ad.AdRepository;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.widget.advertisementzone.AdvertisementZone;
import com.garrolor.widget.multipriceshowview.MultiPriceShowView;
import com.garrolor.widget.showcase.Showcase;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:<br>
 * 商品 --> 商品详情 --> 商品
 */

public class ProductDetail1Fragment extends RequestBase {

    /**
     * The simple class name, "ProductDetail1Fragment".
     */
    public static final String TAG = ProductDetail1Fragment.class.getSimpleName();

    private TextView subTitleView;
    private AdvertisementZone advertisementZone;
    private TextView titleView;
    private MultiPriceShowView priceView;
    private TextView returnIntegralView;
    private Showcase showcase;

    private ImageBean product;

    private void initData() {
        advertisementZone.setAdvertisement(AdRepository.getInstance().convertImageToItems(product));

        // The pending request is stored in the field inherited from RequestBase.
        request = RequestFactory.loadMessages().requestCategoriesByName(product.get_name(), new ApiCallbacks.ProductCategoryListCallback() {
            @Override
            public void onSuccess(List<ProductCategoryDataBean> dataList) {
                // Flattens the categories in order: two categories holding 3 and 2 items give one
                // raw list of 5, with the first category's items first.
                List list = new ArrayList<>();
                for (ProductCategoryDataBean item : dataList) {
                    list.addAll(item.getItemlist());
                }
                showcase.bind(null, 0, list);
            }

            @Override
            public void onError(NetworkResponseException error) {

            }
        });
    }

    @Override
    public String getTitle() {
        return "商品";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail1;
    }

    @Override
    protected void initViews(View mContentView) {
        advertisementZone = (AdvertisementZone) mContentView.findViewById(R.id.advertisementZone);
        subTitleView = (TextView) mContentView.findViewById(R.id.subTitleTV);
        titleView = (TextView) mContentView.findViewById(R.id.titleTV);
        priceView = (MultiPriceShowView) mContentView.findViewById(R.id.priceShowView);
        returnIntegralView = (TextView) mContentView.findViewById(R.id.returnIntegralTV);
        showcase = (Showcase) mContentView.findViewById(R.id.extraShowcase);
    }

    @Override
    protected void setListeners(View mContentView) {
        showcase.setCommunicator(showcaseCallback);
    }

    @Override
    protected void loadData(View mContentView, Bundle savedInstanceState) {
        product = listener.getProduct();

        ViewUtils.setText(subTitleView, product.get_description());
        ViewUtils.setText(titleView, product.get_name());
        priceView.setPrice(product.get_price());
        priceView.setOrgPrice(product.get_originalPrice());

        // With a value of 20 the label reads "返还20积分" and is visible; with 0 or a negative value
        // the text is empty and the view is GONE.
        int returnIntegral = product.get_returnIntegral();
        String returnIntegralText = "";
        if (returnIntegral > 0) {
            returnIntegralText = "返还" + returnIntegral + "积分";
        }
        returnIntegralView.setVisibility(returnIntegral > 0 ? View.VISIBLE : View.GONE);
        returnIntegralView.setText(returnIntegralText);

        // Must come after product is assigned, because initData reads the product's images and
        // name.
        initData();
    }

    @Override
    protected void cancelRequest() {
        super.cancelRequest();
        // Stops the advertisement zone from rolling along with cancelling the request.
        advertisementZone.pauseRoll();
    }

    /**
     * Forwards navigation from the showcase to the fragment's listener unchanged.
     */
    private Showcase.ShowcaseListener showcaseCallback = new Showcase.ShowcaseListener() {

        @Override
        public void onMoreClick(String categoryId, int position) {

        }

        @Override
        public void navigate(Class<? extends Activity> activity, Bundle bundle) {
            listener.navigate(activity, bundle);
        }

    };

}
