/*
 * Builds and sends the consultation requests of the client: resident login, lookup lists, medical
 * records, drugs and the diagnosis submission. Each method fills a Params map from its arguments,
 * adding most optional string fields only when they are non-empty, then wraps the map in an
 * ApiRequest with an anonymous BeanCallback, calls execute and returns the RequestHandle. On
 * success the callback takes the typed result bean, usually unwraps getResultObj, and hands the
 * result to the caller's ApiCallbacks callback. The caller's callback is also given to the
 * BeanCallback constructor, so outcomes other than success go through that base class. The only
 * state is the HttpClient passed to BaseApi, so the methods can be called in any order.
 */
package com.garrolor.api.client;

import android.text.TextUtils;


import com.garrolor.bean.diagnose.MyDiagnoseDataBean;
import com.garrolor.bean.networkresult.DiseaseListResultBean;
import com.garrolor.bean.networkresult.DrugListResultBean;
import com.garrolor.bean.networkresult.DrugPackageListResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.MedicalRecordListResultBean;
import com.garrolor.bean.networkresult.MedicalRecordResultBean;
import com.garrolor.bean.networkresult.ResidentBaseInfoResultBean;
import com.garrolor.bean.networkresult.SymptomListResultBean;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.preference.AppPreferences;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.request.RequestHandle;

import java.util.List;

/**
 * Description:
 * 问诊接口
 */
public class DiagnosisRequests extends BaseApi {

  /**
   * The HttpClient goes straight to BaseApi; this class declares no fields of its own.
   */
  public DiagnosisRequests(HttpClient httpClient) {
    super(httpClient);
  }

  /** 问诊登录 */
  public RequestHandle residentLogin(UserBean userBean,
      final ApiCallbacks.ResidentInfoCallback resultCallback) {
    // Name, age and sex are always put, whatever their value. The six identity, contact and
    // address fields that follow are put only when non-empty, so a missing phone or address is
    // left out of the request, not sent as a blank key.
    Params params = createBaseParams();
    params.put("baseinfo.name", userBean.getName());
    params.putInt("baseinfo.age", userBean.getAge());
    params.putInt("baseinfo.sex", userBean.getGender());

    String idCard = userBean.getIdNumber();
    if (!TextUtils.isEmpty(idCard)) {
      params.put("baseinfo.idcard", idCard);
    }
    String phone = userBean.getPhone();
    if (!TextUtils.isEmpty(phone)) {
      params.put("baseinfo.phone", phone);
    }
    String raLongCode = userBean.getRaLongCode();
    if (!TextUtils.isEmpty(raLongCode)) {
      params.put("baseinfo.ralongcode", raLongCode);
    }
    String raAddress = userBean.getRaAddress();
    if (!TextUtils.isEmpty(raAddress)) {
      params.put("baseinfo.raaddress", raAddress);
    }
    String longCode = userBean.getAddressLongCode();
    if (!TextUtils.isEmpty(longCode)) {
      params.put("baseinfo.longcode", longCode);
    }
    String address = userBean.getAddress();
    if (!TextUtils.isEmpty(address)) {
      params.put("baseinfo.address", address);
    }
    // The anonymous callback is bound to the caller's callback before execute runs, and the handle
    // from execute is what this method returns.
    return new ApiRequest(
        25,
        "问诊登录",
        params,
        new BeanCallback<ResidentBaseInfoResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ResidentBaseInfoResultBean object, String msg, int statusCode) {
            // The caller gets only the getResultObj payload, not the whole response bean.
            resultCallback.onSuccess(object.getResultObj());
          }

          // Result code 107 (not signed) is reported to the caller's onMessage, and true is
          // returned. Any other code returns false and is left to the base callback's own handling.
          @Override
          protected boolean shouldIntercept(int statusCode, String msg,
              ResidentBaseInfoResultBean responseBean) {
            boolean flag = false;
            int resultCode = responseBean.getResultCode();
            if (resultCode == 107) {
              resultCallback.onMessage(responseBean.getResultMsg());
              flag = true;
            }
            return flag;
          }
        }
    ).execute();
  }

  /** 查询症状列表*/
  public RequestHandle getSymptomList(final ApiCallbacks.SymptomListCallback resultCallback) {
    // The symptom list takes no arguments, so null is passed for params and not even
    // createBaseParams is used.
    return new ApiRequest(
        27,
        "症状列表",
        null,
        new BeanCallback<SymptomListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(SymptomListResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /** 获取字典列表*/
  public RequestHandle getDictionaries(final ApiCallbacks.EntityListCallback resultCallback) {
    // fetchDataDictionary is called with 0, and the results are passed through to an
    // EntityListCallback by way of a DictionaryTypeListCallback adapter. onError forwards the
    // exception unchanged. onSuccess forwards the DictionaryTypeDataBean list as it arrives, so
    // callers that only accept the generic list callback can still receive dictionaries.
    return fetchDataDictionary(0, new ApiCallbacks.DictionaryTypeListCallback() {
      @Override
      public void onError(NetworkResponseException exception) {
        resultCallback.onError(exception);
      }

      @Override
      public void onSuccess(List<DictionaryTypeDataBean> dictionaryTypeDataBeanList) {
        resultCallback.onSuccess(dictionaryTypeDataBeanList);
      }
    });
  }

  /**
   * 查询疾病列表
   */
  public RequestHandle getDiseaseList(final ApiCallbacks.DiseaseListCallback resultCallback) {
    // Like the symptom list, the disease list is requested with null params.
    return new ApiRequest(
        28,
        "疾病列表",
        null,
        new BeanCallback<DiseaseListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(DiseaseListResultBean responseBean, String msg, int statusCode) {
            resultCallback.onSuccess(responseBean.getResultObj());
          }
        }
    ).execute();
  }

  /** 查询病历*/
  public RequestHandle getMedicalRecordList(String name, String idCard, String phone, int page,
      ApiCallbacks.MedicalRecordListCallback resultCallback) {
    // This uses a plain Params rather than createBaseParams. The doctor id is the last logged-in
    // user from AppPreferences. Name, id card and phone are each optional; with all three empty,
    // only the doctor id and paging are sent.
    Params params = new Params();
    params.putInt("doctoruserid", AppPreferences.getInstance().getLastLoginUserId());

    if (!TextUtils.isEmpty(idCard)) { // idcard
      params.put("baseinfo.idcard", idCard);
    }
    if (!TextUtils.isEmpty(phone)) {  // 手机号
      params.put("baseinfo.phone", phone);
    }
    if (!TextUtils.isEmpty(name)) { // 姓名
      params.put("baseinfo.name", name);
    }
    // page is sent as the caller gives it, while rows is fixed at 20 here and cannot be changed by
    // the caller.
    params.putInt("page", page);
    params.putInt("rows", 20);

    return new ApiRequest(
        31,
        "查看病历",
        params,
        new BeanCallback<MedicalRecordListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(MedicalRecordListResultBean responseBean, String msg, int statusCode) {
            resultCallback.onSuccess(responseBean.getResultObj());
          }
        }
    ).execute();
  }

  /** 查询单条病历*/
  public RequestHandle getMedicalRecord(int id, final ApiCallbacks.MedicalRecordCallback resultCallback) {
    // Only the relation id is sent. A plain Params is used, so no base parameters are included.
    Params params = new Params();
    params.putInt("diagnose_relationsid", id);

    return new ApiRequest(
        33,
        "单条病历",
        params,
        new BeanCallback<MedicalRecordResultBean>(resultCallback) {
          @Override
          protected void onSuccess(MedicalRecordResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /** 查询处方包*/
  public RequestHandle getDrugPackageList(int page, String searchName, String idsString,
      ApiCallbacks.EntityListCallback resultCallback) {
    // buildPagedParams supplies the paging fields. searchName and idsString are separate optional
    // filters, and each is added only when non-empty, so both, one or neither may be sent.
    Params params = buildPagedParams(page);
    if (!TextUtils.isEmpty(searchName)) {
      params.put("searchname", searchName);
    }
    if (!TextUtils.isEmpty(idsString)) {
      params.put("ids", idsString);
    }
    return new ApiRequest(
        34,
        "处方包",
        params,
        new BeanCallback<DrugPackageListResultBean>(resultCallback) {
          @Override
          protected void onSuccess(DrugPackageListResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /** 查询药品 */
  public RequestHandle getDrugList(int page, String drugName, String drugIdsString, ApiCallbacks.EntityListCallback listCallback) {
    // Paging is built by hand here rather than with buildPagedParams: drugids and
    // druginfo.drugname are optional, and page and rows are always put, with rows fixed at 20.
    Params params = new Params();

    if (!TextUtils.isEmpty(drugIdsString)) {
      params.put("drugids", drugIdsString);
    }
    if (!TextUtils.isEmpty(drugName)) {
      params.put("druginfo.drugname", drugName);
    }
    params.putInt("page", page);
    params.putInt("rows", 20);

    return new ApiRequest(
        35,
        "药品",
        params,
        new BeanCallback<DrugListResultBean>(listCallback) {
          @Override
          protected void onSuccess(DrugListResultBean object, String msg, int statusCode) {
            listCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

  /** 提交问诊*/
  public RequestHandle submitDiagnosis(int id, MyDiagnoseDataBean dataBean,
      ApiCallbacks.EmptyCallbackAi resultCallback) {
    // The vital signs (temperature, pulse, respiratory rate, blood pressure, weight and oxygen)
    // are always put, even when the bean holds zero. Only the text and list fields after them are
    // optional.
    Params params = createBaseParams();
    params.putInt("diagnoses.id", id);
    params.putFloat("diagnoses.symptom.temperature", dataBean.getBodyTemperature());
    params.putInt("diagnoses.symptom.pulse", dataBean.getHeartRate());
    params.putInt("diagnoses.symptom.respiratoryrate", dataBean.getBreathingFrequency());
    // Blood pressure is sent as one string joined with a slash. For example, high 120 and low 80
    // become "120/80".
    String bloodPressure = dataBean.getHighPressure() + "/" + dataBean.getLowPressure();
    params.put("diagnoses.symptom.bloodpressure", bloodPressure);
    params.putFloat("diagnoses.symptom.weight", dataBean.getBodyWeight());
    params.putInt("diagnoses.symptom.oxygen", dataBean.getBloodOxygenSaturation());

    // Each id list is turned into a single string by joinList. The key is left out when the joined
    // result is empty, so an empty selection sends nothing for that field.
    String symptomIdsStr = joinList(dataBean.getSymptomIds());
    if (!TextUtils.isEmpty(symptomIdsStr)) {
      params.put("diagnoses.symptom.symptomids", symptomIdsStr);
    }
    String symptomHand = dataBean.getSymptomDescription();
    if (!TextUtils.isEmpty(symptomHand)) {
      params.put("diagnoses.symptom.symptombyhand", symptomHand);
    }
    String continueTime = dataBean.getDurationString();
    if (!TextUtils.isEmpty(continueTime)) {
      params.put("diagnoses.symptom.continuetime", continueTime);

    }

    String diseaseTypeListStr = joinList(dataBean.getDiseaseIds());
    if (!TextUtils.isEmpty(diseaseTypeListStr)) {
      params.put("diagnoses.diseasetype.diseasetype", diseaseTypeListStr);
    }
    String personalDiease = dataBean.getDiseaseDescription();
    if (!TextUtils.isEmpty(personalDiease)) {
      params.put("diagnoses.diseasetype.diseasetypebyhand", personalDiease);
    }
    String chronicDisease = joinList(dataBean.getChronicIds());
    if (!TextUtils.isEmpty(chronicDisease)) {
      params.put("diagnoses.diseasetype.chronicdiseasetype", chronicDisease);
    }
    String diagnosis = dataBean.getCmDiseaseDescription();
    if (!TextUtils.isEmpty(diagnosis)) {
      params.put("diagnoses.diseasetype.cmdiagnosis", diagnosis);
    }

    // The drug treatment strings are the only list joined with "#" passed as the separator. The
    // other lists use the one-argument joinList.
    String drugIdsList = joinList(dataBean.getDrugTreatmentStrings(), "#");
    if (!TextUtils.isEmpty(drugIdsList)) {
      params.put("diagnoses.treatment.medicationids", drugIdsList);
    }
    String nonDrugIdsList = joinList(dataBean.getNonDrugIds());
    if (!TextUtils.isEmpty(nonDrugIdsList)) {
      params.put("diagnoses.treatment.nomedicationids", nonDrugIdsList);
    }

    String prescribed = dataBean.getDoctorOrder();
    if (!TextUtils.isEmpty(prescribed)) {
      params.put("diagnoses.treatment.prescribed", prescribed);
    }
    // The status is always put, and it is put last, after all the optional fields.
    params.putInt("diagnoses.status", dataBean.getStatus());

    return new ApiRequest(
        30,
        "问诊提交",
        params,
        new BeanCallback<EmptyResultBean>(resultCallback) {
          // The response carries no data, so success is signalled with an argument-less onSuccess.
          @Override
          protected void onSuccess(EmptyResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess();
          }
        }
    ).execute();
  }

  /** 新的问诊登录 */
  public RequestHandle newResidentLogin(UserBean userBean,
      final ApiCallbacks.ResidentInfoCallback resultCallback) {
    // Unlike residentLogin, age is put only when it is positive, so 0 or a negative age leaves the
    // key out. The ApiRequest also uses 26 rather than 25. There is no shouldIntercept override,
    // so result code 107 gets no special handling here and is left to the base callback.
    Params params = createBaseParams();
    params.put("baseinfo.name", userBean.getName());
    int age = userBean.getAge();
    if (age > 0) {
      params.putInt("baseinfo.age", age);
    }
    params.putInt("baseinfo.sex", userBean.getGender());
    String longcode = userBean.getAddressLongCode();
    if (!TextUtils.isEmpty(longcode)) {
      params.put("baseinfo.longcode", longcode);
    }
    String address = userBean.getAddress();
    if (!TextUtils.isEmpty(address)) {
      params.put("baseinfo.address", address);
    }
    String raAddress = userBean.getRaAddress();
    if (!TextUtils.isEmpty(raAddress)) {
      params.put("baseinfo.raaddress", raAddress);
    }
    String raLongCode = userBean.getRaLongCode();
    if (!TextUtils.isEmpty(raLongCode)) {
      params.put("baseinfo.ralongcode", raLongCode);
    }
    String phone = userBean.getPhone();
    if (!TextUtils.isEmpty(phone)) {
      params.put("baseinfo.phone", phone);
    }
    String idcard = userBean.getIdNumber();
    if (!TextUtils.isEmpty(idcard)) {
      params.put("baseinfo.idcard", idcard);
    }
    return new ApiRequest(
        26,
        "问诊登录-新增记录",
        params,
        new BeanCallback<ResidentBaseInfoResultBean>(resultCallback) {
          @Override
          protected void onSuccess(ResidentBaseInfoResultBean object, String msg, int statusCode) {
            resultCallback.onSuccess(object.getResultObj());
          }
        }
    ).execute();
  }

}
