/*
 * Loads advertisements from the network or the local database and turns them into
 * AdvertisementBean items for display. loadAdvertisements asks RequestFactory for the list. On
 * success it saves the raw beans through DataManager on the app thread pool and at once hands the
 * converted items to the listener, so the save may still be running when the listener is called.
 * getAdvertisements reads the saved list back through the same conversion, and convertImageToItems
 * wraps one product image as a single-item list.
 */
package com.garrolor.helper.ad;

import okhttp3.Call;

import com.garrolor.app.MyApp;
import com.garrolor.bean.advertisement.AdvertisementBean;
import com.garrolor.bean.networkresult.databean.AdvertisementDataBean;
import com.garrolor.db.DataManager;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.model.product.ImageBean;
import com.garrolor.exception.network.base.NetworkResponseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据访问：网络请求与数据库
 */
public class AdRepository {

    private static AdRepository instance;

    public static AdRepository getInstance() {
        if (instance == null) {
            instance = new AdRepository();
        }
        return instance;
    }

    /**
     * Copies only the ad URL into link and the ad image into imageUrl, keeping input order; an
     * empty input gives an empty list.
     */
    private List<AdvertisementBean> convertToItems(List<AdvertisementDataBean> beans) {
        List<AdvertisementBean> result = new ArrayList<>();

        for (AdvertisementDataBean bean : beans) {
            AdvertisementBean item = new AdvertisementBean();

            item.setLink(bean.getAdurl());
            item.setImageUrl(bean.getAdimage());
            result.add(item);
        }
        return result;
    }

    public Call loadAdvertisements(final AdListener listener) {
        return RequestFactory.getInstance().requestAdvertisements(new ApiCallbacks.AdvertisementListCallback() {

            // Errors go straight to the listener; nothing is saved, so the stored list stays as it
            // was.
            @Override
            public void onError(NetworkResponseException error) {
                listener.onError(error);
            }

            @Override
            public void onSuccess(final List<AdvertisementDataBean> advertisementDataBeanList, String responseMsg) {
                MyApp.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        DataManager.getInstance().saveAdvertisements(advertisementDataBeanList);
                    }
                });
                listener.onAdsLoaded(convertToItems(advertisementDataBeanList));
            }
        });
    }

    /**
     * The resulting item has an image URL but no link.
     */
    public List<AdvertisementBean> convertImageToItems(ImageBean image) {
        List<AdvertisementBean> items = new ArrayList<>();
        AdvertisementBean item = new AdvertisementBean();

        item.setImageUrl(image.get_imageUrl());
        items.add(item);
        return items;
    }

    public List<AdvertisementBean> getAdvertisements() {
        return convertToItems(DataManager.getInstance().getAdvertisements());
    }

    /**
     * onError, called on failure, comes from BaseCallback; onAdsLoaded gets the converted list.
     */
    public interface AdListener extends ApiCallbacks.BaseCallback {

        void onAdsLoaded(List<AdvertisementBean> ads);
    }
}
