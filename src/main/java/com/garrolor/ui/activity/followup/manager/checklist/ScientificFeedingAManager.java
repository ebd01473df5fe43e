package com.garrolor.ui.activity.followup.manager.checklist;

import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.checklist.base.BaseChild1To2YearsManager;

/**
 * Hides gait and hemoglobin; keeps forehead, hearing, rickets signs, vitamin D and developmental
 * assessment.
 */
public class ScientificFeedingAManager extends BaseChild1To2YearsManager {
    public ScientificFeedingAManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void fillCategoryData(ChildExamRecord bean) {
        // 以下六个视图：
        //   （1）前囟
        //   （2）听力
        //   （3）佝偻病体征
        //   （4）血红蛋白
        //   （5）维生素D
        //   （6）身心发育评估
        fillForehead(bean);
        fillHearing(bean);
        fillRicketsSign(bean);
        // Hemoglobin is still filled although setupCategoryViews hides its view. The text is set
        // but not shown.
        fillHemoglobin(bean);
        fillVitaminD(bean);
        fillDevelopmentalAssessment(bean);
    }
    @Override
    protected int getAutoAddMonths() {
        // Same six months as the other 1-to-2-year managers.
        return 6;
    }

    @Override
    protected String[] bindListeners() {
        // Handed to the guidance view's setOptions during initSubviews. Only the first entry
        // differs from the balanced-diet managers.
        return new String[]{"科学喂养", "生长发育", "疾病预防", "预防意外伤害", "口腔保健"};
    }

    /**
     * Runs from setupUi after the common listeners. A hidden view gets no listener, so it never
     * writes into record.
     */
    @Override
    protected void setupCategoryViews() {
        // 保留：前囟视图
        bindForeheadListener();
        // 保留：听力视图
        bindHearingListener();
        // 影藏：步态视图
        hideGaitView();
        // 保留：佝偻病体征视图
        bindRicketsSignListener();
        // 影藏：血红蛋白视图
        hideHemoglobinView();
        // 保留：维生素D视图
        bindVitaminDListener();
        // 保留：身心发育评估无影藏
        bindDevelopmentalListener();
    }

    /**
     * 前囟视图功能无影藏
     * 听力视图功能无影藏
     * <p>
     * 步态视图影藏
     * 佝偻病体征视图无影藏
     * <p>
     * 血红蛋白视图影藏
     * 维生素D视图无影藏
     * 身心发育评估视图无影藏
     */
}
