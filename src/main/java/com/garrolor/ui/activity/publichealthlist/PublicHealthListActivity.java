/*
 * Lists public health service items fetched from the server, one row each with a name, a count and
 * an arrow. The row's display name decides whether tapping it opens the search list screen, with a
 * scenario and category built into the launch bundle; names outside the handled set get no click
 * and a hidden arrow. Any tap that navigates also closes this screen, and a failed load closes it
 * as well.
 */
package com.garrolor.ui.activity.publichealthlist;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.bean.networkresult.databean.PublicHealthServiceItemDataBean;
import com.garrolor.model.count.PublicHealthItem;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.publichealth.PublicHealthServiceViewHolder;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

public class PublicHealthListActivity extends TitleBarActivity {

    private RecyclerView recyclerView;
    private PublicHealthAdapter adapter;

    /**
     * Opens the ChronicMainList scenario titled with the tapped item's name, then finishes so this
     * list is not left on the back stack.
     */
    private void openChronicSearch(PublicHealthItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ChronicMainList)
                .setTitle(item.get_showName()));
        openActivity(SearchListActivity.class, bundle);
        finish();
    }

    /**
     * The category passed by bindItemClick (-1, 1 or 2) travels in the page index field, with page
     * size fixed at -1, under the SignedResidentList scenario.
     */
    private void openSignedResidentSearch(PublicHealthItem item, int category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.SignedResidentList)
                .setTitle(item.get_showName())
                .setPageSize(-1)
                .setPageIndex(category));
        openActivity(SearchListActivity.class, bundle);
        finish();
    }

    // Returns whether the item is clickable
    private boolean bindItemClick(View v, int index, final PublicHealthItem item) {
        // Matches the display name exactly, so any other name falls to default; the name must not
        // be null, since a switch on a null String throws NullPointerException.
        switch (item.get_showName()) {

            // Of the four handled names, three open SignedResidentList with categories -1, 1 and
            // 2, and one opens ChronicMainList.
            case "健康居民档案管理":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSignedResidentSearch(item, -1);
                    }
                });
                break;

            case "慢性病健康管理":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChronicSearch(item);
                    }
                });
                break;

            case "老年人健康管理":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSignedResidentSearch(item, 1);
                    }
                });
                break;

            case "0-6岁儿童健康管理":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSignedResidentSearch(item, 2);
                    }
                });
                break;

            default:
                // Unknown names get no listener, so any recycled one is cleared.
                v.setOnClickListener(null);
                return false;

        }

        return true;
    }

    private void loadServiceItems() {
        loadingDialog.show();

        request = RequestFactory.getInstance().getPublicHealthServiceList(new ApiCallbacks.ServiceItemListCallback() {

            @Override
            public void onError(NetworkResponseException error) {
                // A failed load closes the screen instead of leaving an empty list.
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(List<PublicHealthServiceItemDataBean> list) {
                loadingDialog.dismiss();
                adapter.setData(list);
            }

        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_public_health_list;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.basePublicHealthService);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        recyclerView = findView(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // The divider follows the layout manager's orientation, vertical by default, so rows are
        // split by horizontal lines.
        LinearLayoutManager m = new LinearLayoutManager(activity);

        adapter = new PublicHealthAdapter();

        recyclerView.setLayoutManager(m);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, m.getOrientation()));
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, because the success callback writes straight into
        // it.
        loadServiceItems();
    }

    /**
     * bindItemClick is called on every bind, so a recycled row gets its listener and arrow reset
     * for the item now shown.
     */
    private class PublicHealthAdapter extends BaseRecyclerAdapter2<PublicHealthItem> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
            return new PublicHealthServiceViewHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PublicHealthServiceViewHolder holder = (PublicHealthServiceViewHolder) viewHolder;
            PublicHealthItem item = getItem(i);

            ViewUtils.setText(holder.nameText, item.get_showName());
            holder.setNumber(item.get_count());
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
            // between clickable and plain rows.
            holder.arrowView.setVisibility(bindItemClick(holder.itemView, i, item) ? View.VISIBLE : View.INVISIBLE);
        }

    }

}
