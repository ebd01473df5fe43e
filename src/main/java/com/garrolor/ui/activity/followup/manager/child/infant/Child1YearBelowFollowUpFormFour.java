/*
 * Sets up the follow-up form variant that keeps the oral tabs, offers four umbilical cord options
 * and four rickets sign options, and hides hearing, the oral tooth container and the rickets
 * symptom section. applyData then reloads only the sections that this findGuidanceView binds.
 */
package com.garrolor.ui.activity.followup.manager.child.infant;

import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpInitBean;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpView;
import com.garrolor.ui.activity.followup.manager.child1year.variant.base.AbstractChild1YearBelowFollowUpForm;

public class Child1YearBelowFollowUpFormFour extends AbstractChild1YearBelowFollowUpForm {

    public Child1YearBelowFollowUpFormFour(FollowUpView view, FollowUpInitBean bean) {
        super(view, bean);
    }

    @Override
    protected void findGuidanceView() {
        // The face and rickets sign indexes stored by the listeners are read back with selectTab
        // against these same arrays. Their order therefore has to stay fixed once records have
        // been saved.
        this.setFaceOptions(new String[]{"\u7ea2\u6da6", "\u9ec4\u67d3", "\u5176\u4ed6"});
        this.bindGuidanceListener();
        this.hideHearingView();
        this.setupOralListener();
        this.hideOralToothView();
        this.setUmbilicalCordOptions(new String[]{"\u672a\u8131", "\u8131\u843d", "\u8110\u90e8\u6709\u6e17\u51fa",
                "\u5176\u4ed6"});
        this.hideRicketsSymptomView();
        this.setRicketsSignOptions(new String[]{"\u65e0", "\u9885\u9aa8\u8f6f\u5316", "\u65b9\u9885", "\u6795\u79c3"});
    }

    @Override
    protected int getAutoAddMonths() {
        // Returns 2, the same value as FormTwo. FormOne returns 3 and FormThree returns 4.
        return 2;
    }

    @Override
    protected void applyData(InfantPhysicalExam bean) {
        this.loadFace(bean);
        this.loadNeck(bean);
        this.loadOral(bean);
        this.loadUmbilicalCord(bean);
        this.loadRicketsSign(bean);
    }

}
