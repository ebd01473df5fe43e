/*
 * Inflates one public health service row and keeps its name, count and arrow views. setNumber
 * fills the count.
 */
package com.garrolor.ui.publichealth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class PublicHealthServiceViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final View arrowView;
    public final TextView numberText;

    public PublicHealthServiceViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_public_health_service, parent, false));
        nameText = (TextView) itemView.findViewById(R.id.nameTV);
        numberText = (TextView) itemView.findViewById(R.id.numberTV);
        arrowView = itemView.findViewById(R.id.arrowIV);
    }

    /**
     * Negative values blank the count. For example, -1 shows nothing, 0 shows "0" and 12 shows
     * "12".
     */
    public void setNumber(int number) {
        // A negative number clears the text
        String numberTextString = number < 0 ? "" : ("" + number);
        numberText.setText(numberTextString);
    }
}
