/*
 * Inflates item_treatment into a holder and forwards the data and show type to the
 * TreatmentItemView inside it.
 */
package com.garrolor.treatment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.dictionary.TreatmentItem;
import com.garrolor.widget.drugshowview.TreatmentItemView;

public class TreatmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Field initializers run after super(), so itemView is already the inflated layout here. That
     * layout must contain R.id.treatmentItemView.
     */
    public final TreatmentItemView treatmentItemView = (TreatmentItemView) itemView.findViewById(R.id.treatmentItemView);

    public TreatmentViewHolder(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so its layout params apply.
        super(LayoutInflater.from(context).inflate(R.layout.item_treatment, parent, false));
    }

    public void bindItem(TreatmentItem item) {
        treatmentItemView.setData(item);
    }

    public void setShowType(TreatmentItemView.ShowType showType){
        treatmentItemView.setShowType(showType);
    }

}
