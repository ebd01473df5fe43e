package com.garrolor.adapter.recycler.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolor.widget.searchlistview.SearchListView.AdapterNetworkState;

import java.util.ArrayList;
import java.util.List;

/**
 * 带"加载更多"底栏的RecyclerView适配器.
 * 底栏显示网络状态; 状态为HasMore时, 底栏一出现就请求下一页, 状态为Error时点击底栏重试.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected static final int TYPE_NORMAL = 0;
    protected static final int TYPE_FOOTER = 1;

    private final List<T> data;
    private final OnLoadMoreListener loadMoreListener;
    private final TextView footerView;
    private AdapterNetworkState networkState = AdapterNetworkState.HasMore;
    /** 是否显示底栏(分页加载) */
    private boolean selectionMode = true;

    public BaseRecyclerAdapter(Context context, OnLoadMoreListener loadMoreListener) {
        this(new ArrayList<T>(), context, loadMoreListener);
    }

    public BaseRecyclerAdapter(List<T> data, Context context, OnLoadMoreListener loadMoreListener) {
        this.data = data;
        this.loadMoreListener = loadMoreListener;
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkState == AdapterNetworkState.Error) {
                    BaseRecyclerAdapter.this.loadMoreListener.onLoadMore();
                }
            }
        });
    }

    protected abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    /** 子类可重写以区分多种条目; 底栏位置返回TYPE_FOOTER */
    public int getItemType(int position) {
        return position < data.size() ? TYPE_NORMAL : TYPE_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return data.size() + (selectionMode ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView == footerView) {
            bindFooter();
        } else {
            onBindNormalViewHolder(holder, position);
        }
    }

    private void bindFooter() {
        switch (networkState) {
            case Loading:
                footerView.setText("正在加载…");
                break;
            case Error:
                footerView.setText("加载失败，点击重试");
                break;
            case NoMore:
                footerView.setText("没有更多了");
                break;
            case HasMore:
            default:
                footerView.setText("加载更多");
                // 不能在绑定过程中改变列表, 所以延后请求下一页
                footerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (networkState == AdapterNetworkState.HasMore && selectionMode) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                });
                break;
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public AdapterNetworkState getNetworkState() {
        return networkState;
    }

    public void setNetworkState(AdapterNetworkState state) {
        networkState = state;
        if (selectionMode) {
            // 带payload通知, 让底栏沿用同一个ViewHolder(底栏只有一个View, 不能再建一个)
            notifyItemChanged(data.size(), state);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public boolean add(T item) {
        return add(item, true);
    }

    public boolean add(T item, boolean notify) {
        boolean added = data.add(item);
        if (notify) {
            notifyItemInserted(data.size() - 1);
        }
        return added;
    }

    public void addAll(List<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public boolean insert(int index, T item, boolean notify) {
        data.add(index, item);
        if (notify) {
            notifyItemInserted(index);
        }
        return true;
    }

    public T removeAt(int index) {
        T item = data.remove(index);
        notifyItemRemoved(index);
        return item;
    }

    public boolean remove(T item) {
        return remove(item, true);
    }

    public boolean remove(T item, boolean notify) {
        boolean removed = data.remove(item);
        if (removed && notify) {
            notifyDataSetChanged();
        }
        return removed;
    }

    /** 返回移除的条数 */
    public int removeAll(List<? extends T> items) {
        int count = 0;
        for (T item : items) {
            if (data.remove(item)) {
                count++;
            }
        }
        notifyDataSetChanged();
        return count;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** 清空数据, 从头加载 */
    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }
}
