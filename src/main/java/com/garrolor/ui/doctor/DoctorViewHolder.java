/*
 * Shows one doctor's contact details in a RecyclerView row. The constructor hides the check box,
 * the button area, or both according to the check mode. bind then loads the avatar and the text
 * fields from a ContactInfo.
 */
package com.garrolor.ui.doctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.model.form.ContactInfo;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.image.ImageLoader;

public class DoctorViewHolder extends RecyclerView.ViewHolder {
    private DoctorCheckMode checkMode;

    public final CheckBox checkBox;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView departmentText;
    public final TextView jobTitleText;
    public final TextView qualificationText;
    public final TextView dutyText;
    public final TextView genderText;
    public final TextView unitText;
    public final View buttonView;
    public final View cancelIcon;

    /**
     * The mode is applied only at construction, so a holder keeps the same visible controls for
     * its whole life.
     */
    public DoctorViewHolder(ViewGroup parent, DoctorCheckMode checkMode) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_info_2, parent, false));
        this.checkMode = checkMode;

        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        iconImage = (ImageView) itemView.findViewById(R.id.iconIV);
        nameText = (TextView) itemView.findViewById(R.id.nameTV);
        departmentText = (TextView) itemView.findViewById(R.id.departmentTV);
        jobTitleText = (TextView) itemView.findViewById(R.id.jobTitleTV);
        qualificationText = (TextView) itemView.findViewById(R.id.qualificationTV);
        dutyText = (TextView) itemView.findViewById(R.id.dutyTV);
        genderText = (TextView) itemView.findViewById(R.id.genderTV);
        unitText = (TextView) itemView.findViewById(R.id.unitTV);
        buttonView = itemView.findViewById(R.id.buttonView);
        cancelIcon = itemView.findViewById(R.id.cancelIcon);

        // Views are only hidden here, never shown, so anything not hidden keeps the visibility set
        // in the layout. ShowCancelTab keeps the button area, ShowCheckBox keeps the check box,
        // and HideAll keeps neither. The cancel icon is left as the layout defines it.
        switch (checkMode) {
            case ShowCancelTab:
                checkBox.setVisibility(View.GONE);
                break;
            case ShowCheckBox:
                buttonView.setVisibility(View.GONE);
                break;
            case HideAll:
                checkBox.setVisibility(View.GONE);
                buttonView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The Context comes from the caller because the holder does not store one.
     */
    public void bind(Context context, ContactInfo info) {
        // The default doctor image is passed for all three image slots.
        ImageLoader.getInstance().loadImage(context, info.get_imageUrl(), iconImage, R.mipmap.ic_doctor_default,
                R.mipmap.ic_doctor_default, R.mipmap.ic_doctor_default, true);

        ViewUtils.setText(nameText, info.get_name());
        ViewUtils.setText(departmentText, info.get_department());
        ViewUtils.setText(jobTitleText, info.get_jobTitle());
        String qualification = info.get_qualification();
        // A non-empty qualification gets the year suffix, so "5" shows as "5 年". A null or empty
        // value clears the text.
        qualificationText.setText(!TextUtils.isEmpty(qualification) ? qualification + " 年" : "");
        ViewUtils.setText(dutyText, info.get_duty());
        ViewUtils.setText(genderText, info.get_genderString());
        ViewUtils.setText(unitText, info.get_unit());
    }

    public enum DoctorCheckMode {
        ShowCancelTab, ShowCheckBox, HideAll
    }
}
