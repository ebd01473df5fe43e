/*
 * Declares the listener interfaces that receive results, grouped by what comes back: one bean, a
 * list, a list with an int or a string, several named outcomes, or nothing at all for
 * EmptyResultCallback and its many empty subinterfaces. Every nested interface reaches
 * BaseCallback, so each has the same single failure exit, onError with a NetworkResponseException,
 * beside its own success exits. Because they are nested in an interface, they are all implicitly
 * public and static, and their methods are implicitly public and abstract unless marked default,
 * so implementing methods must be declared public. One class may implement several of them, and
 * this is where their signatures matter: identical ones merge into one method, differing overloads
 * coexist, and list exits that differ only in element type cannot be combined.
 */
package com.garrolor.api.config.callback;

import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.bean.networkresult.databean.AccountBalanceDataBean;
import com.garrolor.bean.networkresult.databean.AccountBalanceListItemDataBean;
import com.garrolor.bean.networkresult.databean.AccountWithdrawListItemDataBean;
import com.garrolor.bean.networkresult.databean.AdvertisementDataBean;
import com.garrolor.bean.networkresult.databean.BankAccountDataBean;
import com.garrolor.bean.networkresult.databean.BookedExaminationDataBean;
import com.garrolor.bean.networkresult.databean.BubblesListDataBean;
import com.garrolor.bean.networkresult.databean.Child1To2YearsFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.Child1YearBelowFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.Child3To6YearsFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.ChildNewbornFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.CouponDetailDataBean;
import com.garrolor.bean.networkresult.databean.DiabetesFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.DictionaryTypeDataBean;
import com.garrolor.bean.networkresult.databean.DiseaseListDataBean;
import com.garrolor.bean.networkresult.databean.DoctorDataBean;
import com.garrolor.bean.networkresult.databean.DoctorDataBean_new;
import com.garrolor.bean.networkresult.databean.ExaminationPackageDataBean;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.bean.networkresult.databean.FollowUpListDataBean;
import com.garrolor.bean.networkresult.databean.HotSearchTagDataBean;
import com.garrolor.bean.networkresult.databean.HypertensionFollowUpTableDataBean;
import com.garrolor.bean.networkresult.databean.IndividualDoctorListDataBean;
import com.garrolor.bean.networkresult.databean.IntegralDetailDataBean;
import com.garrolor.bean.networkresult.databean.LocationDataBean;
import com.garrolor.bean.networkresult.databean.LoginDataBean;
import com.garrolor.bean.networkresult.databean.LoginDataBean_New;
import com.garrolor.bean.networkresult.databean.MedicalRecordDataBean;
import com.garrolor.bean.networkresult.databean.OrderItemDataBean;
import com.garrolor.bean.networkresult.databean.ProductCategoryDataBean;
import com.garrolor.bean.networkresult.databean.ProductDataBean;
import com.garrolor.bean.networkresult.databean.PublicHealthServiceItemDataBean;
import com.garrolor.bean.networkresult.databean.ReceivedCouponDetailDataBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveInfoDataBean;
import com.garrolor.bean.networkresult.databean.ReferralReceiveListDataBean;
import com.garrolor.bean.networkresult.databean.ReferralTurnBackDataBean;
import com.garrolor.bean.networkresult.databean.ResidentBaseInfoDataBean;
import com.garrolor.bean.networkresult.databean.ResidentSignDataBean;
import com.garrolor.bean.networkresult.databean.ShoppingCartGroupDataBean;
import com.garrolor.bean.networkresult.databean.SignedGroupDataBean;
import com.garrolor.bean.networkresult.databean.SymptomListDataBean;
import com.garrolor.bean.networkresult.databean.UpdateDataBean;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;
import com.garrolor.model.family.SignedGroupDetail;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.exception.network.base.NetworkResponseException;

import java.util.List;

public interface ApiCallbacks {

    /**
     * Its one method is the only error exit for every callback below; an implementer gets the
     * exception object itself and reads any detail it needs from it.
     */
    interface BaseCallback {
        void onError(NetworkResponseException e);
    }

    /**
     * A success with no payload. Implementers write onSuccess or onNoData; either one, when not
     * written, hands on to the other, so the outcome reaches the one that is written.
     */
    interface EmptyResultCallback extends BaseCallback {
        /**
         * If neither method is overridden, a call to either bounces between the two defaults until
         * a StackOverflowError, so every implementer must write at least one; when both are
         * written they stay separate and the caller decides which one runs.
         */
        default void onSuccess() {
            onNoData();
        }

        default void onNoData() {
            onSuccess();
        }
    }

    /**
     * Adds nothing to BaseCallback, so it has no success exit at all and an implementer hears only
     * of failures.
     */
    interface ErrorOnlyCallback extends BaseCallback {
    }

    /**
     * IntCallback, IntCallbackB and IntCallbackC declare the same onSuccess(int), so a class
     * implementing two or all three writes one method that answers each of them and cannot tell
     * from the call which request the int belongs to.
     */
    interface IntCallback extends BaseCallback {
        void onSuccess(int result);
    }

    interface IntCallbackB extends BaseCallback {
        void onSuccess(int result);
    }

    interface IntCallbackC extends BaseCallback {
        void onSuccess(int result);
    }

    /**
     * TextCallback, TextOrEmptyCallback and MessageCallback all declare onSuccess(String), and
     * these likewise merge into one method in a class implementing more than one of them.
     */
    interface TextCallback extends BaseCallback {
        void onSuccess(String result);
    }

    /**
     * Both methods are abstract here, so an implementer writes both; a class that also implements
     * an EmptyResultCallback inherits a default onNoData and this abstract one with the same
     * signature, and Java then requires the class to declare onNoData itself.
     */
    interface TextOrEmptyCallback extends BaseCallback {
        void onSuccess(String result);

        void onNoData();
    }

    interface MessageCallback extends BaseCallback {
        void onSuccess(String message);
    }

    /**
     * Callbacks taking a single bean each use a different parameter type, so one class can
     * implement many of them, and their onSuccess methods are plain overloads picked by argument
     * type.
     */
    interface BeanCallback extends BaseCallback {
        void onSuccess(IdOcrDataBean data);
    }

    interface TypedBeanCallback extends BaseCallback {
        void onSuccess(SignedGroupDetail data);
    }

    interface LoginCallback extends BaseCallback {
        void onSuccess(LoginDataBean data);
    }

    /**
     * LoginCallback and this one can share a class, because one takes a LoginDataBean and the
     * other a List, so their erasures differ.
     */
    interface LoginNewListCallback extends BaseCallback {
        void onSuccess(List<LoginDataBean_New> list);
    }

    interface UpdateCallback extends BaseCallback {
        void onSuccess(UpdateDataBean data);
    }

    interface SignedGroupListCallback extends BaseCallback {
        void onSuccess(List<SignedGroupDataBean> list);
    }

    interface IndividualDoctorListCallback extends BaseCallback {
        void onSuccess(List<IndividualDoctorListDataBean> list);
    }

    /**
     * Three non-error exits, all abstract, so each implementer writes all three; onSigned and
     * onUnsigned receive the same bean type, and the caller decides which one runs.
     */
    interface WhetherIdSignedCallback extends BaseCallback {
        void onSigned(WhetherIdSignedDataBean data);

        void onUnsigned(WhetherIdSignedDataBean data);

        void onNoData();
    }

    /**
     * DoctorListCallback and DoctorNewListCallback differ only in the list's element type, and
     * both onSuccess methods erase to onSuccess(List), so no single class can implement the two
     * and each needs its own callback object.
     */
    interface DoctorListCallback extends BaseCallback {
        void onSuccess(List<DoctorDataBean> list);
    }

    interface DoctorNewListCallback extends BaseCallback {
        void onSuccess(List<DoctorDataBean_new> list);
    }

    /**
     * Shares its element type with ResidentSignPageCallback, but that one adds an int, so the two
     * onSuccess methods are overloads by parameter count and one class may implement both.
     */
    interface ResidentSignListCallback extends BaseCallback {
        void onSuccess(List<ResidentSignDataBean> list);
    }

    /**
     * The index arrives alongside each list, so the implementer need not carry it over from the
     * request; the erased signature onSuccess(int, List) clashes with none of the one-argument
     * list exits.
     */
    interface LocationListCallback extends BaseCallback {
        void onSuccess(int levelIndex, List<LocationDataBean> list);
    }

    /**
     * Erases to onSuccess(List, String), which no other exit here shares, so it can share a class
     * with any of the others.
     */
    interface AdvertisementListCallback extends BaseCallback {
        void onSuccess(List<AdvertisementDataBean> list, String bindDate);
    }

    /**
     * Has two abstract non-error exits, onSuccess with the resident bean or onMessage with text
     * alone, so an implementer must also handle an outcome that brings no bean.
     */
    interface ResidentInfoCallback extends BaseCallback {
        void onSuccess(ResidentBaseInfoDataBean data);

        void onMessage(String message);
    }

    interface SymptomListCallback extends BaseCallback {
        void onSuccess(List<SymptomListDataBean> data);
    }

    interface DiseaseListCallback extends BaseCallback {
        void onSuccess(List<DiseaseListDataBean> data);
    }

    /**
     * MedicalRecordListCallback and MedicalRecordCallback can be combined in one class, as one
     * takes a List and the other the bean, which gives them different erasures.
     */
    interface MedicalRecordListCallback extends BaseCallback {
        void onSuccess(List<MedicalRecordDataBean> data);
    }

    interface MedicalRecordCallback extends BaseCallback {
        void onSuccess(MedicalRecordDataBean data);
    }

    /**
     * The wildcard lets the caller pass a list of any TreatmentItem subtype; the implementer reads
     * elements as TreatmentItem but cannot add to the list except null.
     */
    interface EntityListCallback extends BaseCallback {
        void onSuccess(List<? extends TreatmentItem> data);
    }

    interface ReferralTurnBackListCallback extends BaseCallback {
        void onSuccess(List<ReferralTurnBackDataBean> list);
    }

    interface ReferralReceiveListCallback extends BaseCallback {
        void onSuccess(List<ReferralReceiveListDataBean> list);
    }

    interface ReferralReceiveInfoCallback extends BaseCallback {
        void onSuccess(ReferralReceiveInfoDataBean data);
    }

    interface ReferralTurnBackCallback extends BaseCallback {
        void onSuccess(ReferralTurnBackDataBean data);
    }

    interface ReceivingAddressListCallback extends BaseCallback {
        void onSuccess(List<ReceivingAddressDataBean> list);
    }

    interface ShoppingCartListCallback extends BaseCallback {
        void onSuccess(List<ShoppingCartGroupDataBean> data);
    }

    interface ReceivingAddressCallback extends BaseCallback {
        void onSuccess(ReceivingAddressDataBean data);
    }

    interface ProductCategoryListCallback extends BaseCallback {
        void onSuccess(List<ProductCategoryDataBean> list);
    }

    interface ProductCallback extends BaseCallback {
        void onSuccess(ProductDataBean data);
    }

    /**
     * Erases to onSuccess(List, int), the same as ReceivedCouponListCallback and
     * ResidentSignPageCallback, so despite the extra int these three clash with each other in one
     * class.
     */
    interface ProductPageCallback extends BaseCallback {
        void onSuccess(List<ProductDataBean> list, int returnedCount);
    }

    interface OrderItemListCallback extends BaseCallback {
        void onSuccess(List<OrderItemDataBean> list);
    }

    interface DictionaryTypeListCallback extends BaseCallback {
        void onSuccess(List<DictionaryTypeDataBean> list);
    }

    interface ExaminationPackageListCallback extends BaseCallback {
        void onSuccess(List<ExaminationPackageDataBean> list);
    }

    interface HotSearchTagListCallback extends BaseCallback {
        void onSuccess(List<HotSearchTagDataBean> list);
    }

    interface BookedExaminationListCallback extends BaseCallback {
        void onSuccess(List<BookedExaminationDataBean> list);
    }

    /**
     * Identical to ExaminationSingleListCallbackB, element type included, so unlike list exits
     * that differ in element type these two merge, and a class implementing both writes one
     * onSuccess for both.
     */
    interface ExaminationSingleListCallback extends BaseCallback {
        void onSuccess(List<ExaminationSingleItemDataBean> list);
    }

    interface ExaminationSingleListCallbackB extends BaseCallback {
        void onSuccess(List<ExaminationSingleItemDataBean> list);
    }

    interface ServiceItemListCallback extends BaseCallback {
        void onSuccess(List<PublicHealthServiceItemDataBean> list);
    }

    interface CouponListCallback extends BaseCallback {
        void onSuccess(List<CouponDetailDataBean> list);
    }

    /**
     * Takes one coupon bean where CouponListCallback takes a List of the same type, so the two are
     * overloads and can share a class.
     */
    interface CouponDetailCallback extends BaseCallback {
        void onSuccess(CouponDetailDataBean couponDetailDataBean);
    }

    interface ReceivedCouponListCallback extends BaseCallback {
        void onSuccess(List<ReceivedCouponDetailDataBean> list, int returnedCount);
    }

    interface IntegralDetailListCallback extends BaseCallback {
        void onSuccess(List<IntegralDetailDataBean> list);
    }

    interface AccountBalanceCallback extends BaseCallback {

        void onSuccess(AccountBalanceDataBean data);
    }

    interface AccountBalanceListCallback extends BaseCallback {

        void onSuccess(List<AccountBalanceListItemDataBean> list);
    }

    interface BankAccountListCallback extends BaseCallback {
        void onSuccess(List<BankAccountDataBean> list);
    }

    interface AccountWithdrawListCallback extends BaseCallback {
        void onSuccess(List<AccountWithdrawListItemDataBean> list);
    }

    /**
     * DictionaryCallback, ShopOrderPagedListener, FollowUpTypesCallback, AccountInfoView and
     * CouponListView add nothing to DictionaryTypeListCallback, so each receives
     * List<DictionaryTypeDataBean> and any of them can be passed where a
     * DictionaryTypeListCallback is expected.
     */
    interface DictionaryCallback extends DictionaryTypeListCallback {
    }

    interface BubblesListCallback extends BaseCallback {
        void onSuccess(BubblesListDataBean data);
    }

    interface FollowUpListCallback extends BaseCallback {
        void onSuccess(FollowUpListDataBean data);
    }

    /**
     * Each follow-up table callback from here to Child3To6FollowUpCallback takes its own bean
     * type, so a single class can implement them all and each call is routed by overload.
     */
    interface HypertensionFollowUpCallback extends BaseCallback {
        void onSuccess(HypertensionFollowUpTableDataBean data);
    }

    interface DiabetesFollowUpCallback extends BaseCallback {
        void onSuccess(DiabetesFollowUpTableDataBean data);
    }

    interface NewbornFollowUpCallback extends BaseCallback {
        void onSuccess(ChildNewbornFollowUpTableDataBean data);
    }

    interface Child1YearFollowUpCallback extends BaseCallback {
        void onSuccess(Child1YearBelowFollowUpTableDataBean data);
    }

    interface Child1To2FollowUpCallback extends BaseCallback {
        void onSuccess(Child1To2YearsFollowUpTableDataBean data);
    }

    interface Child3To6FollowUpCallback extends BaseCallback {
        void onSuccess(Child3To6YearsFollowUpTableDataBean data);
    }

    /**
     * A class implementing any two of these dictionary subinterfaces writes one
     * onSuccess(List<DictionaryTypeDataBean>) that answers both.
     */
    interface ShopOrderPagedListener extends DictionaryTypeListCallback {
    }

    interface FollowUpTypesCallback extends DictionaryTypeListCallback {
    }

    interface AccountInfoView extends DictionaryTypeListCallback {
    }

    interface CouponListView extends DictionaryTypeListCallback {
    }

    /**
     * EmptyCallbackA through EmptyCallbackAk each add nothing to EmptyResultCallback, so all share
     * onSuccess, onNoData and onError. A class implementing several has only one of each method to
     * answer them all.
     */
    interface EmptyCallbackA extends EmptyResultCallback {
    }

    interface EmptyCallbackB extends EmptyResultCallback {
    }

    interface EmptyCallbackC extends EmptyResultCallback {
    }

    interface EmptyCallbackD extends EmptyResultCallback {
    }

    interface EmptyCallbackE extends EmptyResultCallback {
    }

    interface EmptyCallbackF extends EmptyResultCallback {
    }

    interface EmptyCallbackG extends EmptyResultCallback {
    }

    interface EmptyCallbackH extends EmptyResultCallback {
    }

    interface EmptyCallbackI extends EmptyResultCallback {
    }

    interface EmptyCallbackJ extends EmptyResultCallback {
    }

    interface EmptyCallbackK extends EmptyResultCallback {
    }

    interface EmptyCallbackL extends EmptyResultCallback {
    }

    interface EmptyCallbackM extends EmptyResultCallback {
    }

    interface EmptyCallbackN extends EmptyResultCallback {
    }

    interface EmptyCallbackO extends EmptyResultCallback {
    }

    interface EmptyCallbackP extends EmptyResultCallback {
    }

    interface EmptyCallbackQ extends EmptyResultCallback {
    }

    interface EmptyCallbackR extends EmptyResultCallback {
    }

    interface EmptyCallbackS extends EmptyResultCallback {
    }

    interface EmptyCallbackT extends EmptyResultCallback {
    }

    interface EmptyCallbackU extends EmptyResultCallback {
    }

    interface EmptyCallbackV extends EmptyResultCallback {
    }

    interface EmptyCallbackW extends EmptyResultCallback {
    }

    interface EmptyCallbackX extends EmptyResultCallback {
    }

    interface EmptyCallbackY extends EmptyResultCallback {
    }

    interface EmptyCallbackZ extends EmptyResultCallback {
    }

    interface EmptyCallbackAa extends EmptyResultCallback {
    }

    interface EmptyCallbackAb extends EmptyResultCallback {
    }

    interface EmptyCallbackAc extends EmptyResultCallback {
    }

    interface EmptyCallbackAd extends EmptyResultCallback {
    }

    interface EmptyCallbackAe extends EmptyResultCallback {
    }

    interface EmptyCallbackAf extends EmptyResultCallback {
    }

    interface EmptyCallbackAg extends EmptyResultCallback {
    }

    interface EmptyCallbackAh extends EmptyResultCallback {
    }

    interface EmptyCallbackAi extends EmptyResultCallback {
    }

    interface EmptyCallbackAj extends EmptyResultCallback {
    }

    interface EmptyCallbackAk extends EmptyResultCallback {
    }

    /**
     * AddBankAccountCallback through SaveChild3To6FollowUpCallback are also empty subinterfaces of
     * EmptyResultCallback, so in a class implementing several of them, together with any
     * EmptyCallback ones, a single onSuccess, onNoData and onError serve them all.
     */
    interface AddBankAccountCallback extends EmptyResultCallback {
    }

    interface WithdrawCallback extends EmptyResultCallback {
    }

    interface ResetWithdrawPasswordCallback extends EmptyResultCallback {
    }

    interface SetWithdrawPasswordCallback extends EmptyResultCallback {
    }

    interface SelectBankAccountCallback extends EmptyResultCallback {
    }

    interface DeleteBankAccountCallback extends EmptyResultCallback {
    }

    interface SendVerificationCodeCallback extends EmptyResultCallback {
    }

    interface VerifyCodeCallback extends EmptyResultCallback {
    }

    interface CartCallback extends EmptyResultCallback {
    }

    interface DeleteCartCallback extends EmptyResultCallback {
    }

    interface UpdateCartCountCallback extends EmptyResultCallback {
    }

    interface SendReferralCallback extends EmptyResultCallback {
    }

    interface ReceiveDiagnoseCallback extends EmptyResultCallback {
    }

    interface ConfirmTurnBackCallback extends EmptyResultCallback {
    }

    interface TurnBackCallback extends EmptyResultCallback {
    }

    interface HypertensionSubmitCallback extends EmptyResultCallback {
    }

    interface ChildNewbornSaveCallback extends EmptyResultCallback {
    }

    interface Child1YearFollowUpSaveCallback extends EmptyResultCallback {
    }

    interface SaveCallback extends EmptyResultCallback {
    }

    interface SaveChild3To6FollowUpCallback extends EmptyResultCallback {
    }

    /**
     * Has no onNoData, so an empty result can reach it only through onSuccess, for instance with
     * an empty list, or through onError.
     */
    interface ResidentSignPageCallback extends BaseCallback {
        void onSuccess(List<ResidentSignDataBean> list, int returnedCount);
    }
}
