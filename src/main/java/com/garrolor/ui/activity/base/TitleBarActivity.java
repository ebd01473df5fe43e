package com.garrolor.ui.activity.base;

import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.widget.titlebar.MyTitleBar;

/**
 * 有标题栏的Activity的基类。
 */
public abstract class TitleBarActivity extends BaseActivity {

    /**--------变量-----------------------------*/
    /** 标题栏 */
    protected MyTitleBar titleBar;
    /** 主体布局的父控件 */
    protected FrameLayout rootView;


    /**
     * Base layout holding the title bar and rootView; subclasses give their body through
     * getContentLayoutId instead.
     */
    @Override
    @Deprecated
    protected int getLayoutId() {
        return R.layout.activity_base_titlebar;
    }

    @Override
    @SuppressWarnings("deprecation")
    @Deprecated
    protected void initView() {
        // Order matters: the body is inflated into rootView before checkNetworkAvailable runs, so subclass
        // lookups find body views. A layout id of 0 leaves rootView empty.
        titleBar = findView(R.id.myTitleBar);
        rootView = (FrameLayout) findView(R.id.rootView);
        int resId = getContentLayoutId();
        if (0 != resId) {
            this.getLayoutInflater().inflate(resId, rootView);
        }

        initTitleBar();
        checkNetworkAvailable();
    }

    /**
     * 返回主体布局id，为0时不加载主体布局
     */
    protected abstract int getContentLayoutId();

    /**
     * 初始化标题栏
     */
    protected abstract void initTitleBar();

    /**
     * 获取主体布局中的控件.
     * <p>在{@link #initTitleBar()}之后调用.
     */
    protected abstract void checkNetworkAvailable();
}
