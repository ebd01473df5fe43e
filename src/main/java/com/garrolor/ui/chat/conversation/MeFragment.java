/*
 * Drives a personal page that shows the user's name, phone and icon from AppPreferences, and turns
 * each row and order entry into navigation through the host's MeCommunicator. Plain Views route
 * their clicks through onClick, while the RowTab, SettingRowTab and order view call their own
 * listener objects. Profile data is read once in loadData. After MyInfoActivity returns OK for
 * request code 2, only the icon is read again.
 */
package com.garrolor.ui.chat.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.status.OrderStatus;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.preference.AppPreferences;
import com.garrolor.ui.activity.account.AccountActivity;
import com.garrolor.ui.activity.coupon.CouponManageActivity;
import com.garrolor.ui.activity.integraldetail.IntegralDetailActivity;
import com.garrolor.ui.activity.myinfo.MyInfoActivity;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity;
import com.garrolor.ui.activity.order.multistatus.OrderManageActivity.Role;
import com.garrolor.ui.activity.receivingaddress.ReceivingAddressManageActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListInitBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListScenarioType;
import com.garrolor.ui.activity.setting.SettingActivity;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.ui.qrcode.MyQrCodeSigningActivity;
import com.garrolor.widget.myinfoshowview.MyInfoShowView;
import com.garrolor.widget.orderentryshowview.OrderEntryShowView;
import com.garrolor.widget.orderentryshowview.OrderEntryShowView.OrderEntryListener;
import com.garrolor.widget.rowtab.RowTab;
import com.garrolor.widget.rowtab.RowTab.OnTabClickListener;
import com.garrolor.widget.rowtab.SettingRowTab;
import com.garrolor.widget.rowtab.SettingRowTab.SettingCommunicator;

public class MeFragment extends ClickableFragment {

	private MyInfoShowView infoView;
	private OrderEntryShowView orderView;
	private View signQrTab;
	private View signedGroupTab;
	private RowTab accountTab;
	private View integralTab;
	private RowTab couponTab;
	private RowTab addressTab;
	private SettingRowTab settingTab;
	
	private MeCommunicator communicator;
	
	/**
	 * Each order entry maps to one OrderStatus and opens the order manager on that status.
	 */
	private OrderEntryListener orderListener = new OrderEntryListener() {
		@Override
		public void showProcessing() {
			openOrderList(OrderStatus.Processing);
		}
		@Override
		public void showToBeReceived() {
			openOrderList(OrderStatus.ToBeReceived);
		}
		@Override
		public void showPendingPayment() {
			openOrderList(OrderStatus.PendingPayment);
		}
		@Override
		public void showCompleted() {
			openOrderList(OrderStatus.Completed);
		}
		@Override
		public void showAllBill() {
			openOrderList(OrderStatus.All);
		}
	};
	
	private OnTabClickListener accountListener = new OnTabClickListener() {
		@Override
		public void onTabClick() {
			communicator.navigate(AccountActivity.class, null);
		}
	};
	
	private OnTabClickListener couponListener = new OnTabClickListener() {
		@Override
		public void onTabClick() {
			communicator.navigate(CouponManageActivity.class, null);
		}
	};
	
	private OnTabClickListener addressListener = new OnTabClickListener() {
		@Override
		public void onTabClick() {
			Bundle args = new Bundle();
			ReceivingAddressManageActivity.InitBean initBean = new ReceivingAddressManageActivity.InitBean();
			args.putSerializable("init_bean", initBean);
			communicator.navigate(ReceivingAddressManageActivity.class, args);
		}
	};
	
	/**
	 * The class and args passed in are ignored, and SettingActivity is always opened with no
	 * arguments.
	 */
	private SettingCommunicator settingListener = new SettingCommunicator() {
		@Override
		public void navigate(Class<? extends Activity> cls, Bundle args) {
			communicator.navigate(SettingActivity.class, null);
		}
	};
	
	private void openOrderList(OrderStatus status) {
		Bundle args = new Bundle();
		// The status is passed by its value together with Role.Doctor, so the order manager is
		// opened in the doctor role.
		OrderManageActivity.InitBean initBean = new OrderManageActivity.InitBean(status.getValue(), Role.Doctor);
		args.putSerializable("init_bean", initBean);
		communicator.navigate(OrderManageActivity.class, args);
	}
	
	private void refreshUserInfo() {
		AppPreferences preferences = AppPreferences.getInstance();
		// Name, phone and icon URL are read from the last-login data stored in AppPreferences.
		infoView.setName(preferences.getLastLoginUserName());
		infoView.setPhone(preferences.getLastLoginPhoneNumber());
		infoView.setIcon(preferences.getIconUrl());
	}
	
	private void openQrCode() {
		communicator.navigate(MyQrCodeSigningActivity.class, null);
	}
	
	private void openMyInfo() {
		// Request code 2 must match onActivityResult, which refreshes the icon when the info
		// screen returns OK.
		communicator.navigateForResult(MyInfoActivity.class, null, 2);
	}

	private void openSignedGroup() {
		Bundle args = new Bundle();
		args.putSerializable("init_bean", new ListInitBean(ListScenarioType.SignedGroup));
		communicator.navigate(SearchListActivity.class, args);
	}
	
	private void openIntegralDetail() {
		communicator.navigate(IntegralDetailActivity.class, null);
	}
	
	@Override
	protected void initViews(View root) {
		infoView = (MyInfoShowView)root.findViewById(R.id.myInfoShowView);
		orderView = (OrderEntryShowView)root.findViewById(R.id.orderShowView);
		signQrTab = root.findViewById(R.id.signQrCodeTab);
		signedGroupTab = root.findViewById(R.id.signedGroupTab);
		accountTab = (RowTab)root.findViewById(R.id.myAccountTab);
		integralTab = root.findViewById(R.id.myIntegralTab);
		couponTab = (RowTab)root.findViewById(R.id.couponTab);
		addressTab = (RowTab)root.findViewById(R.id.addressManageTab);
		settingTab = (SettingRowTab)root.findViewById(R.id.settingTab);
	}

	@Override
	protected void loadData(View root, Bundle savedInstanceState) {
		refreshUserInfo();
	}
	
	public void setCommunicator(MeCommunicator communicator) {
		this.communicator = communicator;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_doctor_main_page3_me;
	}

	@Override
	protected void setListeners(View root) {
		// The info view, the QR tab, the signed-group tab and the integral tab go through onClick.
		// The other rows and the order view get their own listeners.
		infoView.setOnClickListener(this);
		orderView.setCommunicator(orderListener);
		signQrTab.setOnClickListener(this);
		signedGroupTab.setOnClickListener(this);
		accountTab.setCommunicator(accountListener);
		integralTab.setOnClickListener(this);
		couponTab.setCommunicator(couponListener);
		addressTab.setCommunicator(addressListener);
		settingTab.setCommunicator(settingListener);
	}
	
	@Override
	protected String initDialog() {
		return getClass().getSimpleName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// Only the icon is read again. The name and phone shown stay as loaded in loadData.
			infoView.setIcon(AppPreferences.getInstance().getIconUrl());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each case matches a view given this fragment as click listener in setListeners; any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.myInfoShowView: openMyInfo(); break; //个人信息
		case R.id.signQrCodeTab: openQrCode(); break; //签约二维码
		case R.id.signedGroupTab: openSignedGroup(); break; //签约团队
		case R.id.myIntegralTab: openIntegralDetail(); break; //查看我的积分
		default: break;
		}
	}
	
	/**
	 * The host implements this to open screens with or without waiting for a result.
	 */
	public static interface MeCommunicator extends Navigator, NavigatorForResult {
		
	}
}
