/*
 * Lets the user tick doctors in a DoctorProvider list and returns the chosen ones to the caller.
 * Each row shows a check box that follows the item's checked flag, and tapping a row flips that
 * flag. The right button collects the easeMob user id of every checked item into a string array
 * under "ids" and hands it to host.handleResult with RESULT_OK.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.doctor.DoctorItem;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.DoctorProvider;
import com.garrolor.ui.doctor.DoctorViewHolder;
import com.garrolor.ui.doctor.DoctorViewHolder.DoctorCheckMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择群成员
 */

public class AddGroupMemberAdapter extends DoctorProvider
{
    public AddGroupMemberAdapter(SearchListActivity.ListCommunicator<DoctorItem> host,SearchListActivity.ListInitBean searchArgs)
    {
        super(host,searchArgs);
    }
    
    @Override
    public String getTitleText()
    {
        return host.getString(R.string.addGroupMember);
    }
    
    @Override
    public String getRightButtonText()
    {
        return host.getString(R.string.confirm);
    }
    
    @Override
    protected DoctorCheckMode getItemStyle()
    {
        return DoctorCheckMode.ShowCheckBox;
    }
    
    @Override
    public View.OnClickListener getRightClickListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<String> idList=new ArrayList<>();
                // Goes through every loaded item in list order, so the ids come back in display
                // order.
                for(DoctorItem data : host.getData())
                {
                    if(data.is_checked())
                    {
                        idList.add(data.get_easeMobUserId());
                    }
                }
                // When nothing is checked the array is empty and RESULT_OK is still sent.
                String[] items=idList.toArray(new String[idList.size()]);
                Bundle bundle=new Bundle();
                bundle.putStringArray("ids",items);
                ViewUtils.log("返回id数组: "+ Arrays.toString(items));
                host.handleResult(Activity.RESULT_OK,bundle);
                
                // refresh runs after handleResult, so the result bundle is built from the checked
                // flags before anything is reloaded.
                host.refresh();
            }
        };
    }
    
    @Override
    protected String getErrorMessage()
    {
        return "加载成员列表失败";
    }
    
    @Override
    protected String getRegionCode()
    {
        // DoctorProvider's region code comes from the request body field of searchArgs.
        return searchArgs.getRequestBody();
    }
    
    @Override
    protected void bindItem(DoctorViewHolder itemViewHolder)
    {
        super.bindItem(itemViewHolder);
        DoctorItem data=host.getItem(itemViewHolder.getAdapterPosition());
        // This is set after super.bindItem so that a recycled holder shows this item's checked
        // state and not the previous one.
        itemViewHolder.checkBox.setChecked(data.is_checked());
    }
    
    @Override
    protected void onItemClick(DoctorViewHolder itemViewHolder)
    {
        DoctorItem data=host.getItem(itemViewHolder.getAdapterPosition());
        // The flag is kept on the data item, not the view, so it survives scrolling. resetPaging
        // is then asked of the host so the rows are redrawn.
        data.set_checked(!data.is_checked());
        //刷新
        host.resetPaging();
    }
}
