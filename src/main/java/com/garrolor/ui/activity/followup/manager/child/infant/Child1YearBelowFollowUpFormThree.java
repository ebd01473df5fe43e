/*
 * Sets up the variant that hides the neck, hearing, oral tabs and umbilical cord, uses a free-text
 * tooth field, and offers five rickets sign options. To match, applyData loads only face, tooth
 * and the two rickets groups.
 */
package com.garrolor.ui.activity.followup.manager.child.infant;

import com.garrolor.data.record.child.InfantPhysicalExam;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpInitBean;
import com.garrolor.ui.activity.followup.FollowUpTableActivity.FollowUpView;
import com.garrolor.ui.activity.followup.manager.child1year.variant.base.AbstractChild1YearBelowFollowUpForm;

public class Child1YearBelowFollowUpFormThree extends AbstractChild1YearBelowFollowUpForm {

    public Child1YearBelowFollowUpFormThree(FollowUpView view, FollowUpInitBean bean) {
        super(view, bean);
    }

    @Override
    protected void findGuidanceView() {
        this.setFaceOptions(new String[]{"\u7ea2\u6da6", "\u5176\u4ed6"});
        // Neck is hidden, and bindGuidanceListener is never called here, so the neck tabs get no
        // listener and applyData skips loadNeck.
        this.hideNeckView();
        this.hideHearingView();
        this.hideOralTabs();
        this.setupToothInput();
        this.hideUmbilicalCordView();
        this.setupRicketsSymptomListener();
        this.setRicketsSignOptions(new String[]{"\u808b\u4e32\u73e0", "\u808b\u5916\u7ffb", "\u808b\u8f6f\u9aa8\u6c9f",
                "\u9e21\u80f8", "\u624b\u956f\u5f81"});
    }

    @Override
    protected int getAutoAddMonths() {
        // Returns 4, which is higher than the 2 or 3 returned by the other three variants.
        return 4;
    }

    @Override
    protected void applyData(InfantPhysicalExam bean) {
        this.loadFace(bean);
        this.loadTooth(bean);
        this.loadRicketsSymptom(bean);
        this.loadRicketsSign(bean);
    }

}
