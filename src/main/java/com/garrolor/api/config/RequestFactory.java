package com.garrolor.api.config;

import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.client.AccountApi;
import com.garrolor.api.client.AccountRequest;
import com.garrolor.api.client.CouponRequest;
import com.garrolor.api.client.DiagnosisRequests;
import com.garrolor.api.client.ExaminationApi;
import com.garrolor.api.client.FollowUpApi;
import com.garrolor.api.client.IdCardOcrFacade;
import com.garrolor.api.client.MiscRequest;
import com.garrolor.api.client.ReferralRequests;
import com.garrolor.api.client.ShopApi;
import com.garrolor.api.client.SignApi;
import com.garrolor.api.client.UserRequest;
import com.garrolor.network.request.HttpClient;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.bean.user.diagnosis.DiagnosisRequestBean;
import com.garrolor.bean.user.family.FamilyUserBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.data.record.child.NewbornVisitRecord;
import com.garrolor.data.record.chronic.DiabetesRecord;
import com.garrolor.data.record.chronic.HypertensionRecord;
import com.garrolor.ui.activity.account.AccountWithdrawActivity;
import com.garrolor.ui.activity.examination.ExaminationAppointInfoFillActivity;
import com.garrolor.ui.adapter.account.bank.BankCardItem;
import com.garrolor.ui.fillorder.FillOrderData;
import a.e;

import java.io.File;

/**
 * Single entry point for network requests; each call is forwarded to the request group that handles it.
 */
public class RequestFactory extends ApiConfig {

    /**
     * Holds the MiscRequest group. Public health items, advertisements, locations, avatar upload,
     * SMS code send and verify, and the version check all go through it.
     */
    private final MiscRequest bindRequests;
    /**
     * Holds the ShopApi group. Points, shop orders, products, the shopping cart and receiving
     * addresses go through it. So do the order status calls used by getOrderInfo, getOrderStatus,
     * getOrderDetail, getOrderList and addCart.
     */
    private final ShopApi profileRequests;
    /**
     * Holds the SignApi group. Personal and family signing, family members, the household head,
     * doctor and team lists, and sign records go through it.
     */
    private final SignApi orderRequests;
    /**
     * Holds the FollowUpApi group. Child, diabetes and hypertension follow-up tables and
     * submissions go through it, as do follow-up types, the chronic disease list, bubbles and the
     * disease classify list.
     */
    private final FollowUpApi paymentRequests;
    /**
     * Holds the AccountRequest group. Account balance and details, bank cards, withdrawals, and
     * the account and withdraw passwords go through it.
     */
    private final AccountRequest accountRequests;
    /**
     * Holds the UserRequest group. Only updateUserInfo and getEaseMobUserInfo are reached through
     * it.
     */
    private final UserRequest commonRequests;
    /**
     * Holds the ExaminationApi group. Examination packages, items, appointments, cancellation and
     * booked examinations go through it.
     */
    private final ExaminationApi appointRequests;
    /**
     * Holds the DiagnosisRequests group. Medical records, both resident logins, symptoms,
     * diseases, drugs, drug packages, dictionaries and diagnosis submission go through it.
     */
    private final DiagnosisRequests addressRequests;
    /**
     * Holds the CouponRequest group. Every coupon call goes through it.
     */
    private final CouponRequest reportRequests;
    /**
     * Holds the ReferralRequests group. Every referral call goes through it, including the
     * referral doctor list.
     */
    private final ReferralRequests examRequests;
    /**
     * Holds the IdCardOcrFacade group. Only recognizeIdCard uses it.
     */
    private final IdCardOcrFacade fileRequests;
    /**
     * Holds the AccountApi group. Only login and resetPassword use it.
     */
    private final AccountApi userRequests;

    /**
     * Stays null until loadApiPaths runs. It is replaced on every later call to loadApiPaths.
     */
    private static RequestFactory instance;

    /**
     * Private, so loadApiPaths is the only way to build one. The twelve groups are fixed for the
     * life of this object.
     */
    private RequestFactory() {
        // The client is read once, here. Every group gets this same object, and a later change to
        // what HttpClient.getInstance returns reaches only a factory built after it.
        HttpClient client = HttpClient.getInstance();
        // No group is passed another group, so these constructions do not depend on each other's
        // order.
        userRequests = new AccountApi(client);
        bindRequests = new MiscRequest(client);
        orderRequests = new SignApi(client);
        addressRequests = new DiagnosisRequests(client);
        examRequests = new ReferralRequests(client);
        profileRequests = new ShopApi(client);
        appointRequests = new ExaminationApi(client);
        reportRequests = new CouponRequest(client);
        accountRequests = new AccountRequest(client);
        fileRequests = new IdCardOcrFacade(client);
        paymentRequests = new FollowUpApi(client);
        commonRequests = new UserRequest(client);
    }

    /**
     * This must run before loadMessages is used, or loadMessages returns null. Each call builds a
     * fresh set of groups. Callers that kept the previous factory keep using the old set.
     */
    public static void loadApiPaths(){
        instance = new RequestFactory();
    }

    /**
     * Returns the shared factory as it stands, which is null if loadApiPaths has not run yet. It
     * builds nothing itself.
     */
    public static RequestFactory loadMessages(){
        return instance;
    }

    /**
     * Every request method hands its arguments on unchanged and returns the group's result as it
     * is. Nothing is checked here, so null, empty or out-of-range values reach the group, and the
     * group alone decides what they mean.
     */
    public e submitPersonalSign(UserBean requestBean,
                                      final ApiCallbacks.PersonalSignCallback callback) {
        return orderRequests.submitPersonalSign(requestBean,callback);
    }

    public e getAccountDetailList(int userId,
                                      final ApiCallbacks.AccountBalanceListCallback callback) {
        return accountRequests.getAccountDetailList(userId,callback);
    }

    public e getWithdrawList(int userId,
                                      final ApiCallbacks.AccountWithdrawListCallback callback) {
        return accountRequests.getWithdrawList(userId,callback);
    }

    public e getAccountInfo(
                                               final ApiCallbacks.AccountInfoView view) {
        return accountRequests.getAccountInfo(view);
    }

    public e getPublicHealthList(
                                          final ApiCallbacks.ServiceItemListCallback callback) {
        return bindRequests.getPublicHealthList(callback);
    }

    public e loadChild1To2FollowUpTable(final String url,
                                                final int archiveId,
                                                final ApiCallbacks.Child1To2FollowUpCallback callback) {
        return paymentRequests.loadChild1To2FollowUpTable(url,archiveId,callback);
    }

    public e loadChild1YearBelowFollowUpTable(final String url,
                                                 final int archiveId,
                                                 final ApiCallbacks.Child1YearFollowUpCallback callback) {
        return paymentRequests.loadChild1YearBelowFollowUpTable(url,archiveId,callback);
    }

    public e loadChild3To6FollowUpTable(final String url,
                                                 final int archiveId,
                                                 final ApiCallbacks.Child3To6FollowUpCallback callback) {
        return paymentRequests.loadChild3To6FollowUpTable(url,archiveId,callback);
    }

    /**
     * Unlike the other child follow-up loaders, this one takes no archiveId, so only the url
     * selects the table.
     */
    public e loadChildNewbornFollowUpTable(final String url,
                                                 final ApiCallbacks.NewbornFollowUpCallback callback) {
        return paymentRequests.loadChildNewbornFollowUpTable(url,callback);
    }

    public e loadFollowUpTypes(
                                              final ApiCallbacks.FollowUpTypesCallback callback) {
        return paymentRequests.loadFollowUpTypes(callback);
    }

    public e getCouponDetail(final String couponId,
                                                final ApiCallbacks.CouponDetailCallback callback) {
        return reportRequests.getCouponDetail(couponId,callback);
    }

    public e getCouponExchangeList(int page, final ApiCallbacks.CouponListCallback callback) {
        return reportRequests.getCouponExchangeList(page,callback);
    }

    public e getCouponList(
                                      final ApiCallbacks.CouponListView view) {
        return reportRequests.getCouponList(view);
    }

    public e loadDiabetesFollowUpTable(final String url,
                                                 final ApiCallbacks.DiabetesFollowUpCallback callback) {
        return paymentRequests.loadDiabetesFollowUpTable(url,callback);
    }

    public e loadExaminationPackages(final int type,
                                                 final String url,
                                                 final ApiCallbacks.ExaminationPackageListCallback callback) {
        return appointRequests.loadExaminationPackages(type,url,callback);
    }

    public e loadExaminationItems(final int type,
                                                 final String url,
                                                 final ApiCallbacks.ExaminationItemListCallback callback) {
        return appointRequests.loadExaminationItems(type,url,callback);
    }

    public e loadExaminationPackageDetail(final String url,
                                                 final ApiCallbacks.ExaminationSingleListCallback callback) {
        return appointRequests.loadExaminationPackageDetail(url,callback);
    }

    public e loadChronicDiseaseList(final int type, final ApiCallbacks.DictionaryCallback callback) {
        return paymentRequests.loadChronicDiseaseList(type,callback);
    }

    public e loadShopOrdersFirstPage(final ApiCallbacks.HotSearchTagListCallback callback) {
        return profileRequests.loadShopOrdersFirstPage(callback);
    }

    public e loadHypertensionFollowUpTable(final String url,
                                                 final ApiCallbacks.HypertensionFollowUpCallback callback) {
        return paymentRequests.loadHypertensionFollowUpTable(url,callback);
    }

    public e listPersonalDefaultDoctors(final String url,
                                                 final ApiCallbacks.IndividualDoctorListCallback callback) {
        return orderRequests.listPersonalDefaultDoctors(url,callback);
    }

    public e loadIntegralFirstPage(
                                               final ApiCallbacks.IntegralDetailListCallback callback) {
        return profileRequests.loadIntegralFirstPage(callback);
    }

    public e loadIntegralPage(int pageId,
                                                          final ApiCallbacks.IntegralDetailListCallback callback) {
        return profileRequests.loadIntegralPage(pageId,callback);
    }

    public e loadIntegralBalance(
                                          final ApiCallbacks.IntegralBalanceCallback callback) {
        return profileRequests.loadIntegralBalance(callback);
    }

    public e loadShopOrdersPaged(
                                          final ApiCallbacks.ShopOrderPagedListener listener) {
        return profileRequests.loadShopOrdersPaged(listener);
    }

    public e getAdvertisements(
                                          final ApiCallbacks.AdvertisementListCallback callback) {
        return bindRequests.getAdvertisements(callback);
    }

    public e loadBubbles(
                                          final ApiCallbacks.BubblesListCallback callback) {
        return paymentRequests.loadBubbles(callback);
    }

    public e getAccountBalance(
                                           final ApiCallbacks.AccountBalanceCallback callback) {
        return accountRequests.getAccountBalance(callback);
    }

    public e loadCategoryOrders(int productId,
                                          int page,
                                          final ApiCallbacks.OrderItemListCallback callback) {
        return profileRequests.loadCategoryOrders(productId,page,callback);
    }

    /**
     * The flag is passed on as given. How true and false filter the list is decided by the ShopApi
     * group.
     */
    public e loadReceivingAddresses(boolean isDefault,
                                                         final ApiCallbacks.ReceivingAddressListCallback callback) {
        return profileRequests.loadReceivingAddresses(isDefault,callback);
    }

    public e loadProductDetail(String productId,
                                                final ApiCallbacks.ProductCallback callback) {
        return profileRequests.loadProductDetail(productId,callback);
    }

    public e getReferralReceiveList(int page,
                                                   String idCard,
                                                   final ApiCallbacks.ReferralReceiveListCallback callback) {
        return examRequests.getReferralReceiveList(page,idCard,callback);
    }

    public e getReferralReturnList(int page,
                                                   String idCard,
                                                   final ApiCallbacks.ReferralTurnBackListCallback callback) {
        return examRequests.getReferralReturnList(page,idCard,callback);
    }

    public e loadShoppingCart(
                                              final ApiCallbacks.ShoppingCartListCallback callback) {
        return profileRequests.loadShoppingCart(callback);
    }

    /**
     * The count is reported through ErrorOnlyCallback, the same callback type used for failures.
     */
    public e loadShoppingCartCount(
                                              final ApiCallbacks.ErrorOnlyCallback callback) {
        return profileRequests.loadShoppingCartCount(callback);
    }

    public e loadProductListByName(final String catId,
                                                 final ApiCallbacks.ProductCategoryListCallback callback) {
        return profileRequests.loadProductListByName(catId,callback);
    }

    public e loadProductList(final ApiCallbacks.ProductCategoryListCallback callback) {
        return profileRequests.loadProductList(callback);
    }

    public e listFamilyGroups(int type,
                                               String archiveId,
                                               final ApiCallbacks.SignedGroupListCallback callback) {
        return orderRequests.listFamilyGroups(type,archiveId,callback);
    }

    public e loadReceivingAddressDetail(int addressId,
                                                        final ApiCallbacks.ReceivingAddressCallback callback) {
        return profileRequests.loadReceivingAddressDetail(addressId,callback);
    }

    public e getLocations(int type,
                                                       int locationId,
                                                       final ApiCallbacks.LocationListCallback callback) {
        return bindRequests.getLocations(type, locationId, callback);
    }

    /**
     * Login and password reset go through the AccountApi group, not through the AccountRequest
     * group that handles balances and bank cards.
     */
    public e login(String phone,
                                                   String code,
                                                   final ApiCallbacks.LoginCallback callback) {
        return userRequests.login(phone, code, callback);
    }

    public e getMedicalRecord(int memberId,
                                                        final ApiCallbacks.MedicalRecordCallback callback) {
        return addressRequests.getMedicalRecord(memberId, callback);
    }

    /**
     * The type arrives as a String while the page is an int. Both are forwarded without
     * conversion.
     */
    public e getMedicalRecordList(final String archiveId,
                                                    final String catId,
                                                    String type,
                                                    int page,
                                                    final ApiCallbacks.MedicalRecordListCallback callback) {
        return addressRequests.getMedicalRecordList(archiveId, catId, type, page, callback);
    }

    /**
     * Here and in newResidentLogin, the same bean and callback types go to two different
     * DiagnosisRequests methods. Pick the one whose server behaviour the caller expects.
     */
    public e residentLogin(UserBean requestBean,
                                               final ApiCallbacks.ResidentInfoCallback callback) {
        return addressRequests.residentLogin(requestBean, callback);
    }

    public e searchProducts(final int categoryId,
                                                final String archiveId,
                                                final int page,
                                                final ApiCallbacks.ProductPageCallback callback) {
        return profileRequests.searchProducts(categoryId, archiveId, page, callback);
    }

    public e getReferralSendInfo(int userId,
                                                      final ApiCallbacks.ReferralReceiveInfoCallback callback) {
        return examRequests.getReferralSendInfo(userId,callback);
    }

    public e getReferralReturnInfo(int userId,
                                                      final ApiCallbacks.ReferralTurnBackCallback callback) {
        return examRequests.getReferralReturnInfo(userId,callback);
    }

    public e confirmReferralReturn(final int memberId,
                                                         final ApiCallbacks.ReferralReturnConfirmCallback callback) {
        return examRequests.confirmReferralReturn(memberId,callback);
    }

    /**
     * Page and size are both forwarded, unlike the referral list calls above, which take a page
     * only.
     */
    public e verifyReferralIdCard(final String IdCard,
                                                         final int page,
                                                         final int size,
                                                        final ApiCallbacks.ReferralIdCardCallback callback) {
        return examRequests.verifyReferralIdCard(IdCard,page,size,callback);
    }

    public e acceptReferral(final int userId,
                                                         final ApiCallbacks.ReferralAcceptCallback callback) {
        return examRequests.acceptReferral(userId,callback);
    }

    public e initiateReferral(final int hospitalId,
                                                         final int departmentId,
                                                         final String name,
                                                         final String healthCardId,
                                                         final ApiCallbacks.ReferralInitiateCallback callback) {
        return examRequests.initiateReferral(hospitalId, departmentId, name, healthCardId, callback);
    }

    public e getSymptomList(
                                              final ApiCallbacks.SymptomListCallback callback) {
        return addressRequests.getSymptomList(callback);
    }

    public e getDrugPackageList(
                                              final int type,
                                              final String catId,
                                              final String archiveId,
                                              final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDrugPackageList(type, catId, archiveId, callback);
    }

    public e getDictionaries(
                                              final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDictionaries(callback);
    }

    public e editReceivingAddress(ReceivingAddressDataBean dataBean,
                                                         final ApiCallbacks.AddressEditCallback callback) {
        return profileRequests.editReceivingAddress(dataBean, callback);
    }

    /**
     * The quantity arrives twice, as the String countS and the int countB. Both are forwarded, and
     * this class does not check that they agree.
     */
    public e updateShoppingCartQuantity(String countS,
                                               int countB,
                                              final ApiCallbacks.CartQuantityCallback callback) {
        return profileRequests.updateShoppingCartQuantity(countS, countB,callback);
    }

    public e submitFamilySign(FamilyUserBean bean,
                                                          final ApiCallbacks.ResidentSignListCallback callback) {
        return orderRequests.submitFamilySign(bean,callback);
    }

    public e addFamilyMember(UserBean requestBean,
                                                         String id,
                                                         final ApiCallbacks.FamilyMemberAddCallback callback) {
        return orderRequests.addFamilyMember(requestBean, id, callback);
    }

    public e addSignedDoctor(String userId,
                                                String id,
                                                String idCard,
                                                String ideName,
                                                final ApiCallbacks.SignedDoctorAddCallback callback) {
        return orderRequests.addSignedDoctor(userId,id,idCard,ideName,callback);
    }

    public e submitDiabetesFollowUp(
                                               DiabetesRecord diabetesRecord, final ApiCallbacks.DiabetesSubmitCallback callback) {
        return paymentRequests.submitDiabetesFollowUp(diabetesRecord,callback);
    }

    public e submitHypertensionFollowUp(HypertensionRecord record, final ApiCallbacks.HypertensionSubmitCallback callback) {
       return paymentRequests.submitHypertensionFollowUp(record,callback);
    }

    public e submitChildTwoFollowUp(String treatUserId,
                                                                ChildExamRecord treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.ChildTwoFollowUpSubmitCallback callback) {
        return paymentRequests.submitChildTwoFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    public e submitChildOneFollowUp(String treatUserId,
                                                                InfantPhysicalExam treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.ChildOneFollowUpSubmitCallback callback) {
        return paymentRequests.submitChildOneFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    public e submitChildThreeFollowUp(String treatUserId,
                                                                ChildIllnessExam treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.ChildThreeFollowUpSubmitCallback callback) {
        return paymentRequests.submitChildThreeFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    public e submitChildNewbornFollowUp(String treatUserId,
                                                                NewbornVisitRecord treatInfoRequestBean,
                                                               final ApiCallbacks.NewbornFollowUpSubmitCallback callback) {
        return paymentRequests.submitChildNewbornFollowUp(treatUserId,treatInfoRequestBean,callback);
    }

    /**
     * Despite its name, fileName is a File object and is handed over as it is.
     */
    public e recognizeIdCard(File fileName,
                                              final ApiCallbacks.BeanCallback callback) {
        return fileRequests.recognizeIdCard(fileName,callback);
    }

    public e uploadAvatar(File uploadFile,
                                              final ApiCallbacks.TextCallback callback) {
        return bindRequests.uploadAvatar(uploadFile,callback);
    }

    public e listRequiredTeam(
                                          final ApiCallbacks.RequiredTeamCallback callback) {
        return orderRequests.listRequiredTeam(callback);
    }

    public e getDiseaseList(
                                          final ApiCallbacks.DiseaseListCallback callback) {
        return addressRequests.getDiseaseList(callback);
    }

    public e checkIdSigned(String idCard,
                                                          final ApiCallbacks.WhetherIdSignedCallback callback) {
        return orderRequests.checkIdSigned(idCard,callback);
    }

    public e addBankCard(BankCardItem accountItemBean,
                                                          final ApiCallbacks.BankCardAddCallback callback) {
        return accountRequests.addBankCard(accountItemBean,callback);
    }

    /**
     * The card to delete is identified by a single String. Its format is whatever the
     * AccountRequest group expects.
     */
    public e deleteBankCard(
                                                         String arg,
                                                        final ApiCallbacks.BankCardDeleteCallback callback) {
        return accountRequests.deleteBankCard(arg,callback);
    }

    /**
     * This is forwarded to applyWithdraw, so search for that name in AccountRequest.
     */
    public e requestWithdraw(AccountWithdrawActivity.WithdrawRequest requestBean,
                                                             final ApiCallbacks.WithdrawApplyCallback listener) {
        return accountRequests.applyWithdraw(requestBean,listener);
    }

    public e resetWithdrawPassword(String id,
                                                            final ApiCallbacks.WithdrawPasswordResetCallback listener) {
        return accountRequests.resetWithdrawPassword(id,listener);
    }

    public e checkoutShoppingCart(FillOrderData requestBean,
                                                            final ApiCallbacks.CartCheckoutCallback listener) {
        return profileRequests.checkoutShoppingCart(requestBean,listener);
    }

    public e setDefaultBankCard(String id,
                                                            final ApiCallbacks.DefaultBankCardCallback listener) {
        return accountRequests.setDefaultBankCard(id,listener);
    }

    public e initAccountPassword(String id,
                                                            final ApiCallbacks.AccountPasswordInitCallback listener) {
        return accountRequests.initAccountPassword(id,listener);
    }

    public e resetPassword(String id,
                                                           String code,
                                                           String newPwd,
                                                          final ApiCallbacks.PasswordResetCallback listener) {
        return userRequests.resetPassword(id, code, newPwd,listener);
    }

    public e setHouseholdHead(String id,
                                                           String idCard,
                                                           String ideName,
                                                          final ApiCallbacks.MessageCallback listener) {
        return orderRequests.setHouseholdHead(id, idCard, ideName,listener);
    }

    public e sendSmsCode(String id,
                                                           final ApiCallbacks.SmsCodeSendCallback listener) {
        return bindRequests.sendSmsCode(id,listener);
    }

    /**
     * Nine positional values pass straight through in this order. Swapping two of the String
     * arguments still compiles and sends the wrong fields, so keep the order identical to
     * ReferralRequests.submitReferralReturn.
     */
    public e submitReferralReturn(String rentNo,
                                                    String residentName,
                                                    String sex,
                                                    String archiveId,
                                                    String houseAddress,
                                                    String phone,
                                                    String detailAddress,
                                                    String issStatus,
                                                    int operatingRoom,
                                                   final ApiCallbacks.ReferralReturnSubmitCallback listener) {
        return examRequests.submitReferralReturn(rentNo, residentName, sex, archiveId, houseAddress, phone, detailAddress, issStatus, operatingRoom,listener);
    }

    public e addReceivingAddress(ReceivingAddressDataBean dataBean, final ApiCallbacks.IntCallback callback) {
        return profileRequests.addReceivingAddress(dataBean,callback);
    }

    public e consumeCoupon(String id, String code, String idCard, final ApiCallbacks.CouponConsumeCallback listener) {
        return reportRequests.consumeCoupon(id, code, idCard,listener);
    }

    public e receiveCoupon(String id, int page, int size, final ApiCallbacks.CouponReceiveCallback listener) {
        return reportRequests.receiveCoupon(id, page, size,listener);
    }

    public e addGoodsToCart(String id, String code, final ApiCallbacks.CartAddCallback listener) {
        return profileRequests.addGoodsToCart(id, code,listener);
    }

    public e addToShoppingCart(String id, final ApiCallbacks.CartAddCallback listener) {
        return profileRequests.addToShoppingCart(id, listener);
    }

    public e cancelExamination(int userId, final ApiCallbacks.ExaminationCancelCallback listener) {
        return appointRequests.cancelExamination(userId, listener);
    }

    /**
     * This overload always passes 1 as the size argument. For example, page 3 becomes
     * listPersonalMoreDoctorsNew(id, type, code, lock, 3, 1, listener). Use the overload below to
     * choose another size.
     */
    public e listPersonalMoreDoctorsNew(String id, String type, String code, int lock, int page, final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsNew(id, type, code, lock, page, 1, listener);
    }

    /**
     * Same request as above, with the caller choosing the size.
     */
    public e listPersonalMoreDoctorsNew(String id, String type, String code, int lock, int page, int size, final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsNew(id, type, code, lock, page, size,listener);
    }

    public e listHealthCenterDoctors(int page,String genderId,int lock,String bankTag,final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listHealthCenterDoctors(page,genderId,lock,bankTag,listener);
    }

    /**
     * This is forwarded to appointExamination on the ExaminationApi group.
     */
    public e requestAppointFill(ExaminationAppointInfoFillActivity.AppointInfo appointInfo, final ApiCallbacks.ExaminationAppointCallback listener) {
        return appointRequests.appointExamination(appointInfo,listener);
    }

    /**
     * This maps to markOrderStatusThree. getOrderInfo, getOrderStatus, getOrderDetail and
     * getOrderList each call a different markOrderStatus method, so changing one name here changes
     * which status request is sent.
     */
    public e getOrderInfo(int orderId, final ApiCallbacks.OrderStatusCallback listener) {
        return profileRequests.markOrderStatusThree(orderId, listener);
    }

    /**
     * This older doctor list reports through DoctorListCallback, while the New variants use
     * DoctorNewListCallback.
     */
    public e listPersonalMoreDoctorsOld(String id, String type, String code, int lock, int page, int size,final ApiCallbacks.DoctorListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsOld(id, type, code, lock, page, size,listener);
    }

    /**
     * This takes no callback and returns the result of updateUserInfo directly. The name does not
     * match the request it sends.
     */
    public e getCommonRequest() {
        return commonRequests.updateUserInfo();
    }

    /**
     * The page index is a String here, not an int as in most paged calls.
     */
    public e getDrugList(int catId, String key, String pageIndex, final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDrugList(catId, key, pageIndex, callback);
    }

    /**
     * This maps to markOrderStatusFour.
     */
    public e getOrderStatus(int orderId, final ApiCallbacks.OrderStatusCallback listener) {
        return profileRequests.markOrderStatusFour(orderId, listener);
    }

    /**
     * This maps to markOrderStatusFive.
     */
    public e getOrderDetail(int orderId, final ApiCallbacks.OrderStatusCallback listener) {
        return profileRequests.markOrderStatusFive(orderId, listener);
    }

    public e newResidentLogin(UserBean requestBean, final ApiCallbacks.ResidentInfoCallback callback) {
        return addressRequests.newResidentLogin(requestBean, callback);
    }

    /**
     * This maps to markOrderStatusHundred. The argument passed on is the orderId, even though the
     * method lists orders.
     */
    public e getOrderList(int orderId, final ApiCallbacks.OrderStatusCallback listener) {
        return profileRequests.markOrderStatusHundred(orderId,listener);
    }

    public e getEaseMobUserInfo(String s, ApiCallbacks.LoginNewListCallback callback) {
        return commonRequests.getEaseMobUserInfo(s,callback);
    }

    public e getReferralDoctorList(int catId, String textCategory, final ApiCallbacks.DoctorListCallback callback) {
        return examRequests.getReferralDoctorList(catId, textCategory, callback);
    }

    public e listDoctorTeam(String idCard, ApiCallbacks.DoctorListCallback doctorListCallback) {
        return orderRequests.listDoctorTeam(idCard, doctorListCallback);
    }

    public e deleteShoppingCartItems(String arg, final ApiCallbacks.CartDeleteCallback callback) {
        return profileRequests.deleteShoppingCartItems(arg, callback);
    }

    public e deleteReceivingAddress(int id, final ApiCallbacks.AddressDeleteCallback callback) {
        return profileRequests.deleteReceivingAddress(id, callback);
    }

    public e checkVersion(final ApiCallbacks.UpdateCallback listener) {
        return bindRequests.checkVersion(listener);
    }

    public e loadDiseaseClassifyList(int org, String regionId, ApiCallbacks.FollowUpListCallback callback) {
        return paymentRequests.loadDiseaseClassifyList(org, regionId, callback);
    }

    /**
     * Both the page id and the page size are Strings and are forwarded without parsing.
     */
    public e loadBookedExaminations(int type, String pageId, String pageSize, ApiCallbacks.BookedExaminationListCallback callback) {
          return appointRequests.loadBookedExaminations(type,pageId,pageSize,callback);
    }

    public e getFamilyGroupDetail(String s, String familyId, ApiCallbacks.TypedBeanCallback callback) {
        return orderRequests.getFamilyGroupDetail(s, familyId, callback);
    }

    public e verifySmsCode(String s, String s1, ApiCallbacks.SmsCodeVerifyCallback callback) {
        return bindRequests.verifySmsCode(s,s1,callback);
    }

    public e deleteFamilyMember(String s, String familyId, String ideId, ApiCallbacks.FamilyMemberDeleteCallback callback) {
        return orderRequests.deleteFamilyMember(s,familyId,ideId,callback);
    }

    /**
     * The product id is sent to updateOrderToStatusOne, so adding to the cart goes through the
     * same order status family as getOrderInfo and the calls after it.
     */
    public e addCart(int proId, ApiCallbacks.OrderStatusCallback callback) {
        return profileRequests.updateOrderToStatusOne(proId,callback);
    }

    /**
     * Type, status, keyword, filter, page and size are passed on in this order. Any of them may be
     * empty or zero, and it is the SignApi group that treats such values.
     */
    public e listSignRecords(int typeId, int statusId, String keyword, String filter, int page, int size,
                             final ApiCallbacks.SignRecordListCallback callback) {
        return orderRequests.listSignRecords(typeId, statusId, keyword, filter, page, size, callback);
    }

    public e submitDiagnosis(int memberId, DiagnosisRequestBean requestBean, final ApiCallbacks.DiagnosisSubmitCallback callback) {
        return addressRequests.submitDiagnosis(memberId, requestBean, callback);
    }

    public e getReferralDetail(int id, final ApiCallbacks.ReferralDetailCallback callback) {
        return examRequests.getReferralDetail(id, callback);
    }

    public e loadCouponRecords(int type, String id, final ApiCallbacks.CouponRecordListCallback callback) {
        return reportRequests.loadCouponRecords(type, id, callback);
    }

    public e listSignDoctors(int type, String regionId, String keyword, final ApiCallbacks.DoctorListCallback callback) {
        return orderRequests.listSignDoctors(type, regionId, keyword, callback);
    }

    public e getBankCardList(final ApiCallbacks.BankCardListCallback callback) {
        return accountRequests.getBankCardList(callback);
    }

    public e updateFamilyMember(String s, String familyId, String ideId, final ApiCallbacks.FamilyMemberUpdateCallback callback) {
        return orderRequests.updateFamilyMember(s, familyId, ideId, callback);
    }
}
