/*
 * Drives a shop front page with a cart count icon, an ad banner, a search view and a list of
 * product category showcases, all inside a swipe-to-refresh layout. A refresh runs as a chain:
 * refreshData cancels the request in flight and loads ads. When the ads arrive or fail,
 * requestCategories runs, and its success or failure stops the refresh spinner. Each step stores
 * its Call in the inherited request field, so cancelRequest always targets the current step. The
 * cart count is shown from CartBadgeManager and can be updated by the host through
 * updateCartCount. The banner rolls under the same adRolling rules as the home page.
 */
package com.garrolor.ui.chat.conversation;

import okhttp3.Call;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.advertisement.AdvertisementBean;
import com.garrolor.bean.networkresult.databean.ProductCategoryDataBean;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.helper.ad.AdRepository;
import com.garrolor.helper.ad.AdRepository.AdListener;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks.ErrorOnlyCallback;
import com.garrolor.api.config.callback.ApiCallbacks.ProductCategoryListCallback;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListInitBean;
import com.garrolor.ui.activity.searchlist.SearchListActivity.ListScenarioType;
import com.garrolor.ui.activity.shoppingcart.ShoppingCartActivity;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.widget.advertisementzone.AdvertisementZone;
import com.garrolor.widget.advertisementzone.AdvertisementZone.AdZoneCommunicator;
import com.garrolor.widget.mallhomepagesearchview.MallHomePageSearchView;
import com.garrolor.widget.mallhomepagesearchview.MallHomePageSearchView.SearchCommunicator;
import com.garrolor.widget.shoppingcarticon.ShoppingCartIcon;
import com.garrolor.widget.showcase.Showcase;

import java.util.List;

public class MallFragment extends ClickableFragment {
	
	private SwipeRefreshLayout refreshLayout;
	private ShoppingCartIcon cartIcon;
	private AdvertisementZone advertisementZone;
	private MallHomePageSearchView searchView;
	private LinearLayout showcaseZone;
	
	//是否正在播放广告栏
	private boolean adRolling;
	
	private MallCommunicator communicator;
	
	/**
	 * A user pull starts the same chain that loadData starts at first display.
	 */
	private OnRefreshListener refreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			refreshData();
		}
	};
	
	/**
	 * Every Showcase built in showCategories shares this listener. The showcase's type goes into
	 * setRowCount of a product list, and the title is unused.
	 */
	private Showcase.ShowcaseListener showcaseListener = new Showcase.ShowcaseListener() {
		@Override
		public void onMoreClick(String title, int type) {
			Bundle args = new Bundle();
			ListInitBean initBean = new ListInitBean(ListScenarioType.ProductList)
					.setRowCount(type);
			args.putSerializable("init_bean", initBean);
			communicator.navigate(SearchListActivity.class, args);
		}
		@Override
		public void navigate(Class<? extends Activity> cls, Bundle args) {
			communicator.navigate(cls, args);
		}
	};

	/**
	 * Categories are requested after the ad request ends in both outcomes, so the category list
	 * and the spinner reset do not depend on ads loading.
	 */
	private Call requestAdvertisements(AdRepository repository) {
		AdListener listener = new AdListener() {
			@Override
			public void onError(NetworkResponseException e) {
				request = requestCategories();
			}
			@Override
			public void onAdsLoaded(List<AdvertisementBean> ads) {
				showAdvertisements(ads);
				// Overwrites request with the category Call, so a later cancelRequest cancels the
				// category load rather than the finished ad load.
				request = requestCategories();
			}
		};
		return repository.loadAdvertisements(listener);
	}

	private void showAdvertisements(List<AdvertisementBean> ads) {
		advertisementZone.setAdvertisement(ads);
		advertisementZone.setAdViewPagerRoll(adRolling);
	}
	
	private void setCartCount(int count) {
		cartIcon.setCount(count);
	}
	
	private void showCategories(List<ProductCategoryDataBean> categories) {
		// Old showcases are removed first, so a refresh replaces the list instead of appending to
		// it. An empty list leaves the zone empty.
		showcaseZone.removeAllViews();
		for(ProductCategoryDataBean category : categories) {
			Showcase showcase = new Showcase(getContext());
			showcase.bind(category.getItemname(), category.getItemtype(), category.getItemlist());
			showcase.setCommunicator(showcaseListener);
			showcaseZone.addView(showcase);
		}
	}
	
	/**
	 * 设置广告栏的滚动状态
	 * */
	private void setAdRolling(boolean rolling) {
		// The flag is stored even before the banner view exists, and showAdvertisements applies it
		// when ads are set.
		adRolling = rolling;
		if(advertisementZone != null) 
			advertisementZone.setAdViewPagerRoll(rolling);
	}
	
	private void refreshData() {
		//取消正在进行的请求
		cancelRequest();
		
		//刷新广告
		AdRepository repository = AdRepository.getInstance();
		// The cart count request below is not stored in request, so cancelRequest does not stop
		// it; its errors are ignored here.
		request = requestAdvertisements(repository);
		//购物车数量
		RequestFactory.getInstance().loadShoppingCartCount(new ErrorOnlyCallback() {
			@Override
			public void onError(NetworkResponseException e) {
			}
		});
	}

	private Call requestCategories() {
		ProductCategoryListCallback callback = new ProductCategoryListCallback() {
			@Override
			public void onSuccess(List<ProductCategoryDataBean> beans) {
				showCategories(beans);
				// The spinner is stopped in both callbacks, because this is the last step of the
				// refresh chain.
				refreshLayout.setRefreshing(false);
			}
			@Override
			public void onError(NetworkResponseException t) {
				refreshLayout.setRefreshing(false);
			}
		};
		return RequestFactory.getInstance().requestProductCategories(callback);
	}
	
	public void updateCartCount(int count) {
		// The host may push a count before initViews has found the icon. The count is then
		// dropped, and loadData later reads CartBadgeManager instead.
		if(cartIcon != null)
			setCartCount(count);
	}

	@Override
	protected void initViews(View root) {
		refreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.swipeRefreshLayout);
		cartIcon = (ShoppingCartIcon)root.findViewById(R.id.shoppingCartIcon);
		advertisementZone = (AdvertisementZone)root.findViewById(R.id.adView);
		searchView = (MallHomePageSearchView)root.findViewById(R.id.searchView);
		showcaseZone = (LinearLayout)root.findViewById(R.id.showcaseZone);
	}

	@Override
	protected void loadData(View root, Bundle savedInstanceState) {
		CartBadgeManager manager = CartBadgeManager.getInstance();
		setCartCount(manager.getItemCount());
		
		//广告
		AdRepository repository = AdRepository.getInstance();
		// Cached ads appear at once; the refresh then replaces them.
		List<AdvertisementBean> ads = repository.getAdvertisements();
		if(ads.size() > 0)
			showAdvertisements(ads);
		
		// The spinner is turned on by hand because a refresh started in code does not come from a
		// user pull.
		refreshLayout.setRefreshing(true);
		refreshData();
	}
	
	public void setCommunicator(MallCommunicator communicator) {
		this.communicator = communicator;
	}
	
	/**
	 * 搜索框显示时清空输入
	 * @return 搜索框显示时返回true，否则返回false
	 * */
	@Override
	public boolean isSelectable() {
		boolean selectable = false;
		
		// Clearing happens only when the search view is on screen; otherwise nothing changes and
		// false is returned.
		if(searchView.isShown()) {
			searchView.clearInput();
			selectable = true;
		}
		
		return selectable;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_doctor_main_page2_mall;
	}

	@Override
	protected void setListeners(View root) {
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
				R.color.pickerview_timebtn_nor, R.color.colorPrimaryDark);
		cartIcon.setOnClickListener(this);
		advertisementZone.setCommunicator(communicator);
		// The search view is given the communicator, the search field, a second field used to move
		// focus, and the main view.
		searchView.bind(communicator, (EditText) root.findViewById(R.id.searchET),
				(EditText) root.findViewById(R.id.focusTransferET), root.findViewById(R.id.mainView));
	}

	@Override
	protected String initDialog() {
		return getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoppingCartIcon:
			communicator.navigate(ShoppingCartActivity.class, null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the search view and pauses the banner when the fragment is destroyed.
		searchView.release();
		advertisementZone.pauseRoll();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		setAdRolling(!hidden);
		// When the page is shown again, focus moves on through the search view as well.
		if(!hidden)
			searchView.focusNextInput();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		setAdRolling(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The banner rolls only when resumed and not hidden, as in the home page.
		setAdRolling(!isHidden());
	}
	
	/**
	 * The host implements this to show messages, serve the ad zone and handle search.
	 */
	public interface MallCommunicator extends ActivityView, AdZoneCommunicator, SearchCommunicator {
	}
	
}
