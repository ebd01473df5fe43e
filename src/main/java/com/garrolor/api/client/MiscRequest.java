/*
 * Groups unrelated server calls: region lookup, public-health services, advertisements, version
 * check, avatar upload, and sending and verifying SMS codes. Region lists are kept per parent id
 * in a LocationCache owned by this instance. A repeat lookup for the same pid therefore skips the
 * network and answers through MyApp's main handler. Several calls start from a bare Params instead
 * of createBaseParams and add only their own fields. The avatar upload is the one call that sends
 * a file part, and its handler can turn a success reply into onError.
 */
package com.garrolor.api.client;

import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.AdvertisementResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.LocationResultBean;
import com.garrolor.bean.networkresult.LoginResultBean_Old;
import com.garrolor.bean.networkresult.PublicHealthListServiceResultBean;
import com.garrolor.bean.networkresult.UpdateResultBean;
import com.garrolor.bean.networkresult.databean.LocationDataBean;
import com.garrolor.bean.networkresult.databean.LoginDataBean;
import com.garrolor.exception.network.DataParseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.request.RequestHandle;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.preference.AppPreferences;

import java.io.File;
import java.util.List;

public class MiscRequest extends BaseApi {

    public MiscRequest(HttpClient client) {
        super(client);
    }

    /**
     * There is one cache per MiscRequest instance, so separate instances do not share region
     * lists. Only the success path of getLocations writes to it.
     */
    private final com.garrolor.api.config.cache.LocationCache
            locationCache = new com.garrolor.api.config.cache.LocationCache();

    /** 获取区域列表，对应15 */
    public RequestHandle getLocations(final int type, final int pid, final ApiCallbacks.LocationListCallback callback) {
        // A non-null list stored for this pid counts as a hit; null means the network path below
        // runs.
        List<LocationDataBean> cachedData = locationCache.getList(pid);
        // The handle stays null on a cache hit, so callers of getLocations must accept a null
        // handle when no request was sent.
        RequestHandle h = null;

        if (cachedData != null) {
            ViewUtils.showMessage("PID缓存");
            // The cached list is posted to the main handler instead of being passed back directly.
            // On a hit the callback therefore runs later on the main thread, not inside this call.
            MyApp.getMainHandler().post(new Runnable() {
                public void run() {
                    callback.onSuccess(type, cachedData);
                }
            });
        } else {
            // Only pid is sent. type is never sent; it only comes back to the callback so the
            // caller can match the reply to its request.
            final Params params = new Params();
            params.putInt("pid", pid);

            ApiRequest request = new ApiRequest(15, "获取地域", params,
                    new BeanCallback<LocationResultBean>(callback) {
                        @Override
                        protected void onSuccess(LocationResultBean b, String msg, int code) {
                            List<LocationDataBean> data = b.getResultObj();
                            // The reply is stored under pid before the callback runs, so a later
                            // call with the same pid is answered from the cache.
                            locationCache.putList(pid, data);
                            callback.onSuccess(type, data);
                        }
                    });
            h = request.execute();
        }
        return h;
    }

    /** 获取基本公卫列表，对应47 */
    public RequestHandle getPublicHealthList(final ApiCallbacks.ServiceItemListCallback callback) {
        final Params params = createBaseParams();

        // Request 47 sends the base params and forwards the service list.
        ApiRequest request = new ApiRequest(47, "基本公卫", params,
                new BeanCallback<PublicHealthListServiceResultBean>(callback) {
                    @Override
                    protected void onSuccess(PublicHealthListServiceResultBean lb, String msg,
                                             int code) {
                        callback.onSuccess(lb.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 获取广告图片，对应20 */
    public RequestHandle getAdvertisements(final ApiCallbacks.AdvertisementListCallback callback) {
        final Params params = new Params();
        // A bare Params carries just the user id last saved in AppPreferences; msg from the reply
        // is passed on together with the list.
        params.putInt("userid", AppPreferences.getInstance().getLastLoginUserId());

        ApiRequest request = new ApiRequest(20, "获取广告", params,
                new BeanCallback<AdvertisementResultBean>(callback) {
                    @Override
                    protected void onSuccess(AdvertisementResultBean b, String msg, int code) {
                        callback.onSuccess(b.getResultObj(), msg);
                    }
                });
        return request.execute();
    }

    /** 版本检测，对应86 */
    public RequestHandle checkVersion(final ApiCallbacks.UpdateCallback callback) {
        final Params params = new Params();
        // The system type is always sent as the fixed value 0.
        params.putInt("versioninfo.phonesystemType", 0);

        ApiRequest request = new ApiRequest(86, "版本检测", params,
                new BeanCallback<UpdateResultBean>(callback) {
                    @Override
                    protected void onSuccess(UpdateResultBean b, String msg, int code) {
                        callback.onSuccess(b.getResultObj());
                    }
                });
        return request.execute();
    }

    /** 上传头像，对应14 */
    public RequestHandle uploadAvatar(File file, final ApiCallbacks.TextCallback callback) {
        final Params params = createBaseParams();

        ApiRequest request = new ApiRequest(14, "上传头像", params,
                new HttpClient.FileParam[]{ new HttpClient.FileParam("uploadImage", "image/*", file) },
                new BeanCallback<LoginResultBean_Old>(callback) {
                    @Override
                    protected void onSuccess(LoginResultBean_Old lb, String msg, int code) {
                        // The reply is parsed as LoginResultBean_Old. Success needs both the
                        // result object and its image URL to be non-null. Otherwise the callback
                        // gets onError with a DataParseException, so exactly one of the two
                        // callbacks fires from this handler.
                        LoginDataBean data = lb.getResultObj();
                        if (data != null) {
                            String imageUrl = data.getImageurl();
                            if (imageUrl != null) {
                                callback.onSuccess(imageUrl);
                                return;
                            }
                        }
                        callback.onError(new DataParseException());
                    }
                });
        return request.execute();
    }

    /** 发送短信验证码，对应4 */
    public RequestHandle sendSmsCode(String phone, final ApiCallbacks.SendVerificationCodeCallback callback) {
        final Params params = new Params();
        params.put("userInfo.phonenumber", phone);
        // sendtype is fixed at 1; only the phone number varies between calls.
        params.putInt("sendtype", 1);

        ApiRequest request = new ApiRequest(4, "验证短信", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean lb, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }

    /** 校验短信验证码，对应5 */
    public RequestHandle verifySmsCode(String phone, String validateCode, final ApiCallbacks.VerifyCodeCallback callback) {
        // Verification sends the same phone key as sendSmsCode plus the code, again starting from
        // a bare Params.
        final Params params = new Params();
        params.put("userInfo.phonenumber", phone);
        params.put("validateCode", validateCode);

        ApiRequest request = new ApiRequest(5, "校验短信", params,
                new BeanCallback<EmptyResultBean>(callback) {
                    @Override
                    protected void onSuccess(EmptyResultBean lb, String msg, int code) {
                        callback.onSuccess();
                    }
                });
        return request.execute();
    }
}
