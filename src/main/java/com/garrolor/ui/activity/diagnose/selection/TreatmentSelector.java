/*
 * Manages a drawer in which the main list holds the chosen treatment items and one or two
 * candidate lists feed it. In drug mode, two tags switch between a package list and a drug search
 * list. In non-drug mode, only the single candidate list exists. Tapping a candidate marks it
 * checked and moves it into the main list, and the drawer closes when the tapped candidate list
 * runs empty. Candidate loads leave out items already chosen: the drug search sends the chosen ids
 * with its request, while the non-drug load filters its result locally. The constructor must build
 * the lists before it fills the main list or clicks a tag, because the tag views are created
 * during setup.
 */
package com.garrolor.ui.activity.diagnose.selection;

import okhttp3.Call;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.treatment.adapter.TreatmentViewHolder;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.widget.drugshowview.TreatmentItemView;
import com.garrolor.widget.searchlistview.SearchListView;
import com.garrolor.widget.slidingmenuview.SearchListViewDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方项选择器，封装处方药品添加，非药品添加
 */
public class TreatmentSelector implements View.OnClickListener {

    /**
     * The drawer owns both lists: mainList shows the chosen items, and slidingList shows packages
     * in drug mode and non-drug items otherwise.
     */
    private final SearchListViewDrawer drawer;
    private final SearchListView<TreatmentItem> mainList;
    private final SearchListView<TreatmentItem> slidingList;
    /**
     * Created only in setupDrugView, so it stays null in non-drug mode; uses outside the drug-only
     * tag handler and communicator are guarded by drugMode.
     */
    private SearchListView<TreatmentItem> drugSearchList;

    private final Context                context;
    private final SelectorCallback       callback;
    private final boolean                drugMode;

    /**
     * Starts at 0, which no generated view id equals, so the first tag click always takes effect;
     * both tag views stay null outside drug mode.
     */
    private int    selectedTagId;
    private View   drugPackageTagView;
    private View   singleDrugTagView;

    public TreatmentSelector(Context context, SelectorCallback callback, boolean drugMode, SearchListViewDrawer drawer,
                             List<TreatmentItem> preSelectedItems) {
        this.context = context;
        this.callback = callback;
        this.drugMode = drugMode;
        this.drawer = drawer;
        this.mainList = drawer.getMainListView();
        this.slidingList = drawer.getSlidingListView();

        // initLists creates drugPackageTagView, which the click below needs, so it must run first.
        initLists();
        populateMainList(preSelectedItems);

        if (this.drugMode) {
            // The simulated click starts drug mode on the package tab, which shows the package
            // list and hides the search list.
            drugPackageTagView.performClick();
        }
    }

    /**
     * A null preSelectedItems skips the removal. If the main list has no items afterwards,
     * the candidate drawer is opened.
     */
    private void populateMainList(List<TreatmentItem> preSelectedItems) {
        if (preSelectedItems != null) {
            mainList.removeItems(preSelectedItems);
        }

        if (mainList.getData().size() == 0) {
            openDrawer();
        }
    }

    private void initLists() {
        drawer.setSlidingContainerTitleRowVisible(false);

        // The main list gets no pages from the network, since its requestPage returns null; it
        // only holds items moved into it.
        mainList.setNoMoreData(true);
        mainList.setCommunicator(new SelectedListCommunicator());

        slidingList.setPaging(false);
        slidingList.setSearchBarVisible(false);
        slidingList.setCommunicator(new SlidingListCommunicator());

        if (drugMode) {
            setupDrugView();
        } else {
            setupNonDrugView();
        }
    }

    private void setupDrugView() {
        drawer.setMainViewTitle(R.string.selectedDrug);

        View view = LayoutInflater.from(context).inflate(R.layout.view_drug_select_tag, null);
        drugPackageTagView = view.findViewById(R.id.drugPackageTag);
        singleDrugTagView = view.findViewById(R.id.singleDrugTag);

        // Both tags route to onClick on this object, which switches between the package list and
        // the drug search list.
        drugPackageTagView.setOnClickListener(this);
        singleDrugTagView.setOnClickListener(this);

        // A second candidate list, searched by drug name, added to the drawer next to slidingList;
        // onClick shows one of the two and hides the other.
        drugSearchList = new SearchListView<>(context);
        drugSearchList.setCommunicator(new DrugListCommunicator());
        drugSearchList.setSearchEditBoxHintText("输入药物名称");

        drawer.addSlidingView(view);
        drawer.addSlidingListView(drugSearchList);
    }

    private void setupNonDrugView() {
        drawer.setMainViewTitle(R.string.selectedNonDrug);
        View view = LayoutInflater.from(context).inflate(R.layout.view_non_drug_select_tag, null);
        drawer.addSlidingView(view);
    }

    /**
     * Collects the ids of every item in the main list, checked or not, in list order; an empty
     * main list gives an empty list.
     */
    private List<String> getSelectedItemIds() {
        List<TreatmentItem> items = mainList.getData();
        List<String> ids = new ArrayList<>();
        for (TreatmentItem item : items) {
            ids.add(item.get_itemId());
        }
        return ids;
    }

    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen();
    }

    public void openDrawer() {
        drawer.openDrawer();
    }

    /**
     * Only hides the keyboard (in drug mode) and closes the drawer; items and their checked states
     * are left unchanged.
     */
    public void clearSelection() {
        if (drugMode) {
            drugSearchList.hideSoftInput();
        }
        drawer.closeDrawer();
    }

    public void refresh() {
        refreshLists();
    }

    public boolean isDrugMode() {
        return drugMode;
    }

    /**
     * Keeps the main list's order and returns an empty list when nothing is checked.
     */
    public List<TreatmentItem> getCheckedItems() {
        List<TreatmentItem> checkedItems = new ArrayList<>();
        List<TreatmentItem> allItems = mainList.getData();
        for (TreatmentItem item : allItems) {
            if (item.is_checked()) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    /**
     * Only cancels the pending requests of each list and starts no new load; the drug search list
     * is touched only in drug mode because it is null otherwise.
     */
    public void refreshLists() {
        mainList.cancelPending();
        slidingList.cancelPending();
        if (drugMode) {
            drugSearchList.cancelPending();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on the tab that is already selected does nothing, so the keyboard and visibility
        // are not reset.
        if (selectedTagId != id) {
            selectedTagId = id;
            switch (id) {
                case R.id.drugPackageTag:
                    drugPackageTagView.setSelected(true);
                    singleDrugTagView.setSelected(false);
                    // The search list is about to be hidden, so the keyboard its search box may
                    // have opened is closed first.
                    drugSearchList.hideSoftInput();
                    slidingList.setVisibility(View.VISIBLE);
                    drugSearchList.setVisibility(View.GONE);
                    break;

                case R.id.singleDrugTag:
                    drugPackageTagView.setSelected(false);
                    singleDrugTagView.setSelected(true);
                    slidingList.setVisibility(View.GONE);
                    drugSearchList.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    public interface SelectorCallback extends BaseCommunicator, ActivityView {
    }

    /**
     * Delivers one page of results to the list it was built for; the subclasses below call super
     * first and then show an error message.
     */
    private class ListLoadCallback implements ApiCallbacks.EntityListCallback {

        private final SearchListView listView;
        private final int            page;

        ListLoadCallback(SearchListView listView, int page) {
            this.listView = listView;
            this.page = page;
        }

        @Override
        public void onError(NetworkResponseException exception) {
            // The list is put into its Error network state, and no page is stored.
            listView.setAdapterNetworkStatus(SearchListView.AdapterNetworkState.Error);
        }

        @Override
        public void onSuccess(List<? extends TreatmentItem> items) {
            listView.setDataForPage(items, page);
        }
    }

    /**
     * Gives every list the same do-nothing drawer, refresh and clear-search hooks, passes keyboard
     * hiding to the activity callback and builds the shared holder type.
     */
    private abstract class BaseListCommunicator implements SearchListView.Communicator<TreatmentItem> {

        @Override
        public void onDrawerOpened() {
        }

        @Override
        public void onDrawerClosed() {
        }

        @Override
        public void onRefresh2() {
        }

        @Override
        public void onClearSearch() {
        }

        @Override
        public boolean hideSoftInput(View v) {
            return callback.hideSoftInput(v);
        }

        protected TreatmentViewHolder createHolder(ViewGroup parent) {
            return new TreatmentViewHolder(context, parent);
        }
    }

    private class SelectedListCommunicator extends BaseListCommunicator {

        @Override
        public Call requestPage(int page, String text) {
            // The main list never loads from the network; its data comes only from items moved in
            // by the candidate lists.
            return null;
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            final TreatmentViewHolder viewHolder = (TreatmentViewHolder) holder;
            final TreatmentItem item = mainList.getItem(viewHolder.getAdapterPosition());
            viewHolder.bindItem(item);
            viewHolder.treatmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time because the holder may have been
                    // rebound to another position since binding.
                    TreatmentItem curItem = mainList.getItem(viewHolder.getAdapterPosition());
                    // Tapping the row flips the checked flag; the row's checkbox is made
                    // non-clickable below, so this row click is the only way to change it here.
                    curItem.set_checked(!curItem.is_checked());
                    mainList.notifyDataChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            TreatmentViewHolder holder = createHolder(parent);
            holder.setShowType(drugMode ? TreatmentItemView.ShowType.FixingDrug : TreatmentItemView
                    .ShowType.FixingNonDrug);
            holder.treatmentItemView.setCheckBoxClickable(false);
            return holder;
        }
    }

    private class SlidingListCommunicator extends BaseListCommunicator {

        @Override
        public Call requestPage(int page, String text) {
            // Drug mode loads packages filtered by page and search text; the non-drug request
            // takes neither, so page and text are ignored there.
            if (drugMode) {
                // 获取处方包信息列表
                return RequestFactory.getInstance().requestCxByTexts(page, text, "", new ListLoadCallback
                        (slidingList, page) {
                    @Override
                    public void onError(NetworkResponseException exception) {
                        super.onError(exception);
                        callback.showMessage("加载处方包信息失败");
                    }
                });
            } else {
                // 获取非药品信息列表
                return RequestFactory.getInstance().requestCxOnly(new ListLoadCallback(slidingList, page) {
                    @Override
                    public void onError(NetworkResponseException exception) {
                        super.onError(exception);
                        callback.showMessage("加载非药品信息失败");
                    }

                    @Override
                    public void onSuccess(List<? extends TreatmentItem> items) {

                        // 移除所有已经在选择列表中的项
                        List<TreatmentItem> selectedItems = mainList.getData();
                        // Index i only advances when nothing was removed, because a removal shifts
                        // the next item into slot i. Example: with items [A, B, C] and A and B
                        // selected, removing A gives [B, C] at i 0, removing B gives [C] at i 0,
                        // and C stays as i becomes 1, which ends the loop. Matching uses the
                        // items' equals through contains.
                        if (selectedItems.size() > 0) {
                            for (int i = 0; i < items.size(); ) {
                                if (selectedItems.contains(items.get(i))) {
                                    items.remove(i);
                                } else {
                                    ++i;
                                }
                            }
                        }

                        // The filtered list, not the raw response, is stored for this page.
                        super.onSuccess(items);
                    }
                });
            }
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            final TreatmentViewHolder viewHolder = (TreatmentViewHolder) holder;
            final TreatmentItem item = slidingList.getItem(viewHolder.getAdapterPosition());
            viewHolder.bindItem(item);
            viewHolder.treatmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreatmentItem selectedItem = slidingList.getItem(viewHolder.getAdapterPosition());

                    if (drugMode) {
                        // 获取处方包包含的药物列表
                        List<? extends TreatmentItem> externalItems = selectedItem.get_treatmentItemListFromPackage();
                        // Every drug in the package leaves the search list and is checked. If it
                        // is already in the main list, it replaces the entry at its current index;
                        // otherwise it is appended. Notifications are held back by false and sent
                        // once after the loop.
                        for (TreatmentItem externalItem : externalItems) {
                            drugSearchList.removeItemAndNotify(externalItem, false);
                            // 选择药品
                            externalItem.set_checked(true);
                            int oriIndex = mainList.getData().indexOf(externalItem);
                            if (oriIndex == -1) {
                                mainList.addItemAndNotify(externalItem, false);
                            } else {
                                mainList.removeItemAndNotify(externalItem, false);
                                mainList.insertItem(oriIndex, externalItem, false);
                            }
                        }

                        mainList.notifyDataChanged();
                        drugSearchList.notifyDataChanged();
                    } else {
                        // A non-drug item is checked and moved on its own from the candidate list
                        // into the main list.
                        selectedItem.set_checked(true);
                        mainList.addItem(selectedItem);
                        slidingList.removeItem(selectedItem);
                    }

                    // In drug mode the tap does not change the package list, so only the non-drug
                    // branch can empty it and close the drawer here.
                    if (slidingList.getData().size() == 0) {
                        // 当第二个侧滑列表为空时，自动关闭侧滑菜单
                        clearSelection();
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            TreatmentViewHolder holder = createHolder(parent);
            // Candidate rows show only the name.
            holder.setShowType(TreatmentItemView.ShowType.NameOnly);
            return holder;
        }
    }

    private class DrugListCommunicator extends BaseListCommunicator {

        @Override
        public Call requestPage(int page, String text) {
            // The chosen ids are gathered each time a page is requested, so every page is sent
            // with the main list as it stands at that moment.
            return RequestFactory.getInstance().removeCxByTexts(page, text, RequestFactory.join
                    (getSelectedItemIds()), new ListLoadCallback(drugSearchList, page) {
                @Override
                public void onError(NetworkResponseException exception) {
                    super.onError(exception);
                    callback.showMessage("获取药品列表失败");
                }
            });
        }

        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder) {
            final TreatmentViewHolder viewHolder = (TreatmentViewHolder) holder;
            final TreatmentItem item = drugSearchList.getItem(viewHolder.getAdapterPosition());
            viewHolder.bindItem(item);
            viewHolder.treatmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreatmentItem selectedItem = drugSearchList.getItem(viewHolder.getAdapterPosition());
                    // A null item, returned when the holder has no item at its current position,
                    // is ignored.
                    if (selectedItem != null) {
                        selectedItem.set_checked(true);
                        mainList.addItem(selectedItem);
                        drugSearchList.removeItem(selectedItem);
                        // The drawer closes once no candidate drug is left in the search list.
                        if (drugSearchList.getData().size() == 0) {
                            clearSelection();
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
            TreatmentViewHolder holder = createHolder(parent);
            holder.setShowType(TreatmentItemView.ShowType.CandidateDrug);
            return holder;
        }
    }
}
