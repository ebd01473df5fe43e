/*
 * Inflates one doctor row in one of two layouts, family-sign or referral, and looks up the views
 * that layout contains. The holder has no bind method; callers fill the public views directly.
 */
package com.garrolor.ui.doctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;

public class DoctorListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconImage;
    public TextView nameText;
    public TextView genderText;
    public TextView departmentText;
    public TextView jobTitleText;
    public TextView hospitalNameText;
    public TextView hospitalAddressText;
    public TextView phoneText;
    public TextView workAgeText;
    public CheckBox checkBox;

    public DoctorListViewHolder(ViewGroup parent, boolean showCheckBox, boolean isFamilySign) {
        // The layout is chosen here once, so a holder cannot change layout later.
        super(LayoutInflater.from(parent.getContext()).inflate(isFamilySign ? R.layout.item_family_sign_doctor_info : R.layout.item_referral_doctor_info, parent, false));

        nameText = (TextView) itemView.findViewById(R.id.nameTV);
        genderText = (TextView) itemView.findViewById(R.id.genderTV);
        departmentText = (TextView) itemView.findViewById(R.id.departmentTV);
        jobTitleText = (TextView) itemView.findViewById(R.id.jobTitleTV);
        hospitalNameText = (TextView) itemView.findViewById(R.id.hospitalNameTV);
        hospitalAddressText = (TextView) itemView.findViewById(R.id.hospitalAddressTV);

        // Each layout has its own extra views
        if (isFamilySign) {
            // In the family-sign layout, phoneText and workAgeText stay null. In the referral
            // layout, checkBox and iconImage stay null. Callers must only touch the views that
            // belong to the layout they asked for. The showCheckBox flag has an effect only in the
            // family-sign layout.
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            iconImage = (ImageView) itemView.findViewById(R.id.iconIV);
        } else {
            phoneText = (TextView) itemView.findViewById(R.id.phoneTV);
            workAgeText = (TextView) itemView.findViewById(R.id.workAgeTV);
        }
    }
}
