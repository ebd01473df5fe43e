/*
 * Sets up the follow-up form variant with a two-option umbilical cord group, bound oral tabs and
 * bound rickets symptom tabs, and hides hearing and the oral tooth container. applyData reloads
 * exactly the six sections that have a listener bound in findGuidanceView, from face through
 * rickets sign.
 */
package com.garrolor.ui.activity.followup.manager.child.infant;

import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpInitBean;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpView;
import com.garrolor.ui.activity.followup.manager.child1year.variant.base.AbstractChild1YearBelowFollowUpForm;

public class Child1YearBelowFollowUpFormOne extends AbstractChild1YearBelowFollowUpForm {

    public Child1YearBelowFollowUpFormOne(FollowUpView view, FollowUpInitBean bean) {
        super(view, bean);
    }

    @Override
    protected void findGuidanceView() {
        this.setFaceOptions(new String[]{"\u7ea2\u6da6", "\u9ec4\u67d3", "\u5176\u4ed6"});
        this.bindGuidanceListener();
        this.hideHearingView();
        this.setupOralListener();
        this.hideOralToothView();
        // This form has only two umbilical cord options, where FormFour has four, so a stored
        // umbilical cord index has meaning only against this array.
        this.setUmbilicalCordOptions(new String[]{"\u672a\u89c1\u5f02\u5e38", "\u5f02\u5e38"});
        this.setupRicketsSymptomListener();
        this.setRicketsSignOptions(new String[]{"\u65e0", "\u9885\u9aa8\u8f6f\u5316", "\u65b9\u9885", "\u6795\u79c3"});
    }

    @Override
    protected int getAutoAddMonths() {
        // Returns 3, unlike the 2 returned by FormTwo and FormFour.
        return 3;
    }

    @Override
    protected void applyData(InfantPhysicalExam bean) {
        this.loadFace(bean);
        this.loadNeck(bean);
        this.loadOral(bean);
        this.loadUmbilicalCord(bean);
        this.loadRicketsSymptom(bean);
        this.loadRicketsSign(bean);
    }

}
