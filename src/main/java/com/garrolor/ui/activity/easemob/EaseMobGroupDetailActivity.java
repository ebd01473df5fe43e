/*
 * Shows one group chat's details: its name, its owner and a four-column grid of member avatars
 * that ends in an "add member" tile. initData binds the adapter and the tab listeners, builds the
 * rename dialog, and only then calls registerCartReceiver, which fetches the group by the id in
 * the "userId" extra. loadMembers then asks the server for the profiles of the owner, the admins
 * and the members, and caches them in ChatManager. showGroup reads them back through findUser to
 * fill the grid. The plus tile opens SearchListActivity with request code 1, and onActivityResult
 * adds the picked ids to the group and appends them to the grid.
 */
package com.garrolor.ui.activity.easemob;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.app.manager.ActivityStack;
import com.garrolor.bean.networkresult.databean.LoginDataBean_New;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.util2.ViewUtils;
import com.garrolor.helper.easemob.ChatManager;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.api.config.image.ImageLoader;
import com.garrolor.preference.AppPreferences;
import com.garrolor.hospital.HospitalLevel;
import com.garrolor.interfaces.doctor.UserInfo;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.activity.searchlist.SearchListActivity;
import com.garrolor.widget.rowtab.RowTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EaseMobGroupDetailActivity extends TitleBarActivity {
    private RowTab nameTab;

    private RowTab ownerTab;

    private RowTab manageTab;

    private Button dismissButton;

    private RecyclerView memberList;

    /**
     * Holds the owner, the admins and the members in that order, followed by the plus tile that
     * the adapter adds itself.
     */
    private MemberAdapter adapter;

    /**
     * Set from the intent in registerCartReceiver and used later by the rename and add-member
     * calls.
     */
    private String groupId;

    private final ChatManager chatManager = ChatManager.getInstance();

    /**
     * Assigned only in showGroup, so the rename check compares against the owner of the group last
     * shown.
     */
    private EaseUser owner;

    /**
     * Concatenating with an empty string turns the stored login id into a String, so it can be
     * compared with EaseUser usernames.
     */
    private final String currentUserName = AppPreferences.getInstance().getLastLoginUserId() + "";

    /**
     * Dismisses the loading dialog shown by registerCartReceiver and shows the group whether or
     * not the profile request succeeds.
     */
    private void loadMembers(EMGroup group) {
        final List<String> ids = collectMemberIds(group);

        request = RequestFactory.loadMessages().requestUsersByIds(RequestFactory.join(ids), new ApiCallbacks.LoginNewListCallback() {
            @Override
            public void onError(NetworkResponseException e) {
                loadingDialog.dismiss();

                // On error the grid is still filled, using whatever ChatManager already holds for
                // each id.
                showGroup(group);
            }

            @Override
            public void onSuccess(List<LoginDataBean_New> beanList) {
                loadingDialog.dismiss();

                // Caching every profile before showGroup lets its findUser calls return the
                // freshly loaded nicknames and avatars.
                for (final UserInfo bean : beanList) {
                    chatManager.cacheProfile(bean);
                }

                showGroup(group);
            }
        });
    }

    /**
     * Builds the owner, admin and member ids in the same order that showGroup uses, so the request
     * covers every user the grid will show.
     */
    private List<String> collectMemberIds(EMGroup group) {
        final List<String> ids = new ArrayList<>();

        ids.add(group.getOwner());

        for (final String admin : group.getAdminList()) {
            ids.add(admin);
        }

        for (final String member : group.getMembers()) {
            ids.add(member);
        }

        return ids;
    }

    /**
     * A null group name shows as empty text instead of being passed to the tab.
     */
    private void showGroupName(String groupName) {
        nameTab.setSubText(groupName == null ? "" : groupName);
    }

    /**
     * Appends the owner first, then the admins, then the members to the adapter, and sets the name
     * and owner tabs. Each call adds to the items already present.
     */
    private void showGroup(EMGroup group) {
        final List<EaseUser> idList = new ArrayList<>();

        owner = chatManager.findUser(group.getOwner());
        idList.add(owner);

        for (final String admin : group.getAdminList()) {
            idList.add(chatManager.findUser(admin));
        }

        for (final String member : group.getMembers()) {
            idList.add(chatManager.findUser(member));
        }

        adapter.addItems(idList);

        showGroupName(group.getGroupName());

        ownerTab.setSubText(owner.getNickname());
    }

    private EditText nameEdit;

    private AlertDialog editDialog;

    /**
     * Builds the rename dialog once; it is reused each time the name tab is tapped.
     */
    private void initFields() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);

        // Cancelling the loading dialog closes the whole screen. The same dialog is shown during
        // the fetch, the rename and the add-member calls.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        editDialog = new AlertDialog.Builder(activity).setView(v).setTitle(R.string.changeGroupName).setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String name = nameEdit.getText().toString();
                // An empty name is rejected with a toast, and no rename request is sent.
                if (name.length() == 0) {
                    MyApp.showToast("群名称不可为空");
                    return;
                }

                loadingDialog.show();

                chatManager.renameGroup(groupId, name, new ChatManager.GroupRenameCallback() {
                    @Override
                    public void onFailure() {
                        loadingDialog.dismiss();

                        MyApp.showToast("修改群名失败");
                    }

                    @Override
                    public void onSuccess(final String groupName) {
                        loadingDialog.dismiss();

                        // The view updates are posted through the app's main handler, so they run
                        // on that handler's thread and not on the thread that ran the callback.
                        MyApp.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showGroupName(groupName);

                                // An open chat screen gets the typed name as its title, while the
                                // name tab uses the name that the callback reports.
                                final EaseChatActivity chatActivity = (EaseChatActivity) ActivityStack.getInstance().getActivity(EaseChatActivity.class);
                                if (chatActivity != null) {
                                    chatActivity.setChatTitle(name);
                                }
                            }
                        });

                        MyApp.showToast("修改群名成功");
                    }
                });
            }
        }).create();

        // Assigned after create() but before the dialog can be shown, so the positive button
        // always finds it set.
        nameEdit = (EditText) v.findViewById(R.id.editText);
        new TextInputWatcher(nameEdit, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public boolean onEnterKey() {
                hideSoftInput(nameEdit);
                return true;
            }
        });
    }

    // Only the group owner may rename the group
    private final RowTab.OnTabClickListener nameCallback = new RowTab.OnTabClickListener() {
        @Override
        public void onTabClick() {
            if (currentUserName.equals(owner.getUsername())) {
                nameEdit.setText("");

                editDialog.show();
            }
        }
    };

    private final RowTab.OnTabClickListener ownerCallback = new RowTab.OnTabClickListener() {
        @Override
        public void onTabClick() {

        }
    };

    private final RowTab.OnTabClickListener manageCallback = new RowTab.OnTabClickListener() {
        @Override
        public void onTabClick() {

        }
    };

    /**
     * Shows the loading dialog and starts the group fetch. loadMembers dismisses the dialog when
     * the profile request finishes.
     */
    private void registerCartReceiver() {
        loadingDialog.show();

        groupId = intent.getStringExtra("userId");

        chatManager.fetchGroup(groupId, new ChatManager.GroupFetchCallback() {
            @Override
            public void onGroupFetched(final EMGroup group) {
                // loadMembers is posted through the main handler, so its network request and its
                // view updates start from that thread.
                MyApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadMembers(group);
                    }
                });
            }
        });
    }

    /**
     * Joins the usernames of every member currently in the grid and passes them to the search
     * screen as its request body.
     */
    private String buildMemberIds() {
        final List<String> ids = new ArrayList<>();

        for (EaseUser user : adapter.getItems()) {
            ids.add(user.getUsername());
        }

        return RequestFactory.join(ids);
    }

    private class MemberAdapter extends BaseRecyclerAdapter2<EaseUser> {
        private View plusView;

        /**
         * The tile is inflated once and cached, so later calls return the same view with its click
         * listener already set.
         */
        private View plusTabView(ViewGroup parent) {
            if (plusView == null) {
                plusView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plus_rect, parent, false);

                plusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.log("PlusTab clicked");

                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("init_bean", new SearchListActivity.ListInitBean(
                                SearchListActivity.ListScenarioType.AddEaseMobGroupMemberList
                        ).setStartIndex(HospitalLevel.All.getLevelCode()).setImageUrl(AppPreferences.getInstance().getMyAddressLongCode()).setRequestBody(buildMemberIds()));
                        // Request code 1 is the code that onActivityResult checks for the picked
                        // member ids.
                        openActivityForResult(SearchListActivity.class, bundle, 1);
                    }
                });
            }

            return plusView;
        }

        // One extra item: the trailing "add member" tile
        @Override
        public int getItemCount() {
            // Example: with 3 members the adapter reports 4 items, and position 3 is the plus
            // tile.
            return super.getItemCount() + 1;
        }

        // View type 1 marks the "add member" tile
        @Override
        public int getItemViewType(int position) {
            return position == getItems().size() ? 1 : super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so the plus tile is wrapped in an empty
            // anonymous subclass.
            return viewType == 1 ? new RecyclerView.ViewHolder(plusTabView(parent)) {
            } : new MemberViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The plus tile needs no binding. For every other position, getItem is within the
            // member list.
            if (getItemViewType(position) != 1) {
                final MemberViewHolder h = (MemberViewHolder) holder;
                final EaseUser bean = getItem(position);
                ViewUtils.setText(h.nameText, bean.getNickname());
                // The default avatar drawable is passed for all three image slots of the loader.
                ImageLoader.getInstance().showImage(activity, bean.getAvatar(), h.avatarImage, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, true);

                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EaseUser item = getItem(h.getAdapterPosition());
                    }
                });
            }
        }

        private class MemberViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initialisers run after the super constructor, so itemView is already the
             * inflated member layout.
             */
            private final ImageView avatarImage = (ImageView) itemView.findViewById(R.id.imageView);

            private final TextView nameText = (TextView) itemView.findViewById(R.id.nameTV);

            private MemberViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ease_mob_member_icon, parent, false));
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ease_mob_group_detail;
    }

    @Override
    protected void initTitleBar() {
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // Binds the views that initData configures next.
        memberList = (RecyclerView) findView(R.id.recyclerView);

        nameTab = (RowTab) findView(R.id.groupNameRowTab);
        ownerTab = (RowTab) findView(R.id.groupOwnerRowTab);
        manageTab = (RowTab) findView(R.id.groupManageRowTab);

        dismissButton = (Button) findView(R.id.dismissGroupBtn);
    }

    @Override
    protected void initData() {
        // Four columns, so the plus tile wraps onto a new row after every fourth entry.
        memberList.setLayoutManager(new GridLayoutManager(activity, 4));

        adapter = new MemberAdapter();
        memberList.setAdapter(adapter);

        nameTab.setCommunicator(nameCallback);
        ownerTab.setCommunicator(ownerCallback);
        manageTab.setCommunicator(manageCallback);

        dismissButton.setOnClickListener(this);

        initFields();

        registerCartReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1: members picked in SearchListActivity
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    // A missing, null or empty id array does nothing: nothing is sent and nothing
                    // is added.
                    final String[] ids = extras.getStringArray("ids");
                    if (ids != null && ids.length != 0) {
                        ViewUtils.log("获取ID数组：" + Arrays.toString(ids));

                        loadingDialog.show();

                        chatManager.addMembersToGroup(groupId, ids, new ChatManager.GroupMembersCallback() {
                            @Override
                            public void onSuccess() {
                                loadingDialog.dismiss();

                                final List<EaseUser> list = new ArrayList<>();
                                // The new entries are built from ChatManager's cache only after
                                // the server accepts the additions, and they are appended after
                                // the existing members.
                                for (String id : ids) {
                                    list.add(chatManager.findUser(id));
                                }

                                MyApp.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addItems(list);
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                loadingDialog.dismiss();

                                MyApp.showToast("新增成员失败");
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismissGroupBtn:
                break;
            default:
                break;
        }
    }
}
