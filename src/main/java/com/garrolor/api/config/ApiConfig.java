/*
 * Builds the app's server endpoint table and its result-code message table, and offers small
 * helpers around them that tolerate null input. Constructing an ApiConfig (only a subclass or code
 * in this package can) resolves a host, copies it into the static baseUrl, then fills apiPaths
 * with complete URLs keyed by integer ids and messages with text keyed by result codes. Afterwards
 * callers read through the static getApiPath, buildUrl and getErrorMessage, so at least one
 * construction must happen before those return usable values. The other statics join strings,
 * cancel or close optional request, session and task handles, and check device connectivity.
 */
package com.garrolor.api.config;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.remote.session.Session;
import com.remote.session.task.TaskRunner.Task;
import com.garrolor.app.MyApp;
import com.garrolor.util2.ViewUtils;

import okhttp3.Call;

import java.util.List;

/**
 * Everything callers read is static; host is the only per-instance field, and an instance exists
 * to run the constructor that fills the shared tables.
 */
public class ApiConfig {
    /**
     * Shared by all instances; each construction overwrites it with that instance's host, and
     * every URL built afterwards starts with it.
     */
    public static String baseUrl;
    /**
     * Set together with userAgreementUrl, archiveUrl and paths at the end of loadApiPaths, so all
     * four stay null until the first construction.
     */
    public static String AGREEMENT_URL;
    public static String userAgreementUrl;
    public static String archiveUrl;
    /**
     * Four page URLs in a fixed order; once loaded, valid indexes are 0 to 3.
     */
    public static String[] paths;

    // The system property "garrolor.host" points the app at another server (the stand-in on this machine)
    public final String host = System.getProperty("garrolor.host", ViewUtils.buildType == ViewUtils.BuildType.Release ?
                                    "http://service.example" : "http://192.168.1.200:8887");
    /**
     * Maps endpoint ids to complete URLs with the host included. Ids are sparse (for example 1, 6
     * and 7 have no entry), and an absent id reads back as null.
     */
    protected static final SparseArray<String> apiPaths = new SparseArray<>();
    /**
     * Maps numeric result codes to display text; being static, every instance writes into the same
     * table.
     */
    protected static final SparseArray<String> messages = new SparseArray<>();

    /**
     * Field initializers run before this body, so host is already resolved when it is copied. The
     * order below matters: loadApiPaths concatenates baseUrl into every URL, so it must run after
     * baseUrl is assigned.
     */
    protected ApiConfig()
    {
        // Copying into a static field makes the host reachable from the static helpers, which have
        // no instance to read it from.
        baseUrl = host;
        // 加载api路径
        loadApiPaths();

        // Does not depend on baseUrl; put replaces text left by an earlier construction, so
        // building twice never duplicates codes.
        loadMessages();
    }

    /**
     * Returns null both for ids that were never registered and for any id asked for before the
     * first construction.
     */
    public static String getApiPath(int pathId)
    {
        return apiPaths.get(pathId);
    }

    public static String buildUrl(String api)
    {
        // Plain concatenation with no slash handling, so api should begin with "/": host H plus
        // "/x.a" gives "H/x.a". If baseUrl is still null, Java string concatenation yields a
        // result that begins with "null".
        return baseUrl + api;
    }

    public static String join(List<String> strs)
    {
        // Comma-separated form; the array overload decides which entries are skipped.
        return join(strs, ",");
    }

    public static String join(List<String> strs, String separator)
    {
        // Copies the list into an array so both overloads share one loop; a null list throws here
        // when size() is called.
        String[] array = new String[ strs.size() ];

        for (int i = 0; i < strs.size(); i++) {
            array[i] = strs.get(i);
        }

        return join(array, separator);
    }

    /**
     * Skips null and empty entries (TextUtils.isEmpty covers both) and puts the separator only
     * between kept entries. Example: {"a", "", null, "b"} with "," gives "a,b"; an array whose
     * entries are all empty gives "".
     */
    public static String join(String[] strs, String separator)
    {
        StringBuilder builder = new StringBuilder();

        int len = strs.length;
        for (int i = 0; i < len; i++) {
            String s = strs[i];
            if (!TextUtils.isEmpty(s)) {
                // The builder is non-empty only after a kept entry, so no leading separator
                // appears even when the first elements are skipped.
                if (builder.length() > 0)
                    builder.append(separator);
                builder.append(s);
            }
        }

        return builder.toString();
    }

    /**
     * Stores full URLs, not relative paths, so changing baseUrl later leaves stored entries
     * untouched until the next construction. Ids are appended in rising order, which lets
     * SparseArray.append add at the end; when a key is not larger than the last one, append falls
     * back to put, so a second construction replaces entries instead of adding copies.
     */
    private void loadApiPaths()
    {
        String url;

        // 用户登录
        url = baseUrl + "/interf/user/user!login.a";
        // Numbering starts at 2; ids missing from the sequence are unassigned and look up as null.
        apiPaths.append(2, url);

        // 更新用户信息
        url = baseUrl + "/interf/user/user!updateByPrimaryKeySelective.a";
        apiPaths.append(3, url);

        // 发送短信
        url = baseUrl + "/interf/user/user!sendMessage.a";
        apiPaths.append(4, url);

        // 校验短信验证码
        url = baseUrl + "/interf/user/user!validateMessage.a";
        apiPaths.append(5, url);

        // 查询街道
        url = baseUrl + "/interf/residentinfointerf/residentinfointerf!queryStreetByFamily.a";
        apiPaths.append(8, url);

        // 查询社区
        url = baseUrl + "/interf/residentinfointerf/residentinfointerf!queryCommittee.a";
        apiPaths.append(9, url);

        // 选择团队医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!selectDoctorgroup.a";
        apiPaths.append(10, url);

        // 按医生查询家庭团队
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!queryFamilygroupByDoctor.a";
        apiPaths.append(11, url);

        // 找回密码
        url = baseUrl + "/interf/user/user!returnPasswd.a";
        apiPaths.append(13, url);

        // 上传图片
        url = baseUrl + "/interf/user/user!pictureUpload.a";
        apiPaths.append(14, url);

        // 按上级ID查询区域
        url = baseUrl + "/interf/residentinfointerf/residentinfointerf!queryRegionByPid.a";
        apiPaths.append(15, url);

        // 查询更多医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!queryMoreDoctorList.a";
        apiPaths.append(16, url);

        // 家庭医生签约
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!insertFamilyagreementByAPP.a";
        apiPaths.append(17, url);

        // 查询这个用户是否签约
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!isSignedByIdcard.a";
        apiPaths.append(18, url);

        // 广告栏
        url = baseUrl + "/interf/adinfointerf/adinfointerf!showAdinfoByUser.a";
        apiPaths.append(20, url);

        // 拉取个人健康模块
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!findAndsaveBaseinfo.a";
        apiPaths.append(25, url);

        // 修改个人健康模块
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!saveBaseinfo.a";
        apiPaths.append(26, url);

        // 查询症状
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!findSymptoms.a";
        apiPaths.append(27, url);

        // 查询疾病分类
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!findDiseasetypes.a";
        apiPaths.append(28, url);

        // 添加就诊信息
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!saveDiagnosisInfo.a";
        apiPaths.append(30, url);

        // 获取就诊信息列表
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!queryDiagnoses.a";
        apiPaths.append(31, url);

        // 综合类型查询
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!listByDictionaryType.a";
        apiPaths.append(32, url);

        // 根据就诊ID查询就诊详情
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!showDiagnosesById.a";
        apiPaths.append(33, url);

        // 综合类型查询
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!listByDictionaryType.a";
        apiPaths.append(32, url);

        // 查询套餐详情
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!queryPackagedetail.a";
        apiPaths.append(34, url);

        // 搜索药品
        url = baseUrl + "/interf/diagnoseinterf/diagnoseinterf!searchDrugs.a";
        apiPaths.append(35, url);

        // 查询接收转诊的医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!queryReceiveDoctorsByDrid.a";
        apiPaths.append(36, url);

        // 转诊
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!saveDualReferralSend.a";
        apiPaths.append(37, url);

        // 查询转出记录
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!queryDualReferralSend.a";
        apiPaths.append(38, url);

        // 查询转回记录
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!queryDualReferralReturn.a";
        apiPaths.append(39, url);

        // 保存转回
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!saveDualReferralReturn.a";
        apiPaths.append(40, url);

        // 根据主键查询转出信息
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!querySendById.a";
        apiPaths.append(41, url);

        // 根据主键查询转回信息
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!queryReturnById.a";
        apiPaths.append(42, url);

        // 校验身份证号
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!validaIdcard.a";
        apiPaths.append(43, url);

        // 修改转出的接收状态
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!updateSendForReceived.a";
        apiPaths.append(44, url);

        // 修改转回的接收状态
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!updateReturnForReceived.a";
        apiPaths.append(45, url);

        // 检查是否在转诊
        url = baseUrl + "/interf/dualreferralinterf/dualreferralinterf!checkIsDualReferral.a";
        apiPaths.append(46, url);

        // 获取各种数量
        url = baseUrl + "/interf/residentinfointerf/residentinfointerf!queryAllCount.a";
        apiPaths.append(47, url);

        // 检查是否是团队医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!checkIsGroupdoctor.a";
        apiPaths.append(48, url);

        // 根据身份证查询所属区域
        url = baseUrl + "/interf/residentinfointerf/residentinfointerf!getRegionByIdcard.a";
        apiPaths.append(49, url);

        // 个人默认医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!queryDefaultDoctorByPersonal.a";
        apiPaths.append(50, url);

        // 个人更多医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!queryMoreDoctorByPersonal.a";
        apiPaths.append(51, url);

        // 个人版家庭医生签约
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!insertFamilyagreementByPersonal.a";
        apiPaths.append(52, url);

        // 查询这个用户是否签约
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!queryPersonnalSignedByIdcard.a";
        apiPaths.append(53, url);

        // 创建订单地址
        url = baseUrl + "/interf/order/order!insertOrderAddress.a";
        apiPaths.append(55, url);

        // 删除订单地址
        url = baseUrl + "/interf/order/order!deleteOrderAddress.a";
        apiPaths.append(56, url);

        // 查询订单地址
        url = baseUrl + "/interf/order/order!queryOrderAddress.a";
        apiPaths.append(57, url);

        // 修改订单地址
        url = baseUrl + "/interf/order/order!updateOrderAddress.a";
        apiPaths.append(58, url);

        // 根据主键ID查询订单地址
        url = baseUrl + "/interf/order/order!selectOrderAddressById.a";
        apiPaths.append(59, url);

        // 查询商品信息
        url = baseUrl + "/interf/goodsinterf/goodsinterf!queryGoodsinfo.a";
        apiPaths.append(60, url);

        // 查询更多商品信息
        url = baseUrl + "/interf/goodsinterf/goodsinterf!queryMoreGoodsinfo.a";
        apiPaths.append(61, url);

        // 加入购物车
        url = baseUrl + "/interf/shoppingcartinterf/shoppingcartinterf!insertShoppingcart.a";
        apiPaths.append(62, url);

        // 我的购物车数据获取
        url = baseUrl + "/interf/shoppingcartinterf/shoppingcartinterf!queryMyShoppingcart.a";
        apiPaths.append(63, url);

        // 删除购物车
        url = baseUrl + "/interf/shoppingcartinterf/shoppingcartinterf!delShoppingcart.a";
        apiPaths.append(64, url);

        // 更新购物车数量
        url = baseUrl + "/interf/shoppingcartinterf/shoppingcartinterf!updateShoppingcart.a";
        apiPaths.append(65, url);

        // 生成订单
        url = baseUrl + "/interf/order/order!saveOrders.a";
        apiPaths.append(66, url);

        // 获取积分
        url = baseUrl + "/interf/order/order!getIntegral.a";
        apiPaths.append(67, url);

        // 查询订单信息
        url = baseUrl + "/interf/order/order!selectOrderinfo.a";
        apiPaths.append(68, url);

        // 更新订单状态
        url = baseUrl + "/interf/order/order!updateOrderStatus.a";
        apiPaths.append(69, url);

        // 查询商品关键词
        url = baseUrl + "/interf/goodsinterf/goodsinterf!getGoodsKeywords.a";
        apiPaths.append(70, url);

        // 查询体检套餐
        url = baseUrl + "/interf/examinationinterf/examinationinterf!queryExamination.a";
        apiPaths.append(71, url);

        // 查询套餐详情
        url = baseUrl + "/interf/examinationinterf/examinationinterf!showPackageDetails.a";
        apiPaths.append(72, url);

        // 体检下单
        url = baseUrl + "/interf/examinationinterf/examinationinterf!saveExaminationRecords.a";
        apiPaths.append(73, url);

        // 体检记录
        url = baseUrl + "/interf/examinationinterf/examinationinterf!queryForDatagrid.a";
        apiPaths.append(74, url);

        // 更新体检记录
        url = baseUrl + "/interf/examinationinterf/examinationinterf!updateByPrimaryKeySelective.a";
        apiPaths.append(75, url);

        // 个人积分获取
        url = baseUrl + "/interf/order/order!queryUserIntegral.a";
        apiPaths.append(77, url);

        // 根据商品编号查询商品
        url = baseUrl + "/interf/goodsinterf/goodsinterf!getGoodsByGoodsnum.a";
        apiPaths.append(78, url);

        // 查询签约家庭
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!queryAgreementFamily.a";
        apiPaths.append(79, url);

        // 查询家庭成员和医生
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!showFamilyMembersAndDoctors.a";
        apiPaths.append(80, url);

        // 删除家庭医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!delFamilyDoctor.a";
        apiPaths.append(81, url);

        // 添加家庭医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!addFamilyDoctor.a";
        apiPaths.append(82, url);

        // 删除家庭成员
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!delFamilyMember.a";
        apiPaths.append(83, url);

        // 设置户主
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!setFamilyHead.a";
        apiPaths.append(84, url);

        // 添加家庭成员
        url = baseUrl + "/interf/familyagreementinterf/familyagreementinterf!addFamilyMember.a";
        apiPaths.append(85, url);

        // 获取最新版本
        url = baseUrl + "/interf/user/user!selectNewVersion.a";
        apiPaths.append(86, url);

        // 查詢卡券
        url = baseUrl + "/interf/couponsinterf/couponsinterf!queryForDatagrid.a";
        apiPaths.append(87, url);

        // 根據主鍵查詢卡券
        url = baseUrl + "/interf/couponsinterf/couponsinterf!selectByPrimaryKey.a";
        apiPaths.append(88, url);

        // 兌換積分獲得卡券
        url = baseUrl + "/interf/couponsinterf/couponsinterf!insertCoupons.a";
        apiPaths.append(89, url);

        // 我的卡券列表
        url = baseUrl + "/interf/couponsinterf/couponsinterf!queryMyCouponsList.a";
        apiPaths.append(90, url);

        // 領用商家卡券
        url = baseUrl + "/interf/couponsinterf/couponsinterf!handleSellerCoupons.a";
        apiPaths.append(91, url);

        // 获取账户余额和其他信息
        url = baseUrl + "/interf/applycashinterf/applycashinterf!getAccountBalanceinfo.a";
        apiPaths.append(92, url);

        // 设置提现密码
        url = baseUrl + "/interf/applycashinterf/applycashinterf!setPassword.a";
        apiPaths.append(93, url);

        // 找回提现密码
        url = baseUrl + "/interf/applycashinterf/applycashinterf!forgetPassword.a";
        apiPaths.append(94, url);

        // 添加银行卡
        url = baseUrl + "/interf/applycashinterf/applycashinterf!addBankCard.a";
        apiPaths.append(95, url);

        // 提交提现申请
        url = baseUrl + "/interf/applycashinterf/applycashinterf!applyCash.a";
        apiPaths.append(96, url);

        // 查詢用戶的银行卡
        url = baseUrl + "/interf/applycashinterf/applycashinterf!queryUserBankCard.a";
        apiPaths.append(97, url);

        // 查询提现申请记录
        url = baseUrl + "/interf/applycashinterf/applycashinterf!queryApplyCash.a";
        apiPaths.append(98, url);

        // 查询账户余额和提现密码
        url = baseUrl + "/interf/applycashinterf/applycashinterf!queryAccountBalance.a";
        apiPaths.append(99, url);

        // 设置默认銀行卡
        url = baseUrl + "/interf/applycashinterf/applycashinterf!updateBankIsdefault.a";
        apiPaths.append(100, url);

        // 刪除銀行卡
        url = baseUrl + "/interf/applycashinterf/applycashinterf!delAccountBank.a";
        apiPaths.append(101, url);

        // 根据用户ID查询医生
        url = baseUrl + "/interf/doctorinfointerf/doctorinfointerf!queryDoctorByUserid.a";
        apiPaths.append(102, url);

        // 回访记录列表
        url = baseUrl + "/interf/followinterf/followinterf!queryFollowupList.a";
        apiPaths.append(103, url);

        // 查询高血压回访记录
        url = baseUrl + "/interf/followinterf/followinterf!getHypertensionByid.a";
        apiPaths.append(104, url);

        // 查询糖尿病回访记录
        url = baseUrl + "/interf/followinterf/followinterf!getDiabetesByid.a";
        apiPaths.append(105, url);

        // 新增高血压回访记录
        url = baseUrl + "/interf/followinterf/followinterf!saveHypertension.a";
        apiPaths.append(106, url);

        // 新增糖尿病回访记录
        url = baseUrl + "/interf/followinterf/followinterf!saveDiabetes.a";
        apiPaths.append(107, url);

        // 根据用户ID查询用户列表
        url = baseUrl + "/interf/user/user!selectUListByUserIds.a";
        apiPaths.append(109, url);

        // 根据用户ID查询数量
        url = baseUrl + "/interf/user/user!selectCountByUserId.a";
        apiPaths.append(110, url);

        // 新生儿随访查询
        url = baseUrl + "/interf/healthrecord/healthrecord!queryChildNew.a";
        apiPaths.append(111, url);

        // 新生儿随访保存
        url = baseUrl + "/interf/healthrecord/healthrecord!saveChildNew.a";
        apiPaths.append(112, url);

        // 儿童记录(一)查询
        url = baseUrl + "/interf/healthrecord/healthrecord!queryChildOne.a";
        apiPaths.append(113, url);

        // 儿童记录(一)保存
        url = baseUrl + "/interf/healthrecord/healthrecord!saveChildOne.a";
        apiPaths.append(114, url);

        // 儿童记录(二)查询
        url = baseUrl + "/interf/healthrecord/healthrecord!queryChildTwo.a";
        apiPaths.append(115, url);

        // 儿童记录(二)保存
        url = baseUrl + "/interf/healthrecord/healthrecord!saveChildTwo.a";
        apiPaths.append(116, url);

        // 儿童记录(三)查询
        url = baseUrl + "/interf/healthrecord/healthrecord!queryChildThree.a";
        apiPaths.append(117, url);

        // 儿童记录(三)保存
        url = baseUrl + "/interf/healthrecord/healthrecord!saveChildThree.a";
        apiPaths.append(118, url);


        // The web pages hang off the same baseUrl, so they also follow the garrolor.host override.
        AGREEMENT_URL = baseUrl + "/html5reg(2)/SoftwareAgreement.html";
        userAgreementUrl = baseUrl + "/html5reg(2)/xieyi.html";
        archiveUrl = baseUrl + "/html5reg(2)/jumingDA.html";
        // Callers depend on this order: the base page first, then the pages suffixed two, three
        // and four.
        paths = new String[] {
                baseUrl + "/html5reg(2)/health_physical.html",
                baseUrl + "/html5reg(2)/health_physical_two.html",
                baseUrl + "/html5reg(2)/health_physical_three.html",
                baseUrl + "/html5reg(2)/health_physical_four.html",
        };
    }

    /**
     *  判断RequestHandle是否为null，不为null就执行cancel
     */
    public static void cancelRequest(Call requestHandle)
    {
        // Lets callers hand over an OkHttp call that may never have been assigned.
        if (requestHandle != null)
            requestHandle.cancel();
    }

    /**
     * Same null-tolerant pattern for a Volley request of any response type.
     */
    public static void cancelRequest(Request<?> request)
    {
        if (request != null)
            request.cancel();
    }

    public static void cancelImageRequest(ImageLoader.ImageContainer container)
    {
        // For Volley image loads the container carries the cancel, not a Request; a null container
        // is ignored.
        if (container != null)
            container.cancelRequest();
    }

    /**
     * 判断session是否为null，不为null就执行关闭
     */
    public static void closeIfNotNull(Session session)
    {
        // Nothing is remembered between calls, so each call with the same non-null session invokes
        // close again.
        if (session != null)
            session.close();
    }

    /**
     * 判断task是否为null，不为null就执行cancel
     */
    public static boolean runIfPresent(Task task)
    {
        // The return value reports whether a task was present: false for null, true once cancel
        // has been called. The task is only cancelled, never run.
        if (task == null)
            return false;

        task.cancel();
        return true;
    }

    /**
     * Returns null for codes with no entry, for example 9 or 126, and for every code before the
     * first construction.
     */
    public static String getErrorMessage(int code)
    {
        return messages.get(code);
    }

    /**
     * Codes fall into groups: 0 to 10 general, 100 to 125 feature results, 1000 to 1003
     * server-side interface checks. Code 0 maps to the success text, so a non-null message alone
     * does not mean the call failed.
     */
    private void loadMessages()
    {
        // 通用
        messages.put(0, "调用成功");
        // Codes 3 and 105 map to the same text.
        messages.put(1, "该手机已被注册过");
        messages.put(2, "用户名或者密码错误，请重新输入");
        messages.put(3, "验证码错误或发送失败");
        messages.put(4, "true");
        messages.put(5, "该手机已经注册过，请直接登陆");
        messages.put(6, "发送失败，请重新发送");
        messages.put(7, "error");
        messages.put(8, "服务器内部错误，请稍后再试");
        messages.put(10, "密码最少要6位");

        // 家庭签约
        messages.put(100, "该身份证曾经家庭签约过");

        // 用户、签约与转诊
        messages.put(101, "您今天发送的短信已达到上限5条");
        messages.put(102, "用户不存在");
        messages.put(103, "密码错误");
        messages.put(104, "请先获取验证码");
        messages.put(105, "验证码错误或发送失败");
        messages.put(106, "原密码错误，请重新输入");
        messages.put(107, "该居民未签约家庭医生");
        messages.put(108, "请用医生账号登陆");
        messages.put(109, "身份证验证错误,请确认");
        messages.put(110, "该居民正在转诊,无法再发起转诊");
        messages.put(111, "该医生没有团队或不是必选医生");
        messages.put(112, "该身份证已签约过家庭医生");
        messages.put(113, "该身份证已有健康档案但未签约");

        // 健康商城
        messages.put(114, "订单实际总金额不对或者购物车数据有误");
        messages.put(115, "订单正在处理中，请勿重复操作");
        messages.put(116, "用户积分不够");
        messages.put(117, "该卡券总兑换数量不足");
        messages.put(118, "该卡券每人限兑数量不足");
        messages.put(119, "该卡券已被使用");
        messages.put(120, "卡券只能在对应商家内使用");
        messages.put(121, "该订单曾使用积分支付或卡券支付，不能再次使用卡券");

        // 资金管理
        messages.put(122, "账户没设置过密码");
        messages.put(123, "提现密码不对");
        messages.put(124, "银行卡已存在");
        messages.put(125, "默认银行卡无法删除");

        // 服务端接口错误码
        messages.put(1000, "标注的接口id没有在后台数据库中注册");
        messages.put(1001, "接口需要校验，请提交username或者phonenumber参数");
        messages.put(1002, "接口需要校验，请提交token参数");
        messages.put(1003, "校验失败");
    }

    /**
     * Synchronized on the ApiConfig class, so concurrent callers scan one at a time. Returns true
     * when any network reports CONNECTED and false when none does, including when the array is
     * empty.
     */
    public static synchronized boolean isNetworkAvailable() {
        boolean result = false;
        // Uses the application context from MyApp rather than a caller's context, so no Context
        // parameter is needed.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                result = true;
                // Stops at the first connected network, since later entries cannot change the
                // result.
                break;
            }
        }
        return result;
    }
}
