/*
 * Form variant that shows only the gait and hemoglobin sections on top of the common fields and
 * the guidance view. The other five optional sections are hidden, left unbound and not filled. It
 * offers five guidance options that start with "合理膳食", and getAutoAddMonths returns 6.
 */
package com.garrolor.ui.activity.followup.manager.checklist;

import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.checklist.base.BaseChild1To2YearsManager;

public class BalancedDietBManager extends BaseChild1To2YearsManager {
    public BalancedDietBManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void fillCategoryData(ChildExamRecord bean) {
        //仅步态、血红蛋白显示，其余隐藏
        fillGait(bean);//步态
        fillHemoglobin(bean);//血红蛋白
    }

    @Override
    protected int getAutoAddMonths() {
        return 6;
    }

    @Override
    protected String[] bindListeners() {
        return new String[]{"合理膳食", "生长发育", "疾病预防", "预防意外伤害", "口腔保健"};
    }

    /**
     * Hidden sections are neither filled nor bound, so their record fields keep whatever the
     * loaded record carried.
     */
    @Override
    protected void setupCategoryViews() {
        // 影藏：前囟
        hideForeheadView();
        // 影藏：听力
        hideHearingView();
        // 保留：步态
        bindGaitListener();
        // 影藏：佝偻病体征
        hideRicketsSignView();
        // 保留：血红蛋白
        bindHemoglobinListener();
        // 影藏：维生素D
        hideVitaminDView();
        // 影藏：身心发育评估
        hideDevelopmentalView();
    }

    /**
     * 前囟视图影藏
     * 听力视图影藏
     * 步态视图不影藏
     * 佝偻病视图影藏
     * 血红蛋白视图不影藏
     * 维生素D视图影藏
     * 身心发育评估视图影藏
     */
}
