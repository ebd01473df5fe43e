/*
 * Sets up the shared 3-to-6-year follow-up form with only the vision block. The base class loads,
 * fills and saves the record, and this page adds the left and right eye fields.
 */
package com.garrolor.ui.activity.followup.manager.child.preschool;

import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.child3to6.base.Child3To6FollowUpPageBase;

/**
 * function: 随访页面(仅视力)
 */
public class VisionOnlyFollowUpPage extends Child3To6FollowUpPageBase {

    public VisionOnlyFollowUpPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void bindExtra(ChildIllnessExam data) {
        bindVision(data);
    }

    @Override
    protected void findGuidanceView() {
        // The eye watchers write into the record; the hearing block is then removed from the
        // layout.
        bindGuidanceListener();
        hideHearingView();
    }
}
