/*
 * Supplies a paged list of account balance entries, with no search bar, to the shared search-list
 * screen, and starts loading on its own. The listener asks RequestFactory for each page and passes
 * a BalanceListRequest, whose success handler gives the response beans to appendItems. Binding
 * reads each row back from host by adapter position. BalanceViewHolder inflates the row layout,
 * then writes name, time and a signed, coloured amount.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.AccountBalanceListItemDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.interfaces.wallet.BalanceListItem;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class AccountBalanceAdapter extends BaseProvider<BalanceListItem>
{
    /**
     * One listener instance, returned by getCommunicator every time it is called.
     */
    private SearchListView.Communicator listener=new ListListener()
    {
        @Override
        public okhttp3.Call requestPage(int pageIndex,String keyword)
        {
            // keyword is ignored because the search bar is hidden. The same page index goes to the
            // request and to its callback, so the result is tied to that page.
            return RequestFactory.getInstance().requestAccountBalanceList(pageIndex,new BalanceListRequest(pageIndex));
        }
        
        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent)
        {
            return new BalanceViewHolder(parent);
        }
        
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder)
        {
            BalanceViewHolder h=(BalanceViewHolder)holder;
            // The row data is looked up in host's list at bind time, not stored in the holder.
            int position=h.getAdapterPosition();
            BalanceListItem data=host.getItem(position);
            ViewUtils.setText(h.nameView,data.get_name());
            ViewUtils.setText(h.dateView,data.get_dateTime());
            // get_symbol is passed as bind's plus flag, so it picks both the sign prefix and the
            // colour.
            h.bind(data.get_symbol(),data.get_amount());
        }
    };
    
    public AccountBalanceAdapter(SearchListActivity.ListCommunicator<BalanceListItem> host,SearchListActivity.ListInitBean searchArgs)
    {
        super(host,searchArgs);
    }
    
    @Override
    public String getTitleText()
    {
        return "余额明细";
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
     * Callback for one page: the page index and failure message go to RequestCallback, and a
     * successful response is appended to the list.
     */
    class BalanceListRequest extends RequestCallback implements ApiCallbacks.AccountBalanceListCallback
    {
        BalanceListRequest(int pageIndex)
        {
            super(pageIndex,"获取余额明细列表失败");
        }
        
        @Override
        public void onSuccess(List<AccountBalanceListItemDataBean> responseData)
        {
            appendItems(responseData);
        }
    }
    
    class BalanceViewHolder extends RecyclerView.ViewHolder
    {
        final TextView nameView;
        private final TextView amountView;
        final TextView dateView;
        
        public BalanceViewHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_balance_list,parent,false));
            
            nameView=(TextView)itemView.findViewById(R.id.nameTV);
            amountView=(TextView)itemView.findViewById(R.id.amountTV);
            dateView=(TextView)itemView.findViewById(R.id.dateTimeTV);
        }
        
        /**
         * The text is the sign, a space and the price-formatted amount. For example, plus true
         * with 12.5 gives "+ " followed by the price format of 12.5 in colorPrimaryDark, and false
         * gives "- " in price_red. Text and colour are both set on every call, so a recycled row
         * never keeps the style of the row it showed before.
         */
        public void bind(boolean plus,float amount)
        {
            String numStr=CommonFormats.getPriceFormat().format(amount);
            String symbolStr;
            int colorId;
            if(plus)
            {
                symbolStr="+ ";
                colorId=host.getContext().getResources().getColor(R.color.colorPrimaryDark);
            }
            else
            {
                symbolStr="- ";
                colorId=host.getContext().getResources().getColor(R.color.price_red);
            }
            amountView.setText(symbolStr+numStr);
            amountView.setTextColor(colorId);
        }
    }
}
