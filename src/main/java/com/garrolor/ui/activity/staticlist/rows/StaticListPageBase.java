/*
 * Default ListDelegate for static-list pages: it keeps the host and init parameters, shows a
 * divider, has no header, labels the left button "back" from resources and offers no right button.
 * Subclasses override only the parts they change.
 */
package com.garrolor.ui.activity.staticlist.rows;

import android.content.Context;
import android.view.View;

import com.hyphenate.easeui.R;
import com.garrolor.util2.ViewUtils;
import com.garrolor.ui.activity.staticlist.StaticListActivity;

public abstract class StaticListPageBase implements StaticListActivity.ListDelegate {

    public final StaticListActivity.Host host;
    public final StaticListActivity.InitBean params;

    protected StaticListPageBase(StaticListActivity.Host host, StaticListActivity.InitBean params) {
        this.host = host;
        this.params = params;
        // Dereferences params and params.scenario, so neither may be null.
        ViewUtils.log("BaseStaticList: " + params.scenario.getTitle());
    }

    @Override
    public boolean hasDivider() {
        return true;
    }

    @Override
    public View createHeaderView(Context context) {
        return null;
    }

    @Override
    public String getLeftButtonText() {
        return host.getString(R.string.back);
    }

    @Override
    public String getRightButtonText() {
        // A null right text together with the null listener below means the page has no right
        // button.
        return null;
    }

    @Override
    public View.OnClickListener getRightClickListener() {
        return null;
    }

}
