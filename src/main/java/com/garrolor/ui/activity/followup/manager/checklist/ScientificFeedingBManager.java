/*
 * Form variant that shows every optional section except hearing, with guidance options that start
 * with "科学喂养". fillCategoryData fills the same six sections that setupCategoryViews binds.
 * getAutoAddMonths returns 6.
 */
package com.garrolor.ui.activity.followup.manager.checklist;

import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.checklist.base.BaseChild1To2YearsManager;

public class ScientificFeedingBManager extends BaseChild1To2YearsManager{
    public ScientificFeedingBManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void fillCategoryData(ChildExamRecord bean) {
        fillForehead(bean);//前囟
        fillGait(bean);//步态
        fillRicketsSign(bean);//佝偻病
        fillHemoglobin(bean);//血红蛋白
        fillVitaminD(bean);//维生素Ｄ
        fillDevelopmentalAssessment(bean);
    }

    @Override
    protected int getAutoAddMonths() {
        return 6;
    }

    @Override
    protected String[] bindListeners() {
        return new String[]{"科学喂养", "生长发育", "疾病预防", "预防意外伤害", "口腔保健"};
    }

    @Override
    protected void setupCategoryViews() {
        // 保留：前囟视图
        bindForeheadListener();
        // 影藏：听力视图
        hideHearingView();
        // 保留：步态视图
        bindGaitListener();
        // 保留：佝偻病视图
        bindRicketsSignListener();
        // 保留：血红蛋白视图
        bindHemoglobinListener();
        // 保留：维生素D视图
        bindVitaminDListener();
        // 保留：身心发育评估视图
        bindDevelopmentalListener();
    }

    /**
     * 前囟视图无影藏
     * 听力视图影藏
     * 步态视图无影藏
     * 佝偻病视图无影藏
     * 血红蛋白视图无影藏
     * 维生素D视图无影藏
     * 身心发育评估无影藏
     */
}
