/*
 * Sets up the shared 3-to-6-year follow-up form for vision screening. The base class loads, fills
 * and saves the record, and this page adds both eye fields and hides hearing.
 */
package com.garrolor.ui.activity.followup.manager.child.preschool;

import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.child3to6.base.Child3To6FollowUpPageBase;

/**
 * function: 随访页面(视力筛查)
 */
public class VisionFollowUpPage extends Child3To6FollowUpPageBase {

    public VisionFollowUpPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void bindExtra(ChildIllnessExam data) {
        bindVision(data);
    }

    @Override
    protected void findGuidanceView() {
        // The two eye watchers keep the left and right values joined in the record.
        bindGuidanceListener();
        hideHearingView();
    }
}
