package com.garrolor.ui.activity.followup.manager.child.preschool;

import com.garrolor.data.record.child.ChildIllnessExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.child3to6.base.Child3To6FollowUpPageBase;

/**
 * function: 随访页面(视力)
 */
public class VisionFollowUpZeroPageCountPage extends Child3To6FollowUpPageBase {

    public VisionFollowUpZeroPageCountPage(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void bindExtra(ChildIllnessExam data) {
        bindVision(data);
    }

    @Override
    protected int getAutoAddMonths() {
        // Returns zero instead of the base class's 12 months.
        return 0;
    }

    @Override
    protected void findGuidanceView() {
        bindGuidanceListener();
        hideHearingView();
        // Besides hiding hearing, this page (the last check) also hides the next follow-up date
        // after the vision listeners are bound.
        dateView.setNextDateVisible(false);
    }
}
