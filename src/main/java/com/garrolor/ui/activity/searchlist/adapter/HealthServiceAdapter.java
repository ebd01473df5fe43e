/*
 * Shows a fixed, unpaged list of public health service categories with their counts and turns some
 * rows into links to further lists. Binding sets the name and count, then bindItemClick compares
 * the shown name with four known labels to attach a click action, and the arrow appears only when
 * an action was attached. Each action opens SearchListActivity again with a new ListInitBean
 * stored in a Bundle under "init_bean". The bean picks the scenario type, and for the resident and
 * child lists it also carries a group id through setPageIndex with page size -1. Loading does not
 * start on its own because shouldAutoLoad returns false.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.PublicHealthServiceItemDataBean;
import com.garrolor.model.count.PublicHealthItem;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.publichealth.PublicHealthServiceViewHolder;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class HealthServiceAdapter extends BaseProvider<PublicHealthItem>
{
    private SearchListView.Communicator listener=new ListListener()
    {
        @Override
        public okhttp3.Call requestPage(int pageIndex,String keyword)
        {
            // pageIndex is given only to the callback, because this request takes no page.
            return RequestFactory.getInstance().getPublicHealthServiceList(new HealthServiceListRequest(pageIndex));
        }
        
        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent)
        {
            return new PublicHealthServiceViewHolder(parent);
        }
        
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder)
        {
            PublicHealthServiceViewHolder h=(PublicHealthServiceViewHolder)holder;
            int position=h.getAdapterPosition();
            PublicHealthItem data=host.getItem(position);
            ViewUtils.setText(h.nameText,data.get_showName());
            h.setNumber(data.get_count());
            // bindItemClick either sets or clears the row listener and reports whether it set one.
            // The arrow's visibility depends on that result.
            boolean hasItemClick=bindItemClick(h.itemView,position,data);
            //根据是否有点击事件，设置右箭头显示
            h.arrowView.setVisibility(hasItemClick ? View.VISIBLE : View.INVISIBLE);
        }
    };
    
    public HealthServiceAdapter(SearchListActivity.ListCommunicator<PublicHealthItem> host,SearchListActivity.ListInitBean searchArgs)
    {
        super(host,searchArgs);
    }
    
    private void openChronicManage(PublicHealthItem data)
    {
        Bundle bundle=new Bundle();
        // The chronic list gets only a title, with no page size or group id.
        SearchListActivity.ListInitBean initBean=new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ChronicMainList).setTitle(data.get_showName());
        bundle.putSerializable("init_bean",initBean);
        host.navigate(SearchListActivity.class,bundle);
    }
    
    /**
     * 打开签约居民列表页
     */
    private void openSignedResidentList(PublicHealthItem data,int groupId)
    {
        Bundle bundle=new Bundle();
        // groupId is carried in the page index field here, not a page number, together with page
        // size -1, the same way the child list does it.
        SearchListActivity.ListInitBean initBean=new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.SignedResidentList).setTitle(data.get_showName()).setPageSize(-1).setPageIndex(groupId);
        bundle.putSerializable("init_bean",initBean);
        host.navigate(SearchListActivity.class,bundle);
    }
    
    private boolean bindItemClick(View v,int position,final PublicHealthItem data)
    {
        // The match is on the exact displayed label. Any other name falls through to the code
        // after the switch.
        switch(data.get_showName())
        {
            case "健康居民档案管理":
                //打开签约居民
                v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Group ids used here: -1 for resident records, 1 for the elderly, and 2
                        // for children through openChildHealthList.
                        int groupId=-1;
                        openSignedResidentList(data,groupId);
                    }
                });
                return true;
            case "0-6岁儿童健康管理":
                v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int groupId=2;
                        openChildHealthList(data,groupId);
                    }
                });
                return true;
            case "慢性病健康管理":
                v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openChronicManage(data);
                    }
                });
                return true;
            case "老年人健康管理":
                v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int groupId=1;
                        openSignedResidentList(data,groupId);
                    }
                });
                return true;
        }
        // Rows are recycled, so the listener must be cleared here. Without this, a row with no
        // match would keep the listener of the row it showed before.
        v.setOnClickListener(null);
        return false;
    }
    
    private void openChildHealthList(PublicHealthItem data,int groupId)
    {
        Bundle bundle=new Bundle();
        SearchListActivity.ListInitBean initBean=new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ChildHealthManageList).setTitle(data.get_showName()).setPageSize(-1).setPageIndex(groupId);
        bundle.putSerializable("init_bean",initBean);
        host.navigate(SearchListActivity.class,bundle);
    }
    
    @Override
    public String getTitleText()
    {
        return host.getString(R.string.basePublicHealthService);
    }
    
    @Override
    public boolean isSearchBarVisible()
    {
        return false;
    }
    
    @Override
    public String getSearchHint()
    {
        return null;
    }
    
    @Override
    public boolean isPaging()
    {
        return false;
    }
    
    @Override
    public SearchListView.Communicator getCommunicator()
    {
        return listener;
    }
    
    @Override
    public boolean shouldAutoLoad()
    {
        return false;
    }
    
    class HealthServiceListRequest extends RequestCallback implements ApiCallbacks.ServiceItemListCallback
    {
        HealthServiceListRequest(int pageIndex)
        {
            // The page index and failure message go to RequestCallback, and the whole response is
            // appended in one call.
            super(pageIndex,"加载基本公卫数据失败");
        }
        
        @Override
        public void onSuccess(List<PublicHealthServiceItemDataBean> responseData)
        {
            appendItems(responseData);
        }
    }
}
