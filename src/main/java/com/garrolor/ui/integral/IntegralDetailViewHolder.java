/*
 * Inflates one row of the points history list and fills its four text views from an
 * IntegralDetailDataBean. bind copies the name, remark and creation time as given. updateIntegral
 * then shows the point count with a sign and colour chosen by the status.
 */
package com.garrolor.ui.integral;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.networkresult.databean.IntegralDetailDataBean;
import com.garrolor.util2.ViewUtils;

/**
 * 积分明细的ViewHolder
 */
@SuppressWarnings("ConstantConditions")
public class IntegralDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView detailView;
    private final TextView dateView;
    private final TextView integralView;

    public IntegralDetailViewHolder(ViewGroup parent) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_detail, parent, false));

        nameView = (TextView) itemView.findViewById(R.id.nameTV);
        detailView = (TextView) itemView.findViewById(R.id.detailTV);
        dateView = (TextView) itemView.findViewById(R.id.dateTV);
        integralView = (TextView) itemView.findViewById(R.id.integralTV);
    }

    /**
     * Only status 1 counts as gained. For example, status 1 with count 20 shows "+ 20" in
     * price_red, while any other status with count 20 shows "- 20" in gray_dark.
     */
    private void updateIntegral(int status, int integralCount) {
        // status 1 means points were gained
        integralView.setText((status == 1 ? "+ " : "- ") + integralCount);

        // Colours come from the application context, so the holder keeps no Context of its own.
        Resources resources = MyApp.getAppContext().getResources();
        integralView.setTextColor(status == 1 ?
                resources.getColor(R.color.price_red) : resources.getColor(R.color.gray_dark));
    }

    /**
     * Sets all four views on every call, so a recycled row keeps nothing from its earlier item.
     */
    public void bind(IntegralDetailDataBean dataBean) {
        ViewUtils.setText(nameView, dataBean.getIntegralTypeVal());
        ViewUtils.setText(detailView, dataBean.getRemark());
        ViewUtils.setText(dateView, dataBean.getCreatetime());

        updateIntegral(dataBean.getStatus(), dataBean.getIntegralCount());
    }
}
