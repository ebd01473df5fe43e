/*
 * One-page flow that shows only the add-bank-card fragment. createStep builds that page and wires
 * its callback to the step view, so adding a card closes the activity, and going back opens the
 * withdraw screen and then closes this one. The title never changes and no right button is shown,
 * so a right click is not expected and throws. createStep must run before onLeftClick, since back
 * presses go to the page it creates.
 */
package com.garrolor.ui.activity.stepforwardfram.bankcard;

import com.garrolor.request.RequestHandle;

import android.os.Bundle;

import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.ui.base.TitledFragment;
import com.garrolor.ui.activity.account.AccountWithdrawActivity;
import com.garrolor.ui.activity.stepforwardfram.FragmentStepForwardActivity;
import com.garrolor.ui.activity.stepforwardfram.bankcard.base.StepBase;
import com.garrolor.ui.bankaccount.BankAccountAddFragment;

public class AddBankCardStep extends StepBase {

    private BankAccountAddFragment bankCardPage;

    public AddBankCardStep(FragmentStepForwardActivity.StepView stepView, FragmentStepForwardActivity.InitBean initBean) {
        super(stepView, initBean);
    }

    @Override
    public String getTitle(int index) {
        return "添加银行卡";
    }

    @Override
    public void onLeftClick(int currentIndex, Bundle fromTitle) {
        // Uses the page stored by createStep, which initData calls before any button can be
        // pressed.
        bankCardPage.onBackPressed(fromTitle);
    }

    @Override
    public String getRightText(int index) {
        // Returning null hides the right text, so onRightClick below cannot be reached from the
        // title bar.
        return null;
    }

    @Override
    public void onRightClick(int index, Bundle args) {
        throw new ShouldNotInvokeException();
    }

    @Override
    public TitledFragment createStep() {
        bankCardPage = new BankAccountAddFragment();
        bankCardPage.setCallback(pageListener);
        return bankCardPage;
    }

    private BankAccountAddFragment.BankAccountAddCallback pageListener = new BankAccountAddFragment.BankAccountAddCallback() {
        @Override
        public void onAddSucceeded() {
            stepView.finish();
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
            stepView.navigate(AccountWithdrawActivity.class, null);
            // The withdraw screen is opened before this activity finishes, so the user lands there
            // rather than on the screen below.
            stepView.finish();
        }

        @Override
        public void cancelRequest() {
            stepView.cancelRequest();
        }
    };
}
