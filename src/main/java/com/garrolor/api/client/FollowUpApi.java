/*
 * Builds parameter sets for follow-up records and sends them as numbered ApiRequests over the
 * HttpClient held by BaseApi. Load methods put an id into the parameters, plus a month for the
 * child age bands, and pass only getResultObj() of the parsed bean to the caller's typed callback.
 * Submit methods flatten a record object into prefixed keys and shift index values up by one. For
 * the child forms they also append month-specific fields through a switch, and their callbacks
 * receive no data on success. Methods that build an ApiRequest execute it at once and return its
 * RequestHandle, while the two dictionary lookups delegate to fetchDataDictionary.
 */
package com.garrolor.api.client;

import android.text.TextUtils;

import com.garrolor.bean.networkresult.BubblesListResultBean;
import com.garrolor.bean.networkresult.Child1To2YearsFollowUpTableResultBean;
import com.garrolor.bean.networkresult.Child1YearBelowFollowUpTableResultBean;
import com.garrolor.bean.networkresult.Child3To6YearsFollowUpTableResultBean;
import com.garrolor.bean.networkresult.ChildNewbornFollowUpTableResultBean;
import com.garrolor.bean.networkresult.DiabetesFollowUpTableResultBean;
import com.garrolor.bean.networkresult.EmptyResultBean;
import com.garrolor.bean.networkresult.FollowUpListResultBean;
import com.garrolor.bean.networkresult.HypertensionFollowUpTableResultBean;
import com.garrolor.network.api.base.BaseApi;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.network.request.HttpClient;
import com.garrolor.network.request.callback.BeanCallback;
import com.garrolor.network.request.params.Params;
import com.garrolor.preference.AppPreferences;
import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.data.record.child.NewbornVisitRecord;
import com.garrolor.data.record.chronic.DiabetesRecord;
import com.garrolor.data.record.chronic.HypertensionRecord;
import com.garrolor.request.RequestHandle;

/**
 * Declares no fields of its own, so calls keep no state between them. All parameter building
 * relies on the BaseApi helpers createBaseParams, putNullable, putInt and putFloat, and all
 * sending goes through ApiRequest.
 */
public class FollowUpApi extends BaseApi {

    /**
     * The client is handed straight to BaseApi, which is where every request in this class is
     * finally sent.
     */
    public FollowUpApi(HttpClient client) {
        super(client);
    }

    /**
     * 根据慢病分类获取慢病相关内容
     *
     * @param classifyId : (如若)传递慢病分类对应id
     * @param callback
     */
    public RequestHandle loadChronicDiseaseList(int classifyId, ApiCallbacks.DictionaryCallback callback) {
        // classifyId is passed straight through as the dictionary id.
        return fetchDataDictionary(classifyId, callback);
    }

    /**
     * 获取慢病分类列表
     * @param idNum
     * @param callback
     * @return
     */
    public RequestHandle loadDiseaseClassifyList(int userId, String idNum, final ApiCallbacks.FollowUpListCallback callback) {
        // Starts from the shared base parameters, so whatever createBaseParams adds travels with
        // this request before the resident id and optional filter are added.
        Params params = createBaseParams();
        params.putInt("residentid", userId);
        // TextUtils.isEmpty is true for both null and a zero-length string, so in either case the
        // illtype key is left out rather than sent blank.
        if (!TextUtils.isEmpty(idNum)) {
            params.put("illtype", idNum);
        }
        // Code 103 and the label go to ApiRequest, and the reply is parsed as
        // FollowUpListResultBean before onSuccess runs.
        ApiRequest str = new ApiRequest(103, "慢病分类列表", params, new BeanCallback<FollowUpListResultBean>(callback){
            @Override
            protected void onSuccess(FollowUpListResultBean bean, String msg, int code) {
                // On success the caller gets only getResultObj(). The msg and code arguments are
                // dropped here.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // The request is built first and executed as the last step, so every parameter is already
        // in place when it is sent.
        return str.execute();
    }

    /**
     * 提交糖尿病随访
     */
    public RequestHandle submitDiabetesFollowUp(DiabetesRecord diabetesRecord, ApiCallbacks.EmptyCallbackE callback) {
        // Each record value goes under a key prefixed with diabetes., using putNullable for text,
        // ids and dates, putInt for counts and blood pressure, and putFloat for weights, glucose
        // and hemoglobin. Index getters are sent with +1, so an index of 0 goes out as 1 and an
        // index of 2 as 3. The flag is 0 when is_completed() is true and 1 otherwise, which is the
        // reverse of the child forms below. The drug lists use unprefixed keys such as drugnames
        // and oldDrugids.
        Params params = createBaseParams();
        //id值，表示体检编号,即表示哪个随访表
        putNullable(params, "diabetes.followup2Diabetesid",diabetesRecord.get_tableId());
        //症状
        putNullable(params, "diabetes.symptom",diabetesRecord.get_symptomSpliceString());
        //其他症状
        putNullable(params, "diabetes.othersymptom",diabetesRecord.get_otherSymptom());
        //高压,收缩压
        putInt(params, "diabetes.bloodpressure1",diabetesRecord.get_heightBloodPressure());
        //低压,舒张压
        putInt(params, "diabetes.bloodpressure2",diabetesRecord.get_lowBloodPressure());
        //现体重
        putFloat(params, "diabetes.currentweight",diabetesRecord.get_currentBodyWeight());
        //期望体重
        putFloat(params, "diabetes.expectedweight",diabetesRecord.get_expectedBodyWeight());
        //身高
        putNullable(params, "diabetes.height",diabetesRecord.get_storedBodyHeight());
        //足背动脉搏动 枚举
        putInt(params, "diabetes.pulse",diabetesRecord.get_dorsalisPedisArteryPulseIndex()+1);
        //其他体征
        putNullable(params, "diabetes.othersign",diabetesRecord.get_other());
        //现吸烟
        putInt(params, "diabetes.currentsmoking",diabetesRecord.get_currentCigarette());
        //期望吸烟
        putInt(params, "diabetes.expectedsmoking",diabetesRecord.get_expectedCigarette());
        //现饮酒
        putInt(params, "diabetes.currentalcohol",diabetesRecord.get_currentAlcohol());
        //期望饮酒
        putInt(params, "diabetes.expectedalcohol",diabetesRecord.get_expectedAlcohol());
        //现运动周
        putInt(params, "diabetes.currentweeksportstime",diabetesRecord.get_currentWeekSport());
        //现运动分钟
        putInt(params, "diabetes.currentweeksportsmin",diabetesRecord.get_currentTimeSport());
        //期望运动周
        putInt(params, "diabetes.expectedweeksportstime",diabetesRecord.get_expectedWeekSport());
        //期望运动分钟
        putInt(params, "diabetes.expectedweeksportsmin",diabetesRecord.get_expectedTimeSport());
        //现摄入主食
        putInt(params, "diabetes.currentfood",diabetesRecord.get_currentMainFood());
        //期望摄入主食
        putInt(params, "diabetes.expectedfood",diabetesRecord.get_expectedMainFood());
        //协助其进行心理调整 枚举
        putInt(params, "diabetes.psychologicalrecovery",diabetesRecord.get_psychologicalTabIndex()+1);
        //提醒其遵医行为 枚举
        putInt(params, "diabetes.abidedoctor",diabetesRecord.get_obeyDoctorTabIndex()+1);
        //空腹血糖
        putFloat(params, "diabetes.fastingbloodglucose",diabetesRecord.get_fastingBloodGlucose());
        // 糖化血红蛋白
        putFloat(params, "diabetes.hemoglobin",diabetesRecord.get_glycatedHemoglobin());
        //检查日期
        putNullable(params, "diabetes.examdate",diabetesRecord.get_bloodSugarTestDate());
        //辅助检查
        putNullable(params, "diabetes.suppexamination",diabetesRecord.get_diabetesAuxiliaryExamination());
        //遵医服药情况 枚举
        putInt(params, "diabetes.drugcompliance",diabetesRecord.get_medicationObeyTabIndex()+1);
        //药物不良反应
        putNullable(params, "diabetes.adversereaction",diabetesRecord.get_medicalSideEffects());
        //低血糖情况 枚举值
        putInt(params, "diabetes.hypoglycemia",diabetesRecord.get_hypoglycemiaIndex()+1);
        //分类 枚举值
        putInt(params, "diabetes.classify",diabetesRecord.get_followUpClassificationTabIndex()+1);
        //胰岛素类型
        putNullable(params, "diabetes.insulintype",diabetesRecord.get_insulinName());
        //胰岛素用法
        putNullable(params, "diabetes.insulinusage",diabetesRecord.get_insulinUsage());
        //胰岛素用量
        putNullable(params, "diabetes.insulinused",diabetesRecord.get_insulinAmount());
        //转诊原因和建议
        putNullable(params, "diabetes.referralreason",diabetesRecord.get_referralReason());
        //医院名称
        putNullable(params, "diabetes.referralcompany",diabetesRecord.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "diabetes.referraldept",diabetesRecord.get_receiveReferralDepartment());
        //标志位 已完成传0,否则传1
        putInt(params, "diabetes.flag",diabetesRecord.is_completed() ? 0 : 1 );
        //随访日期
        putNullable(params, "diabetes.followupdate",diabetesRecord.get_followUpDate());
        //下次随访日期
        putNullable(params, "diabetes.nextfollowupdatetime",diabetesRecord.get_nextFollowUpDate());
        //随访方式 枚举值
        putInt(params, "diabetes.followuptype",diabetesRecord.get_followUpTypeTabIndex()+1);
        //药物名称
        putNullable(params, "drugnames",diabetesRecord.get_drugNameSpliceString());
        //每天服用次数
        putNullable(params, "timesOfDays",diabetesRecord.get_drugDayAmountSpliceString());
        //每次剂量
        putNullable(params, "perdoses",diabetesRecord.get_drugTimeAmountSpliceString());
        //新提交的药物id列表
        putNullable(params, "newDrugids",diabetesRecord.get_submittedDrugIdSpliceString());
        //旧的药物id列表
        putNullable(params, "oldDrugids",diabetesRecord.get_oldDrugIdSpliceString());
        // Submit requests expect an EmptyResultBean; success is reported through onSuccess. Only
        // the success path is overridden here. The callback is also handed to the BeanCallback
        // constructor.
        return new ApiRequest(107,"提交糖尿病随访",params, new BeanCallback<EmptyResultBean>(callback) {
            // The override ignores the parsed bean, msg and flag, because a successful submit has
            // nothing to hand back.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int flag) {
                // The callback takes no arguments, so after a successful submit the caller still
                // holds the only copy of the values it sent.
                callback.onSuccess();
            }
        }).execute();
    }


    /**
     * 提交高血压随访
     */
    public RequestHandle submitHypertensionFollowUp(HypertensionRecord hypertensionRecord, ApiCallbacks.HypertensionSubmitCallback callback) {
        // Mirrors the diabetes submit under the hypertension. prefix, with several differences.
        // Height is divided by 100f, so 170 is sent as 1.7, whereas the diabetes form sends its
        // stored height unchanged. Salt intake is sent as shifted indexes instead of food amounts,
        // and heart rate replaces the foot pulse. There is no glucose, hemoglobin or insulin data.
        // The five drug keys, drugnames, timesOfDays, perdoses, newDrugids and oldDrugids, are the
        // same unprefixed names the diabetes form uses. The flag again sends 0 for a completed
        // record and 1 otherwise.
        Params params = createBaseParams();
        //id值，表示体检编号,即表示哪个随访表
        putNullable(params, "hypertension.followupHypertensionid",hypertensionRecord.get_tableId());
        //症状
        putNullable(params, "hypertension.symptom",hypertensionRecord.get_symptomSpliceString());
        //其他症状
        putNullable(params, "hypertension.othersymptom",hypertensionRecord.get_otherSymptom());
        //高压,收缩压
        putInt(params, "hypertension.bloodpressure1",hypertensionRecord.get_heightBloodPressure());
        //底压,舒张压
        putInt(params, "hypertension.bloodpressure2",hypertensionRecord.get_lowBloodPressure());
        //现体重
        putFloat(params, "hypertension.currentweight",hypertensionRecord.get_currentBodyWeight());
        //期望体重
        putFloat(params, "hypertension.expectedweight",hypertensionRecord.get_expectedBodyWeight());
        //身高
        putFloat(params, "hypertension.height",hypertensionRecord.get_bodyHeight()/100f);
        //心率
        putInt(params, "hypertension.heartrate",hypertensionRecord.get_heartRate());
        //其他体征
        putNullable(params, "hypertension.othersign",hypertensionRecord.get_other());
        //现吸烟
        putInt(params, "hypertension.currentsmoking",hypertensionRecord.get_currentCigarette());
        //期望吸烟
        putInt(params, "hypertension.expectedsmoking",hypertensionRecord.get_expectedCigarette());
        //现饮酒
        putInt(params, "hypertension.currentalcohol",hypertensionRecord.get_currentAlcohol());
        //期望饮酒
        putInt(params, "hypertension.expectedalcohol",hypertensionRecord.get_expectedAlcohol());
        //现运动周
        putInt(params, "hypertension.currentweeksportstime",hypertensionRecord.get_currentWeekSport());
        //现运动分钟
        putInt(params, "hypertension.currentweeksportsmin",hypertensionRecord.get_currentTimeSport());
        //期望运动周
        putInt(params, "hypertension.expectedweeksportstime",hypertensionRecord.get_expectedWeekSport());
        //期望运动分钟
        putInt(params, "hypertension.expectedweeksportsmin",hypertensionRecord.get_expectedTimeSport());
        //现摄入盐
        putInt(params, "hypertension.currentsalt",hypertensionRecord.get_currentSaltTabIndex()+1);
        //期望摄入盐
        putInt(params, "hypertension.expectedsalt",hypertensionRecord.get_expectedSaltTabIndex()+1);
        //协助其进行心理调整 枚举
        putInt(params, "hypertension.psychologicalrecovery",hypertensionRecord.get_psychologicalTabIndex()+1);
        //提醒其遵医行为 枚举
        putInt(params, "hypertension.abidedoctor",hypertensionRecord.get_obeyDoctorTabIndex()+1);
        //辅助检查
        putNullable(params, "hypertension.suppexamination",hypertensionRecord.get_hypertensionAuxiliaryExamination());
        //遵医服药情况 枚举
        putInt(params, "hypertension.drugcompliance",hypertensionRecord.get_medicationObeyTabIndex()+1);
        //药物不良反应
        putNullable(params, "hypertension.adversereaction",hypertensionRecord.get_medicalSideEffects());
        //随访分类 枚举值
        putInt(params, "hypertension.classify",hypertensionRecord.get_followUpClassificationTabIndex()+1);
        //转诊原因和建议
        putNullable(params, "hypertension.referralreason",hypertensionRecord.get_referralReason());
        //医院名称
        putNullable(params, "hypertension.referralcompany",hypertensionRecord.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "hypertension.referraldept",hypertensionRecord.get_receiveReferralDepartment());
        //标志位 已完成传0,否则传1
        putInt(params, "hypertension.flag",hypertensionRecord.is_completed() ? 0 : 1 );
        //随访日期
        putNullable(params, "hypertension.followupdate",hypertensionRecord.get_followUpDate());
        //下次随访日期
        putNullable(params, "hypertension.nextfollowupdatetime",hypertensionRecord.get_nextFollowUpDate());
        //随访方式 枚举值
        putInt(params, "hypertension.followuptype",hypertensionRecord.get_followUpTypeTabIndex()+1);
        //药物名称
        putNullable(params, "drugnames",hypertensionRecord.get_drugNameSpliceString());
        //每天服用次数
        putNullable(params, "timesOfDays",hypertensionRecord.get_drugDayAmountSpliceString());
        //每次剂量
        putNullable(params, "perdoses",hypertensionRecord.get_drugTimeAmountSpliceString());
        //新提交的药物id列表
        putNullable(params, "newDrugids",hypertensionRecord.get_submittedDrugIdSpliceString());
        //旧的药物id列表
        putNullable(params, "oldDrugids",hypertensionRecord.get_oldDrugIdSpliceString());
        // Hypertension submit uses code 106. Success is reported through onSuccess, as in the other
        // submit methods.
        return new ApiRequest(106, "提交高血压随访",params, new BeanCallback<EmptyResultBean>(callback) {
            // Only the success path is overridden here, and the parsed EmptyResultBean is
            // discarded.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int flag) {
                // The caller learns of success through a no-argument callback. Any server message
                // in msg is not forwarded.
                callback.onSuccess();
            }
        }).execute();
    }


    /**
     * 随访类型
     *
     * @param callback
     * @return
     */
    public RequestHandle loadFollowUpTypes(final ApiCallbacks.FollowUpTypesCallback callback) {

        // Passes the fixed dictionary id 2, whereas loadChronicDiseaseList takes its id from the
        // caller. Both return whatever handle fetchDataDictionary gives back.
        return fetchDataDictionary(2, callback);
    }

    /**
     * 气泡
     * @param callback
     * @return
     */
    public RequestHandle loadBubbles(final ApiCallbacks.BubblesListCallback callback) {
        // Starts from an empty Params instead of createBaseParams, so only the user id below is
        // sent, without the base fields the other requests carry.
        Params params = new Params();

        // The user id is read from AppPreferences each time the method is called, so the request
        // uses whoever logged in last rather than an id passed in by the caller.
        final int curUserId = AppPreferences.getInstance().getLastLoginUserId();
        // The key is userInfo.userid. The classify list uses residentid for its user id instead.
        params.putInt("userInfo.userid", curUserId);
        // Code 110, with the reply parsed as BubblesListResultBean.
        ApiRequest str = new ApiRequest(110, "气泡", params, new BeanCallback<BubblesListResultBean>(callback){
            @Override
            protected void onSuccess(BubblesListResultBean bean, String msg, int code) {
                // As in the other loads, only the payload from getResultObj() reaches the
                // callback.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Returns the handle from execute() directly to the caller.
        return str.execute();
    }

    /**
     * 加载1岁到2岁随访(获取接口)
     * @param idNum
     * @param callback
     * @return
     */
    public RequestHandle loadChild1To2FollowUpTable(String idNum, int mouth, final ApiCallbacks.Child1To2FollowUpCallback callback) {
        // The three age-band loads share one shape: base params, then idNum and months, differing
        // only in code, label and result bean.
        Params params = createBaseParams();
        // idNum goes in with params.put, while the submit methods route it through putNullable.
        params.put("idNum", idNum);
        // The months key takes the mouth argument as given. The caller picks which check-up month
        // is fetched, for example 18 for the eighteen-month table.
        params.putInt("months", mouth);
        // Code 115, with the reply parsed as Child1To2YearsFollowUpTableResultBean. The matching
        // submit uses code 116.
        ApiRequest request = new ApiRequest(115, "加载1到2岁随访", params, new BeanCallback<Child1To2YearsFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(Child1To2YearsFollowUpTableResultBean bean, String msg, int code) {
                // Hands the parsed table object to the callback and drops msg and code.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // The request starts only here, after both keys are set.
        return request.execute();
    }

    /**
     * 加载1岁以下随访(获取接口)
     * @return
     */
    public RequestHandle loadChild1YearBelowFollowUpTable(String idNum, int mouth, final ApiCallbacks.Child1YearFollowUpCallback callback) {
        // Same layout as the one-to-two-year load, with the same idNum and months keys.
        Params params = createBaseParams();
        params.put("idNum", idNum);
        params.putInt("months", mouth);
        // Code 113, with the reply parsed as Child1YearBelowFollowUpTableResultBean. Its submit
        // counterpart uses 114.
        ApiRequest request = new ApiRequest(113, "加载1岁以下随访", params, new BeanCallback<Child1YearBelowFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(Child1YearBelowFollowUpTableResultBean bean, String msg, int code) {
                // Passes getResultObj() of the under-one-year bean to the callback.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Returns the handle created by execute().
        return request.execute();
    }

    /**
     * 加载3-6岁随访(获取接口)
     * @return
     */
    public RequestHandle loadChild3To6FollowUpTable(String idNum, int mouth,final ApiCallbacks.Child3To6FollowUpCallback callback) {
        // The idNum and months keys match the other age-band loads, so one caller pattern fits all
        // three.
        Params params = createBaseParams();
        params.put("idNum", idNum);
        params.putInt("months", mouth);
        // Code 117, with the reply parsed as Child3To6YearsFollowUpTableResultBean. The submit
        // counterpart uses 118.
        ApiRequest request = new ApiRequest(117, "加载3到6岁随访", params, new BeanCallback<Child3To6YearsFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(Child3To6YearsFollowUpTableResultBean bean, String msg, int code) {
                // Only the table payload is forwarded on success.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Executes the request and returns its handle.
        return request.execute();
    }

    /**
     * 提交1至2岁婴幼儿随访(提交接口)
     * @param idNum
     * @return
     */
    public RequestHandle submitChildTwoFollowUp(String idNum, ChildExamRecord childExamRecord, int month, final ApiCallbacks.SaveCallback callback) {

        // Fields common to every month are added first, and then the switch appends the extra keys
        // for the given month. Here the flag is 1 when is_completed() is true and 0 otherwise, the
        // reverse of the chronic-disease submits.
        Params params = createBaseParams();

        // idNum and month are sent under the healthChildTwo. prefix with the form fields, rather
        // than as the bare keys the load method uses.
        putNullable(params, "healthChildTwo.idNum",idNum);
        // The same month value also drives the switch below, so the months key and the set of
        // extra fields always agree.
        putInt(params, "healthChildTwo.months",month);
        //随访时间
        putNullable(params, "healthChildTwo.visitTime",childExamRecord.get_followUpDate());
        // Weight and height pass through putNullable as the record returns them, with no unit
        // change, unlike the hypertension height.
        putNullable(params, "healthChildTwo.weight",childExamRecord.get_weight());
        putNullable(params, "healthChildTwo.height",childExamRecord.get_height());
        //面色   枚举
        putInt(params, "healthChildTwo.xs",childExamRecord.get_faceIndex()+1);
        //皮肤
        putInt(params, "healthChildTwo.pf",childExamRecord.get_skinIndex()+1);
        //眼外观
        putInt(params, "healthChildTwo.ywg",childExamRecord.get_eyeIndex()+1);
        // The ear index gets the same +1 shift as the face, skin and eye indexes, so an index of 1
        // is sent as 2.
        putInt(params, "healthChildTwo.ewg",childExamRecord.get_earIndex()+1);
        //牙齿
        putNullable(params, "healthChildTwo.cy",childExamRecord.get_tooth());
        //心脏和肺
        putInt(params, "healthChildTwo.xf",childExamRecord.get_heartAndLungsIndex()+1);
        //腹部
        putInt(params, "healthChildTwo.fb",childExamRecord.get_abdominalIndex()+1);
        //四肢
        putInt(params, "healthChildTwo.sz",childExamRecord.get_limbsIndex()+1);
        //户外活动
        putNullable(params, "healthChildTwo.hwhd",childExamRecord.get_outdoor());
        //两次随访间患病情况	枚举
        putInt(params, "healthChildTwo.sfbq",childExamRecord.get_sickSinceLastFollowUpIndex()+1);
        //其他
        putNullable(params, "healthChildTwo.other",childExamRecord.get_other());
        //转诊原因
        putNullable(params, "healthChildTwo.reason",childExamRecord.get_referralReason());
        //转诊机构
        putNullable(params, "healthChildTwo.organization",childExamRecord.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "healthChildTwo.department",childExamRecord.get_receiveReferralDepartment());
        //指导
        putNullable(params, "healthChildTwo.zd",childExamRecord.get_guidanceSpliceString());
        //其他指导
        putNullable(params, "healthChildTwo.zdOther",childExamRecord.get_guidanceOther());
        //下次随访时间
        putNullable(params, "healthChildTwo.nextVisitTime",childExamRecord.get_nextFollowUpDate());
        //访视医生
        putNullable(params, "healthChildTwo.visitDoctor", AppPreferences.getInstance().getLastLoginUserName());
        //标志位
        putInt(params, "healthChildTwo.flag",childExamRecord.is_completed() ? 1 : 0);


        //按月龄提交各自特有的项目
        switch(month)
        {
            // Month 12 sends forehead index and data, hearing, rickets signs, vitamin D and
            // development assessment, but no gait or hemoglobin.
            case 12:
                //前囟	枚举
                putInt(params, "healthChildTwo.qxSelect",childExamRecord.get_foreheadIndex()+1);
                // qxData carries get_foreheadSpliceString() as text, alongside the shifted index
                // in qxSelect.
                putNullable(params, "healthChildTwo.qxData",childExamRecord.get_foreheadSpliceString());

                //听力	枚举
                putInt(params, "healthChildTwo.tl",childExamRecord.get_hearingIndex()+1);
                //佝偻病体征	枚举
                putInt(params, "healthChildTwo.gltz",childExamRecord.get_ricketsSignIndex()+1);
                //维生素D相关
                putNullable(params, "healthChildTwo.wssd",childExamRecord.get_vitaminD());
                //发育评估	枚举
                putInt(params, "healthChildTwo.fypg",childExamRecord.get_developmentalAssessmentIndex()+1);
                // Without this break, month 12 would fall into the month 18 block and also send
                // gait and hemoglobin.
                break;
            // Month 18 drops hearing and adds gait and hemoglobin, keeping the forehead, rickets,
            // vitamin D and development keys.
            case 18:
                //前囟	枚举
                putInt(params, "healthChildTwo.qxSelect",childExamRecord.get_foreheadIndex()+1);
                // The same pair of forehead keys as month 12, built from the same two getters.
                putNullable(params, "healthChildTwo.qxData",childExamRecord.get_foreheadSpliceString());

                //步态	枚举
                putInt(params, "healthChildTwo.bt",childExamRecord.get_gaitIndex()+1);
                //佝偻病体征	枚举
                putInt(params, "healthChildTwo.gltz",childExamRecord.get_ricketsSignIndex()+1);
                //血红蛋白
                putNullable(params, "healthChildTwo.xhdb",childExamRecord.get_hemoglobin());
                //维生素D相关
                putNullable(params, "healthChildTwo.wssd",childExamRecord.get_vitaminD());
                //发育评估	枚举
                putInt(params, "healthChildTwo.fypg",childExamRecord.get_developmentalAssessmentIndex()+1);
                // Ends the month 18 set, so its hemoglobin key does not leak into the month 24
                // block.
                break;
            // Month 24 sends both hearing and gait, with forehead, rickets, vitamin D and
            // development, but no hemoglobin.
            case 24:
                //前囟	枚举
                putInt(params, "healthChildTwo.qxSelect",childExamRecord.get_foreheadIndex()+1);
                // The forehead data string is sent again for this month, since months 12, 18 and
                // 24 all include the pair.
                putNullable(params, "healthChildTwo.qxData",childExamRecord.get_foreheadSpliceString());

                //听力	枚举
                putInt(params, "healthChildTwo.tl",childExamRecord.get_hearingIndex()+1);
                //步态	枚举
                putInt(params, "healthChildTwo.bt",childExamRecord.get_gaitIndex()+1);
                //佝偻病体征	枚举
                putInt(params, "healthChildTwo.gltz",childExamRecord.get_ricketsSignIndex()+1);
                //维生素D相关
                putNullable(params, "healthChildTwo.wssd",childExamRecord.get_vitaminD());
                //发育评估	枚举
                putInt(params, "healthChildTwo.fypg",childExamRecord.get_developmentalAssessmentIndex()+1);
                // Ends the month 24 set before the month 30 block.
                break;
            // Month 30 sends only gait and hemoglobin. No forehead, hearing, rickets, vitamin D or
            // development keys are added.
            case 30:
                //步态	枚举
                putInt(params, "healthChildTwo.bt",childExamRecord.get_gaitIndex()+1);
                //血红蛋白
                putNullable(params, "healthChildTwo.xhdb",childExamRecord.get_hemoglobin());
                // Without this break, control would fall into default, which does nothing, so the
                // effect would be the same. The break keeps the pattern uniform.
                break;
            // Any other month, such as 15, sends only the common fields, and no error is raised.
            default:
                break;
        }



        // One-to-two-year submit uses code 116. An empty result is reported through onSuccess.
        return new ApiRequest(116, "提交1到2岁随访", params, new BeanCallback<EmptyResultBean>(callback) {
            // The anonymous BeanCallback gets the SaveCallback so that it can refer to it. Only
            // onSuccess is defined here.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                // Success is signalled with no data, matching the EmptyResultBean reply.
                callback.onSuccess();
            }
        }).execute();
    }

    /**
     * 提交1岁以下婴幼儿随访(提交接口)
     * @return
     */
    public RequestHandle submitChildOneFollowUp(String idNum, InfantPhysicalExam infantPhysicalExam,int month, final ApiCallbacks.Child1YearFollowUpSaveCallback callback) {

        // Common fields come first, including the head circumference that only this child form
        // sends. Then come the oral branch on month < 6 and the month switch. The flag is 1 when
        // completed and 0 otherwise, like the other child forms.
        Params params = createBaseParams();

        // idNum and month travel under the healthChildOne. prefix.
        putNullable(params, "healthChildOne.idNum",idNum);
        putInt(params, "healthChildOne.months",month);

        // Weight and height are passed through unchanged, as in the other child submits.
        putNullable(params, "healthChildOne.weight",infantPhysicalExam.get_weight());//体重
        putNullable(params, "healthChildOne.height",infantPhysicalExam.get_height());//身高
        //头围
        putNullable(params, "healthChildOne.tw", infantPhysicalExam.get_headCircumference());
        //面色
        putInt(params, "healthChildOne.xs",infantPhysicalExam.get_faceIndex()+1);
        //皮肤
        putInt(params, "healthChildOne.pf",infantPhysicalExam.get_skinIndex()+1);
        // 前囟
        putNullable(params, "healthChildOne.qxData",infantPhysicalExam.get_foreheadSpliceString());
        //前囟  枚举
        putInt(params, "healthChildOne.qxSelect",infantPhysicalExam.get_foreheadIndex()+1);
        //眼外观	枚举
        putInt(params, "healthChildOne.ywg",infantPhysicalExam.get_eyeIndex()+1);
        //耳外观	枚举
        putInt(params, "healthChildOne.ewg",infantPhysicalExam.get_earIndex()+1);
        //口腔: 6个月以下传枚举值,否则传牙齿
        if (month < 6){
            // Below six months the oral key carries the shifted oral index as text. For example,
            // month 3 with oral index 2 sends "3".
            putNullable(params, "healthChildOne.kq",String.valueOf(infantPhysicalExam.get_oralIndex()+1));
        }else{
            // At month 6 and above, including 8 and 12, the same kq key carries the tooth value
            // instead, so the server sees one key whose meaning depends on the month.
            putNullable(params, "healthChildOne.kq",infantPhysicalExam.get_tooth());
        }
        //心肺
        putInt(params, "healthChildOne.xf",infantPhysicalExam.get_heartAndLungsIndex()+1);
        //腹部
        putInt(params, "healthChildOne.fb",infantPhysicalExam.get_abdominalIndex()+1);
        //四肢
        putInt(params, "healthChildOne.sz",infantPhysicalExam.get_limbsIndex()+1);
        //佝偻病体征	枚举
        putInt(params, "healthChildOne.gltz",infantPhysicalExam.get_ricketsSignIndex()+1);
        //肛门/外生殖器	枚举
        putInt(params, "healthChildOne.gmWsz",infantPhysicalExam.get_anusAndExternalGenitaliaIndex()+1);
        // 血红蛋白
        putNullable(params, "healthChildOne.xhdb",infantPhysicalExam.get_hemoglobin());
        //户外活动
        putNullable(params, "healthChildOne.hwhd",infantPhysicalExam.get_outdoor());
        //维生素D相关
        putNullable(params, "healthChildOne.wssd",infantPhysicalExam.get_vitaminD());
        //发育评估	枚举
        putInt(params, "healthChildOne.fypg",infantPhysicalExam.get_developmentalAssessmentIndex()+1);
        //两次随访间患病情况
        putInt(params, "healthChildOne.sfbq",infantPhysicalExam.get_sickSinceLastFollowUpIndex()+1);
        //其他
        putNullable(params, "healthChildOne.other",infantPhysicalExam.get_other());
        //转诊原因
        putNullable(params, "healthChildOne.reason",infantPhysicalExam.get_referralReason());
        //转诊机构
        putNullable(params, "healthChildOne.organization",infantPhysicalExam.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "healthChildOne.department",infantPhysicalExam.get_receiveReferralDepartment());
        //指导
        putNullable(params, "healthChildOne.zd",infantPhysicalExam.get_guidanceSpliceString());
        //其他指导
        putNullable(params, "healthChildOne.zdOther",infantPhysicalExam.get_guidanceOther());
        //随访时间
        putNullable(params, "healthChildOne.visitTime",infantPhysicalExam.get_followUpDate());
        //下次随访时间
        putNullable(params, "healthChildOne.nextVisitTime",infantPhysicalExam.get_nextFollowUpDate());
        //访视医生
        putNullable(params, "healthChildOne.visitDoctor", AppPreferences.getInstance().getLastLoginUserName());
        //标志位
        putInt(params, "healthChildOne.flag",infantPhysicalExam.is_completed() ? 1 : 0);


        //按月龄提交各自特有的项目
        switch(month)
        {
            // Month 1 adds neck and umbilical indexes only. The rickets sign key, gltz, is already
            // sent for every month above.
            case 1:
                //颈部	枚举
                putInt(params, "healthChildOne.jbbk",infantPhysicalExam.get_neckIndex()+1);
                //脐部	枚举
                putInt(params, "healthChildOne.qb",infantPhysicalExam.get_umbilicalCordIndex()+1);
                // Stops month 1 from picking up the month 3 rickets symptom key.
                break;
            // Month 3 repeats the neck and umbilical keys and adds the rickets symptom index under
            // glzz, a separate key from the gltz rickets signs.
            case 3:
                //颈部	枚举
                putInt(params, "healthChildOne.jbbk",infantPhysicalExam.get_neckIndex()+1);
                //脐部	枚举
                putInt(params, "healthChildOne.qb",infantPhysicalExam.get_umbilicalCordIndex()+1);
                //佝偻病症状	枚举
                putInt(params, "healthChildOne.glzz",infantPhysicalExam.get_ricketsSymptomIndex()+1);
                // Ends the month 3 set before the month 6 block.
                break;
            // Month 6 keeps neck and rickets symptom, adds hearing and drops the umbilical index.
            case 6:
                //颈部	枚举
                putInt(params, "healthChildOne.jbbk",infantPhysicalExam.get_neckIndex()+1);
                //听力	枚举
                putInt(params, "healthChildOne.tl",infantPhysicalExam.get_hearingIndex()+1);
                //佝偻病症状	枚举
                putInt(params, "healthChildOne.glzz",infantPhysicalExam.get_ricketsSymptomIndex()+1);
                // Ends the month 6 set.
                break;
            // Month 8 adds only the rickets symptom index.
            case 8:
                //佝偻病症状	枚举
                putInt(params, "healthChildOne.glzz",infantPhysicalExam.get_ricketsSymptomIndex()+1);
                // Ends the month 8 set.
                break;
            // Other months, for example 12, send just the common fields. For month 12 the earlier
            // oral branch has already chosen the tooth value.
            default:
                // Nothing extra is added for unlisted months.
                break;
        }



        // Under-one-year submit uses code 114. An empty result is reported through onSuccess.
        return new ApiRequest(114, "提交1岁以下随访", params, new BeanCallback<EmptyResultBean>(callback) {
            // The Child1YearFollowUpSaveCallback is handed to BeanCallback, and only the success
            // path is defined here.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                // Reports success without passing back any data.
                callback.onSuccess();
            }
        }).execute();
    }



    /**
     * 提交3-6岁随访(提交接口)
     * @return
     */
    public RequestHandle submitChildThreeFollowUp(String idNum, ChildIllnessExam childIllnessExam, int mouth, final ApiCallbacks.SaveChild3To6FollowUpCallback callback) {

        // This form has no face, skin, eye or forehead keys. Illness since the last visit is sent
        // as four separate text values, sfFy, sfFx, sfWs and sfOther, rather than one shifted
        // index. The flag is 1 when completed and 0 otherwise.
        Params params = createBaseParams();

        // idNum and the mouth argument are sent under the healthChildThree. prefix.
        putNullable(params, "healthChildThree.idNum",idNum);
        // The mouth value here also selects the switch branch further down.
        putInt(params, "healthChildThree.months",mouth);

        //随访时间
        putNullable(params, "healthChildThree.visitTime",childIllnessExam.get_followUpDate());

        //------------------体征
        putNullable(params, "healthChildThree.weight",childIllnessExam.get_weight());
        // Height sits beside weight, and both are sent without conversion.
        putNullable(params, "healthChildThree.height",childIllnessExam.get_height());

        //体格发育评价	枚举
        putInt(params, "healthChildThree.tgfy",childIllnessExam.get_physicalDevelopmentEvaluationIndex()+1);
        //牙齿
        putNullable(params, "healthChildThree.ys",childIllnessExam.get_tooth());

        //心肺	枚举
        putInt(params, "healthChildThree.xf",childIllnessExam.get_heartAndLungsIndex()+1);
        //腹部	枚举
        putInt(params, "healthChildThree.fb",childIllnessExam.get_abdominalIndex()+1);
        //血红蛋白
        putNullable(params, "healthChildThree.xhdb",childIllnessExam.get_hemoglobin());


        //--------------其他
        //其他
        putNullable(params, "healthChildThree.other",childIllnessExam.get_other());

        //----------------两次随访间患病情况
        //肺炎
        putNullable(params, "healthChildThree.sfFy",childIllnessExam.get_pneumonia());
        //腹泻
        putNullable(params, "healthChildThree.sfFx",childIllnessExam.get_diarrhea());
        //外伤
        putNullable(params, "healthChildThree.sfWs",childIllnessExam.get_trauma());
        //其他
        putNullable(params, "healthChildThree.sfOther",childIllnessExam.get_sickOther());

        //----------------转诊信息
        //转诊原因
        putNullable(params, "healthChildThree.reason",childIllnessExam.get_referralReason());
        //转诊机构
        putNullable(params, "healthChildThree.organization",childIllnessExam.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "healthChildThree.department",childIllnessExam.get_receiveReferralDepartment());

        //指导
        putNullable(params, "healthChildThree.zd",childIllnessExam.get_guidanceSpliceString());
        //其他
        putNullable(params, "healthChildThree.zdOther",childIllnessExam.get_guidanceOther());
        //下次随访时间
        putNullable(params, "healthChildThree.nextVisitTime",childIllnessExam.get_nextFollowUpDate());
        //访视医生
        putNullable(params, "healthChildThree.visitDoctor", AppPreferences.getInstance().getLastLoginUserName());
        //标志位
        putInt(params, "healthChildThree.flag",childIllnessExam.is_completed() ? 1 : 0);


        //按月龄提交各自特有的项目
        switch(mouth)
        {
            // Month 36 adds only the shifted hearing index and sends no vision value.
            case 36:
                //听力	枚举
                putInt(params, "healthChildThree.tl",childIllnessExam.get_hearingIndex()+1);
                // Keeps month 36 from falling through into the vision branch.
                break;
            // Months 48, 60 and 72 fall through to one shared branch, so each of them sends vision
            // and none sends hearing.
            case 48:
            // Falls through to the shared vision branch below.
            case 60:
            // Falls through as well, so 48, 60 and 72 are handled identically.
            case 72:
                //视力
                putNullable(params, "healthChildThree.sl",childIllnessExam.get_vision());
                // Ends the shared vision branch.
                break;
            // Any other month, such as 42, sends only the common fields.
            default:
                // Nothing extra is added for months outside the listed set.
                break;
        }





        // Three-to-six-year submit uses code 118. An empty result is reported through onSuccess.
        return new ApiRequest(118, "提交3到6岁随访", params, new BeanCallback<EmptyResultBean>(callback) {
            // The SaveChild3To6FollowUpCallback is handed to BeanCallback, and this override
            // covers the success path.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                // Completion is signalled with no data from the reply.
                callback.onSuccess();
            }
        }).execute();
    }






    /**
     * 提交新生儿随访(提交接口)
     * @param idNum
     * @param newbornRecord
     * @param callback
     * @return
     */
    public RequestHandle submitChildNewbornFollowUp(String idNum, NewbornVisitRecord newbornRecord, final ApiCallbacks.ChildNewbornSaveCallback callback) {

        // Takes no month, so there is no switch and every field is sent on each call. Most
        // findings go through putNullable as text. Only Apgar, feeding way, vomiting, pooping,
        // jaundice site and hearing are sent as index values shifted by one. The flag is 1 when
        // completed and 0 otherwise.
        Params params = createBaseParams();

        // idNum is the only identifier sent. Parent details follow under the same healthChildNew.
        // prefix.
        putNullable(params, "healthChildNew.idNum",idNum);
        //【父亲信息】		姓名
        putNullable(params, "healthChildNew.fatherName", newbornRecord.get_fatherName());
        //职业
        putNullable(params, "healthChildNew.fatherJob", newbornRecord.get_fatherJob());
        //联系电话
        putNullable(params, "healthChildNew.fatherPhone", newbornRecord.get_fatherPhone());
        //出生日期
        putNullable(params, "healthChildNew.fatherBrithday", newbornRecord.get_fatherBirthdayString());
        //【母亲信息】		姓名
        putNullable(params, "healthChildNew.motherName", newbornRecord.get_motherName());
        //职业
        putNullable(params, "healthChildNew.motherJob", newbornRecord.get_motherJob());
        //联系电话
        putNullable(params, "healthChildNew.motherPhone", newbornRecord.get_motherPhone());
        //出生日期
        putNullable(params, "healthChildNew.motherBrithday", newbornRecord.get_motherBirthdayString());

        //【孕期及出生情况】		怀孕周数
        putNullable(params, "healthChildNew.csyz", newbornRecord.get_pregnancyWeeks());
        //孕期患病情况
        putNullable(params, "healthChildNew.rshb", newbornRecord.get_pregnancySicknessSituationString());
        //助产机构名称
        putNullable(params, "healthChildNew.zcjg", newbornRecord.get_midwiferyDepartmentName());

        //出生情况
        putNullable(params, "healthChildNew.csqk",newbornRecord.get_birthHelpString());

        //【检查情况】		Apgar评分
        putInt(params, "healthChildNew.xszx",newbornRecord.get_apgarIndex()+1);


        //【体格检查】
        //出生时
        //体重
        putNullable(params, "healthChildNew.weight",newbornRecord.get_weight());
        //本次
        //体重
        putNullable(params, "healthChildNew.currentWeight",newbornRecord.get_currentWeight());
        //身长
        putNullable(params, "healthChildNew.height",newbornRecord.get_height());

        //【喂养】		喂养方式
        putInt(params, "healthChildNew.wyfs",newbornRecord.get_feedingWayIndex()+1);
        //奶量
        putNullable(params, "healthChildNew.cnl",newbornRecord.get_milkIntake());
        //喂养次数
        putNullable(params, "healthChildNew.cncs",newbornRecord.get_feedingTimes());
        //呕吐							枚举
        putInt(params, "healthChildNew.ot",newbornRecord.get_vomitingIndex()+1);

        //【大便】		枚举、次数
        putInt(params, "healthChildNew.dbqk",newbornRecord.get_poopingIndex()+1);
        // The stool count travels beside the shifted stool index, so the form carries both a
        // category and a count.
        putNullable(params, "healthChildNew.dbcs",newbornRecord.get_poopingTimes());

        //【一般体检】
        //体温
        putNullable(params, "healthChildNew.tw",newbornRecord.get_bodyTemperature());
        //脉率
        putNullable(params, "healthChildNew.ml",newbornRecord.get_heartRate());
        //呼吸频率
        putNullable(params, "healthChildNew.hxpl",newbornRecord.get_breathingFrequency());
        //面色
        putNullable(params, "healthChildNew.ms",newbornRecord.get_faceString());
        //黄疸		部位（枚举）
        putInt(params, "healthChildNew.hdbw",newbornRecord.get_jaundicePartsIndex()+1);

        //【全身各系统】
        //前囟
        putNullable(params, "healthChildNew.qxData",newbornRecord.get_foreheadSpliceString());
        // Unlike the other child forms, qxSelect here is text from get_foreheadString() rather
        // than a shifted int index.
        putNullable(params, "healthChildNew.qxSelect",newbornRecord.get_foreheadString());
        //眼
        putNullable(params, "healthChildNew.ywg",newbornRecord.get_eye());
        //肢体活动度
        putNullable(params, "healthChildNew.szhdd",newbornRecord.get_limbs());
        //耳
        putNullable(params, "healthChildNew.ewg",newbornRecord.get_ear());
        //颈部
        putNullable(params, "healthChildNew.jbbk",newbornRecord.get_neck());
        //外鼻
        putNullable(params, "healthChildNew.nose",newbornRecord.get_nose());
        //皮肤检查
        putNullable(params, "healthChildNew.pf",newbornRecord.get_skinString());
        //口腔
        putNullable(params, "healthChildNew.kq",newbornRecord.get_oral());
        //肛门
        putNullable(params, "healthChildNew.gm",newbornRecord.get_anus());
        //心肺
        putNullable(params, "healthChildNew.xftz",newbornRecord.get_heartAndLungs());
        //外生殖器
        putNullable(params, "healthChildNew.wszq",newbornRecord.get_externalGenitalia());
        //腹部触诊
        putNullable(params, "healthChildNew.fbcz",newbornRecord.get_abdominal());
        //脊柱
        putNullable(params, "healthChildNew.jz",newbornRecord.get_spine());
        //脐带
        putNullable(params, "healthChildNew.qd",newbornRecord.get_umbilicalCordString());

        //【其他】		听力筛查	枚举
        putInt(params, "healthChildNew.tlsx",newbornRecord.get_hearingIndex()+1);
        //疾病筛查
        putNullable(params, "healthChildNew.jbsx",newbornRecord.get_diseaseScreeningString());
        //畸形
        putNullable(params, "healthChildNew.jx",newbornRecord.get_deformity());

        //转诊原因
        putNullable(params, "healthChildNew.reason",newbornRecord.get_referralReason());
        //转诊机构
        putNullable(params, "healthChildNew.organization",newbornRecord.get_receiveReferralOrganization());
        //部/科
        putNullable(params, "healthChildNew.department",newbornRecord.get_receiveReferralDepartment());
        //指导
        putNullable(params, "healthChildNew.zd",newbornRecord.get_guidanceSpliceString());
        //其他指导
        putNullable(params, "healthChildNew.zdOther",newbornRecord.get_guidanceOther());
        //本次随访时间
        putNullable(params, "healthChildNew.visitTime",newbornRecord.get_followUpDate());
        //下次随访时间
        putNullable(params, "healthChildNew.nextVisitTime",newbornRecord.get_nextFollowUpDate());
        //下次随访地点
        putNullable(params, "healthChildNew.nextVisitAddress",newbornRecord.get_nextFollowUpLocation());
        //访视医生
        putNullable(params, "healthChildNew.visitDoctor", AppPreferences.getInstance().getLastLoginUserName());
        //标志位
        putInt(params, "healthChildNew.flag",newbornRecord.is_completed() ? 1 : 0);


        // Newborn submit uses code 112. An empty result is reported through onSuccess.
        return new ApiRequest(112, "提交新生儿随访", params, new BeanCallback<EmptyResultBean>(callback) {
            // The ChildNewbornSaveCallback is handed to BeanCallback, and success is handled here.
            @Override
            protected void onSuccess(EmptyResultBean bean, String msg, int code) {
                // Signals a saved newborn record with no data.
                callback.onSuccess();
            }
        }).execute();

    }

    /**
     * 新生儿随访(获取接口)
     *
     *
     * @param idNum
     * @param callback
     * @return
     */
    public RequestHandle loadChildNewbornFollowUpTable(String idNum, final ApiCallbacks.NewbornFollowUpCallback callback) {
        // The newborn load sends idNum with no months key, since there is a single newborn table
        // per child.
        Params params = createBaseParams();
        // Added with params.put directly, as in the age-band loads.
        params.put("idNum", idNum);

        // Code 111, with the reply parsed as ChildNewbornFollowUpTableResultBean. The newborn
        // submit uses 112.
        ApiRequest request = new ApiRequest(111, "新生儿随访", params, new BeanCallback<ChildNewbornFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(ChildNewbornFollowUpTableResultBean bean, String msg, int code) {
                // Only the parsed newborn table reaches the callback.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Executes the request and returns its handle.
        return request.execute();
    }

    /**
     * 糖尿病随访表(获取接口)
     *
     *
     * @param id
     * @param callback
     * @return
     */
    public RequestHandle loadDiabetesFollowUpTable(String id, final ApiCallbacks.DiabetesFollowUpCallback callback) {
        // The chronic-disease tables are fetched by a key named id rather than idNum.
        Params params = createBaseParams();
        // The id is put as the caller gives it, as a String.
        params.put("id", id);

        // Code 105, with the reply parsed as DiabetesFollowUpTableResultBean. The diabetes submit
        // uses 107.
        ApiRequest request = new ApiRequest(105, "糖尿病随访", params, new BeanCallback<DiabetesFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(DiabetesFollowUpTableResultBean bean, String msg, int code) {
                // Hands getResultObj() of the diabetes bean to the callback.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Returns the handle from execute().
        return request.execute();
    }

    /**
     * 获取高血压随访(获取接口)
     * @return
     */
    public RequestHandle loadHypertensionFollowUpTable(String id, final ApiCallbacks.HypertensionFollowUpCallback callback){
        // Same shape as the diabetes load: base params plus a single id key.
        Params params = createBaseParams();
        // Uses the same id key name as the diabetes load.
        params.put("id", id);

        // Code 104, with the reply parsed as HypertensionFollowUpTableResultBean. The hypertension
        // submit uses 106.
        ApiRequest request = new ApiRequest(104, "高血压随访", params, new BeanCallback<HypertensionFollowUpTableResultBean>(callback) {
            @Override
            protected void onSuccess(HypertensionFollowUpTableResultBean bean, String msg, int code) {
                // Passes only the parsed hypertension table to the callback.
                callback.onSuccess(bean.getResultObj());
            }
        });

        // Executes the request and returns its handle to the caller.
        return request.execute();
    }


}
