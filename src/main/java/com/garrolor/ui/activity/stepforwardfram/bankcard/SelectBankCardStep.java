/*
 * Two-step flow: step 0 lists bank accounts to choose from, and step 1, pushed on demand, adds a
 * new card. The list page's callback gives it the init data, sends its result back through the
 * activity, and pushes the add page when the list is empty. The add page's callback pops back to
 * the list when a card is added, or when going back, after asking the list page to init its
 * dialog. Title-bar and back-key actions are routed by index through pageFor to the fragment
 * looked up by tag.
 */
package com.garrolor.ui.activity.stepforwardfram.bankcard;

import com.garrolor.request.RequestHandle;

import android.os.Bundle;

import com.garrolor.ui.base.TitledFragment;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity.InitBean;
import com.garrolor.ui.activity.stepforwardfram.bankcard.base.StepBase;
import com.garrolor.ui.bankaccount.BankAccountAddFragment;
import com.garrolor.ui.bankaccount.BankAccountListFragment;

public class SelectBankCardStep extends StepBase {

    public SelectBankCardStep(FragmentStepForwardActivity.StepView stepView, FragmentStepForwardActivity.InitBean initBean) {
        super(stepView, initBean);
    }

    private BankAccountListFragment.BankAccountListCallback selectPage = new BankAccountListFragment.BankAccountListCallback() {
        @Override
        public InitBean getStepData() {
            return initBean;
        }

        @Override
        public void setResult(int result, Bundle extra) {
            stepView.startResult(result, extra);
        }

        @Override
        public void setRequest(RequestHandle handle) {
            stepView.setRequest(handle);
        }

        @Override
        public void showLoading(boolean loading) {
            stepView.showLoading(loading);
        }

        @Override
        public void finish() {
            stepView.finish();
        }

        @Override
        public void showEmptyState(boolean showWhite) {
            BankAccountAddFragment b = new BankAccountAddFragment();
            b.setCallback(addPage);
            // The add page goes onto the back stack as step 1, so the title becomes "添加银行卡" and
            // the right button is hidden.
            stepView.showStep(b);
        }

        @Override
        public void cancelRequest() {
            stepView.cancelRequest();
        }
    };

    private BankAccountAddFragment.BankAccountAddCallback addPage = new BankAccountAddFragment.BankAccountAddCallback() {
        @Override
        public void onAddSucceeded() {
            // Popping returns to the list at index 0.
            stepView.goPrevious();
        }

        @Override
        public void setRequest(RequestHandle handle) {
            stepView.setRequest(handle);
        }

        @Override
        public void showLoading(boolean loading) {
            stepView.showLoading(loading);
        }

        @Override
        public void goBack() {
            // The list page is fetched by its tag while it is still in the back stack, and
            // initDialog runs before the pop.
            BankAccountListFragment l = (BankAccountListFragment) stepView.findStep(BankAccountListFragment.TAG);
            l.initDialog();
            stepView.goPrevious();
        }

        @Override
        public void cancelRequest() {
            stepView.cancelRequest();
        }
    };

    /**
     * Index 0 maps to the list page and every other index to the add page, for example index 1
     * gives the fragment tagged BankAccountAddFragment.TAG.
     */
    private TitledFragment pageFor(int currentIndex) {
        TitledFragment selectPage;
        switch (currentIndex) {
            case 0:
                selectPage = stepView.findStep(BankAccountListFragment.TAG);
                break;
            default:
                selectPage = stepView.findStep(BankAccountAddFragment.TAG);
                break;
        }
        return selectPage;
    }

    @Override
    public String getTitle(int index) {
        return index == 0 ? "选择银行卡" : "添加银行卡";
    }

    @Override
    public void onLeftClick(int currentIndex, Bundle fromTitle) {
        pageFor(currentIndex).onBackPressed(fromTitle);
    }

    @Override
    public String getRightText(int index) {
        // Only the list step shows "新增", so a right click always arrives with index 0 and is sent
        // to the list page's submit.
        return index == 0 ? "新增" : null;
    }

    @Override
    public void onRightClick(int index, Bundle args) {
        pageFor(index).submit(args);
    }

    @Override
    public TitledFragment createStep() {
        // The list is step 0 and is never added to the back stack.
        BankAccountListFragment page = new BankAccountListFragment();
        page.setCallback(selectPage);
        return page;
    }
}
