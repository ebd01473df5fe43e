/*
 * Holds the views of one signed-doctor list row. It inflates the row layout and caches its text
 * fields, checkbox and cancel icon as final fields for the binding code to fill.
 */
package com.garrolor.ui.signdoctor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

/**
 * 医生签约
 */
public class SignDoctorViewHolder extends RecyclerView.ViewHolder {

    public final CheckBox checkBox;

    /**
     * 姓名
     */
    public final TextView nameView;
    /**
     * 性别
     */

    public final TextView genderView;
    /**
     * 职称
     */
    public final TextView jobTitleView;
    /**
     * 所属医院
     */
    public final TextView hospitalNameView;
    /**
     * 取消签约
     */
    public final ImageView cancelView;


    public SignDoctorViewHolder(ViewGroup parent) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_individual_sign_doctor,
                parent, false));
        checkBox=(CheckBox)itemView.findViewById(R.id.checkBox);
        // For this row the checkbox is always hidden and the cancel-sign icon always shown.
        checkBox.setVisibility(View.GONE);
        nameView=(TextView)itemView.findViewById(R.id.nameTV);
        genderView=(TextView)itemView.findViewById(R.id.genderTV);
        jobTitleView=(TextView)itemView.findViewById(R.id.jobTitleTV);
        hospitalNameView=(TextView)itemView.findViewById(R.id.hospitalNameTV);
        cancelView=(ImageView)itemView.findViewById(R.id.cancelIV);
        cancelView.setVisibility(View.VISIBLE);
    }


}
