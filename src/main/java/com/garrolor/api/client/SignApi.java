/*
 * Builds and sends the resident-signing requests. These list signed residents, doctors, teams and
 * family groups, check whether an ID card is signed, and create or change personal and family
 * signings. Each method fills a Params object, starting from BaseApi's createBaseParams or
 * buildPagedParams, and wraps it in an ApiRequest with a numeric request code and a descriptive
 * name. It also attaches a BeanCallback subclass that parses the named result bean and forwards
 * its payload to the matching ApiCallbacks interface. Optional filters treat -1, 0 or an empty
 * string as unset and leave that key out. Most methods return the handle from execute;
 * getFamilyGroupDetail returns null when its ids are incomplete.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.user.family.FamilyUserBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.bean.networkresult.CheckIfIdSignedResultBean;
import com.garrolor.bean.networkresult.DoctorInfoListResultBean;
import com.garrolor.bean.networkresult.DoctorInfoListResultBean_new;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.FamilySignResultBean;
import com.garrolor.bean.networkresult.IndividualDoctorListResultBean;
import com.garrolor.bean.networkresult.NumberResultBean;
import com.garrolor.bean.networkresult.ResidentSignListResultBean;
import com.garrolor.bean.networkresult.SignedGroupDetailResultBean;
import com.garrolor.bean.networkresult.SignedGroupResultBean;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.exception.network.MessageException;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.preference.AppPreferences;
import com.garrolor.request.RequestHandle;

import java.util.LinkedList;
import java.util.List;

public class SignApi extends BaseApi {
    /**
     * Hands the client to BaseApi; this class keeps no fields of its own.
     */
    public SignApi(HttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Shared by both listPersonalMoreDoctors variants so that they send identical queries.
     * longcode and page are always sent and rows is fixed at 20; ids and doctor name are sent only
     * when non-empty, and doctorlevel and easemob only when not -1. Example: ("L", "", null, -1,
     * 2, 1) yields longcode=L, page=2, rows=20, easemob=1.
     */
    private Params buildDoctorQuery(String longcode, String ids, String doctorName, int doctorLevel, int page, int easemob) {
        Params params = new Params();
        params.put("longcode", longcode);
        if (!TextUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }
        if (!TextUtils.isEmpty(doctorName)) {
            params.put("doctorinfo.doctorname", doctorName);
        }
        if (doctorLevel != -1) {
            params.putInt("doctorlevel", doctorLevel);
        }
        params.putInt("page", page);
        params.putInt("rows", 20);
        if (easemob != -1) {
            params.putInt("easemob", easemob);
        }
        return params;
    }

    /**
     * familyId and personalType are left out when they are -1, signDoctorType and keyword when
     * they are empty, and rows unless it is greater than zero.
     */
    public RequestHandle listResidentSigns(int familyId, int personalType, String signDoctorType, String keyword, int page, int rows,
                                 final ApiCallbacks.ResidentSignPageCallback callback) {
        Params params = buildPagedParams(page);
        if (familyId != -1) {
            params.putInt("familyid", familyId);
        }
        if (personalType != -1) {
            params.putInt("classify", personalType);
        }
        if (!TextUtils.isEmpty(signDoctorType)) {
            params.put("chronicType", signDoctorType);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("residentname", keyword);
        }
        if (rows > 0) {
            params.putInt("rows", rows);
        }
        // level and longcode always come from the stored login rather than from arguments, so they
        // reflect the user logged in at call time.
        AppPreferences prefs = AppPreferences.getInstance();
        params.putInt("level", prefs.getLastLoginHospitalLevel());
        params.put("longcode", prefs.getMyAddressLongCode());
        ApiRequest request = new ApiRequest(11, "签约用户", params, new BeanCallback<ResidentSignListResultBean>(callback) {

            @Override
            protected void onSuccess(ResidentSignListResultBean bean, String msg, int code) {
                // Passes the page's list together with the total count from the same bean.
                callback.onSuccess(bean.getResultObj(), bean.getTotal());
            }
        });
        return request.execute();
    }

    /**
     * healthCenterLevel and longCode are always sent; searchname only when searchContent is
     * non-empty.
     */
    public RequestHandle listHealthCenterDoctors(int healthCenterLevel, String longCode, int page, String searchContent,
                                       final ApiCallbacks.DoctorNewListCallback callback) {
        Params params = buildPagedParams(page);
        params.putInt("level", healthCenterLevel);
        params.put("longcode", longCode);
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("searchname", searchContent);
        }
        ApiRequest request = new ApiRequest(102, "卫生院医生团队", params, new BeanCallback<DoctorInfoListResultBean_new>(callback) {

            @Override
            protected void onSuccess(DoctorInfoListResultBean_new bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());

            }
        });
        return request.execute();
    }

    /**
     * The family-name filter is sent under agreementFamilyInterf.fname, and only when it is
     * non-empty.
     */
    public RequestHandle listFamilyGroups(int page, String name, final ApiCallbacks.SignedGroupListCallback callback) {
        Params params = buildPagedParams(page);
        if (!TextUtils.isEmpty(name)) {
            params.put("agreementFamilyInterf.fname", name);
        }
        ApiRequest request = new ApiRequest(79, "家庭组", params, new BeanCallback<SignedGroupResultBean>(callback) {

            @Override
            protected void onSuccess(SignedGroupResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());

            }
        });
        return request.execute();
    }

    /**
     * Unlike the other list methods, searchname and ids are put without an emptiness check, so
     * null or empty values reach Params as given.
     */
    public RequestHandle listMoreDoctors(int page, String name, String ids, final ApiCallbacks.DoctorListCallback callback) {
        Params params = buildPagedParams(page);
        params.put("searchname", name);
        params.put("ids", ids);
        ApiRequest request = new ApiRequest(16, "更多医生", params, new BeanCallback<DoctorInfoListResultBean>(callback) {

            @Override
            protected void onSuccess(DoctorInfoListResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * family and its member and doctor lists must be non-null, because size() is called on both
     * lists.
     */
    public RequestHandle submitFamilySign(FamilyUserBean family, final ApiCallbacks.ResidentSignListCallback callback) {
        //add header
        List<String> ids = new LinkedList<>();
        List<String> names = new LinkedList<>();
        List<String> phones = new LinkedList<>();

        // The head of household goes in first, so index 0 of the three lists is the head and each
        // later index is one member. The lists stay aligned because every person adds exactly one
        // entry to each of them.
        ids.add(family.getIdNumber());
        names.add(family.getName());
        phones.add(family.getPhone());


        //除了头部外，还有others
        List<UserBean> others = family.getMembers();
        if (others.size() > 0) {
            for (int i = 0; i < others.size(); i++) {
                UserBean other = others.get(i);
                ids.add(other.getIdNumber());
                names.add(other.getName());
                phones.add(other.getPhone());
            }
        }

        // Doctor ids and flags form a second pair of aligned lists, with one entry per doctor,
        // turned into strings by concatenation.
        List doctorUserIds = new LinkedList<>();
        List flags = new LinkedList();
        List<DoctorDataBean> doctors = family.getDoctors();
        if (doctors.size() > 0) {
            for (int i = 0; i < doctors.size(); i++) {
                DoctorDataBean doctor = doctors.get(i);
                doctorUserIds.add("" + doctor.getId());
                flags.add("" + doctor.getFlag());
            }
        }
        // joinList turns each list into one string field. Example: a head and two members give
        // idcards, residentnames and phonenumbers of three entries each, in the same person order.
        String idcards = joinList(ids);
        String residentnames = joinList(names);
        String phonenumbers = joinList(phones);
        String ids1 = joinList(doctorUserIds);
        String flags1 = joinList(flags);
        // The user id and name come from the stored login, not from the family bean.
        AppPreferences prefs = AppPreferences.getInstance();
        Params params = createBaseParams();
        params.put("idcards", idcards);
        params.put("residentnames", residentnames);
        params.put("phonenumbers", phonenumbers);
        params.putInt("userInfo.userid", prefs.getLastLoginUserId());
        params.put("userInfo.username", prefs.getLastLoginUserName());
        params.put("ids", ids1);
        params.put("flags", flags1);
        params.put("longcode", family.getAddressLongCode());
        params.put("address", family.getAddress());
        // The family's note is sent as the group name.
        params.put("groupname", family.getNote());
        ApiRequest request = new ApiRequest(17, "家庭签约", params, new BeanCallback<FamilySignResultBean>(callback) {

            @Override
            protected void onSuccess(FamilySignResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * Each text field is sent only when non-empty and residentid only when non-zero, while sex and
     * nation are always sent with whatever getGender and getTypeCode return. The callback receives
     * the bean's numeric result object.
     */
    public RequestHandle submitPersonalSign(UserBean user, final ApiCallbacks.IntCallbackC callback) {
        Params params = createBaseParams();
        if (user.getResidentId() != 0) {
            params.putInt("personnalSigned.residentid", user.getResidentId());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            params.put("personnalSigned.residentname", user.getName());
        }
        if (!TextUtils.isEmpty(user.getIdNumber())) {
            params.put("personnalSigned.idcard", user.getIdNumber());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            params.put("personnalSigned.phone", user.getPhone());
        }
        if (!TextUtils.isEmpty(user.getRaRegion())) {
            params.put("personnalSigned.birthday", user.getRaRegion());
        }
        params.putInt("personnalSigned.sex", user.getGender());
        params.putInt("personnalSigned.nation", user.getTypeCode());
        if (!TextUtils.isEmpty(user.getRaLongCode())) {
            params.put("personnalSigned.raLongcode", user.getRaLongCode());
        }
        if (!TextUtils.isEmpty(user.getRaAddress())) {
            params.put("personnalSigned.raAddress", user.getRaAddress());
        }
        if (!TextUtils.isEmpty(user.getAddressLongCode())) {
            params.put("personnalSigned.longcode", user.getAddressLongCode());
        }
        if (!TextUtils.isEmpty(user.getAddress())) {
            params.put("personnalSigned.address", user.getAddress());
        }
        if (!TextUtils.isEmpty(user.getAddressRegion())) {
            params.put("ids", user.getAddressRegion());
        }
        ApiRequest request = new ApiRequest(52, "个人签约", params, new BeanCallback<NumberResultBean>(callback) {

            @Override
            protected void onSuccess(NumberResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }


    /**
     * Sends the same personnalSigned fields as submitPersonalSign under the same emptiness rules,
     * and adds familyid when it is non-empty. The response bean is not read, and onSuccess is
     * called with no data.
     */
    public RequestHandle addFamilyMember(UserBean user, String familyId, final ApiCallbacks.EmptyResultCallback callback) {
        Params params = createBaseParams();
        if (user.getResidentId() != 0) {
            params.putInt("personnalSigned.residentid", user.getResidentId());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            params.put("personnalSigned.residentname", user.getName());
        }
        if (!TextUtils.isEmpty(user.getIdNumber())) {
            params.put("personnalSigned.idcard", user.getIdNumber());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            params.put("personnalSigned.phone", user.getPhone());
        }
        if (!TextUtils.isEmpty(user.getRaRegion())) {
            params.put("personnalSigned.birthday", user.getRaRegion());
        }
        params.putInt("personnalSigned.sex", user.getGender());
        params.putInt("personnalSigned.nation", user.getTypeCode());
        if (!TextUtils.isEmpty(user.getRaLongCode())) {
            params.put("personnalSigned.raLongcode", user.getRaLongCode());
        }
        if (!TextUtils.isEmpty(user.getRaAddress())) {
            params.put("personnalSigned.raAddress", user.getRaAddress());
        }
        if (!TextUtils.isEmpty(user.getAddressLongCode())) {
            params.put("personnalSigned.longcode", user.getAddressLongCode());
        }
        if (!TextUtils.isEmpty(user.getAddress())) {
            params.put("personnalSigned.address", user.getAddress());
        }
        if (!TextUtils.isEmpty(user.getAddressRegion())) {
            params.put("doctoruserids", user.getAddressRegion());
        }
        if (!TextUtils.isEmpty(familyId)) {
            params.put("familyid", familyId);
        }
        ApiRequest request = new ApiRequest(85, "新增家庭成员", params, new BeanCallback<EmptyResultBean>(callback) {

            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess();
            }
        });
        return request.execute();
    }


    /**
     * Sends only the base parameters; the response bean is never read, so the callback learns only
     * that the call succeeded.
     */
    public RequestHandle listRequiredTeam(final ApiCallbacks.EmptyCallbackG callback) {
        Params params = createBaseParams();
        ApiRequest request = new ApiRequest(48, "团队且必选", params, new BeanCallback<EmptyResultBean>(callback) {

            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess();
            }
        });
        return request.execute();
    }


    /**
     * longcode is sent as given, with no emptiness check.
     */
    public RequestHandle listPersonalDefaultDoctors(String longcode, final ApiCallbacks.IndividualDoctorListCallback callback) {
        Params params = createBaseParams();
        params.put("longcode", longcode);
        ApiRequest request = new ApiRequest(50, "个人默认医生", params, new BeanCallback<IndividualDoctorListResultBean>(callback) {

            @Override
            protected void onSuccess(IndividualDoctorListResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * The server's result code is mapped onto three outcomes: signed, unsigned, or no data.
     */
    public RequestHandle checkIdSigned(String idcard, final ApiCallbacks.WhetherIdSignedCallback callback) {
        Params params = createBaseParams();
        params.put("idcard", idcard);
        ApiRequest request = new ApiRequest(53, "If ID Signed", params, new BeanCallback<CheckIfIdSignedResultBean>(callback) {

            @Override
            protected boolean shouldIntercept(int resultCode, String resultMsg, CheckIfIdSignedResultBean bean) {
                int resultCode1 = bean.getResultCode();
                if (resultCode1 == 112) {
                    callback.onSigned(bean.getResultObj());
                    return true;
                }
                if (resultCode1 == 113) {
                    callback.onUnsigned(bean.getResultObj());
                    return true;
                }
                return false;
            }

            @Override
            protected void onSuccess(CheckIfIdSignedResultBean bean, String msg, int code) {
                callback.onNoData();
            }
        });
        return request.execute();
    }

    /**
     * doctoruserid is optional, so an empty value sends only the base parameters.
     */
    public RequestHandle listDoctorTeam(String doctoruserid, final ApiCallbacks.DoctorListCallback callback) {
        Params params = createBaseParams();
        if (!TextUtils.isEmpty(doctoruserid)) {
            params.put("doctoruserid", doctoruserid);
        }
        ApiRequest request = new ApiRequest(10, "医生团队", params, new BeanCallback<DoctorInfoListResultBean>(callback) {

            @Override
            protected void onSuccess(DoctorInfoListResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * Both ids are required. If either is null or empty, no request is made, the callback gets a
     * MessageException at once on the calling thread, and null is returned, so callers must accept
     * a null handle.
     */
    public RequestHandle getFamilyGroupDetail(String familyid, String doctorGroupId, final ApiCallbacks.TypedBeanCallback callback) {
        RequestHandle request = null;
        if (!TextUtils.isEmpty(familyid) && !TextUtils.isEmpty(doctorGroupId)) {
            Params params = createBaseParams();
            params.put("agreementFamilyInterf.familyid", familyid);
            params.put("agreementFamilyInterf.doctorgroupid", doctorGroupId);
            request = new ApiRequest(80, "家庭组详情", params, new BeanCallback<SignedGroupDetailResultBean>(callback) {

                @Override
                protected void onSuccess(SignedGroupDetailResultBean bean, String msg, int code) {
                    callback.onSuccess(bean.getResultObj());
                }
            }).execute();
        } else {
            callback.onError(new MessageException("参数错误"));
        }
        return request;
    }

    /**
     * Shares request code 51 and the buildDoctorQuery parameters with listPersonalMoreDoctorsOld;
     * only the parsed bean type and the callback differ.
     */
    public RequestHandle listPersonalMoreDoctorsNew(String longcode, String ids, String doctorName, int doctorLevel, int page, int easemob,
                                          final ApiCallbacks.DoctorNewListCallback callback) {
        Params params = buildDoctorQuery(longcode, ids, doctorName, doctorLevel, page, easemob);
        ApiRequest request = new ApiRequest(51, "个人更多医生_new", params, new BeanCallback<DoctorInfoListResultBean_new>(callback) {
            @Override
            protected void onSuccess(DoctorInfoListResultBean_new bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * Sends the same request as listPersonalMoreDoctorsNew but parses it into
     * DoctorInfoListResultBean for DoctorListCallback users.
     */
    public RequestHandle listPersonalMoreDoctorsOld(String longcode, String ids, String doctorName, int doctorLevel, int page, int easemob,
                                          final ApiCallbacks.DoctorListCallback callback) {
        Params params = buildDoctorQuery(longcode, ids, doctorName, doctorLevel, page, easemob);
        ApiRequest request = new ApiRequest(51, "个人更多医生_old", params, new BeanCallback<DoctorInfoListResultBean>(callback) {
            @Override
            protected void onSuccess(DoctorInfoListResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultObj());
            }
        });
        return request.execute();
    }

    /**
     * All three values are sent without emptiness checks; on success the callback gets the
     * server's result message instead of data.
     */
    public RequestHandle setHouseholdHead(String residentId, String residentName, String familyId, final ApiCallbacks.MessageCallback callback) {
        Params params = createBaseParams();
        params.put("residentid", residentId);
        params.put("residentname", residentName);
        params.put("familyid", familyId);
        ApiRequest request = new ApiRequest(84, "设置户主", params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess(bean.getResultMsg());
            }
        });
        return request.execute();
    }

    /**
     * doctorinfo.id, doctorinfo.groupid and residentids are sent as given, with no emptiness
     * checks; success carries no data.
     */
    public RequestHandle deleteSignedDoctor(String id, String groupId, String residentIds, final ApiCallbacks.EmptyCallbackT callback) {
        Params params = createBaseParams();
        params.put("doctorinfo.id", id);
        params.put("doctorinfo.groupid", groupId);
        params.put("residentids", residentIds);
        ApiRequest request = new ApiRequest(81, "删除签约医生", params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess();
            }
        });
        return request.execute();
    }

    /**
     * residentid, familyid and doctoruserids are sent as given, with no emptiness checks; success
     * carries no data.
     */
    public RequestHandle deleteFamilyMember(String residentId, String familyId, String doctorUserIds, final ApiCallbacks.EmptyResultCallback callback) {
        Params params = createBaseParams();
        params.put("residentid", residentId);
        params.put("familyid", familyId);
        params.put("doctoruserids", doctorUserIds);
        ApiRequest request = new ApiRequest(83, "删除家庭签约成员", params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess();
            }
        });
        return request.execute();
    }


    /**
     * The group id, doctor ids, doctor user ids and resident ids are sent as given, with no
     * emptiness checks; success carries no data.
     */
    public RequestHandle addSignedDoctor(String groupId, String doctorIds, String doctoruserids, String residentIds, final ApiCallbacks.EmptyCallbackS callback) {
        Params params = createBaseParams();
        params.put("doctorinfo.groupid", groupId);
        params.put("ids", doctorIds);
        params.put("doctoruserids", doctoruserids);
        params.put("residentids", residentIds);
        ApiRequest request = new ApiRequest(82, "添加签约医生", params, new BeanCallback<EmptyResultBean>(callback) {
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                callback.onSuccess();
            }
        });
        return request.execute();
    }
}
