/*
 * Wraps a RowTab from its own layout and turns a tap on it into navigation to SettingActivity
 * through the host's SettingCommunicator.
 */
package com.garrolor.widget.rowtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zhisong.suixishenghuo.R;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.ui.activity.setting.SettingActivity;

public class SettingRowTab extends FrameLayout {
    public interface SettingCommunicator extends Navigator {

    }

    private SettingCommunicator communicator;
    private RowTab rowTab;

    /**
     * The tap calls navigate on communicator directly, so setCommunicator has to run before the
     * first tap. The second argument passed is null.
     */
    private RowTab.OnTabClickListener rowTabListener = new RowTab.OnTabClickListener() {
        @Override
        public void onTabClick() {
            communicator.navigate(SettingActivity.class, null);
        }
    };

    public SettingRowTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingRowTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_setting_row_tab, this);

        // This takes the RowTab's own listener slot, so callers receive the tap through this
        // class's setCommunicator instead.
        rowTab = (RowTab) findViewById(R.id.tab);
        rowTab.setCommunicator(rowTabListener);
    }

    public void setCommunicator(SettingCommunicator communicator) {
        this.communicator = communicator;
    }
}
