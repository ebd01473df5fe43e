/*
 * Routes the app's network calls through one object. Each public method is a single return
 * statement that hands its arguments, unchanged and in order, to a method on one of twelve request
 * groups and returns the RequestHandle that group produces. The private constructor builds all
 * twelve groups together and gives each the same HttpClient obtained there. The static field stays
 * null until loadApiPaths runs, so that call must come before getInstance, loadMessages,
 * getAccountRequests or any instance method. When tracing a call, follow the declared type of the
 * field it uses.
 */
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
import com.garrolor.bean.diagnose.MyDiagnoseDataBean;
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
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.bankaccount.BankAccountAddFragment.BankAccountForm;
import com.garrolor.ui.fillorder.FillOrderFragment.FillOrderData;

import java.io.File;

/**
 * Single entry point for network requests; each call is forwarded to the request group that handles it.
 */
public class RequestFactory extends ApiConfig {

    /**
     * Holds the MiscRequest group. getPublicHealthServiceList, requestAdvertisements,
     * requestLocationList, uploadFile, sendVerificationCode, checkVerificationCode and
     * requestUpdate forward to it.
     */
    private final MiscRequest bindRequests;
    /**
     * Holds the ShopApi group. Points, shop orders, products, the shopping cart and receiving
     * addresses go through it. So do the order status calls used by shipOrder, getOrderStatus,
     * getOrderDetail, cancelOrder and confirmOrder.
     */
    private final ShopApi profileRequests;
    /**
     * Holds the SignApi group. Personal and family signing, family members, signed groups and
     * every doctor listing except the referral doctors go through it.
     */
    private final SignApi orderRequests;
    /**
     * Holds the FollowUpApi group. It loads and saves the child, diabetes and hypertension
     * follow-up tables, and also serves requestDictionary, requestBubbles and loadFollowUpList.
     */
    private final FollowUpApi paymentRequests;
    /**
     * Holds the AccountRequest group: balances, withdrawal lists and requests, bank cards and
     * withdrawal passwords. getAccountRequests also returns it directly, without going through an
     * instance method.
     */
    private final AccountRequest accountRequests;
    /**
     * Holds the UserRequest group. Only getCommonRequest and requestUsersByIds use it.
     */
    private final UserRequest commonRequests;
    /**
     * Holds the ExaminationApi group: examination packages and items, booking, cancelling and the
     * booked list.
     */
    private final ExaminationApi appointRequests;
    /**
     * Holds the DiagnosisRequests group: medical records, resident info, symptom and disease
     * lists, drug packages, drug lists, dictionaries and diagnosis submission.
     */
    private final DiagnosisRequests addressRequests;
    /**
     * Holds the CouponRequest group: coupon detail, lists, exchange, consumption, receiving and
     * the received list.
     */
    private final CouponRequest reportRequests;
    /**
     * Holds the ReferralRequests group: referral lists and info, accepting, initiating, returning
     * and confirming referrals, ID card and relation checks, and the referral doctor list.
     */
    private final ReferralRequests examRequests;
    /**
     * Holds the IdCardOcrFacade group. uploadFileG is the only method that forwards to it.
     */
    private final IdCardOcrFacade fileRequests;
    /**
     * Holds the AccountApi group. login and resetPassword are the only methods that forward to it.
     */
    private final AccountApi userRequests;

    /**
     * Stays null until loadApiPaths assigns it. Each later call to loadApiPaths replaces it with a
     * new object.
     */
    private static RequestFactory instance;

    /**
     * Private, so loadApiPaths is the only way an instance comes to exist.
     */
    private RequestFactory() {
        // The client is looked up once and the same reference is passed to every group below, so
        // all groups send through the object returned at this moment.
        HttpClient client = HttpClient.getInstance();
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
     * Builds a fresh factory with twelve new groups and stores it in the static field. Code that
     * kept the earlier instance keeps that instance's groups, so call this once before anything
     * reads the field.
     */
    public static void loadApiPaths(){
        instance = new RequestFactory();
    }

    /**
     * Returns the same field as getInstance. The result is null if loadApiPaths has not run yet.
     */
    public static RequestFactory loadMessages(){
        return instance;
    }

    /**
     * Returns the stored instance, or null before loadApiPaths. Callers that chain a method onto
     * the result will get a NullPointerException in that case.
     */
    public static RequestFactory getInstance(){
        return instance;
    }

    /**
     * Static shortcut to the account group. It dereferences the static field, so it throws
     * NullPointerException if loadApiPaths has not run.
     */
    public static AccountRequest getAccountRequests(){
        return instance.accountRequests;
    }

    /**
     * Sends the UserBean to SignApi.submitPersonalSign. The callback type is fixed by that
     * method's signature.
     */
    public RequestHandle requestIndividualSign(UserBean requestBean,
                                      final ApiCallbacks.IntCallbackC callback) {
        return orderRequests.submitPersonalSign(requestBean,callback);
    }

    /**
     * Passes the user id to getAccountDetailList. requestAccountWithdrawList below takes the same
     * id for the withdrawal history.
     */
    public RequestHandle requestAccountBalanceList(int userId,
                                      final ApiCallbacks.AccountBalanceListCallback callback) {
        return accountRequests.getAccountDetailList(userId,callback);
    }

    public RequestHandle requestAccountWithdrawList(int userId,
                                      final ApiCallbacks.AccountWithdrawListCallback callback) {
        return accountRequests.getWithdrawList(userId,callback);
    }

    /**
     * Takes a view rather than a callback, and forwards it to AccountRequest.getAccountInfo.
     */
    public RequestHandle getBankTypeList(
                                               final ApiCallbacks.AccountInfoView view) {
        return accountRequests.getAccountInfo(view);
    }

    /**
     * Takes no arguments besides the callback, so the request parameters come entirely from
     * MiscRequest.getPublicHealthList.
     */
    public RequestHandle getPublicHealthServiceList(
                                          final ApiCallbacks.ServiceItemListCallback callback) {
        return bindRequests.getPublicHealthList(callback);
    }

    /**
     * Loads a child follow-up table by caller-supplied URL and archive id. The two methods after
     * this one follow the same url-plus-archiveId pattern for other age ranges.
     */
    public RequestHandle getChild1To2YearsFollowUp(final String url,
                                                final int archiveId,
                                                final ApiCallbacks.Child1To2FollowUpCallback callback) {
        return paymentRequests.loadChild1To2FollowUpTable(url,archiveId,callback);
    }

    public RequestHandle getChild1YearBelowFollowUpTable(final String url,
                                                 final int archiveId,
                                                 final ApiCallbacks.Child1YearFollowUpCallback callback) {
        return paymentRequests.loadChild1YearBelowFollowUpTable(url,archiveId,callback);
    }

    public RequestHandle loadChild3To6FollowUp(final String url,
                                                 final int archiveId,
                                                 final ApiCallbacks.Child3To6FollowUpCallback callback) {
        return paymentRequests.loadChild3To6FollowUpTable(url,archiveId,callback);
    }

    /**
     * Unlike the other child tables, this one takes only the URL and no archive id.
     */
    public RequestHandle getChildNewbornFollowUp(final String url,
                                                 final ApiCallbacks.NewbornFollowUpCallback callback) {
        return paymentRequests.loadChildNewbornFollowUpTable(url,callback);
    }

    public RequestHandle loadFollowUpTypes(
                                              final ApiCallbacks.FollowUpTypesCallback callback) {
        return paymentRequests.loadFollowUpTypes(callback);
    }

    /**
     * Passes the coupon id string straight to CouponRequest.getCouponDetail.
     */
    public RequestHandle getCouponDetail(final String couponId,
                                                final ApiCallbacks.CouponDetailCallback callback) {
        return reportRequests.getCouponDetail(couponId,callback);
    }

    /**
     * The page number goes unchanged to getCouponExchangeList, so any paging base is decided
     * there.
     */
    public RequestHandle requestCouponList(int page, final ApiCallbacks.CouponListCallback callback) {
        return reportRequests.getCouponExchangeList(page,callback);
    }

    /**
     * Forwards to CouponRequest.getCouponList with a CouponListView, not a callback.
     */
    public RequestHandle requestDictionaryTypes(
                                      final ApiCallbacks.CouponListView view) {
        return reportRequests.getCouponList(view);
    }

    public RequestHandle loadDiabetesFollowUpTable(final String url,
                                                 final ApiCallbacks.DiabetesFollowUpCallback callback) {
        return paymentRequests.loadDiabetesFollowUpTable(url,callback);
    }

    /**
     * Takes a type and a URL and forwards to loadExaminationPackages. The two overloads below
     * split on whether a type is given.
     */
    public RequestHandle requestExaminationPackages(final int type,
                                                 final String url,
                                                 final ApiCallbacks.ExaminationPackageListCallback callback) {
        return appointRequests.loadExaminationPackages(type,url,callback);
    }

    /**
     * With a type, this overload goes to loadExaminationItems and uses
     * ExaminationSingleListCallbackB.
     */
    public RequestHandle requestExaminationItems(final int type,
                                                 final String url,
                                                 final ApiCallbacks.ExaminationSingleListCallbackB callback) {
        return appointRequests.loadExaminationItems(type,url,callback);
    }

    /**
     * Without a type, this overload goes to loadExaminationPackageDetail with a different callback
     * type. Choosing the overload by argument list therefore changes which server call runs.
     */
    public RequestHandle requestExaminationItems(final String url,
                                                 final ApiCallbacks.ExaminationSingleListCallback callback) {
        return appointRequests.loadExaminationPackageDetail(url,callback);
    }

    /**
     * Forwards the type to FollowUpApi.loadChronicDiseaseList, not to a dictionary method of
     * another group.
     */
    public RequestHandle requestDictionary(final int type, final ApiCallbacks.DictionaryCallback callback) {
        return paymentRequests.loadChronicDiseaseList(type,callback);
    }

    /**
     * Forwards to ShopApi.loadShopOrdersFirstPage, with a HotSearchTagListCallback as the
     * listener.
     */
    public RequestHandle getHotSearchTags(final ApiCallbacks.HotSearchTagListCallback callback) {
        return profileRequests.loadShopOrdersFirstPage(callback);
    }

    public RequestHandle fetchHypertensionFollowUp(final String url,
                                                 final ApiCallbacks.HypertensionFollowUpCallback callback) {
        return paymentRequests.loadHypertensionFollowUpTable(url,callback);
    }

    public RequestHandle requestDoctorGroups(final String url,
                                                 final ApiCallbacks.IndividualDoctorListCallback callback) {
        return orderRequests.listPersonalDefaultDoctors(url,callback);
    }

    /**
     * Takes no page argument and forwards to loadIntegralFirstPage. requestIntegralDetails uses
     * the same callback type for any given page id.
     */
    public RequestHandle loadIntegralFirstPage(
                                               final ApiCallbacks.IntegralDetailListCallback callback) {
        return profileRequests.loadIntegralFirstPage(callback);
    }

    public RequestHandle requestIntegralDetails(int pageId,
                                                          final ApiCallbacks.IntegralDetailListCallback callback) {
        return profileRequests.loadIntegralPage(pageId,callback);
    }

    /**
     * Takes only an IntCallback and forwards to loadIntegralBalance.
     */
    public RequestHandle getIntegral(
                                          final ApiCallbacks.IntCallback callback) {
        return profileRequests.loadIntegralBalance(callback);
    }

    /**
     * Forwards a ShopOrderPagedListener to loadShopOrdersPaged. No page number is passed from
     * here.
     */
    public RequestHandle requestT(
                                          final ApiCallbacks.ShopOrderPagedListener listener) {
        return profileRequests.loadShopOrdersPaged(listener);
    }

    public RequestHandle requestAdvertisements(
                                          final ApiCallbacks.AdvertisementListCallback callback) {
        return bindRequests.getAdvertisements(callback);
    }

    public RequestHandle requestBubbles(
                                          final ApiCallbacks.BubblesListCallback callback) {
        return paymentRequests.loadBubbles(callback);
    }

    public RequestHandle requestAccountBalance(
                                           final ApiCallbacks.AccountBalanceCallback callback) {
        return accountRequests.getAccountBalance(callback);
    }

    /**
     * The first argument goes to loadCategoryOrders together with the page number, in that order.
     */
    public RequestHandle loadOrders(int productId,
                                          int page,
                                          final ApiCallbacks.OrderItemListCallback callback) {
        return profileRequests.loadCategoryOrders(productId,page,callback);
    }

    /**
     * The isDefault flag goes unchanged to loadReceivingAddresses.
     */
    public RequestHandle requestReceivingAddressList(boolean isDefault,
                                                         final ApiCallbacks.ReceivingAddressListCallback callback) {
        return profileRequests.loadReceivingAddresses(isDefault,callback);
    }

    public RequestHandle requestProductDetail(String productId,
                                                final ApiCallbacks.ProductCallback callback) {
        return profileRequests.loadProductDetail(productId,callback);
    }

    /**
     * Both referral list calls take the page first and the ID card second, and pass them in that
     * order.
     */
    public RequestHandle requestReferralReceiveList(int page,
                                                   String idCard,
                                                   final ApiCallbacks.ReferralReceiveListCallback callback) {
        return examRequests.getReferralReceiveList(page,idCard,callback);
    }

    public RequestHandle requestReferralTurnBackList(int page,
                                                   String idCard,
                                                   final ApiCallbacks.ReferralTurnBackListCallback callback) {
        return examRequests.getReferralReturnList(page,idCard,callback);
    }

    public RequestHandle requestShoppingCartList(
                                              final ApiCallbacks.ShoppingCartListCallback callback) {
        return profileRequests.loadShoppingCart(callback);
    }

    public RequestHandle loadShoppingCartCount(
                                              final ApiCallbacks.ErrorOnlyCallback callback) {
        return profileRequests.loadShoppingCartCount(callback);
    }

    /**
     * Passes catId to loadProductListByName. requestProductCategories uses the same callback type
     * but sends no id, calling loadAllProducts instead.
     */
    public RequestHandle requestCategoriesByName(final String catId,
                                                 final ApiCallbacks.ProductCategoryListCallback callback) {
        return profileRequests.loadProductListByName(catId,callback);
    }

    public RequestHandle requestProductCategories(final ApiCallbacks.ProductCategoryListCallback callback) {
        return profileRequests.loadAllProducts(callback);
    }

    /**
     * Forwards the type, then the archive id as a String, to SignApi.listFamilyGroups.
     */
    public RequestHandle searchSignedGroups(int type,
                                               String archiveId,
                                               final ApiCallbacks.SignedGroupListCallback callback) {
        return orderRequests.listFamilyGroups(type,archiveId,callback);
    }

    public RequestHandle requestReceivingAddress(int addressId,
                                                        final ApiCallbacks.ReceivingAddressCallback callback) {
        return profileRequests.loadReceivingAddressDetail(addressId,callback);
    }

    /**
     * Passes type and locationId to MiscRequest.getLocations in that order.
     */
    public RequestHandle requestLocationList(int type,
                                                       int locationId,
                                                       final ApiCallbacks.LocationListCallback callback) {
        return bindRequests.getLocations(type, locationId, callback);
    }

    /**
     * Passes phone and code to AccountApi.login in that order.
     */
    public RequestHandle login(String phone,
                                                   String code,
                                                   final ApiCallbacks.LoginCallback callback) {
        return userRequests.login(phone, code, callback);
    }

    /**
     * Calls DiagnosisRequests.getMedicalRecord. requestBtById does the same with the same callback
     * type, so the two are interchangeable.
     */
    public RequestHandle requestMedicalRecordById(int memberId,
                                                        final ApiCallbacks.MedicalRecordCallback callback) {
        return addressRequests.getMedicalRecord(memberId, callback);
    }

    /**
     * Forwards five values in the same order: archiveId, catId, type as a String, then the int
     * page.
     */
    public RequestHandle requestMedicalRecordList(final String archiveId,
                                                    final String catId,
                                                    String type,
                                                    int page,
                                                    final ApiCallbacks.MedicalRecordListCallback callback) {
        return addressRequests.getMedicalRecordList(archiveId, catId, type, page, callback);
    }

    /**
     * Here and in refreshResidentInfo, the same bean and callback types go to two different
     * DiagnosisRequests methods. Pick the one whose server behaviour the caller expects.
     */
    public RequestHandle submitResidentInfo(UserBean requestBean,
                                               final ApiCallbacks.ResidentInfoCallback callback) {
        return addressRequests.residentLogin(requestBean, callback);
    }

    /**
     * Passes categoryId, archiveId and page to ShopApi.searchProducts in that order.
     */
    public RequestHandle searchProducts(final int categoryId,
                                                final String archiveId,
                                                final int page,
                                                final ApiCallbacks.ProductPageCallback callback) {
        return profileRequests.searchProducts(categoryId, archiveId, page, callback);
    }

    /**
     * Forwards to ReferralRequests.getReferralSendInfo with the user id.
     */
    public RequestHandle requestReferralReceiveInfo(int userId,
                                                      final ApiCallbacks.ReferralReceiveInfoCallback callback) {
        return examRequests.getReferralSendInfo(userId,callback);
    }

    public RequestHandle requestReferralTurnBackInfo(int userId,
                                                      final ApiCallbacks.ReferralTurnBackCallback callback) {
        return examRequests.getReferralReturnInfo(userId,callback);
    }

    /**
     * Forwards the member id to confirmReferralReturn.
     */
    public RequestHandle confirmReferralTurnBack(final int memberId,
                                                         final ApiCallbacks.ConfirmTurnBackCallback callback) {
        return examRequests.confirmReferralReturn(memberId,callback);
    }

    /**
     * Passes the ID card together with page and size to ReferralRequests.verifyReferralIdCard.
     */
    public RequestHandle requestCbPaged(final String IdCard,
                                                         final int page,
                                                         final int size,
                                                        final ApiCallbacks.EmptyCallbackAd callback) {
        return examRequests.verifyReferralIdCard(IdCard,page,size,callback);
    }

    /**
     * Forwards the user id to acceptReferral.
     */
    public RequestHandle receiveReferral(final int userId,
                                                         final ApiCallbacks.ReceiveDiagnoseCallback callback) {
        return examRequests.acceptReferral(userId,callback);
    }

    /**
     * Passes hospital and department ids, the name and the health card id, in that order, to
     * initiateReferral.
     */
    public RequestHandle sendReferral(final int hospitalId,
                                                         final int departmentId,
                                                         final String name,
                                                         final String healthCardId,
                                                         final ApiCallbacks.SendReferralCallback callback) {
        return examRequests.initiateReferral(hospitalId, departmentId, name, healthCardId, callback);
    }

    public RequestHandle loadSymptomList(
                                              final ApiCallbacks.SymptomListCallback callback) {
        return addressRequests.getSymptomList(callback);
    }

    /**
     * Forwards type, catId and archiveId to getDrugPackageList. requestCxOnly and removeCxByTexts
     * use the same EntityListCallback type but reach getDictionaries and getDrugList.
     */
    public RequestHandle requestCxByTexts(
                                              final int type,
                                              final String catId,
                                              final String archiveId,
                                              final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDrugPackageList(type, catId, archiveId, callback);
    }

    public RequestHandle requestCxOnly(
                                              final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDictionaries(callback);
    }

    /**
     * Forwards the whole address bean to editReceivingAddress. addReceivingAddress takes the same
     * bean type but answers through an IntCallback.
     */
    public RequestHandle updateReceivingAddress(ReceivingAddressDataBean dataBean,
                                                         final ApiCallbacks.EmptyCallbackAc callback) {
        return profileRequests.editReceivingAddress(dataBean, callback);
    }

    /**
     * Passes a String and then an int to updateShoppingCartQuantity in that order, so the argument
     * positions must match that method.
     */
    public RequestHandle updateCartCount(String countS,
                                               int countB,
                                              final ApiCallbacks.UpdateCartCountCallback callback) {
        return profileRequests.updateShoppingCartQuantity(countS, countB,callback);
    }

    /**
     * Sends the FamilyUserBean to SignApi.submitFamilySign.
     */
    public RequestHandle requestFamilySign(FamilyUserBean bean,
                                                          final ApiCallbacks.ResidentSignListCallback callback) {
        return orderRequests.submitFamilySign(bean,callback);
    }

    /**
     * Passes the UserBean and the id string to addFamilyMember.
     */
    public RequestHandle addFamilyMember(UserBean requestBean,
                                                         String id,
                                                         final ApiCallbacks.EmptyResultCallback callback) {
        return orderRequests.addFamilyMember(requestBean, id, callback);
    }

    /**
     * Passes four strings to addSignedDoctor in the same order: userId, id, idCard, ideName.
     */
    public RequestHandle requestAddDoctors(String userId,
                                                String id,
                                                String idCard,
                                                String ideName,
                                                final ApiCallbacks.EmptyCallbackS callback) {
        return orderRequests.addSignedDoctor(userId,id,idCard,ideName,callback);
    }

    /**
     * Sends the DiabetesRecord to submitDiabetesFollowUp. The hypertension submit below follows
     * the same pattern with a HypertensionRecord.
     */
    public RequestHandle submitDiabetesFollowUp(
                                               DiabetesRecord diabetesRecord, final ApiCallbacks.EmptyCallbackE callback) {
        return paymentRequests.submitDiabetesFollowUp(diabetesRecord,callback);
    }

    public RequestHandle submitHypertensionFollowUp(HypertensionRecord record, final ApiCallbacks.HypertensionSubmitCallback callback) {
       return paymentRequests.submitHypertensionFollowUp(record,callback);
    }

    /**
     * Each child save sends the treated user's id, the exam record and treatType, in that order,
     * to a submitChild method of FollowUpApi.
     */
    public RequestHandle saveChild1To2YearsFollowUp(String treatUserId,
                                                                ChildExamRecord treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.SaveCallback callback) {
        return paymentRequests.submitChildTwoFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    public RequestHandle saveChild1YearBelowFollowUpTable(String treatUserId,
                                                                InfantPhysicalExam treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.Child1YearFollowUpSaveCallback callback) {
        return paymentRequests.submitChildOneFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    public RequestHandle saveChild3To6FollowUp(String treatUserId,
                                                                ChildIllnessExam treatInfoRequestBean,
                                                                int treatType,
                                                               final ApiCallbacks.SaveChild3To6FollowUpCallback callback) {
        return paymentRequests.submitChildThreeFollowUp(treatUserId,treatInfoRequestBean,treatType,callback);
    }

    /**
     * The newborn save takes no treatType, so only the user id and the record are sent.
     */
    public RequestHandle saveChildNewbornFollowUp(String treatUserId,
                                                                NewbornVisitRecord treatInfoRequestBean,
                                                               final ApiCallbacks.ChildNewbornSaveCallback callback) {
        return paymentRequests.submitChildNewbornFollowUp(treatUserId,treatInfoRequestBean,callback);
    }

    /**
     * Sends the file to IdCardOcrFacade.recognizeIdCard and answers through a BeanCallback.
     */
    public RequestHandle uploadFileG(File fileName,
                                              final ApiCallbacks.BeanCallback callback) {
        return fileRequests.recognizeIdCard(fileName,callback);
    }

    /**
     * Also takes a File, but routes it to MiscRequest.uploadAvatar with a TextCallback. Picking
     * between uploadFile and uploadFileG therefore picks the server call.
     */
    public RequestHandle uploadFile(File uploadFile,
                                              final ApiCallbacks.TextCallback callback) {
        return bindRequests.uploadAvatar(uploadFile,callback);
    }

    /**
     * Forwards only the callback, to SignApi.listRequiredTeam.
     */
    public RequestHandle checkServiceSign(
                                          final ApiCallbacks.EmptyCallbackG callback) {
        return orderRequests.listRequiredTeam(callback);
    }

    public RequestHandle loadDiseaseList(
                                          final ApiCallbacks.DiseaseListCallback callback) {
        return addressRequests.getDiseaseList(callback);
    }

    /**
     * Passes the ID card to SignApi.checkIdSigned.
     */
    public RequestHandle requestWhetherIdSigned(String idCard,
                                                          final ApiCallbacks.WhetherIdSignedCallback callback) {
        return orderRequests.checkIdSigned(idCard,callback);
    }

    /**
     * Sends the BankAccountForm to addBankCard. deleteBankAccount passes its single string
     * argument to deleteBankCard.
     */
    public RequestHandle addBankAccount(BankAccountForm accountItemBean,
                                                          final ApiCallbacks.AddBankAccountCallback callback) {
        return accountRequests.addBankCard(accountItemBean,callback);
    }

    public RequestHandle deleteBankAccount(
                                                         String arg,
                                                        final ApiCallbacks.DeleteBankAccountCallback callback) {
        return accountRequests.deleteBankCard(arg,callback);
    }

    /**
     * Sends the WithdrawRequest to applyWithdraw. The callback is named listener here but is
     * passed the same way as elsewhere.
     */
    public RequestHandle requestWithdraw(AccountWithdrawActivity.WithdrawRequest requestBean,
                                                             final ApiCallbacks.WithdrawCallback listener) {
        return accountRequests.applyWithdraw(requestBean,listener);
    }

    /**
     * The reset and the set of the withdrawal password each take one id, and go to
     * resetWithdrawPassword and initAccountPassword respectively.
     */
    public RequestHandle requestResetWithdrawPassword(String id,
                                                            final ApiCallbacks.ResetWithdrawPasswordCallback listener) {
        return accountRequests.resetWithdrawPassword(id,listener);
    }

    /**
     * Sends the FillOrderData to ShopApi.checkoutShoppingCart.
     */
    public RequestHandle requestCuByView(FillOrderData requestBean,
                                                            final ApiCallbacks.EmptyCallbackX listener) {
        return profileRequests.checkoutShoppingCart(requestBean,listener);
    }

    /**
     * Passes the id to setDefaultBankCard.
     */
    public RequestHandle selectBankAccount(String id,
                                                            final ApiCallbacks.SelectBankAccountCallback listener) {
        return accountRequests.setDefaultBankCard(id,listener);
    }

    public RequestHandle requestSetWithdrawPassword(String id,
                                                            final ApiCallbacks.SetWithdrawPasswordCallback listener) {
        return accountRequests.initAccountPassword(id,listener);
    }

    /**
     * Passes id, code and the new password to AccountApi.resetPassword in that order.
     */
    public RequestHandle resetPassword(String id,
                                                           String code,
                                                           String newPwd,
                                                          final ApiCallbacks.EmptyCallbackAj listener) {
        return userRequests.resetPassword(id, code, newPwd,listener);
    }

    /**
     * Forwards id, idCard and ideName to setHouseholdHead.
     */
    public RequestHandle setFamilyHost(String id,
                                                           String idCard,
                                                           String ideName,
                                                          final ApiCallbacks.MessageCallback listener) {
        return orderRequests.setHouseholdHead(id, idCard, ideName,listener);
    }

    /**
     * Passes the id string to MiscRequest.sendSmsCode. checkVerificationCode later sends two
     * strings to verifySmsCode.
     */
    public RequestHandle sendVerificationCode(String id,
                                                           final ApiCallbacks.SendVerificationCodeCallback listener) {
        return bindRequests.sendSmsCode(id,listener);
    }

    /**
     * Nine values go to submitReferralReturn in exactly this order. operatingRoom is the only int,
     * so swapping two String arguments would not cause a compile error.
     */
    public RequestHandle turnBack(String rentNo,
                                                    String residentName,
                                                    String sex,
                                                    String archiveId,
                                                    String houseAddress,
                                                    String phone,
                                                    String detailAddress,
                                                    String issStatus,
                                                    int operatingRoom,
                                                   final ApiCallbacks.TurnBackCallback listener) {
        return examRequests.submitReferralReturn(rentNo, residentName, sex, archiveId, houseAddress, phone, detailAddress, issStatus, operatingRoom,listener);
    }

    public RequestHandle addReceivingAddress(ReceivingAddressDataBean dataBean, final ApiCallbacks.IntCallback callback) {
        return profileRequests.addReceivingAddress(dataBean,callback);
    }

    /**
     * Sends id, code and idCard to CouponRequest.consumeCoupon.
     */
    public RequestHandle requestMByTexts(String id, String code, String idCard, final ApiCallbacks.EmptyCallbackO listener) {
        return reportRequests.consumeCoupon(id, code, idCard,listener);
    }

    /**
     * Passes id, page and size to receiveCoupon.
     */
    public RequestHandle requestCouponExchange(String id, int page, int size, final ApiCallbacks.EmptyResultCallback listener) {
        return reportRequests.receiveCoupon(id, page, size,listener);
    }

    /**
     * Takes id and code and calls addGoodsToCart with a CartCallback. addToShoppingCart below
     * takes only the id and calls a different ShopApi method.
     */
    public RequestHandle addToCart(String id, String code, final ApiCallbacks.CartCallback listener) {
        return profileRequests.addGoodsToCart(id, code,listener);
    }

    public RequestHandle addToShoppingCart(String id, final ApiCallbacks.EmptyResultCallback listener) {
        return profileRequests.addToShoppingCart(id, listener);
    }

    /**
     * Forwards the int to cancelExamination.
     */
    public RequestHandle cancelExaminationBooking(int userId, final ApiCallbacks.EmptyResultCallback listener) {
        return appointRequests.cancelExamination(userId, listener);
    }

    /**
     * Fixes the page size at 1 when calling listPersonalMoreDoctorsNew. For example,
     * requestDoctorPage(id, type, code, 0, 3, cb) sends the same request as requestDoctorList(id,
     * type, code, 0, 3, 1, cb).
     */
    public RequestHandle requestDoctorPage(String id, String type, String code, int lock, int page, final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsNew(id, type, code, lock, page, 1, listener);
    }

    /**
     * Same call as requestDoctorPage, but the caller chooses the size.
     */
    public RequestHandle requestDoctorList(String id, String type, String code, int lock, int page, int size, final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsNew(id, type, code, lock, page, size,listener);
    }

    /**
     * This overload has a different parameter list and goes to listHealthCenterDoctors instead of
     * the personal doctor list.
     */
    public RequestHandle requestDoctorList(int page,String genderId,int lock,String bankTag,final ApiCallbacks.DoctorNewListCallback listener) {
        return orderRequests.listHealthCenterDoctors(page,genderId,lock,bankTag,listener);
    }

    /**
     * Sends the AppointInfo to appointExamination.
     */
    public RequestHandle requestAppointFill(ExaminationAppointInfoFillActivity.AppointInfo appointInfo, final ApiCallbacks.EmptyCallbackV listener) {
        return appointRequests.appointExamination(appointInfo,listener);
    }

    /**
     * This maps to markOrderStatusThree. shipOrder, getOrderStatus, getOrderDetail and
     * cancelOrder each call a different markOrderStatus method, so changing one name here changes
     * which status request is sent.
     */
    public RequestHandle shipOrder(int orderId, final ApiCallbacks.EmptyCallbackW listener) {
        return profileRequests.markOrderStatusThree(orderId, listener);
    }

    /**
     * Same six values as requestDoctorList, but calls listPersonalMoreDoctorsOld and answers
     * through DoctorListCallback instead of DoctorNewListCallback.
     */
    public RequestHandle requestDoctorListPaged(String id, String type, String code, int lock, int page, int size,final ApiCallbacks.DoctorListCallback listener) {
        return orderRequests.listPersonalMoreDoctorsOld(id, type, code, lock, page, size,listener);
    }

    /**
     * Takes no arguments and no callback, and returns whatever UserRequest.updateUserInfo returns.
     */
    public RequestHandle getCommonRequest() {
        return commonRequests.updateUserInfo();
    }

    public RequestHandle removeCxByTexts(int catId, String key, String pageIndex, final ApiCallbacks.EntityListCallback callback) {
        return addressRequests.getDrugList(catId, key, pageIndex, callback);
    }

    /**
     * Sends the order id to markOrderStatusFour.
     */
    public RequestHandle getOrderStatus(int orderId, final ApiCallbacks.EmptyCallbackW listener) {
        return profileRequests.markOrderStatusFour(orderId, listener);
    }

    /**
     * Sends the order id to markOrderStatusFive.
     */
    public RequestHandle getOrderDetail(int orderId, final ApiCallbacks.EmptyCallbackW listener) {
        return profileRequests.markOrderStatusFive(orderId, listener);
    }

    public RequestHandle refreshResidentInfo(UserBean requestBean, final ApiCallbacks.ResidentInfoCallback callback) {
        return addressRequests.newResidentLogin(requestBean, callback);
    }

    /**
     * This maps to markOrderStatusHundred.
     */
    public RequestHandle cancelOrder(int orderId, final ApiCallbacks.EmptyCallbackW listener) {
        return profileRequests.markOrderStatusHundred(orderId,listener);
    }

    /**
     * Passes the string unchanged to UserRequest.getEaseMobUserInfo.
     */
    public RequestHandle requestUsersByIds(String s, ApiCallbacks.LoginNewListCallback callback) {
        return commonRequests.getEaseMobUserInfo(s,callback);
    }

    /**
     * Passes catId and textCategory to getReferralDoctorList.
     */
    public RequestHandle getReferralDoctors(int catId, String textCategory, final ApiCallbacks.DoctorListCallback callback) {
        return examRequests.getReferralDoctorList(catId, textCategory, callback);
    }

    /**
     * Passes the ID card to SignApi.listDoctorTeam.
     */
    public RequestHandle requestGroupDoctors(String idCard, ApiCallbacks.DoctorListCallback doctorListCallback) {
        return orderRequests.listDoctorTeam(idCard, doctorListCallback);
    }

    /**
     * Passes the string argument unchanged to deleteShoppingCartItems.
     */
    public RequestHandle deleteCartItem(String arg, final ApiCallbacks.DeleteCartCallback callback) {
        return profileRequests.deleteShoppingCartItems(arg, callback);
    }

    /**
     * Passes the int address id to deleteReceivingAddress.
     */
    public RequestHandle deleteReceivingAddress(int id, final ApiCallbacks.EmptyResultCallback callback) {
        return profileRequests.deleteReceivingAddress(id, callback);
    }

    /**
     * Forwards only the listener, to MiscRequest.checkVersion.
     */
    public RequestHandle requestUpdate(final ApiCallbacks.UpdateCallback listener) {
        return bindRequests.checkVersion(listener);
    }

    /**
     * Passes org and regionId to loadDiseaseClassifyList.
     */
    public RequestHandle loadFollowUpList(int org, String regionId, ApiCallbacks.FollowUpListCallback callback) {
        return paymentRequests.loadDiseaseClassifyList(org, regionId, callback);
    }

    /**
     * Page id and page size travel as Strings, so no numeric check happens here.
     */
    public RequestHandle loadBookedExaminations(int type, String pageId, String pageSize, ApiCallbacks.BookedExaminationListCallback callback) {
          return appointRequests.loadBookedExaminations(type,pageId,pageSize,callback);
    }

    /**
     * Passes the first string and familyId to getFamilyGroupDetail.
     */
    public RequestHandle loadSignedGroupDetail(String s, String familyId, ApiCallbacks.TypedBeanCallback callback) {
        return orderRequests.getFamilyGroupDetail(s, familyId, callback);
    }

    public RequestHandle checkVerificationCode(String s, String s1, ApiCallbacks.VerifyCodeCallback callback) {
        return bindRequests.verifySmsCode(s,s1,callback);
    }

    /**
     * deleteFamilyMember and cancelDoctorSign both take three strings in the same order, but reach
     * deleteFamilyMember and deleteSignedDoctor respectively.
     */
    public RequestHandle deleteFamilyMember(String s, String familyId, String ideId, ApiCallbacks.EmptyResultCallback callback) {
        return orderRequests.deleteFamilyMember(s,familyId,ideId,callback);
    }

    /**
     * The order id is sent to updateOrderToStatusOne, the same order status family as shipOrder
     * and the calls after it.
     */
    public RequestHandle confirmOrder(int proId, ApiCallbacks.EmptyCallbackW callback) {
        return profileRequests.updateOrderToStatusOne(proId,callback);
    }

    /**
     * Forwards six filter and paging values to listResidentSigns in the same order.
     */
    public RequestHandle requestSignedResidentPage(int typeId, int statusId, String keyword, String filter, int page, int size,
                             final ApiCallbacks.ResidentSignPageCallback callback) {
        return orderRequests.listResidentSigns(typeId, statusId, keyword, filter, page, size, callback);
    }

    /**
     * Sends the member id and the MyDiagnoseDataBean to submitDiagnosis.
     */
    public RequestHandle requestCrWithBean(int memberId, MyDiagnoseDataBean requestBean, final ApiCallbacks.EmptyCallbackAi callback) {
        return addressRequests.submitDiagnosis(memberId, requestBean, callback);
    }

    public RequestHandle requestBtById(int id, final ApiCallbacks.MedicalRecordCallback callback) {
        return addressRequests.getMedicalRecord(id, callback);
    }

    /**
     * Passes type and id to CouponRequest.getReceivedCoupons.
     */
    public RequestHandle requestBeByText(int type, String id, final ApiCallbacks.ReceivedCouponListCallback callback) {
        return reportRequests.getReceivedCoupons(type, id, callback);
    }

    /**
     * Passes type, regionId and keyword to SignApi.listMoreDoctors.
     */
    public RequestHandle searchDoctors(int type, String regionId, String keyword, final ApiCallbacks.DoctorListCallback callback) {
        return orderRequests.listMoreDoctors(type, regionId, keyword, callback);
    }

    /**
     * Forwards only the callback, to getBankCardList.
     */
    public RequestHandle getBankAccountList(final ApiCallbacks.BankAccountListCallback callback) {
        return accountRequests.getBankCardList(callback);
    }

    public RequestHandle cancelDoctorSign(String s, String familyId, String ideId, final ApiCallbacks.EmptyCallbackT callback) {
        return orderRequests.deleteSignedDoctor(s, familyId, ideId, callback);
    }

    /**
     * Passes the int id to verifyReferralRelation, which answers through a TextOrEmptyCallback.
     */
    public RequestHandle verifyById(int dbId, final ApiCallbacks.TextOrEmptyCallback callback) {
        return examRequests.verifyReferralRelation(dbId, callback);
    }
}
