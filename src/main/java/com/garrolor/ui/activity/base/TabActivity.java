/*
 * Base for pages that show fragments in a ViewPager with matching tabs. After the title-bar base
 * has found tabLayout and viewPager, initData asks the subclass for its fragment array. It wraps
 * that array in an adapter that serves those same instances with titles from getTabTitle, links
 * the tabs to the pager and selects the default page. These pages require a network connection.
 */
package com.garrolor.ui.activity.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zhisong.suixishenghuo.R;
import com.garrolor.pager.adapter.FragmentPageAdapter;
import com.garrolor.ui.base.BaseLoadingFragment;

/**
 * Tab界面的Activity
 * <br>扩展只需实现：
 * <br>{@link #getTabTitle(int)}
 * <br>{@link #createFragments()}
 */
public abstract class TabActivity<FragmentClass extends BaseLoadingFragment> extends TitleBarActivity {
    /**--------变量-----------------------------*/
    /**
     * fragments
     */
    protected FragmentClass[] fragments;
    private TabPagerAdapter adapter;

    /**--------控件-----------------------------*/
    /**
     * 分类tab
     */
    protected TabLayout tabLayout;
    /**
     * 页面容器
     */
    protected ViewPager viewPager;

    @Override
    protected int getContentLayoutId() {
        // Subclasses get the tab and pager layout automatically; it must contain tabLayout and
        // viewPager for checkNetworkAvailable.
        return R.layout.activity_base_view_pager;
    }

    @Override
    protected void checkNetworkAvailable() {
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
    }

    /**
     * 返回tab标题（大部分情况下，都需要重写）。
     * <br>子类扩展：记得index所对应的fragment.
     */
    protected abstract CharSequence getTabTitle(int index);

    @Override
    protected void initData() {
        // Called once per creation; the adapter reads this array on every call, so its length is
        // the tab count.
        fragments = createFragments();
        adapter = new TabPagerAdapter();
        viewPager.setAdapter(adapter);
        // The adapter is set first so the tabs can be built from its page titles.
        tabLayout.setupWithViewPager(viewPager);
        int pageIndex = getDefaultPageIndex();
        viewPager.setCurrentItem(pageIndex);
    }
    @Override
    protected boolean needCheckNetwork() {
        return true;
    }
    /**
     * 初始显示的页.<br>
     * 默认返回第一页.<br>
     * 子类若想指向第三页，则直接返回2即可
     */
    protected int getDefaultPageIndex() { return 0; }

    /**
     * 刷新页面
     */
    protected void notifyPagesChanged() {
        // Valid only after initData, because the adapter is created there.
        adapter.notifyDataSetChanged();
    }

    /** 创建Fragment */
    protected abstract FragmentClass[] createFragments();

    private class TabPagerAdapter extends FragmentPageAdapter<Void> {
        public TabPagerAdapter() {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the pre-built instance for the index instead of creating a new fragment.
            return fragments[arg0];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }
}
