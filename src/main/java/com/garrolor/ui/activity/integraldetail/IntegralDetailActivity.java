/*
 * Shows the user's integral balance and the first page of integral records, with a tab that opens
 * the full record list. initData asks for the balance first, and only when that succeeds does
 * loadRecords ask for the first page. The loading dialog therefore stays up across both requests
 * and is dismissed by whichever call ends the chain, on success or on error.
 */
package com.garrolor.ui.activity.integraldetail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.bean.networkresult.databean.IntegralDetailDataBean;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.integral.IntegralDetailViewHolder;

import java.util.List;

/**
 * 我的积分：积分余额、最近的积分记录，"更多"打开积分记录列表
 */
public class IntegralDetailActivity extends TitleBarActivity {
    private TextView integralView; // 积分余额
    private LinearLayout recordsView; // 最近的积分记录
    private View moreTab; // 更多

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(R.string.myIntegral);
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // The three views are looked up here. initData calls setOnClickListener on moreTab at
        // once, so this lookup must have run before it, or that call fails on a null view.
        integralView = findView(R.id.integralTV);
        recordsView = findView(R.id.recordsView);
        moreTab = findView(R.id.moreTab);
    }

    @Override
    protected void initData() {
        moreTab.setOnClickListener(this);
        loadingDialog.show();
        // loadRecords overwrites the request field, so the field holds the handle of whichever of
        // the two requests is in flight. If the balance request fails, the records are never asked
        // for and the record area stays empty.
        request = RequestFactory.loadMessages().getIntegral(new ApiCallbacks.IntCallback() {
            @Override
            public void onSuccess(int integral) {
                integralView.setText(String.valueOf(integral));
                loadRecords();
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 加载第一页积分记录
     */
    private void loadRecords() {
        request = RequestFactory.loadMessages().loadIntegralFirstPage(new ApiCallbacks.IntegralDetailListCallback() {
            @Override
            public void onSuccess(List<IntegralDetailDataBean> list) {
                loadingDialog.dismiss();
                // Each record gets its own view holder, built against recordsView and appended in
                // list order. An empty list adds no rows.
                for (IntegralDetailDataBean bean : list) {
                    IntegralDetailViewHolder holder = new IntegralDetailViewHolder(recordsView);
                    holder.bind(bean);
                    recordsView.addView(holder.itemView);
                }
            }

            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the more tab is handled here; a click from any other view passed to this method
        // does nothing.
        if (v.getId() == R.id.moreTab) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("init_bean",
                    new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.IntegralList));
            openActivity(SearchListActivity.class, bundle);
        }
    }
}
