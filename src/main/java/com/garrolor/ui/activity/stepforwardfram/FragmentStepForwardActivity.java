/*
 * Runs a multi-step bank-card flow inside one activity by swapping fragments in its root container
 * instead of opening new activities. parseArguments reads the serialized InitBean and picks a
 * StepPresenter by its type. initData then shows the presenter's first fragment as step 0.
 * Title-bar clicks and the back key are forwarded to the presenter with the current index, and the
 * presenter drives the screen back through StepViewImpl, which pushes further steps onto the back
 * stack or pops them. currentIndex tracks the step on screen and is moved only by showStep and
 * initFields, which also refresh the title bar for the new index.
 */
package com.garrolor.ui.activity.stepforwardfram;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garrolor.request.RequestHandle;

import com.hyphenate.easeui.R;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.interfaces.wallet.BankAccount;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.base.TitledFragment;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.stepforwardfram.bankcard.AddBankCardStep;
import com.garrolor.ui.activity.stepforwardfram.bankcard.SelectBankCardStep;

import java.io.Serializable;

/**
 * Activity故事板
 * 切换Activity内容，而不是开启另一个Activity
 */
public class FragmentStepForwardActivity extends TitleBarActivity {

    private StepPresenter presenter;
    /**
     * Starts at -1 so the first showStep raises it to 0; it goes up by one for each shown step and
     * down by one for each pop.
     */
    private int currentIndex = -1;
    private int containerId;

    /**
     * Passed to this activity under the "init_bean" extra; its type decides which presenter runs.
     */
    public static class InitBean implements Serializable {
        private final ShowType type;
        private BankAccount bankAccount;

        public InitBean(ShowType type) {
            this.type = type;
        }

        /**
         * Choosing an existing account always runs the select flow and keeps the account for the
         * list page.
         */
        public InitBean(BankAccount bankAccount) {
            this(ShowType.SelectBankAccount);
            this.bankAccount = bankAccount;
        }

        public BankAccount getBankAccount() {
            return bankAccount;
        }

    }

    /**
     * The fragment's title is used as both the fragment tag and the back-stack name.
     */
    private void showStep(TitledFragment fragment, boolean isAdd) {
        updateTitle(++currentIndex);
        String stepTag = fragment.getTitle();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, stepTag);
        if (isAdd) {
            //不把第一个添加进回退栈
            transaction.addToBackStack(stepTag);
        }
        transaction.commit();
    }

    /**
     * "from_title" is true when the press came from the title-bar button and false when it came
     * from the system back key.
     */
    private Bundle buildArgs(boolean b) {
        Bundle args = new Bundle();
        args.putBoolean("from_title", b);
        return args;
    }

    /**
     * A null title shows as empty text, and a null right text hides the right text view, which is
     * how a presenter turns the right button off for a step.
     */
    private void updateTitle(int index) {
        String title = presenter.getTitle(index);
        if (title == null) {
            title = "";
        }
        titleBar.setTitle(title);
        String rightText = presenter.getRightText(index);
        if (rightText != null) {
            titleBar.setRightTextVisible(true);
            titleBar.setRightTextViewText(rightText);
        } else {
            titleBar.setRightTextVisible(false);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLeftClick(currentIndex, buildArgs(true));
            }
        });
        titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRightClick(currentIndex, buildArgs(true));
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // The fragment container is the activity's root view, so its id has to be read here before
        // any step is shown.
        containerId = rootView.getId();
    }

    @Override
    protected boolean needCheckNetwork() {
        return presenter.hasPrevious();
    }

    @Override
    protected void initData() {
        TitledFragment b = presenter.createStep();
        // The first step is shown without a back-stack entry, so popping can never remove it.
        showStep(b, false);
        presenter.onFinishFlow();
    }

    private void initFields() {
        // The index is lowered before the pop so the title bar already shows the earlier step.
        updateTitle(--currentIndex);
        fragmentManager.popBackStack();
    }

    @Override
    protected boolean isDoubleBackToExit() {
        return presenter.hasNext();
    }

    @Override
    protected void parseArguments() {
        activity = this;
        // The activity cannot start without extras and a non-null InitBean; either being missing
        // throws at once.
        if (extras == null) {
            throw new IllegalArgumentException("initBean==null");
        }
        InitBean initBean = (InitBean) extras.getSerializable("init_bean");
        if (initBean == null) {
            throw new IllegalArgumentException("initBean==null");
        }
        switch (initBean.type) {
            case SelectBankAccount:
                presenter = new SelectBankCardStep(new StepViewImpl(), initBean);
                break;
            case InitBankAccount:
                presenter = new AddBankCardStep(new StepViewImpl(), initBean);
                break;
            // Any type without a presenter here throws instead of leaving presenter null for later
            // calls.
            default:
                throw new IllegalArgumentException("showType==null");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not pop fragments directly; the presenter decides what going back
        // means for the current step.
        presenter.onLeftClick(currentIndex, buildArgs(false));
    }

    public interface StepPresenter {
        void onFinishFlow();

        boolean hasPrevious();

        boolean hasNext();

        TitledFragment createStep();

        String getTitle(int index);

        void onLeftClick(int currentIndex, Bundle fromTitle);

        /**
         * @param index
         * @return null为不显示
         */
        String getRightText(int index);

        void onRightClick(int index, Bundle args);
    }

    //===========================mvp======================
    public interface StepView extends Navigator, BaseView {

        void startResult(int result, Bundle extra);

        TitledFragment findStep(String tag);

        void goPrevious();

        void showStep(TitledFragment fragment);

        void finish();
    }

    public enum ShowType {InitBankAccount, SelectBankAccount,}

    /**
     * Adapter that lets a presenter act on this activity: new steps go onto the back stack,
     * goPrevious pops one, and the rest is forwarded to the activity.
     */
    public class StepViewImpl implements StepView {

        @Override
        public TitledFragment findStep(String tag) {
            return (TitledFragment) fragmentManager.findFragmentByTag(tag);
        }

        @Override
        public void goPrevious() {
            initFields();
        }

        @Override
        public void setRequest(RequestHandle handle) {
            activity.request = handle;
        }

        @Override
        public void startResult(int result, Bundle extra) {
            activity.finishWithResult(result, extra);
        }

        @Override
        public void showStep(TitledFragment fragment) {
            FragmentStepForwardActivity.this.showStep(fragment, true);
        }

        @Override
        public void showLoading(boolean loading) {
            activity.showLoading(loading);
        }

        @Override
        public void finish() {
            activity.finish();
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }

        @Override
        public void navigate(Class<? extends Activity> clazz, Bundle args) {
            activity.openActivity(clazz, args);
        }
    }

}
