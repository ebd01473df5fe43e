package com.garrolor.ui.chat.base;

import android.view.View;

import com.garrolor.ui.state.Selectable;
import com.garrolor.ui.base.BaseLoadingFragment;

public abstract class ClickableFragment extends BaseLoadingFragment implements View.OnClickListener,Selectable {
    /**
     * Evaluated during construction, before subclass fields are initialized, so initDialog
     * overrides must not read subclass instance fields.
     */
    public final String screenName = initDialog();

    protected ClickableFragment() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    // ========================================= 子类需要实现的方法 ==========================================
    /** 返回页面名称 */
    protected abstract String initDialog();
}
