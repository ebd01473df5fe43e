/*
 * Hosts one chronic-disease follow-up form and hands the form's work to a presenter picked from
 * the launch arguments. parseArguments reads an InitBean from the extras, checkNetworkAvailable
 * builds a hypertension or diabetes presenter from its showType and titles the page, and initData
 * asks that presenter to load. The title bar's right button calls the presenter's submit.
 * Presenters reach the screen only through HostViewImpl, which forwards each call to the activity
 * or its title bar.
 */
package com.garrolor.ui.activity.followup.manager.chronic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.view.ActivityResultHandler;
import com.garrolor.interfaces.view.ContextProvider;
import com.garrolor.interfaces.view.Refreshable;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.model.item.BaseView;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.followup.manager.chronic.legacy.LegacyDiabetesFollowUpTable;
import com.garrolor.ui.activity.followup.manager.chronic.diabetes2.LegacyHypertensionFollowUpTable;
import com.garrolor.request.RequestHandle;

import java.io.Serializable;

@Deprecated
public class ChronicFollowUpTableActivity extends TitleBarActivity {
    /**
     * Chooses which presenter checkNetworkAvailable builds; a new value also needs a new switch
     * case there, or the default branch throws.
     */
    public enum ShowType {
        Hypertension, Diabetes
    }

    /**
     * Passed serialized under the "init_bean" extra key; the activity reads showType directly, and
     * only name has a getter.
     */
    public static class InitBean implements Serializable {
        private ShowType showType;
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Stays null until checkNetworkAvailable assigns it, so initData and the submit button must
     * not run before that.
     */
    Presenter presenter;
    private InitBean initBean;

    /**
     * Each disease-specific form supplies its title text, its loading and its submit logic through
     * this contract.
     */
    public interface Presenter {
        String getTitle();

        void loadData();

        void submit();
    }

    public interface HostView extends Refreshable, ContextProvider, ActivityResultHandler, BaseCommunicator, BaseView {
        <ViewType extends View> ViewType findView(int id);

        String getString(int id);

        void setProgressVisible(boolean visible);
    }

    /**
     * Being an inner class, each instance is bound to this activity and gives a presenter a narrow
     * view of the screen.
     */
    public class HostViewImpl implements HostView {
        @Override
        public <T extends View> T findView(int id) {
            return activity.findView(id);
        }

        @Override
        public void finishPage() {
            activity.finish();
        }

        @Override
        public void handleResult(int resultCode, Bundle receiveDatas) {
            // Delivering a result also closes the page, because finishWithResult is called rather
            // than only storing data.
            activity.finishWithResult(resultCode, receiveDatas);
        }

        @Override
        public void setRequest(RequestHandle request) {
            activity.request = request;
        }

        @Override
        public void setRefreshing(boolean isRefreshing) {
            activity.showLoading(isRefreshing);
        }

        @Override
        public boolean dispatchTouch(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public String getString(int id) {
            return activity.getString(id);
        }

        @Override
        public void setProgressVisible(boolean visible) {
            // A separate indicator from setRefreshing, which goes through showLoading instead of
            // the title bar.
            titleBar.setLoadingVisible(visible);
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chronic_follow_up;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextViewText(R.string.submit);
        titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Relies on parseArguments having set initBean; each branch gets a new HostViewImpl and
        // the same bean.
        switch (initBean.showType) {
            case Hypertension:
                presenter = new LegacyHypertensionFollowUpTable(new HostViewImpl(), initBean);
                break;
            case Diabetes:
                presenter = new LegacyDiabetesFollowUpTable(new HostViewImpl(), initBean);
                break;
            default:
                throw new IllegalArgumentException("initBean.showType==null");
        }

        // Built from the presenter's title plus a fixed suffix, so the presenter must be assigned
        // above first.
        titleBar.setTitle(presenter.getTitle() + "随访记录表");
    }

    @Override
    protected void initData() {
        presenter.loadData();
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void parseArguments() {
        // The assignment sits inside the condition: missing extras, or no bean under the key, both
        // throw, so later steps may treat initBean as non-null.
        if (extras == null || (initBean = (InitBean) extras.getSerializable("init_bean")) == null)
            throw new IllegalArgumentException("initBean==null");
    }
}
