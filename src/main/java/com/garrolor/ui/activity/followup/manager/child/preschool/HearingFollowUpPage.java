/*
 * Sets up the shared 3-to-6-year follow-up form for the hearing screening. The base class loads,
 * fills and saves the record, and this page adds the hearing tabs and hides the vision block.
 */
package com.garrolor.ui.activity.followup.manager.child.preschool;

import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.child3to6.base.Child3To6FollowUpPageBase;

/**
 * function: 随访详情页面(听力筛查)
 */
public class HearingFollowUpPage extends Child3To6FollowUpPageBase {

    public HearingFollowUpPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void bindExtra(ChildIllnessExam data) {
        // Runs after populateFields, so only the hearing tab is filled here.
        bindHearing(data);
    }

    @Override
    protected void findGuidanceView() {
        hideVisionView();
        bindHearingListener();
    }
}
