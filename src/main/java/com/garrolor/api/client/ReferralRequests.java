/*
 * Builds and sends the referral requests of the client: choosing a doctor to refer to, sending a
 * referral, listing and loading received and returned referrals, returning, confirming and
 * accepting a referral, and two checks. Each method builds its Params from createBaseParams,
 * buildPagedParams or a bare Params, wraps them in an ApiRequest with an anonymous BeanCallback,
 * executes it and returns the handle. Success is reported in different ways: some calls pass
 * getResultObj to the caller, some call an argument-less onSuccess, and some call onNoData. One
 * check also turns result code 110 into a text result. The only state is the HttpClient held
 * through BaseApi.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.DoctorInfoListResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.ReferralReceiveInfoResultBean;
import com.garrolor.bean.networkresult.ReferralReceiveListResultBean;
import com.garrolor.bean.networkresult.ReferralTurnBackInfoResultBean;
import com.garrolor.bean.networkresult.ReferralTurnBackListResultBean;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.request.RequestHandle;


/**
 * Description:转诊接口
 */
public class ReferralRequests extends BaseApi {

  /**
   * The HttpClient is passed straight to BaseApi; no fields are kept here.
   */
  public ReferralRequests(HttpClient httpClient) {
    super(httpClient);
  }

  /**
   * 查询可转诊的医生
   */
  public RequestHandle getReferralDoctorList(int diagnoseRelationId, String delDoctorId,
      final ApiCallbacks.DoctorListCallback resultCallback) {
    Params params = createBaseParams();

    // The relation id is always sent. delDoctorId is a string and is put under del_doctoruserid
    // only when it is non-empty.
    params.putInt("diagnose_relationsid", diagnoseRelationId);
    if (!TextUtils.isEmpty(delDoctorId)) {
      params.put("del_doctoruserid", delDoctorId);
    }

    return new ApiRequest(
        36,
        "转诊医生列表",
        params,
        new BeanCallback<DoctorInfoListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(DoctorInfoListResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /**
   * 发起转诊
   */
  public RequestHandle initiateReferral(int drId, int doctorId, String plantReceivedTime,
      String morePassill, final ApiCallbacks.SendReferralCallback resultCallback) {
    // All four fields are put unconditionally. The two strings are not checked for emptiness,
    // unlike most optional fields in this class.
    Params params = createBaseParams();
    params.putInt("dualReferralSend.drid", drId);
    params.putInt("dualReferralSend.receiveddoctorid", doctorId);
    params.put("dualReferralSend.plantreceivedtime", plantReceivedTime);
    params.put("dualReferralSend.morepassill", morePassill);

    return new ApiRequest(
        37,
        "发起转诊",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            // The send succeeds with no payload, and the caller is told through onNoData rather
            // than onSuccess.
            resultCallback.onNoData();
          }
        }
    ).execute();
  }

  /**
   * 查询接收列表
   */
  public RequestHandle getReferralReceiveList(int page, String residentName,
      final ApiCallbacks.ReferralReceiveListCallback resultCallback) {
    // buildPagedParams gives the paging fields. The resident name filter is added only when it is
    // non-empty, under the dualReferralSend prefix.
    Params params = buildPagedParams(page);
    if (!TextUtils.isEmpty(residentName)) {
      params.put("dualReferralSend.residentname", residentName);
    }
    return new ApiRequest(
        38,
        "接收列表",
        params,
        new BeanCallback<ReferralReceiveListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ReferralReceiveListResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /**
   * 查询回转列表
   */
  public RequestHandle getReferralReturnList(int page, String residentName,
      final ApiCallbacks.ReferralTurnBackListCallback resultCallback) {
    // This mirrors the receive list, but the name filter goes under the dualReferralReturn prefix.
    Params params = buildPagedParams(page);
    if (!TextUtils.isEmpty(residentName)) {
      params.put("dualReferralReturn.residentname", residentName);
    }

    return new ApiRequest(
        39,
        "回转列表",
        params,
        new BeanCallback<ReferralTurnBackListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ReferralTurnBackListResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /**
   * 回转
   */
  public RequestHandle submitReferralReturn(String sendId, String plantReceivedTime,
      String diagnosisDoctorId, String toDoctorId, String medicalNum, String diagnosisResult,
      String checkResult, String suggestion, int returnType,
      final ApiCallbacks.TurnBackCallback resultCallback) {
    // All nine fields are put with no emptiness checks. The ids and the receive time arrive as
    // strings, so the caller must format them, and only returnType is sent as an int.
    Params params = createBaseParams();
    params.put("dualReferralReturn.sendid", sendId);
    params.put("dualReferralReturn.plantreceivetime", plantReceivedTime);
    params.put("dualReferralReturn.diagnosedoctorid", diagnosisDoctorId);
    params.put("dualReferralReturn.todoctorid", toDoctorId);
    params.put("dualReferralReturn.medicalnum", medicalNum);
    params.put("dualReferralReturn.diagnoseresult", diagnosisResult);
    params.put("dualReferralReturn.checkresult", checkResult);
    params.put("dualReferralReturn.suggesion", suggestion);
    params.putInt("dualReferralReturn.returntype", returnType);

    return new ApiRequest(
        40,
        "回转",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess();
          }
        }
    ).execute();
  }

  /**
   * 加载转出单
   */
  public RequestHandle getReferralSendInfo(int id, final ApiCallbacks.ReferralReceiveInfoCallback resultCallback) {
    // The send form is loaded by its dualReferralSend id alone, along with the base parameters.
    Params params = createBaseParams();
    params.putInt("dualReferralSend.id", id);

    return new ApiRequest(
        41,
        "加载转出单",
        params,
        new BeanCallback<ReferralReceiveInfoResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ReferralReceiveInfoResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /**
   * 加载回转单
   */
  public RequestHandle getReferralReturnInfo(int id, final ApiCallbacks.ReferralTurnBackCallback resultCallback) {
    // The return form is loaded by its dualReferralReturn id, the same way the send form is
    // loaded.
    Params params = createBaseParams();
    params.putInt("dualReferralReturn.id", id);

    return new ApiRequest(
        42,
        "回转单详情",
        params,
        new BeanCallback<ReferralTurnBackInfoResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ReferralTurnBackInfoResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /**
   * 确认回转
   */
  public RequestHandle confirmReferralReturn(int id, final ApiCallbacks.ConfirmTurnBackCallback resultCallback) {
    Params params = createBaseParams();
    params.putInt("dualReferralReturn.id", id);
    // flag is always 1 here, which is the only thing that sets this apart from loading the return
    // form.
    params.putInt("dualReferralReturn.flag", 1);

    return new ApiRequest(
        45,
        "确认回转",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess();
          }
        }
    ).execute();
  }

  /**
   * 转诊身份证校验
   */
  public RequestHandle verifyReferralIdCard(String idCard, int drId, int returnId,
      final ApiCallbacks.EmptyCallbackAd resultCallback) {
    // A bare Params is used. idCard is always sent. drId and returnId are put only when they are
    // positive, so passing 0 leaves that key out. For example, drId 5 with returnId 0 sends idcard
    // and dualReferralSend.drid only.
    Params params = new Params();
    params.put("idcard", idCard);
    if (drId > 0) {
      params.putInt("dualReferralSend.drid", drId);
    }
    if (returnId > 0) {
      params.putInt("dualReferralReturn.id", returnId);
    }
    return new ApiRequest(
        43,
        "转诊身份证校验",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess();
          }
        }
    ).execute();
  }

  /**
   * 接诊
   */
  public RequestHandle acceptReferral(int id, final ApiCallbacks.ReceiveDiagnoseCallback resultCallback) {
    Params params = createBaseParams();
    params.putInt("dualReferralSend.id", id);
    // Accepting sets flag to 1 and records the last logged-in user from AppPreferences as the
    // updater.
    params.putInt("dualReferralSend.flag", 1);
    params.putInt("dualReferralSend.updater",
        AppPreferences.getInstance().getLastLoginUserId());

    return new ApiRequest(
        44,
        "接诊",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            // Accepting returns no payload, so the caller is told through onNoData.
            resultCallback.onNoData();
          }
        }
    ).execute();
  }

  /**
   * 转诊中校验
   */
  public RequestHandle verifyReferralRelation(int dbId, final ApiCallbacks.TextOrEmptyCallback resultCallback) {
    // A bare Params carries only the dbid, with no base parameters.
    Params params = new Params();
    params.putInt("diagnosesRelations.dbid", dbId);

    return new ApiRequest(
        46,
        "转诊中校验",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            // A plain success means no text, so onNoData is called. The text form of onSuccess is
            // reached only through the intercept below.
            resultCallback.onNoData();
          }

          // Result code 110 (already in referral) hands the server's reason to onSuccess, and true
          // is returned. Other codes return false and are left to the base callback.
          @Override
          protected boolean shouldIntercept(int statusCode, String msg, EmptyResultBean responseBean) {
            boolean flag = false;
            int resultCode = responseBean.getResultCode();
            if (resultCode == 110) {
              resultCallback.onSuccess(responseBean.getResultMsg());
              flag = true;
            }
            return flag;
          }
        }
    ).execute();
  }
}
