/*
 * Shows a fixed list screen whose content comes from a ListDelegate chosen at start-up.
 * parseArguments reads the serializable InitBean from the "init_bean" extra and picks one of four
 * delegates by its Scenario. It gives each delegate a HostImpl, through which the delegate can
 * navigate, show loading, finish the screen or store a request. checkNetworkAvailable binds the
 * header container and the RecyclerView. initData then asks the delegate for title-bar text, an
 * optional header view, the divider choice and an adapter, and calls its load last. Delegates also
 * build an InitBean themselves to open this same screen again for a nested scenario.
 */
package com.garrolor.ui.activity.staticlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.model.item.BaseView;
import com.garrolor.request.RequestHandle;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.staticlist.delegate.ChildThreeToSixYearsList;
import com.garrolor.ui.activity.staticlist.delegate.Infant12To30MonthsList;
import com.garrolor.ui.activity.staticlist.delegate.InfantFullMonthList;
import com.garrolor.ui.activity.staticlist.delegate.NewbornFollowUpList;

import java.io.Serializable;

/**
 * 静态列表
 */
public class StaticListActivity extends TitleBarActivity {
    private RecyclerView recyclerView;
    /**
     * Set only in parseArguments. Every step in initData reads it, so initData throws a
     * NullPointerException if parsing has not run first.
     */
    private ListDelegate presenter;

    /**
     * Copies the delegate's title-bar settings onto titleBar. A null or empty string, or a null
     * listener, leaves that part of the title bar as it was, so null means keep the default.
     */
    private void initFields() {
        final String title = presenter.getTitle();
        if (!TextUtils.isEmpty(title))
            titleBar.setTitle(title);

        final String leftButtonText = presenter.getLeftButtonText();
        if (!TextUtils.isEmpty(leftButtonText))
            titleBar.setLeftButtonText(leftButtonText);

        final String rightButtonText = presenter.getRightButtonText();
        if (!TextUtils.isEmpty(rightButtonText))
            titleBar.setRightTextViewText(rightButtonText);

        final View.OnClickListener rightClickListener = presenter.getRightClickListener();
        if (rightClickListener != null)
            titleBar.setOnRightTextViewClickListener(rightClickListener);
    }

    /**
     * Puts the delegate's header view, when it returns one, into the titleRow frame; a null header
     * leaves the frame unchanged. Needs titleRow, which only checkNetworkAvailable assigns.
     */
    private void registerCartReceiver() {
        final View headerView = presenter.createHeaderView(activity);
        if (headerView != null) {
            titleRow.addView(headerView);
        }
    }

    /**
     * LinearLayoutManager(Context) lays rows out vertically by default, so the divider added below
     * separates rows horizontally. The cast always holds because the manager is created as a
     * LinearLayoutManager just above.
     */
    private void setupRecyclerView() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        if (presenter.hasDivider())
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, ((LinearLayoutManager) layoutManager).getOrientation()));

        // The adapter comes from the delegate and is attached here, before loadData, which
        // initData calls last.
        recyclerView.setAdapter(presenter.createAdapter());
    }

    private void loadData() {
        presenter.load();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_static_list;
    }

    /**
     * The left button always closes the screen. initFields may later change its text but never
     * replaces this listener.
     */
    @Override
    protected void initTitleBar() {
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private FrameLayout titleRow;

    /**
     * Binds the two views this screen needs; both registerCartReceiver and setupRecyclerView
     * dereference them from initData.
     */
    @Override
    protected void checkNetworkAvailable() {
        titleRow = (FrameLayout) findView(R.id.titleRowView);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
    }

    /**
     * Runs the steps in this order, so the title bar, the header and the adapter are all in place
     * before the delegate's load starts.
     */
    @Override
    protected void initData() {
        initFields();
        registerCartReceiver();
        setupRecyclerView();
        loadData();
    }

    /**
     * Requires an InitBean under "init_bean"; a missing extra throws IllegalArgumentException. The
     * scenario picks the delegate; for example, ChildFollowUp1To2YearsList creates an
     * Infant12To30MonthsList. A null scenario makes the switch itself throw NullPointerException.
     * The default branch is reached only by a Scenario constant that has no case here.
     */
    @Override
    protected void parseArguments() {
        final InitBean initBean = (InitBean) intent.getSerializableExtra("init_bean");
        if (initBean == null)
            throw new IllegalArgumentException("initBean == null");

        switch (initBean.scenario) {
            case ChildFollowUpMainList:
                presenter = new NewbornFollowUpList(new HostImpl(), initBean);
                break;
            case ChildFollowUp1YearBelowList:
                presenter = new InfantFullMonthList(new HostImpl(), initBean);
                break;
            case ChildFollowUp1To2YearsList:
                presenter = new Infant12To30MonthsList(new HostImpl(), initBean);
                break;
            case ChildFollowUp3To6YearsList:
                presenter = new ChildThreeToSixYearsList(new HostImpl(), initBean);
                break;
            default:
                throw new IllegalArgumentException("StaticListActivity: scenarios==null");
        }
    }

    /**
     * Interface that delegates use to reach the activity. The navigate, setRequest, showLoading
     * and cancelRequest methods that HostImpl implements come from Navigator and BaseView, and
     * this interface adds getString and finish.
     */
    public interface Host extends Navigator, BaseView {
        String getString(int resId);

        void finish();
    }

    /**
     * As an inner class, each call forwards to the enclosing activity instance. The private
     * constructor still lets StaticListActivity create it, as parseArguments does for every
     * scenario.
     */
    public class HostImpl implements Host {
        private HostImpl() {
        }

        @Override
        public String getString(int resId) {
            return activity.getString(resId);
        }

        @Override
        public void finish() {
            activity.finish();
        }

        @Override
        public void navigate(Class<? extends Activity> activityClass, Bundle bundle) {
            openActivity(activityClass, bundle);
        }

        @Override
        public void setRequest(RequestHandle request) {
            StaticListActivity.this.activity.request = request;
        }

        @Override
        public void showLoading(boolean show) {
            activity.showLoading(show);
        }

        @Override
        public void cancelRequest() {
            activity.cancelRequest();
        }
    }

    /**
     * Launch parameters passed as a Serializable extra. Only scenario is fixed at construction.
     * Every other field starts as 0, false or null and is filled by chained setters that return
     * this, e.g. new InitBean(s).setTitle(t).setShowDivider(false). The slots are generic:
     * NewbornFollowUpList, for example, stores a gender in footer and a birthday in header.
     */
    public static class InitBean implements Serializable {
        public final Scenario scenario;
        /**
         * Passed by NewbornFollowUpList as the first argument of loadFollowUpList; stays 0 when
         * setCode is never called.
         */
        private int code;
        private boolean showDivider;
        private String title;
        private String subtitle;
        private String summary;
        private String header;
        private String footer;
        private String note;
        private String tip;

        public InitBean(Scenario scenario) {
            this.scenario = scenario;
        }

        public InitBean setCode(int code) {
            this.code = code;
            return this;
        }

        public InitBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public InitBean setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public int getCode() {
            return code;
        }

        public InitBean setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public InitBean setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSummary() {
            return summary;
        }

        public InitBean setNote(String note) {
            this.note = note;
            return this;
        }

        public boolean isShowDivider() {
            return showDivider;
        }

        public InitBean setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public String getNote() {
            return note;
        }

        public InitBean setHeader(String header) {
            this.header = header;
            return this;
        }

        public String getFooter() {
            return footer;
        }

        public InitBean setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public String getHeader() {
            return header;
        }

        public String getTip() {
            return tip;
        }
    }

    /**
     * Contract each scenario delegate fulfils. The activity calls the view getters from initData
     * and calls load after the adapter is attached. T is the element type of the adapter the
     * delegate creates.
     */
    public interface ListDelegate<T> {
        View createHeaderView(Context ctx);

        boolean hasDivider();

        String getTitle();

        View.OnClickListener getRightClickListener();

        String getLeftButtonText();

        String getRightButtonText();

        BaseRecyclerAdapter2<T> createAdapter();

        void load();
    }

    /**
     * Chooses the delegate in parseArguments. Each constant also supplies a fixed display title
     * through its own getTitle override.
     */
    public enum Scenario {
        ChildFollowUpMainList {
            @Override
            public String getTitle() {
                return "0-6岁儿童随访列表";
            }
        },
        ChildFollowUp1YearBelowList {
            @Override
            public String getTitle() {
                return "1岁以内儿童健康检查记录表";
            }
        },
        ChildFollowUp1To2YearsList {
            @Override
            public String getTitle() {
                return "1～2岁儿童健康检查记录表";
            }
        },
        ChildFollowUp3To6YearsList {
            @Override
            public String getTitle() {
                return "3～6岁儿童健康检查记录表";
            }
        };

        public abstract String getTitle();
    }
}
