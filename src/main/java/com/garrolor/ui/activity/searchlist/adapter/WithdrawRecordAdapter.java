/*
 * Supplies a paged list of withdrawal records, with no search bar, to the shared search-list
 * screen, and starts loading on its own. The listener requests each page through RequestFactory
 * and passes a WithdrawListRequest that appends the returned beans. Binding looks up each row in
 * host by adapter position. It fills WithdrawViewHolder's account label, formatted amount, status,
 * time and remark.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.AccountWithdrawListItemDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.interfaces.wallet.WithdrawListItem;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.activity.searchlist.adapter.base.BaseProvider;
import com.garrolor.widget.searchlistview.SearchListView;

import java.util.List;

public class WithdrawRecordAdapter extends BaseProvider<WithdrawListItem>
{
    /**
     * One listener instance, returned by getCommunicator every time it is called.
     */
    private SearchListView.Communicator listener=new ListListener()
    {
        @Override
        public okhttp3.Call requestPage(int pageIndex,String keyword)
        {
            // keyword is ignored because the search bar is hidden. The page index goes to both the
            // request and its callback, so the result is tied to that page.
            return RequestFactory.getInstance().requestAccountWithdrawList(pageIndex,new WithdrawListRequest(pageIndex));
        }
        
        @Override
        public RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent)
        {
            return new WithdrawViewHolder(parent);
        }
        
        @Override
        public void bindNormalViewHolder(RecyclerView.ViewHolder holder)
        {
            WithdrawViewHolder h=(WithdrawViewHolder)holder;
            int position=h.getAdapterPosition();
            // The row data is read from host's list at bind time, not kept in the holder.
            WithdrawListItem data=host.getItem(position);
            
            h.bindAccount(data.get_accountName(),data.get_last4AccountNumber());
            // The amount is formatted with the shared price format and set directly, while the
            // other text fields go through ViewUtils.setText.
            h.amountView.setText(CommonFormats.getPriceFormat().format(data.get_amount()));
            ViewUtils.setText(h.statusView,data.get_status());
            ViewUtils.setText(h.dateView,data.get_dateTime());
            ViewUtils.setText(h.remarkView,data.get_remark());
        }
    };
    
    public WithdrawRecordAdapter(SearchListActivity.ListCommunicator<WithdrawListItem> host,SearchListActivity.ListInitBean searchArgs)
    {
        super(host,searchArgs);
    }
    
    @Override
    public String getTitleText()
    {
        return "提现记录";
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
     * Callback for one page: the page index and failure message go to RequestCallback, and the
     * response beans are appended.
     */
    class WithdrawListRequest extends RequestCallback implements ApiCallbacks.AccountWithdrawListCallback
    {
        WithdrawListRequest(int pageIndex)
        {
            super(pageIndex,"获取提现明细列表失败");
        }
        
        @Override
        public void onSuccess(List<AccountWithdrawListItemDataBean> responseData)
        {
            appendItems(responseData);
        }
    }
    
    /**
     * accountNameView is private and written only through bindAccount. The other views are
     * package-visible so the listener can fill them.
     */
    class WithdrawViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView accountNameView;
        final TextView amountView;
        final TextView statusView;
        final TextView dateView;
        final TextView remarkView;
        
        public WithdrawViewHolder(ViewGroup parent)
        {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_withdraw_list,parent,false));
            
            accountNameView=(TextView)itemView.findViewById(R.id.nameTV);
            amountView=(TextView)itemView.findViewById(R.id.amountTV);
            statusView=(TextView)itemView.findViewById(R.id.statusTV);
            dateView=(TextView)itemView.findViewById(R.id.dateTimeTV);
            remarkView=(TextView)itemView.findViewById(R.id.remarkTV);
        }
        
        /**
         * Builds the label as the name, a space and the last four digits in parentheses. For
         * example, a name N with digits 1234 gives "N (1234)". A null value appears as the text
         * null, because string concatenation converts it that way.
         */
        public void bindAccount(String accountName,String accountNumberLast4)
        {
            //姓名+后四位
            accountNameView.setText(accountName+" ("+accountNumberLast4+")");
        }
    }
}
