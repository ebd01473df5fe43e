/*
 * Base of the bank card steps. It holds the step view and the init bean for subclasses and sets
 * the defaults: no work when the flow finishes, a previous step always available and no next step.
 */
package com.garrolor.ui.activity.stepforwardfram.bankcard.base;

import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity.InitBean;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity.StepPresenter;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity.StepView;

/**
 * 银行卡流程的基类：保存StepView和InitBean。两个流程都需要网络，
 * 返回键由Activity自己处理，所以不需要"再按一次退出"。
 */
public abstract class StepBase implements StepPresenter {

    protected final StepView stepView;
    protected final InitBean initBean;

    public StepBase(StepView stepView, InitBean initBean) {
        this.stepView = stepView;
        this.initBean = initBean;
    }

    @Override
    public void onFinishFlow() {
    }

    @Override
    public boolean hasPrevious() {
        return true;
    }

    @Override
    public boolean hasNext() {
        return false;
    }
}
