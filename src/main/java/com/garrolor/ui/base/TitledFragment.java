package com.garrolor.ui.base;

/**
 * 拥有标题的fragment
 */
public abstract class TitledFragment extends BaseFragment {

    /** 该方法返回fragment对应的标题 */
    public abstract String getTitle();
}
