/*
 * Main page of the doctor role, with four fragments that are created with the page and wired to
 * the host in createFragments. They stay added, so switching tabs only shows and hides them.
 * Screen events go to the fragment that needs them: broadcasts update the mall's cart count,
 * resumes refresh the chat tab and its unread badge, and loaded badge counts go to the home
 * fragment.
 */
package com.garrolor.ui.activity.main.page;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.zhisong.suixishenghuo.R;
import com.garrolor.helper.cart.CartBadgeManager;
import com.garrolor.interfaces.bubble.BubblesData;
import com.garrolor.ui.activity.main.AppMain;
import com.garrolor.ui.activity.main.page.base.AbstractMainPage;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.ui.chat.conversation.ConversationListFragment;
import com.garrolor.ui.chat.conversation.HomeMainFragment;
import com.garrolor.ui.chat.conversation.MallFragment;
import com.garrolor.ui.chat.conversation.MeFragment;
import com.garrolor.update.bubble.BubblesLoader;
import com.garrolor.widget.maintabview.MainTabView;

/**
 * Doctor role: home, chat, mall and me tabs.
 */
public class DoctorMainPage extends AbstractMainPage {
    private final HomeMainFragment homeFragment = new HomeMainFragment();
    private final ConversationListFragment chatFragment = new ConversationListFragment();
    private final MallFragment mallFragment = new MallFragment();
    private final MeFragment meFragment = new MeFragment();

    public DoctorMainPage(AppMain.MainHost host, AppMain.InitBean callback) {
        super(host, callback);
    }

    @Override
    public int getTabLayoutId() {
        return R.layout.view_main_tabs_doctor;
    }

    @Override
    public ClickableFragment[] createFragments() {
        homeFragment.setCommunicator(host);
        chatFragment.setNavigator(host);
        mallFragment.setCommunicator(host);
        meFragment.setCommunicator(host);
        // The order home, chat, mall, me must match the tab views in view_main_tabs_doctor,
        // because the screen pairs each tab with a fragment by index.
        return new ClickableFragment[]{homeFragment, chatFragment, mallFragment, meFragment};
    }

    /**
     * The fragments react to being hidden and shown, so they stay added.
     */
    @Override
    public boolean isCached() {
        return true;
    }

    @Override
    public void dispatchReceive(Context context, Intent intent) {
        // Every broadcast the screen receives is treated as a cart update, and CartBadgeManager
        // reads the item count out of the intent.
        mallFragment.updateCartCount(CartBadgeManager.getInstance().getItemCountFrom(intent));
    }

    /**
     * Reloads the conversations and the unread badge of the chat tab.
     */
    @Override
    public void onResumeTabs() {
        chatFragment.scheduleRefresh();
        // The tab layout must contain a MainTabView with the id chatTab; otherwise the lookup
        // returns null and setting the badge fails. The badge shows the chat SDK's total unread
        // count.
        MainTabView chatTab = (MainTabView) host.getActivity().findViewById(R.id.chatTab);
        chatTab.setHintNumber(EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Override
    public BubblesLoader.BubblesLoadListener getPushListener() {
        // A new listener is made on each call, and it forwards the loaded counts to the home
        // fragment.
        return new BubblesLoader.BubblesLoadListener() {
            @Override
            public void onLoaded(BubblesData data) {
                homeFragment.onHomeCountsLoaded(data);
            }
        };
    }
}
