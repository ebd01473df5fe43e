/*
 * Handles the mobile clinic record list's right button by opening the base-data form with no
 * extras, then asking the host list to refresh.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.view.View;

import com.garrolor.ui.activity.diagnose.FillBaseDataActivity;

class AddRecordClickListener implements View.OnClickListener {
    final MedicalRecordAdapter outer;

    AddRecordClickListener(MedicalRecordAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.host.navigate(FillBaseDataActivity.class, null);
        outer.host.refresh();
    }

}
