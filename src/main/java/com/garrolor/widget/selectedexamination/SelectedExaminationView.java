/*
 * Lists the examination items a user has picked, shows their summed price, and takes the title and
 * company id from the first item added. addItem, setItem and removeItem change the adapter's list
 * and then recompute the price. Each row's cancel button removes its row directly, tells the
 * OnItemRemovedListener and recomputes the price as well. getProjectIds turns the current items
 * into one request string for callers.
 */
package com.garrolor.widget.selectedexamination;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.bean.networkresult.databean.ExaminationSingleItemDataBean;
import com.garrolor.format.CommonFormats;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.ui.activity.searchlist.adapter.base.ExaminationProvider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectedExaminationView extends FrameLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView priceView;
    private SelectedExaminationAdapter adapter;
    private float price = 0f;
    private DecimalFormat priceFormat;
    /**
     * This listener is required at construction and is called from each row's cancel button, so it
     * stays fixed for the view's lifetime.
     */
    private final OnItemRemovedListener listener;
    /**
     * Set only when the first item is added; removing items never resets it.
     */
    private int companyId;

    public SelectedExaminationView(Context context, OnItemRemovedListener listener) {
        super(context);

        this.listener = listener;
        initViews(context);
    }

    private void updatePrice() {
        // The total is rebuilt from scratch on each call rather than adjusted, so it always equals
        // the sum of the list: items priced 12.5 and 30 give 42.5, which is then formatted with
        // the shared price format.
        price = 0;
        for (ExaminationSingleItemDataBean data : adapter.getDataList()) {
            price += data.get_price();
        }
        priceView.setText(priceFormat.format(price));
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_selected_examination_show_view, this);
        titleView = (TextView) findViewById(R.id.titleTV);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        priceView = (TextView) findViewById(R.id.priceTV);
        priceFormat = CommonFormats.getPriceFormat();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectedExaminationAdapter(new LinkedList<ExaminationSingleItemDataBean>());
        recyclerView.setAdapter(adapter);
    }

    public void setItem(int index, ExaminationSingleItemDataBean bean, boolean animated) {
        adapter.updateData(index, bean, animated);
        updatePrice();
    }

    public void addItem(ExaminationSingleItemDataBean bean) {
        List<ExaminationSingleItemDataBean> list = adapter.getDataList();
        // Duplicates, judged by the bean's equals, are ignored, leaving both the list and the
        // price unchanged.
        if (list.contains(bean) == false) {
            adapter.addData(bean);
            updatePrice();
            // The size is read after addData on the list fetched above; when it is 1 the bean is
            // the first entry, so it sets the title and the company id.
            if (list.size() == 1) {
                ViewUtils.setText(titleView, bean.get_companyName());
                companyId = bean.getCompanyid();
            }
        }
    }

    public void removeItem(ExaminationSingleItemDataBean bean) {
        // Beans that are not in the list are ignored, so the price is only recomputed when
        // something was actually removed.
        if (adapter.getDataList().contains(bean)) {
            adapter.removeData(bean);
            updatePrice();
        }
    }

    public int indexOfItem(ExaminationSingleItemDataBean bean) {
        return adapter.getDataList().indexOf(bean);
    }

    public int getCompanyId() {
        return companyId;
    }

    public List<ExaminationSingleItemDataBean> getDataList() {
        return adapter.getDataList();
    }

    public int getDataListSize() {
        return adapter.getDataList().size();
    }

    public float getPrice() {
        return price;
    }

    /**
     * Each item's project id is turned into a string and the list is handed to
     * RequestFactory.join; with no items, an empty list is passed.
     */
    public String getProjectIds() {
        List<String> ids = new ArrayList<>();
        for (ExaminationSingleItemDataBean data : adapter.getDataList()) {
            ids.add("" + data.getExaminationProjectsid());
        }
        return RequestFactory.join(ids);
    }

    private class SelectedExaminationAdapter extends BaseRecyclerAdapter2<ExaminationSingleItemDataBean> {

        SelectedExaminationAdapter(List<ExaminationSingleItemDataBean> mData) {
            super(mData);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the shared examination holder in its Show mode.
            return new ExaminationProvider.ExaminationViewHolder(parent, ExaminationProvider.ExaminationViewHolder.ExaminationViewMode.Show);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
            final ExaminationProvider.ExaminationViewHolder holder = (ExaminationProvider.ExaminationViewHolder) holder_;

            holder.setName(getData(position).get_name());
            holder.setHospitalName(getData(position).get_companyName());
            holder.setPrice(getData(position).get_price());
            holder.setOriginalPrice(getData(position).get_originalPrice());
            holder.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the button is clicked, not when the row is bound,
                    // so the right bean is removed even after earlier rows have gone.
                    ExaminationSingleItemDataBean data = getData(holder.getAdapterPosition());
                    removeData(data);
                    // The listener receives the bean after it has left the list, and the price is
                    // updated last.
                    listener.onItemRemoved(data);
                    updatePrice();
                }
            });
        }
    }

    public interface OnItemRemovedListener {

        void onItemRemoved(ExaminationSingleItemDataBean bean);
    }
}
