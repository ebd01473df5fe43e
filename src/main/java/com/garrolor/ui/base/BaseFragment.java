package com.garrolor.ui.base;

import com.garrolor.contract.page.ActivityCallback;

/**
 * 需要显示加载动画的Fragment的基类。
 */
public abstract class BaseFragment extends BaseLoadingFragment implements ActivityCallback {
}
