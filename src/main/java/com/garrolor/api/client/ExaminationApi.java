/*
 * Builds and sends the examination requests: single-item and package lists, the items in one
 * package, booking, the list of bookings and cancelling a booking. Each public method fills a
 * Params object and wraps it in an ApiRequest with a request number, a task label and a
 * BeanCallback. It then executes the request and returns the RequestHandle. On success the
 * anonymous BeanCallback unwraps the result bean and passes its payload, or nothing, to the
 * caller's callback, which is also handed to the BeanCallback constructor. Both list calls share
 * buildExaminationParams and request 71, and differ only in the examination status they send.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.ExaminationPackageListResultBean;
import com.garrolor.bean.networkresult.ExaminationSingleItemListResultBean;
import com.garrolor.bean.networkresult.LoadBookedExaminationListResultBean;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackV;
import com.garrolor.api.config.callback.ApiCallbacks.BookedExaminationListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyResultCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ExaminationSingleListCallbackB;
import com.garrolor.api.config.callback.ApiCallbacks.ExaminationPackageListCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ExaminationSingleListCallback;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.ui.activity.examination.ExaminationAppointInfoFillActivity;
import com.garrolor.request.RequestHandle;


/**
 * Api#体检
 */
public class ExaminationApi extends BaseApi {
    public ExaminationApi(HttpClient client) {
        super(client);
    }


    /**
     * 加载体检项目列表
     */
    public RequestHandle loadExaminationItems(int page, String keyWord,
                                  final ExaminationSingleListCallbackB callbackB) {
        // Status 1 asks for single items. loadExaminationPackages uses the same request 71 with
        // status 2, so examinationStatus alone decides which list the server returns.
        Params params = buildExaminationParams(page, keyWord, 1);
        return new ApiRequest(71, "体检列表",
                params, new BeanCallback<ExaminationSingleItemListResultBean>(callbackB) {
            // Only the list inside the result bean reaches callbackB; the bean itself is not
            // passed on.
            @Override
            protected void onSuccess(ExaminationSingleItemListResultBean bean, String s, int i) {
                callbackB.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 构建体检列表的请求参数
     *
     * @param page          页数
     * @param keyWord       查询关键字
     * @param typeOfPackage 类型
     * @return Params
     */
    private Params buildExaminationParams(int page, String keyWord, int typeOfPackage) {
        // Paging fields come from buildPagedParams, and the keyword and status are added on top of
        // them.
        Params params = buildPagedParams(page);

        // TextUtils.isEmpty is true for both null and "", so a blank search sends no searchContent
        // key and the list is not filtered.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("searchContent", keyWord);
        }
        params.putInt("examinationStatus", typeOfPackage);
        return params;
    }

    /**
     * 加载体检套包列表
     */
    public RequestHandle loadExaminationPackages(int page, String keyWord,
                                     final ExaminationPackageListCallback callback) {
        // Same request number and label as the single-item list. Status 2 asks for packages, and
        // the response is parsed as ExaminationPackageListResultBean instead.
        Params params = buildExaminationParams(page, keyWord, 2);
        return new ApiRequest(71, "体检列表",
                params, new BeanCallback<ExaminationPackageListResultBean>(callback) {
            @Override
            protected void onSuccess(ExaminationPackageListResultBean bean, String s, int i) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 加载单个体检套包详情
     */
    public RequestHandle loadExaminationPackageDetail(String packageId,
                                          final ExaminationSingleListCallback callbaCallback) {
        Params params = createBaseParams();
        // The package id goes under a projectids key and the response is parsed as a single-item
        // list, so the caller receives the items that make up that package.
        params.put("examinationPackageInterf.projectids", packageId);
        return new ApiRequest(72, "体检包详情",
                params, new BeanCallback<ExaminationSingleItemListResultBean>(callbaCallback) {
            @Override
            protected void onSuccess(ExaminationSingleItemListResultBean bean, String s, int i) {
                callbaCallback.onSuccess(bean.getResultObj());
            }
        }).execute();

    }

    /**
     * 执行体检预约
     */
    public RequestHandle appointExamination(ExaminationAppointInfoFillActivity.AppointInfo info,
                                final EmptyCallbackV callback) {
        Params params = createBaseParams();
        //预约的id
        params.put("examinationRecordsInterf.projectids", info.getCode());
        // kind is read once because it is sent as packagetype and also decides below whether a
        // package name is added.
        int kind = info.getKind();
        params.putInt("examinationRecordsInterf.packagetype", kind);
        //体检的公司id
        params.putInt("examinationRecordsInterf.tocompanyid", info.getIndex());
        //预约人的姓名
        params.put("examinationRecordsInterf.username", info.getName());
        //预约人的身份证号
        params.put("examinationRecordsInterf.idcard", info.getIdNumber());
        //预约人的性别
        params.putInt("examinationRecordsInterf.sex", info.getSex());
        //预约人的电话
        params.put("examinationRecordsInterf.phone", info.getPhone());
        //预约人的地址
        params.put("examinationRecordsInterf.address", info.getAddress());
        //预约的时间
        params.put("examinationRecordsInterf.appointmenttime", info.getAppointmentDate());
        // Only kind 1 sends projectpackagename, taken from info.getExtra(); for any other kind no
        // name key is sent.
        if (kind == 1) {
            //需要传的主要是套包名字
            params.put("examinationRecordsInterf.projectpackagename", info.getExtra());
        }
        return new ApiRequest(73, "体检预约",
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int what) {
                // EmptyCallbackV receives no data; the bean only marks that the booking succeeded.
                callback.onSuccess();
            }
        }).execute();
    }

    /**
     * 加载已预约的体检套包
     */
    public RequestHandle loadBookedExaminations(int page, final String userName, final String idNumber,
                                    final BookedExaminationListCallback callback) {
        // The name and id-number filters are each optional; when both are empty, only the paging
        // fields are sent.
        Params params = buildPagedParams(page);
        if (!TextUtils.isEmpty(userName)) {
            //预约人的姓名
            params.put("examinationRecordsInterf.username", userName);
        }
        if (!TextUtils.isEmpty(idNumber)) {
            //预约人的身份证号
            params.put("examinationRecordsInterf.idcard", idNumber);
        }
        return new ApiRequest(74, "已预约体检",
                params, new BeanCallback<LoadBookedExaminationListResultBean>(callback) {
            @Override
            protected void onSuccess(LoadBookedExaminationListResultBean bean, String msg, int what) {
                callback.onSuccess(bean.getResultObj());
            }
        }).execute();
    }

    /**
     * 取消体检预约
     */
    public RequestHandle cancelExamination(int recordId, final EmptyResultCallback callback) {
        // A cancel is sent as a status change: status 100 on the given record id, through request
        // 75.
        return requestCancelExamination(recordId, 100, "取消体检预约", callback);
    }

    /**
     * Status and task label are parameters, so request 75 could carry other status values; in this
     * class only cancelExamination calls it, with 100.
     */
    private RequestHandle requestCancelExamination(int recordId, int status, String taskName,
                                       final EmptyResultCallback callback) {
        Params params = createBaseParams();
        //需要取消的id
        params.putInt("examinationRecordsInterf.examinationRecordsid", recordId);
        //取消的状态
        params.putInt("examinationRecordsInterf.status", status);
        return new ApiRequest(75, taskName,
                params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String s, int i) {
                callback.onSuccess();
            }
        }).execute();
    }
}
