/*
 * Shows a searchable, paged list of doctors that can be added to a group and leaves out those
 * already present. requestPage builds the list of user ids to exclude and sends it with the
 * keyword, the page index and several searchArgs fields to requestDoctorList. DoctorListRequest
 * appends each page that comes back. Tapping a row flips that item's checked flag and its check
 * box in place. The right button gathers the checked items and sends their ids and user ids in one
 * requestAddDoctors call. On success it returns the checked list under "data_bean" and refreshes
 * the list.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.DoctorDataBean_new;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.model.family.SignedGroupDetail.SignedGroupDoctors;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.ui.doctor.DoctorViewHolder.DoctorCheckMode;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.ArrayList;
import java.util.List;

public class DoctorSelectAdapter extends BaseProvider<SignedGroupDoctors.DoctorEntry>
{
    private SearchListView.Communicator listener=new ListListener()
    {
        @Override
        public okhttp3.Call requestPage(int pageIndex,String keyword)
        {
            // This is rebuilt for every page request, so it always includes the rows loaded so
            // far.
            String texts=buildUserIds();
            // keyword comes from the search bar and pageIndex from the list view. The other values
            // are read from searchArgs as they stand.
            return RequestFactory.getInstance().requestDoctorList(searchArgs.getImageUrl(),texts,keyword,searchArgs.getStartIndex(),pageIndex,-1,new DoctorListRequest(pageIndex));
        }
        
        //已有成员的用户id，用于排除
        private String buildUserIds()
        {
            List<String> items=new ArrayList<>();
            // The getExtra value comes first, followed by the user id of each loaded row, and
            // RequestFactory.join turns the list into one string.
            items.add(searchArgs.getExtra());
            
            for(SignedGroupDoctors.DoctorEntry data : host.getData())
            {
                items.add(data.get_userId());
            }
            
            return RequestFactory.join(items);
        }
        
        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent)
        {
            return new DoctorViewHolder(parent,DoctorCheckMode.ShowCheckBox);
        }
        
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder)
        {
            final DoctorViewHolder h=(DoctorViewHolder)holder;
            int position=h.getAdapterPosition();
            SignedGroupDoctors.DoctorEntry data=host.getItem(position);
            // The check box is set from the item's flag before bind, so recycled holders show the
            // right state.
            h.checkBox.setChecked(data.is_checked());
            h.bind(host.getContext(),data);
            
            // Each bind sets a new listener, which replaces the one left over from the holder's
            // previous item.
            h.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The item is read again by the current adapter position at click time, so the
                    // click follows the row if its position has changed since binding.
                    SignedGroupDoctors.DoctorEntry data=host.getItem(h.getAdapterPosition());
                    data.set_checked(!data.is_checked());
                    // Only this holder's check box is updated, directly from the new flag.
                    h.checkBox.setChecked(data.is_checked());
                }
            });
        }
    };
    
    public DoctorSelectAdapter(SearchListActivity.ListCommunicator<SignedGroupDoctors.DoctorEntry> host,SearchListActivity.ListInitBean searchArgs)
    {
        super(host,searchArgs);
    }
    
    @Override
    public String getTitleText()
    {
        return host.getString(R.string.selectDoctor);
    }
    
    @Override
    public String getRightButtonText()
    {
        return host.getString(R.string.confirm);
    }
    
    @Override
    public View.OnClickListener getRightClickListener()
    {
        return new View.OnClickListener()
        {
            // toIdList and toUserIdList both walk checkedList in the same order, so the two joined
            // strings line up entry by entry.
            private List<String> toIdList(ArrayList<SignedGroupDoctors.DoctorEntry> checkedList)
            {
                ArrayList<String> result=new ArrayList<>();
                for(SignedGroupDoctors.DoctorEntry data : checkedList)
                {
                    result.add(data.get_id());
                }
                return result;
            }
            
            private List<String> toUserIdList(ArrayList<SignedGroupDoctors.DoctorEntry> checkedList)
            {
                ArrayList<String> result=new ArrayList<>();
                for(SignedGroupDoctors.DoctorEntry data : checkedList)
                {
                    result.add(data.get_userId());
                }
                return result;
            }
            
            @Override
            public void onClick(View v)
            {
                final ArrayList<SignedGroupDoctors.DoctorEntry> checkedList=new ArrayList<>();
                for(SignedGroupDoctors.DoctorEntry data : host.getData())
                {
                    if(data.is_checked())
                    {
                        checkedList.add(data);
                    }
                }
                
                // With nothing checked the click does nothing: no loading indicator and no
                // request.
                if(checkedList.size()==0)
                {
                    //无选中
                    return;
                }
                
                host.showLoading(true);
                // cancelRequest runs before the new add call is stored in pendingRequest.
                cancelRequest();
                pendingRequest=RequestFactory.getInstance().requestAddDoctors(searchArgs.getKeyword(),RequestFactory.join(toIdList(checkedList)),RequestFactory.join(toUserIdList(checkedList)),searchArgs.getSortOrder(),new ApiCallbacks.EmptyCallbackS()
                {
                    @Override
                    public void onSuccess()
                    {
                        // The loading indicator is hidden on success and on error, so it never
                        // stays on screen after the call ends.
                        host.showLoading(false);
                        MyApp.showToast("添加医生成功");
                        
                        Bundle bundle=new Bundle();
                        // checkedList is an ArrayList, which makes it Serializable for the bundle.
                        // It is final so this callback can capture it.
                        bundle.putSerializable("data_bean",checkedList);
                        host.handleResult(Activity.RESULT_OK,bundle);
                        
                        host.refresh();
                    }
                    
                    @Override
                    public void onError(NetworkResponseException e)
                    {
                        // On error only the indicator is cleared. The check marks stay, so the
                        // same selection can be sent again.
                        host.showLoading(false);
                    }
                });
            }
        };
    }
    
    @Override
    public boolean isSearchBarVisible()
    {
        return true;
    }
    
    @Override
    public String getSearchHint()
    {
        return host.getString(R.string.searchByName);
    }
    
    @Override
    public boolean isPaging()
    {
        return true;
    }
    
    @Override
    public SearchListView.Communicator getCommunicator()
    {
        return listener;
    }
    
    @Override
    public boolean shouldAutoLoad()
    {
        return true;
    }
    
    /**
     * Callback for one page: the failure message and page index go to RequestCallback, and the
     * response beans are appended.
     */
    class DoctorListRequest extends RequestCallback implements ApiCallbacks.DoctorNewListCallback
    {
        DoctorListRequest(int pageIndex)
        {
            super(pageIndex,"加载医生列表失败");
        }
        
        @Override
        public void onSuccess(List<DoctorDataBean_new> responseData)
        {
            appendItems(responseData);
        }
    }
}
