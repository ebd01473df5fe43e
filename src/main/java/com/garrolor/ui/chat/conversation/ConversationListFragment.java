/*
 * Shows the chat conversations that have messages, newest first, with a text filter, a connection
 * error banner and a menu dialog for adding contacts or opening groups. The chat client's
 * connection and conversation listeners do no view work themselves; they set the conflict flag or
 * post messages to a handler. The handler's what codes 0, 1 and 2 show the error view, hide it and
 * reload the list. Reloads go through loadConversations, which waits for a login in progress
 * before calling refreshConversations to rebuild the list. The navigator must be set before items
 * are tapped or the keyboard is hidden, and the listeners added in setListeners are removed in
 * onDestroy.
 */
package com.garrolor.ui.chat.conversation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.interfaces.view.Navigator;
import com.garrolor.hospital.HospitalLevel;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.ui.chat.base.ClickableFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.preference.AppPreferences;
import com.garrolor.widget.titlebar.MyTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends ClickableFragment {

    /**
     * Set when the connection drops with code 207, 206 or 305. Once it is true, showing the
     * fragment again no longer schedules a refresh, and the flag is written to saved state.
     */
    protected boolean conflict;

    protected EaseConversationList conversationList;

    protected FrameLayout errorContainer;

    protected EditText searchEdit;

    protected ImageButton clearButton;

    private AlertDialog moreDialog;

    private final ChatManager chatManager = ChatManager.getInstance();

    /**
     * Created with no Looper argument, so messages are handled on the looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showErrorView();
                    break;
                case 1:
                    hideErrorView();
                    break;
                case 2:
                    loadConversations();
                    break;

            }
        }
    };

    protected SwipeRefreshLayout refreshLayout;

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 错误码 207、206、305 只标记冲突状态，不显示错误视图
            if (error == 207 || error == 206 || error == 305) {
                conflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    protected EMConversationListener conversationListener = new EMConversationListener() {

        @Override
        public void onCoversationUpdate() {
            // Goes through scheduleRefresh, so a burst of updates collapses into one pending
            // reload.
            scheduleRefresh();
        }

    };

    private ConversationNavigator navigator;

    private void sortConversations(List<Pair<Long, EMConversation>> l) {
        Collections.sort(l, new Comparator<Pair<Long, EMConversation>>() {

            @Override
            public int compare(Pair<Long, EMConversation> o1, Pair<Long, EMConversation> o2) {
                // Compares the second pair to the first for descending order: timestamps 100 and
                // 200 sort as 200, 100, so the latest conversation comes first.
                return o2.first.compareTo(o1.first);
            }

        });
    }

    private void showMoreDialog() {
        moreDialog.show();
    }

    private void loadConversations() {
        // Held across the login check and the listener registration so both happen under
        // ChatManager's lock; finally releases it even if refreshing throws.
        chatManager.lock.lock();
        try {
            // 如果正在重新登录,等待重新登录成功
            if (chatManager.isLoginInProgress()) {

                // The swipe layout is disabled for gestures, so this spinner only shows that the
                // list is waiting for login.
                refreshLayout.setRefreshing(true);

                ChatManager.LoginCallback listener = new ChatManager.LoginCallback() {

                    @Override
                    public void onComplete() {
                        // Clears itself first so the callback acts once, then posts the refresh
                        // and spinner reset through MyApp.getMainHandler() instead of running them
                        // inside the callback.
                        chatManager.setLoginListener((ChatManager.LoginCallback) null);
                        MyApp.getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                refreshConversations();
                                refreshLayout.setRefreshing(false);
                            }

                        });
                    }
                };

                chatManager.setLoginListener(listener);

            } else {
                refreshConversations();
            }
        } finally {
            chatManager.lock.unlock();
        }
    }

    @Override
    protected void initViews(View rootView) {
        MyTitleBar titleBar = (MyTitleBar) rootView.findViewById(R.id.myTitleBar);
        titleBar.setRightTextViewText(R.string.more);
        titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is withheld while the list waits for a login, the only case that sets
                // the spinner.
                if (!refreshLayout.isRefreshing()) {
                    showMoreDialog();
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        // Disabled so the user cannot pull to refresh; the layout only serves as the loading
        // spinner.
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.pickerview_timebtn_nor, R.color.colorPrimaryDark);
        searchEdit = (EditText) rootView.findViewById(R.id.query);
        clearButton = (ImageButton) rootView.findViewById(R.id.search_clear);
        errorContainer = (FrameLayout) rootView.findViewById(R.id.fl_error_item);
        conversationList = (EaseConversationList) rootView.findViewById(R.id.list);

        View moreView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_easemob_more, null);
        // All three tabs route to this fragment's onClick, which dismisses the dialog after
        // handling the tap.
        moreView.findViewById(R.id.addConversationTab).setOnClickListener(this);
        View groupTab = moreView.findViewById(R.id.createGroupTab);
        groupTab.setOnClickListener(this);
        // The group creation tab is shown only in the Debug build type; onClick has no case for
        // it, so tapping it only dismisses the dialog.
        groupTab.setVisibility(ViewUtils.buildType == ViewUtils.BuildType.Debug ? View.VISIBLE : View.GONE);
        moreView.findViewById(R.id.myGroupTab).setOnClickListener(this);

        moreDialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setView(moreView).create();
    }

    @Override
    protected void loadData(View rootView, Bundle savedInstanceState) {

    }

    /** 设置页面切换器 */
    public void setNavigator(ConversationNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_main_easemob;
    }

    @Override
    protected void setListeners(View rootView) {
        // Runs here, after initViews, because it needs refreshLayout and conversationList already
        // looked up.
        loadConversations();

        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation emConversation = conversationList.getItem(position);
                // Depends on setNavigator having been called; navigator is not null-checked.
                navigator.openConversation(emConversation);
            }
        });
        // Both listeners are removed again in onDestroy.
        chatManager.addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);

        searchEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each edit; the clear button appears only while the query is
                // non-empty.
                conversationList.filter(s);
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEdit.getText().clear();
                hideKeyboard();
            }
        });
        conversationList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    @Override
    protected String initDialog() {
        // Supplies ClickableFragment's screenName during construction, before this class's fields
        // exist, so it reads only the class name. It is distinct from the private initDialog in
        // BaseLoadingFragment, which builds the loading dialog.
        return getClass().getSimpleName();
    }

    protected void refreshConversations() {
        Map<String, EMConversation> conversations = chatManager.getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The client's conversation map is iterated under its own monitor. Only conversations with
        // at least one message are kept, each paired with its last message's time as the sort key.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A failure while sorting is printed, and the list is still shown in its current order.
        try {
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        // Hands only the conversations, without their timestamps, to the list widget.
        conversationList.init(list);
    }

    protected void hideErrorView() {
        errorContainer.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 若没有待处理的刷新消息，则发送一条刷新会话列表的消息
     */
    public void scheduleRefresh() {
        // Message 2 is posted only when none is queued. For example, three conversation updates
        // that arrive before the handler runs cause a single loadConversations.
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    protected void hideKeyboard() {
        navigator.hideSoftInput(searchEdit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addConversationTab: {
                Bundle bundle = new Bundle();
                // Opens SearchListActivity in its contact scenario, with the start index from
                // HospitalLevel.All and the image URL field set to the stored address code.
                bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.EaseMobContact)
                                .setStartIndex(HospitalLevel.All.getLevelCode())
                                .setImageUrl(AppPreferences.getInstance().getMyAddressLongCode())
                );
                navigator.navigate(SearchListActivity.class, bundle);
                break;
            }
            case R.id.myGroupTab: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(SearchListActivity.ListScenarioType.MyEaseMobGroupList));
                navigator.navigate(SearchListActivity.class, bundle);
                break;
            }
        }
        // Runs for every tab, including ids without a case.
        moreDialog.dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in setListeners so the destroyed fragment stops receiving
        // connection and conversation callbacks.
        chatManager.removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideKeyboard();
        } else {
            // When the fragment becomes visible, notifications are cleared and, unless a conflict
            // was flagged, a refresh is scheduled.
            chatManager.clearNotifications();
            if (!conflict) {
                scheduleRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHiddenChanged, this refreshes whenever the fragment is visible, without
        // checking conflict.
        if (!isHidden()) {
            scheduleRefresh();
            chatManager.clearNotifications();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (conflict) {
            // The key is written only when conflict is true, so a missing key means no conflict.
            outState.putBoolean("isConflict", true);
        }
    }

    /**
     * 页面切换器。
     */
    public interface ConversationNavigator extends Navigator, BaseCommunicator {

        /** 打开会话页面 */
        void openConversation(EMConversation conversation);

    }
}
