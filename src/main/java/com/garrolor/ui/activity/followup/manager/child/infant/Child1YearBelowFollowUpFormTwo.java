/*
 * Sets up the variant with two face options, bound neck and hearing tabs, a tooth text field,
 * hidden oral tabs and umbilical cord, and five rickets sign options. applyData loads the same six
 * sections that findGuidanceView binds.
 */
package com.garrolor.ui.activity.followup.manager.child.infant;

import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpInitBean;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpView;
import com.garrolor.ui.activity.followup.manager.child1year.variant.base.AbstractChild1YearBelowFollowUpForm;

public class Child1YearBelowFollowUpFormTwo extends AbstractChild1YearBelowFollowUpForm {

    public Child1YearBelowFollowUpFormTwo(FollowUpView view, FollowUpInitBean bean) {
        super(view, bean);
    }

    @Override
    protected void findGuidanceView() {
        this.setFaceOptions(new String[]{"\u7ea2\u6da6", "\u5176\u4ed6"});
        this.bindGuidanceListener();
        // Of FormOne to FormFour, this is the only form that binds the hearing tabs, and its
        // applyData is the only one that calls loadHearing.
        this.setupHearingListener();
        this.hideOralTabs();
        this.setupToothInput();
        this.hideUmbilicalCordView();
        this.setupRicketsSymptomListener();
        this.setRicketsSignOptions(new String[]{"\u808b\u4e32\u73e0", "\u808b\u5916\u7ffb", "\u808b\u8f6f\u9aa8\u6c9f",
                "\u9e21\u80f8", "\u624b\u956f\u5f81"});
    }

    @Override
    protected int getAutoAddMonths() {
        return 2;
    }

    @Override
    protected void applyData(InfantPhysicalExam bean) {
        this.loadFace(bean);
        this.loadNeck(bean);
        this.loadHearing(bean);
        this.loadTooth(bean);
        this.loadRicketsSymptom(bean);
        this.loadRicketsSign(bean);
    }

}
