/*
 * Opens a nested search list in referral-doctor mode from the doctor tab's footer button and waits
 * for its result under request code 1.
 */
package com.garrolor.ui.activity.searchlist.adapter;

import android.os.Bundle;
import android.view.View;

import com.garrolor.ui.activity.searchlist.SearchListActivity;

class MoreDoctorsClickListener implements View.OnClickListener {
    private final DoctorSearchTab tab;

    MoreDoctorsClickListener(DoctorSearchTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The nested list gets the same column count, multi-select off, and as its extra the id
        // list led by referralIds plus the doctors already shown.
        args.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.ReferralDoctorList)
                .setColumnCount(tab.searchArgs.getColumnCount()).setMultiSelect(false)
                .setExtra(tab.buildDoctorIds(tab.referralIds)));
        // Code 1 is the value DoctorSearchTab.onActivityResultHandled checks before taking the
        // result.
        tab.host.navigateForResult(SearchListActivity.class, args, 1);
    }
}
