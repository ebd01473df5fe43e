package com.garrolor.ui.activity.followup.manager.checklist;

import com.garrolor.data.record.child.ChildExamRecord;
import com.garrolor.ui.activity.followup.FollowUpTableActivity;
import com.garrolor.ui.activity.followup.manager.checklist.base.BaseChild1To2YearsManager;

/**
 * Hides only hemoglobin. All six other category views stay visible and editable.
 */
public class BalancedDietAManager extends BaseChild1To2YearsManager{
    public BalancedDietAManager(FollowUpTableActivity.FollowUpView view, FollowUpTableActivity.FollowUpInitBean initBean) {
        super(view, initBean);
    }

    @Override
    protected void fillCategoryData(ChildExamRecord bean) {
        // Hemoglobin is not filled, which matches its view being hidden below.
        fillForehead(bean);//前囟
        fillHearing(bean);//听力
        fillGait(bean);//步态
        fillRicketsSign(bean);//佝偻病
        fillVitaminD(bean);//维生素Ｄ
        fillDevelopmentalAssessment(bean);//身心发育评估
    }

    @Override
    protected int getAutoAddMonths() {
        return 6;
    }

    @Override
    protected String[] bindListeners() {
        // Only the first option differs from the scientific-feeding managers.
        return new String[]{"合理膳食", "生长发育", "疾病预防", "预防意外伤害", "口腔保健"};
    }

    /**
     * A hidden view has no listener bound, so its field in record is not updated from the UI.
     */
    @Override
    protected void setupCategoryViews() {
        // 保留：前囟
        bindForeheadListener();
        // 保留：听力
        bindHearingListener();
        // 保留：步态
        bindGaitListener();
        // 保留：佝偻病体征
        bindRicketsSignListener();
        // 影藏：血红蛋白
        hideHemoglobinView();
        // 保留：维生素D
        bindVitaminDListener();
        // 保留：身心发育评估
        bindDevelopmentalListener();
    }

    /**
     * 前囟视图不影藏
     * 听力视图不影藏
     * 步态视图不影藏
     * 佝偻病视图不影藏
     * 血红蛋白视图影藏
     * 维生素D视图不影藏
     * 身心发育评估视图不影藏
     */
}
