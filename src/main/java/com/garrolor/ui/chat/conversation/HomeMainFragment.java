/*
 * Drives a home screen that shows an ad banner and a grid of module icons with red badge counts,
 * and sends each icon click through onClick to a screen opened by the host's HomeCommunicator.
 * Badge counts come in through onHomeCountsLoaded, which saves them to AppPreferences;
 * setListeners reads them back, so a recreated view shows the last counts. Service signing has
 * several steps: onServiceSignClick either uses the logged-in user's id or opens a doctor picker
 * for result code 1, and onActivityResult takes the id from the picked contact. Both paths then
 * call requestSignedResident, whose success opens the family/individual choice dialog for that
 * userId. The adRolling flag remembers whether the banner should roll, and the lifecycle callbacks
 * keep it in step with visibility.
 */
package com.garrolor.ui.chat.conversation;

import okhttp3.Call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.advertisement.AdvertisementBean;
import com.garrolor.interfaces.bubble.BubblesData;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.ErrorCodeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.ad.AdRepository;
import com.garrolor.helper.ad.AdRepository.AdListener;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks.EmptyCallbackG;
import com.garrolor.preference.AppPreferences;
import com.garrolor.test.ui.activity.TestActivity;
import com.garrolor.ui.activity.referral.ReferralIOListActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListInitBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListScenarioType;
import com.garrolor.ui.activity.servicesign.FamilyServiceSignActivity;
import com.garrolor.ui.activity.servicesign.FamilyServiceSignActivity.FamilyServiceSignInitBean;
import com.garrolor.ui.activity.servicesign.IndividualServiceSignActivity;
import com.garrolor.ui.activity.servicesign.IndividualServiceSignActivity.SignToken;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.widget.advertisementzone.AdvertisementZone;
import com.garrolor.widget.advertisementzone.AdvertisementZone.AdZoneCommunicator;
import com.garrolor.widget.moduleicon.ModuleIcon;

import java.util.List;

/**
 * 主页的主要页面
 * */
public class HomeMainFragment extends ClickableFragment {

	/**
	 * Each ModuleIcon is found in initViews and gets its click listener in setListeners; the badge
	 * code below uses them without null checks.
	 */
	private ModuleIcon mobileClinicsIcon;               //移动门诊
	private ModuleIcon serviceSignIcon;                 //服务签约
	private ModuleIcon basePublicHealthIcon;            //基层公卫
	private ModuleIcon referralIcon;                    //转诊
	private ModuleIcon examinationIcon;                 //体检预约
	private ModuleIcon couponIcon;                      //优惠券兑换
	private View testTab;
	
	/**
	 * Gets the banner list from showAdvertisements and its rolling state from setAdRolling;
	 * onDestroy pauses its rolling.
	 */
	private AdvertisementZone advertisementZone;
	
	/**
	 * Holds the ad request Call so that onDestroy can cancel it. Service-sign checks use the
	 * separate inherited request field instead.
	 */
	private Call subscription;
	
	//是否正在滚动广告栏
	private boolean adRolling;
	
	//需要签约的居民的Id
	private String userId;
	
	/**
	 * Must be set by the host through setCommunicator before setListeners runs, because
	 * setListeners hands it to the ad zone and every navigation goes through it.
	 */
	private HomeCommunicator communicator;
	
	/**
	 * 设置某些的小标红数字
	 * */
	private void updateBadges(AppPreferences preferences, int signedCount, int fileUnfinishedCount, int referralUnhandledCount) {
		// The sign badge shows only signings not yet seen: the stored total minus the count marked
		// as read. For example, 5 signed and 3 read shows 2.
		int unread = signedCount - preferences.getBubblesHaveReadSignedCount();
		serviceSignIcon.setHintNumber(unread);
		
		basePublicHealthIcon.setHintNumber(fileUnfinishedCount);
		
		referralIcon.setHintNumber(referralUnhandledCount);
	}
	
	/**
	 * 显示广告
	 * */
	private synchronized void showAdvertisements(List<AdvertisementBean> ads) {
		// Applies the remembered adRolling flag after the ads are replaced, so a banner loaded
		// while paused or hidden does not start rolling.
		advertisementZone.setAdvertisement(ads);
		advertisementZone.setAdViewPagerRoll(adRolling);
	}
	
	/**
	 * 设置广告栏的滚动状态
	 * */
	private void setAdRolling(boolean rolling) {
		adRolling = rolling;
		// The flag is still recorded when the banner view has not been looked up yet.
		// showAdvertisements applies it once ads arrive.
		if(advertisementZone != null) 
			advertisementZone.setAdViewPagerRoll(rolling);
	}
	
	/** 
	 * 查看预约的医检项目列表
	 * */
	private void openExaminationList(boolean isPackage) {
		Bundle args = new Bundle();
		// true selects the package list and false the single-item list. This matches the two
		// buttons of showExaminationDialog.
		ListScenarioType type = isPackage ? ListScenarioType.ExaminationAppointmentPackage : ListScenarioType.ExaminationAppointmentSingleItem;
		args.putSerializable("init_bean", new ListInitBean(type));
		communicator.navigate(SearchListActivity.class, args);
	}
	
	/**
	 * 获取广告图
	 * */
	private void loadAdvertisements() {
		AdRepository adRepository = AdRepository.getInstance();
		AdListener listener = new AdListener() {
			@Override
			public void onError(NetworkResponseException e) {}
			@Override
			public void onAdsLoaded(List<AdvertisementBean> ads) {
				showAdvertisements(ads);
			}
		};
		
		// Cached ads are shown at once if there are any. The network load then replaces them; on
		// error the listener does nothing, so the cached banner stays.
		List<AdvertisementBean> adList = adRepository.getAdvertisements();
		if(adList.size() > 0)
			showAdvertisements(adList);
		subscription = adRepository.loadAdvertisements(listener);
	}
	
	/**
	 * 打开移动门诊列表
	 * */
	private void openMedicalRecords() {
		Bundle args = new Bundle();
		args.putSerializable("init_bean", new ListInitBean(ListScenarioType.MedicalRecordList));
		communicator.navigate(SearchListActivity.class, args);
	}
	
	/**
	 * 服务签约的点击事件
	 * */
	private void onServiceSignClick() {
		AppPreferences preferences = AppPreferences.getInstance();
		// At hospital level 0 the logged-in user signs for themselves, and the id is turned into a
		// String by concatenation. Any other level first opens a doctor list for result code 1.
		if(preferences.getLastLoginHospitalLevel() == 0) {
			userId = preferences.getLastLoginUserId() + "";
			requestSignedResident();
		} else {
			Bundle args = new Bundle();
			// The hospital level is passed through setStartIndex and the address code through
			// setImageUrl.
			args.putSerializable("init_bean", new ListInitBean(ListScenarioType.DoctorInGroup)
					.setStartIndex(preferences.getLastLoginHospitalLevel())
					.setImageUrl(preferences.getMyAddressLongCode()));
			// Request code 1 must match the check in onActivityResult, which continues the flow
			// with the chosen contact.
			communicator.navigateForResult(SearchListActivity.class, args, 1);
		}
	}
	
	/**
	 * 发起签约校验请求，成功后选择签约类型
	 * */
	private void requestSignedResident() {
		loadingDialog.show();
		// Drops any sign check still in flight before a new one is stored in request, so only the
		// latest check can open the dialog.
		cancelRequest();
		
		EmptyCallbackG callback = new EmptyCallbackG() {
			@Override
			public void onSuccess() {
				loadingDialog.dismiss();
				showSignTypeDialog();
			}
			@Override
			public void onError(NetworkResponseException t) {
				loadingDialog.dismiss();
				// Only an ErrorCodeException with code 111 shows its message. Every other failure
				// just closes the loading dialog without a word.
				if((t instanceof ErrorCodeException) && ((ErrorCodeException)t).getCode() == 111)
					communicator.showMessage(t.getMessage());
			}
		};
		request = RequestFactory.getInstance().checkServiceSign(callback);
	}
	
	/**
	 * 弹出家庭签约、个人签约选择对话框
	 * */
	private void showSignTypeDialog() {
		// The negative button opens family signing and the positive button opens individual
		// signing. Both read userId when clicked, so it must be set before this dialog is shown.
		Builder builder = new Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog);
		builder.setTitle(R.string.pleaseSelect)
		       .setMessage(R.string.familyOrIndividualSign)
		       .setNegativeButton(R.string.familySign, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openFamilySign();
					}
			   })
			   .setPositiveButton(R.string.individualSign, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openIndividualSign();
						}
			   })
			   .show();
	}
	
	/**
	 * 打开家庭签约界面
	 * */
	private void openFamilySign() {
		Bundle args = new Bundle();
		args.putSerializable("init_bean", new FamilyServiceSignInitBean(userId));
		communicator.navigate(FamilyServiceSignActivity.class, args);
	}
	
	/**
	 * 打开个人签约界面
	 * */
	private void openIndividualSign() {
		Bundle args = new Bundle();
		args.putSerializable("init_bean", new SignToken(userId));
		communicator.navigate(IndividualServiceSignActivity.class, args);
	}

	/**
	 * 显示基层公卫
	 * */
	private void openBasePublicHealth() {
		Bundle args = new Bundle();
		ListInitBean initBean = new ListInitBean(ListScenarioType.BasePublicHealth);
		args.putSerializable("init_bean", initBean);
		communicator.navigate(SearchListActivity.class, args);
		
		// The badge and its saved count are both cleared, so setListeners does not restore a stale
		// number when the view is rebuilt.
		basePublicHealthIcon.setHintNumber(0);
		AppPreferences.getInstance().saveUnreadUncompletedFileCount(0);
	}
	
	/**
	 * 显示转诊列表
	 * */
	private void openReferral() {
		// The referral list needs no init bean, so null args are passed.
		communicator.navigate(ReferralIOListActivity.class, null);
		
		// Cleared the same way as the public-health badge, in the view and in preferences.
		referralIcon.setHintNumber(0);
		AppPreferences.getInstance().saveUnreadUnhandledReferralCount(0);
	}
	
	/**
	 * 弹出体检套餐、非套餐选择对话框
	 * */
	private void showExaminationDialog() {
		Builder builder = new Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog);
		builder.setTitle(R.string.pleaseSelect)
		       .setMessage(R.string.examinationPackageOrNot)
		       .setNegativeButton(R.string.examinationPackage_space, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openExaminationList(true);
					}
			   })
			   .setPositiveButton(R.string.notExaminationPackage, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openExaminationList(false);
						}
			   })
			   .show();
	}
	
	/**
	 * 打开优惠券管理
	 * */
	private void openCoupon() {
		Bundle args = new Bundle();
		args.putSerializable("init_bean", new ListInitBean(ListScenarioType.CouponList));
		communicator.navigate(SearchListActivity.class, args);
	}
	
	private void openTest() {
		communicator.navigate(TestActivity.class, null);
	}

	@Override
	protected void initViews(View root) {
		advertisementZone = (AdvertisementZone)root.findViewById(R.id.adView);
		mobileClinicsIcon = (ModuleIcon)root.findViewById(R.id.mobileClinicsMC);
		serviceSignIcon = (ModuleIcon)root.findViewById(R.id.serviceSignMC);
		basePublicHealthIcon = (ModuleIcon)root.findViewById(R.id.basePublicHealthMC);
		referralIcon = (ModuleIcon)root.findViewById(R.id.referralMC);
		examinationIcon = (ModuleIcon)root.findViewById(R.id.examinationAppointmentMC);
		couponIcon = (ModuleIcon)root.findViewById(R.id.couponExchangeMC);
		
		testTab = root.findViewById(R.id.testTab);
		// In release builds the tab is hidden and its parent row is removed with GONE, so the row
		// takes no space. Debug builds show both.
		testTab.setVisibility(ViewUtils.isDebugBuild ? View.VISIBLE : View.INVISIBLE);
		((View)testTab.getParent()).setVisibility(ViewUtils.isDebugBuild ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void loadData(View root, Bundle savedInstanceState) {
		// Only the ads load here. Badge counts arrive from outside through onHomeCountsLoaded.
		loadAdvertisements();
	}

	/**
	 * Called by the host with fresh counts. It dereferences the icons, so it needs initViews to
	 * have run. The counts are saved before the badges are updated, so the next setListeners
	 * restores the same numbers.
	 */
	public void onHomeCountsLoaded(BubblesData bubbleData) {
		int signedCount = bubbleData.get_signedCount();
		int fileUnfinishedCount = bubbleData.get_uncompletedFileCount();
		int referralUnhandledCount = bubbleData.get_unhandledReferralCount();
		
		AppPreferences preferences = AppPreferences.getInstance();
		preferences.saveUnreadSignedCount(signedCount);
		preferences.saveUnreadUncompletedFileCount(fileUnfinishedCount);
		preferences.saveUnreadUnhandledReferralCount(referralUnhandledCount);
		
		updateBadges(preferences, signedCount, fileUnfinishedCount, referralUnhandledCount);
	}
	
	public void setCommunicator(HomeCommunicator communicator) {
		this.communicator = communicator;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_doctor_main_page1_main;
	}

	@Override
	protected void setListeners(View root) {
		// The ad zone navigates through the same communicator, so setCommunicator must already
		// have been called.
		advertisementZone.setCommunicator(communicator);
		mobileClinicsIcon.setOnClickListener(this);
		serviceSignIcon.setOnClickListener(this);
		
		serviceSignIcon.setOnHintDotClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current badge number is read into setLayoutType before it is zeroed below.
				// Reversing the two steps would always pass 0.
				Bundle args = new Bundle();
				args.putSerializable("init_bean", new ListInitBean(ListScenarioType.SignedResidentList)
						.setLayoutType(serviceSignIcon.getHintNumber()));
				communicator.navigate(SearchListActivity.class, args);
				
				serviceSignIcon.setHintNumber(0);
				AppPreferences preferences = AppPreferences.getInstance();
				// Instead of saving zero, this marks the signings as read. updateBadges subtracts
				// getBubblesHaveReadSignedCount from the total, so the sign badge is cleared
				// through the read count.
				preferences.syncHaveReadSignedCount();
			}
		});
		
		basePublicHealthIcon.setOnClickListener(this);
		referralIcon.setOnClickListener(this);
		examinationIcon.setOnClickListener(this);
		couponIcon.setOnClickListener(this);
		testTab.setOnClickListener(this);
		
		// Restores the badges saved by onHomeCountsLoaded or cleared by the open methods, so a
		// rebuilt view shows the last known counts.
		AppPreferences preferences = AppPreferences.getInstance();
		int signedCount = preferences.getUnreadSignedCount();
		int fileUnfinishedCount = preferences.getUnreadUncompletedFileCount();
		int referralUnhandledCount = preferences.getUnreadUnhandledReferralCount();
		updateBadges(preferences, signedCount, fileUnfinishedCount, referralUnhandledCount);
	}

	@Override
	protected String initDialog() {
		return getClass().getSimpleName();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the doctor list started with code 1 continues. The chosen
		// ContactInfo in the data_bean extra supplies the userId for the sign check.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			ContactInfo bean = (ContactInfo)data.getSerializableExtra("data_bean");
			userId = bean.get_userId();
			requestSignedResident();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobileClinicsMC: openMedicalRecords(); break; //移动门诊
		case R.id.serviceSignMC: onServiceSignClick(); break; //服务签约
		case R.id.basePublicHealthMC: openBasePublicHealth(); break; //基层公卫
		case R.id.referralMC: openReferral(); break;//转诊
		case R.id.examinationAppointmentMC: showExaminationDialog(); break; //体检预约
		case R.id.couponExchangeMC: openCoupon(); break; //优惠券兑换
		case R.id.testTab: openTest(); break;
		default: break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the ad load so its listener cannot update the banner after the fragment is gone.
		RequestFactory.cancelRequest(subscription);
		advertisementZone.pauseRoll();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// The banner rolls only while the fragment is shown.
		setAdRolling(!hidden);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops rolling while paused, whatever the hidden state.
		setAdRolling(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On resume it rolls again only if the fragment is not hidden. Together with onPause and
		// onHiddenChanged, the banner rolls only when the fragment is both resumed and visible.
		setAdRolling(!isHidden());
	}
	
	/**
	 * The host implements this to give one object that provides the activity, navigates with or
	 * without a result, shows messages and serves the ad zone.
	 */
	public interface HomeCommunicator extends ActivityProvider, NavigatorForResult, ActivityView, AdZoneCommunicator {
	}
	
}
