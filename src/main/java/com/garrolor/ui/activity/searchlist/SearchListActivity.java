/*
 * Hosts one configurable, searchable list screen whose content and behaviour come from a
 * ListScenario. A serialized ListInitBean arrives under the intent extra "init_bean", and
 * parseArguments maps its ListScenarioType to one scenario implementation, each built with a fresh
 * CommunicatorImpl. initData then pulls title-bar text, optional views and list settings from that
 * scenario and pushes them into the SearchListView. Later lifecycle events (broadcasts, activity
 * results, permission results, destroy) are forwarded to the scenario. The scenario drives the
 * screen back through its ListCommunicator, so the two fields scenario and searchListView are the
 * state every path shares.
 */
package com.garrolor.ui.activity.searchlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrolor.request.RequestHandle;
import com.zhisong.suixishenghuo.R;
import com.garrolor.data.address.CheckableItem;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.ActivityResultHandler;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.filter.IntegralFocusListener;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.adapter.AccountBalanceAdapter;
import com.garrolor.ui.activity.searchlist.adapter.AddGroupMemberAdapter;
import com.garrolor.ui.activity.searchlist.adapter.BookedExaminationAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ChronicDictionaryAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ChronicFollowUpAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ContactSearchList;
import com.garrolor.ui.activity.searchlist.adapter.CouponSearchList;
import com.garrolor.ui.activity.searchlist.adapter.DoctorSearchList;
import com.garrolor.ui.activity.searchlist.adapter.DoctorSearchTab;
import com.garrolor.ui.activity.searchlist.adapter.DoctorSelectAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ExaminationPackageSearchList;
import com.garrolor.ui.activity.searchlist.adapter.ExaminationSingleItemSearchList;
import com.garrolor.ui.activity.searchlist.adapter.GroupAdapter;
import com.garrolor.ui.activity.searchlist.adapter.HealthServiceAdapter;
import com.garrolor.ui.activity.searchlist.adapter.IntegralRecordSearchList;
import com.garrolor.ui.activity.searchlist.adapter.MedicalRecordAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ProductSearchTab;
import com.garrolor.ui.activity.searchlist.adapter.ResidentFollowUpAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ResidentSignAdapter;
import com.garrolor.ui.activity.searchlist.adapter.ResidentSignProvider;
import com.garrolor.ui.activity.searchlist.adapter.SignedGroupSearchTab;
import com.garrolor.ui.activity.searchlist.adapter.WithdrawRecordAdapter;
import com.garrolor.widget.maskmenuview.MaskMenuView;
import com.garrolor.widget.searchlistview.SearchListView;
import com.garrolor.widget.titlebar.MyTitleBar;

import java.io.Serializable;
import java.util.List;

public class SearchListActivity extends TitleBarActivity {

    /**
     * Assigned only in parseArguments and null before that. Every forwarding method except
     * needBroadcastReceiver and onDestroy dereferences it without a check, so they depend on
     * parseArguments having succeeded.
     */
    private ListScenario scenario;
    /**
     * Bound in checkNetworkAvailable. All list configuration and every list-backed
     * CommunicatorImpl call go through this reference, so they need that binding to have happened
     * first.
     */
    private SearchListView searchListView;

    /**
     * A null or empty string skips its setter, leaving whatever the title bar already shows; for
     * example, a scenario returning "" from getLeftButtonText keeps the current left button text.
     * Only the right click action comes from the scenario, and the left button's finish action set
     * in initTitleBar is never replaced here.
     */
    private void setupTitleBar() {
        String title = scenario.getTitleText();
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        String leftText = scenario.getLeftButtonText();
        if (!TextUtils.isEmpty(leftText)) {
            titleBar.setLeftButtonText(leftText);
        }
        String rightText = scenario.getRightButtonText();
        if (!TextUtils.isEmpty(rightText)) {
            titleBar.setRightTextViewText(rightText);
        }
        View.OnClickListener rightClick = scenario.getRightClickListener();
        if (rightClick != null) {
            titleBar.setOnRightTextViewClickListener(rightClick);
        }
    }

    /**
     * Copies the scenario's list configuration into searchListView in a fixed order: flags and
     * optional search texts, then the optional header, menus, footer and sliding view, then
     * prepareData, and only after that paging, the communicator and listeners. Needs both scenario
     * and searchListView assigned.
     */
    private void registerCartReceiver() {
        searchListView.setSwipeRefreshEnable(scenario.isSwipeRefreshEnabled());
        searchListView.setSearchBarVisible(scenario.isSearchBarVisible());
        String hint = scenario.getSearchHint();
        if (!TextUtils.isEmpty(hint)) {
            searchListView.setSearchEditBoxHintText(hint);
        }
        String text = scenario.getSearchText();
        if (!TextUtils.isEmpty(text)) {
            searchListView.setSearchText(text);
        }
        View titleView = scenario.createHeaderView(searchListView.getContext());
        if (titleView != null) {
            searchListView.addTitleView(titleView);
        }
        // Zero is treated as "not set": a scenario returning 0 leaves the list's background
        // unchanged, so color value 0 cannot be applied through this path, while any nonzero value
        // such as 0xFFFFFFFF is.
        int bgColor = scenario.getBackgroundColor();
        if (bgColor != 0) {
            searchListView.setBackgroundColor(bgColor);
        }
        // Each menu view is built with the menu's own context and is also handed the MaskMenuView,
        // so a scenario can keep that menu for later use. A null result leaves the menu without
        // added content.
        MaskMenuView downMenu = searchListView.getDropDownMenuView();
        View downView = scenario.createDropDownView(downMenu.getContext(), downMenu);
        if (downView != null) {
            downMenu.addContent(downView);
        }
        MaskMenuView upMenu = searchListView.getPullUpMenuView();
        View upView = scenario.createPullUpView(upMenu.getContext(), upMenu);
        if (upView != null) {
            upMenu.addContent(upView);
        }
        View bottomView = scenario.createFooterView(searchListView.getContext());
        if (bottomView != null) {
            searchListView.addBottomView(bottomView);
        }
        // Unlike the other views, the sliding view is built with the activity itself as its
        // context rather than the list's context.
        View sliceView = scenario.createSlidingView(this);
        if (sliceView != null) {
            searchListView.setSlidingView(sliceView);
        }
        // Runs only after every scenario view above has been created and attached, and before
        // paging and the communicator are set on the list.
        scenario.prepareData();
        searchListView.setPaging(scenario.isPaging());
        searchListView.setCommunicator(scenario.getCommunicator());
        // Only the new scroll state reaches the scenario; no offsets or positions are passed on.
        searchListView.setOnRecyclerViewScrollListener(new SearchListView.OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                scenario.onScrolled(newState);
            }
        });
        // A true result only adds a divider to the list here; nothing else in this method depends
        // on it.
        if (scenario.shouldAutoLoad()) {
            searchListView.addDivider();
        }
        // Sets the initial selection mode; CommunicatorImpl.setLoadingEnabled later changes the
        // same setting.
        searchListView.setSelectionMode(scenario.isIndicatorVisible());
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        scenario.handleIntent(context, intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        searchListView = (SearchListView) findView(R.id.searchListView);
    }

    @Override
    protected void parseArguments() {
        ListInitBean initBean = (ListInitBean) intent.getSerializableExtra("init_bean");
        if (initBean == null) {
            throw new IllegalArgumentException("initBean == null");
        }
        // Each scenario type gets its own list implementation
        switch (initBean.getScenario()) {
            case SignedResidentList:
                // Each case builds a fresh CommunicatorImpl, and the diamond takes T from the
                // matching constructor's parameter type, so each scenario class fixes its own item
                // type.
                scenario = new ResidentSignProvider(new CommunicatorImpl<>(), initBean);
                break;
            case MobileClinicsMedicalRecordList:
                // MedicalRecordAdapter serves two scenario types, told apart only by the third
                // argument: false for MobileClinicsMedicalRecordList and true for
                // MedicalRecordList below.
                scenario = new MedicalRecordAdapter(new CommunicatorImpl<>(), initBean, false);
                break;
            case ReferralDoctorList:
                scenario = new DoctorSearchTab(new CommunicatorImpl<>(), initBean);
                break;
            case MedicalRecordList:
                scenario = new MedicalRecordAdapter(new CommunicatorImpl<>(), initBean, true);
                break;
            case ExaminationAppointmentPackage:
                scenario = new ExaminationPackageSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case ExaminationAppointmentSingleItem:
                scenario = new ExaminationSingleItemSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case BookedExaminationList:
                scenario = new BookedExaminationAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case ProductList:
                scenario = new ProductSearchTab(new CommunicatorImpl<>(), initBean);
                break;
            case IntegralList:
                scenario = new IntegralRecordSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case SignedGroup:
                scenario = new SignedGroupSearchTab(new CommunicatorImpl<>(), initBean);
                break;
            case AddSignDoctorList:
                scenario = new DoctorSelectAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case CouponList:
                scenario = new CouponSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case ChronicMainList:
                scenario = new ChronicDictionaryAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case AccountBalanceList:
                scenario = new AccountBalanceAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case AccountWithdrawList:
                scenario = new WithdrawRecordAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case DoctorInGroup:
                scenario = new DoctorSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case ChronicSubList:
                scenario = new ResidentFollowUpAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case FollowUp:
                scenario = new ChronicFollowUpAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case EaseMobContact:
                scenario = new ContactSearchList(new CommunicatorImpl<>(), initBean);
                break;
            case MyEaseMobGroupList:
                scenario = new GroupAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case AddEaseMobGroupMemberList:
                scenario = new AddGroupMemberAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case BasePublicHealth:
                scenario = new HealthServiceAdapter(new CommunicatorImpl<>(), initBean);
                break;
            case ChildHealthManageList:
                scenario = new ResidentSignAdapter(new CommunicatorImpl<>(), initBean);
                break;
            default:
                // Every current ListScenarioType constant has a case above, so this branch is
                // reached only if a constant is added to the enum without a matching case here.
                throw new IllegalArgumentException("SearchListActivity: scenarios==null");
        }
    }

    @Override
    protected void initData() {
        // Title bar first, then the list. Both read the scenario built in parseArguments.
        setupTitleBar();
        registerCartReceiver();
    }

    @Override
    protected boolean needCheckNetwork() {
        // Returns true for every scenario; no scenario can opt out.
        return true;
    }

    @Override
    protected boolean needBroadcastReceiver() {
        // Stays false until parseArguments has assigned a scenario and that scenario reports ready, so
        // no receiver is requested for a half-built screen.
        return scenario != null && scenario.isReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs first and the scenario sees the result second. scenario is not
        // null-checked here, so this relies on parseArguments having assigned it.
        super.onActivityResult(requestCode, resultCode, data);
        scenario.onActivityResultHandled(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, a back press only closes it; the inherited back handling runs
        // only when the drawer is already closed.
        if (searchListView.isDrawerOpen()) {
            searchListView.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either field can still be null here if setup stopped early, for example when parseArguments
        // threw before scenario was assigned.
        if (searchListView != null) {
            // Pending list work is cancelled before the scenario is released.
            searchListView.cancelPending();
        }
        if (scenario != null) {
            scenario.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base class handles it, with no null check on scenario, the same as
        // onActivityResult.
        scenario.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * The single object a scenario uses to call back into this activity and its list, where T is
     * the list's item type and must be Serializable. Several methods here map onto list operations
     * whose names differ, and CommunicatorImpl shows each mapping.
     */
    public interface ListCommunicator<T extends Serializable> extends Refreshable, ActivityProvider,
            ContextProvider, Navigator, NavigatorForResult, ActivityResultHandler, BaseCommunicator,
            IntegralFocusListener, ActivityView, BaseView {

        String getString(int resId);

        void updateItem(int position, T item, boolean checked);

        void setItemChecked(int position, boolean checked);

        void startActivityForResultCode(Intent intent, int requestCode);

        void setData(List<? extends T> data, int indicator);

        T getItem(int position);

        void setRequestHandle(RequestHandle request);

        void setLoadingEnabled(boolean enabled);

        int getColor2(int resId);

        MyTitleBar getTitleBar();

        void resetList();

        void loadMore();

        boolean isMenuShowing();

        void hideLoading();

        void clearData();

        void resetPaging();

        List<T> getData();

        void setNetworkError();

        void finishLoading();

    }

    /**
     * A non-static inner class, so every method reads the outer fields at call time. A list-backed
     * method called before checkNetworkAvailable has bound searchListView throws
     * NullPointerException.
     */
    private class CommunicatorImpl<T extends Serializable> implements ListCommunicator<T> {

        @Override
        public String getString(int resId) {
            return activity.getString(resId);
        }

        /**
         * refresh and handleResult both end the screen: refresh with a plain finish, and
         * handleResult through finishWithResult, carrying resultCode and data to the caller.
         */
        @Override
        public void refresh() {
            activity.finish();
        }

        @Override
        public void handleResult(int resultCode, Bundle data) {
            activity.finishWithResult(resultCode, data);
        }

        @Override
        public void updateItem(int position, T item, boolean checked) {
            searchListView.getData().set(position, item);
            if (checked) {
                searchListView.notifyDataChanged();
            }
        }

        @Override
        public void setItemChecked(int position, boolean checked) {
            List<T> data = searchListView.getData();
            if (position >= 0 && position < data.size()) {
                CheckableItem checkable = (CheckableItem) data.get(position);
                checkable.set_checked(checked);
            }
        }

        @Override
        public void setRequest(RequestHandle request) {
            activity.request = request;
        }

        @Override
        public void startActivityForResultCode(Intent intent, int requestCode) {
            // Uses the platform startActivityForResult, so the result returns through this
            // activity's onActivityResult, which passes it on to scenario.onActivityResultHandled.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void navigate(Class<? extends Activity> activity, Bundle bundle) {
            // Here activity is the target-class parameter, which hides the outer field of the same
            // name. A non-null bundle is passed on with the bundle overload of openActivity, and a
            // null one uses the plain overload.
            if (bundle == null) {
                openActivity(activity);
            } else {
                openActivity(activity, bundle);
            }

        }

        @Override
        public void navigateForResult(Class<? extends Activity> targetActivity, Bundle bundle,
                                      int requestCode) {
            if (bundle == null) {
                openActivityForResult(targetActivity, requestCode);
            } else {
                openActivityForResult(targetActivity, bundle, requestCode);
            }
        }

        @Override
        public void showMessage(String message) {
            activity.showMessage(message);
        }

        @Override
        public void setData(List<? extends T> data, int indicator) {
            searchListView.setDataForPage(data, indicator);
        }

        @Override
        public void showLoading(boolean show) {
            activity.showLoading(show);
        }

        @Override
        public boolean hideSoftInput(View sourceView) {
            return activity.hideSoftInput(sourceView);
        }

        @Override
        public Activity getActivity() {
            return SearchListActivity.this.activity;
        }

        @Override
        public T getItem(int position) {
            return (T) searchListView.getItem(position);
        }

        @Override
        public void setRequestHandle(RequestHandle request) {
            SearchListActivity.this.request = request;
        }

        @Override
        public void setLoadingEnabled(boolean enabled) {
            searchListView.setSelectionMode(enabled);
        }

        @Override
        public boolean showSoftInput(View sourceView) {
            return activity.showSoftInput(sourceView);
        }

        @Override
        public int getColor2(int resId) {
            return activity.getResources().getColor(resId);
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }

        @Override
        public MyTitleBar getTitleBar() {
            return titleBar;
        }

        /**
         * resetList, loadMore, isMenuShowing, hideLoading and clearData all act on the list's
         * drawer: unlock, lock, query whether it is open, open and close respectively.
         */
        @Override
        public void resetList() {
            searchListView.unlockDrawer();
        }

        @Override
        public void loadMore() {
            searchListView.lockDrawer();
        }

        @Override
        public boolean isMenuShowing() {
            return searchListView.isDrawerOpen();
        }

        @Override
        public void hideLoading() {
            searchListView.openDrawer();
        }

        @Override
        public void clearData() {
            searchListView.closeDrawer();
        }

        @Override
        public void resetPaging() {
            searchListView.notifyDataChanged();
        }

        @Override
        public List<T> getData() {
            return searchListView.getData();
        }

        @Override
        public void setNetworkError() {
            searchListView.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.Error);
        }

        @Override
        public void finishLoading() {
            searchListView.clearSearch();
        }

    }

    /**
     * The contract a list implementation fulfils. During initData, setupTitleBar and then
     * registerCartReceiver each call the text getters and view factories once, and null or empty
     * results are skipped. Afterwards the activity calls back only through onScrolled,
     * handleIntent, onActivityResultHandled, onPermissionResult and release.
     */
    public interface ListScenario {

        View createSlidingView(Context context);

        View createFooterView(Context context);

        String getRightButtonText();

        View.OnClickListener getRightClickListener();

        View createPullUpView(Context context, MaskMenuView maskMenuView);

        boolean isSwipeRefreshEnabled();

        String getTitleText();

        void onScrolled(int newState);

        String getLeftButtonText();

        boolean isSearchBarVisible();

        View createDropDownView(Context context, MaskMenuView maskMenuView);

        void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

        boolean shouldAutoLoad();

        View createHeaderView(Context context);

        String getSearchHint();

        void onActivityResultHandled(int requestCode, int resultCode, Intent data);

        void release();

        String getSearchText();

        boolean isPaging();

        boolean isIndicatorVisible();

        int getBackgroundColor();

        /**
         * This is SearchListView's own Communicator type, distinct from ListCommunicator. It is
         * handed to the list only after prepareData has run.
         */
        SearchListView.Communicator getCommunicator();

        void handleIntent(Context context, Intent intent);

        void prepareData();

        /**
         * Read through needBroadcastReceiver to decide whether a broadcast receiver is requested
         * for this screen.
         */
        boolean isReady();
    }

    /**
     * Carries the launch configuration through the Intent extra "init_bean", so it and every field
     * must stay Serializable. Setters return this for chaining. This activity reads only the
     * scenario type; the whole bean is handed to the chosen scenario's constructor.
     */
    public static class ListInitBean implements Serializable {

        private final ListScenarioType scenario;
        private String title;
        private String subtitle;
        private String leftLabel;
        private String rightLabel;
        private int columnCount;
        private int rowCount;
        private String url;
        private String imageUrl;
        private String extra;
        private String keyword;
        private String sortOrder;
        private int startIndex;
        private int endIndex;
        private String apiPath;
        private String apiMethod;
        private String requestBody;
        private int layoutType;
        private boolean multiSelect;
        /**
         * Unlike the other int fields, which start at 0, these two start at -1 when never set; for
         * example, new ListInitBean(type).getPageSize() returns -1.
         */
        private int pageIndex = -1;
        private int pageSize = -1;

        /**
         * The only way to set the scenario type, which cannot change afterwards. A null value is
         * accepted here but later makes the switch in parseArguments throw NullPointerException.
         */
        public ListInitBean(ListScenarioType scenario) {
            this.scenario = scenario;
        }

        public ListInitBean setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ListInitBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public ListInitBean setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public ListScenarioType getScenario() {
            return scenario;
        }

        public ListInitBean setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public ListInitBean setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public int getPageSize() {
            return pageSize;
        }

        public ListInitBean setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public ListInitBean setLeftLabel(String leftLabel) {
            this.leftLabel = leftLabel;
            return this;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public ListInitBean setRowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public ListInitBean setRightLabel(String rightLabel) {
            this.rightLabel = rightLabel;
            return this;
        }

        public ListInitBean setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public ListInitBean setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public ListInitBean setEndIndex(int endIndex) {
            this.endIndex = endIndex;
            return this;
        }

        public ListInitBean setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getLeftLabel() {
            return leftLabel;
        }

        public ListInitBean setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public ListInitBean setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public String getRightLabel() {
            return rightLabel;
        }

        public int getColumnCount() {
            return columnCount;
        }

        public ListInitBean setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public int getRowCount() {
            return rowCount;
        }

        public ListInitBean setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public ListInitBean setApiPath(String apiPath) {
            this.apiPath = apiPath;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public ListInitBean setApiMethod(String apiMethod) {
            this.apiMethod = apiMethod;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ListInitBean setRequestBody(String requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public String getExtra() {
            return extra;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public String getApiPath() {
            return apiPath;
        }

        public String getApiMethod() {
            return apiMethod;
        }

        public String getRequestBody() {
            return requestBody;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public boolean isMultiSelect() {
            return multiSelect;
        }

    }

    /**
     * Enum constants serialize by name, so renaming one breaks any bean that was serialized under
     * the old name. The switch in parseArguments relies on these exact names.
     */
    public enum ListScenarioType {

        SignedResidentList {
            @Override
            public String getTitle() {
                return "已签约用户列表";
            }

        },
        MobileClinicsMedicalRecordList {

            @Override
            public String getTitle() {
                return "移动门诊中查看病历列表";
            }

        },
        ReferralDoctorList {

            @Override
            public String getTitle() {
                return "转诊医生列表";
            }

        },
        MedicalRecordList {

            @Override
            public String getTitle() {
                return "病历列表：主入口";
            }

        },
        ExaminationAppointmentSingleItem {
            @Override
            public String getTitle() {
                return "体检预约单个项目列表";
            }

        },
        ExaminationAppointmentPackage {
            @Override
            public String getTitle() {
                return "体检预约套餐列表";
            }

        },
        BookedExaminationList {
            @Override
            public String getTitle() {
                return "已预约体检列表";
            }

        },
        ProductList {
            @Override
            public String getTitle() {
                return "商品列表";
            }

        },
        IntegralList {
            @Override
            public String getTitle() {
                return "积分列表";
            }

        },
        SignedGroup {
            @Override
            public String getTitle() {
                return "家庭组列表";
            }

        },
        AddSignDoctorList {
            @Override
            public String getTitle() {
                return "添加签约医生候选列表";
            }

        },
        CouponList {
            @Override
            public String getTitle() {
                return "兑换卡券列表";
            }

        },
        ChronicMainList {
            @Override
            public String getTitle() {
                return "慢性病总列表";
            }
        },
        AccountBalanceList {
            @Override
            public String getTitle() {
                return "账户余额明细";
            }
        },
        AccountWithdrawList{
            @Override
            public String getTitle() {
                return "账户提现记录";
            }
        },
        DoctorInGroup{
            @Override
            public String getTitle() {
                return "团队内医生列表";
            }
        },
        ChronicSubList {
            @Override
            public String getTitle() {
                return "慢性病分类列表";
            }
        },
        FollowUp{
            @Override
            public String getTitle() {
                return "慢性病随访列表";
            }
        },
        EaseMobContact{
            @Override
            public String getTitle() {
                return "环信联系人列表";
            }
        },
        MyEaseMobGroupList{
            @Override
            public String getTitle() {
                return "环信群组列表";
            }
        },
        AddEaseMobGroupMemberList{
            @Override
            public String getTitle() {
                return "添加环信群组成员列表";
            }
        },
        BasePublicHealth{
            @Override
            public String getTitle() {
                return "基本公卫列表";
            }
        },
        ChildHealthManageList{
            @Override
            public String getTitle() {
                return "0-6岁儿童健康管理";
            }
        };

        /**
         * Every constant must supply its own body for this method; adding a constant without one
         * does not compile.
         */
        public abstract String getTitle();

    }

}
