/*
 * Shows a household's family members in a list and lets the user add a member, delete a non-host
 * member, or make a member the household host. The embedding screen supplies a Communicator for
 * navigation, the loading indicator, messages, the host id and refreshes. loadMembers fills the
 * adapter and records the household id that later requests send. Delete and set-host share one
 * confirmation dialog: a click stores an Action in confirmCallback and shows the dialog, and the
 * positive button runs it. setCommunicator must be called before the user taps add, delete or
 * set-host, because those handlers use communicator without a null check.
 */
package com.garrolor.widget.changesign;

import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.model.family.SignedGroupDetail.FamilyMemberList;
import com.garrolor.model.family.SignedGroupDetail.FamilyMemberList.FamilyMember;
import com.garrolor.data.address.Action;
import com.garrolor.ui.callback.DialogHost;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.activity.servicesign.AddServiceSignFamilyMemberBaseInfoFillActivity;
import com.garrolor.util2.ViewUtils;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;

import java.util.List;

public class ChangeSignHostView extends FrameLayout {

    private Communicator communicator;

    private RecyclerView recyclerView;
    private MemberAdapter adapter;
    /**
     * Built once in initView and reused for both confirmations; its message is replaced before
     * each show.
     */
    private AlertDialog dialog;
    private View addTabView;

    /**
     * Set by the most recent delete or set-host click just before the dialog is shown, so the
     * positive button acts on the last row the user clicked.
     */
    private Action confirmCallback;
    /**
     * Recorded by loadMembers and sent with the add screen, delete and set-host requests; stays
     * null until loadMembers runs.
     */
    private String householdId;
    /**
     * The single tracked in-flight call; each delete or set-host confirmation cancels the previous
     * one before replacing it.
     */
    private Call request;

    public ChangeSignHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChangeSignHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ChangeSignHostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * All three constructors end here, so the layout, list, adapter and dialog exist before any
     * public method can be called.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_change_sign_host_view, this);
        addTabView = findViewById(R.id.addTab);
        addTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add screen receives the household id and current host id in a serializable
                // bean under "init_bean"; 2 is the request code handed to the navigator.
                Bundle data = new Bundle();
                data.putSerializable("init_bean",
                        new AddServiceSignFamilyMemberBaseInfoFillActivity.AddMemberInitBean(householdId,
                                communicator.getHostId()));
                communicator.navigateForResult(AddServiceSignFamilyMemberBaseInfoFillActivity.class,
                        data, 2);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Divider direction follows the layout manager, which is vertical by default.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, manager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MemberAdapter();
        recyclerView.setAdapter(adapter);

        dialog = new AlertDialog.Builder(context, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle("提示")
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards a positive click made before any row has stored an action.
                        if (confirmCallback != null) {
                            confirmCallback.run();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
    }

    private void cancelRequest() {
        RequestFactory.cancelRequest(request);
    }

    public void cancel() {
        cancelRequest();
    }

    public void handleResult(int requestCode, Intent data) {
        if (requestCode == Activity.RESULT_OK) {
            // The returned intent carries the new member as a serializable extra under
            // "data_bean"; without it nothing is added.
            if (data == null) return;
            FamilyMember member = (FamilyMember) data.getSerializableExtra("data_bean");
            if (member != null) {
                // Appends the member locally first, then asks the host screen to refresh.
                adapter.addItem(member);
                communicator.refresh();
            }
        }
    }

    /**
     * Replaces the list contents; familyMemberList must not be null because its member list is
     * read directly.
     */
    public void loadMembers(FamilyMemberList familyMemberList, String householdId) {
        adapter.setItems(familyMemberList.get_memberList());
        this.householdId = householdId;
    }

    /**
     * Reflects local changes too: added members, deletions and the reordering done after a host
     * change.
     */
    public List<FamilyMember> getData() {
        return adapter.getItems();
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Through the two extended interfaces the host also provides navigateForResult, used by the
     * add tab, and showLoading, used around each request.
     */
    public static interface Communicator extends NavigatorForResult, DialogHost {
        void showMessage(String s);

        String getHostId();

        void refresh();
    }

    /**
     * Each row shows name, phone, ID card, gender and a host mark; only non-host rows get delete
     * and set-host handlers.
     */
    private class MemberAdapter extends BaseRecyclerAdapter2<FamilyMember> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MemberViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            final FamilyMember familyMember = getItem(position);
            ViewUtils.setText(memberHolder.nameText, familyMember.get_name());
            ViewUtils.setText(memberHolder.phoneText, familyMember.get_contactPhone());
            ViewUtils.setText(memberHolder.idCardText, familyMember.get_idCard());
            memberHolder.setGender(familyMember.get_genderCode(), familyMember.get_idCard());
            // The host row gets no handlers: its icon is only a marker, and setHost hides its
            // set-as-host tab.
            final boolean isHost = familyMember.is_host();

            memberHolder.setHost(isHost);
            // Passing null clears a handler left behind when this recycled holder was last bound
            // to a non-host member.
            memberHolder.hostIcon.setOnClickListener(isHost ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog message and the request each read the item through the holder
                    // again instead of using familyMember from bind time. The success handler
                    // uses the item the request was sent for.
                    confirmCallback = new Action() {
                        @Override
                        public void run() {
                            // The loading indicator is shown before the call and hidden in both
                            // the success and the error callback.
                            communicator.showLoading(true);
                            // Cancels any earlier delete or set-host call so that request tracks
                            // only this one.
                            cancelRequest();
                            final FamilyMember member = getItem(holder.getAdapterPosition());
                            request = RequestFactory.loadMessages().deleteFamilyMember(member.get_residentId(),
                                    householdId, communicator.getHostId(),
                                    new ApiCallbacks.EmptyResultCallback() {
                                        @Override
                                        public void onSuccess() {
                                            communicator.showLoading(false);
                                            // Removes the same object the request was sent for,
                                            // not whatever now sits at the row's earlier position.
                                            removeItem(member);
                                            MyApp.showToast("删除家庭成员成功");
                                            communicator.refresh();
                                        }

                                        @Override
                                        public void onError(NetworkResponseException error) {
                                            communicator.showLoading(false);
                                        }
                                    });
                        }
                    };
                    // The name comes from the item at the holder's position at click time.
                    dialog.setMessage("是否删除家庭成员 " + getItem(holder.getAdapterPosition()).get_name() + " ？");
                    dialog.show();
                }
            });
            memberHolder.setAsHostTab.setOnClickListener(!isHost ? new OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmCallback = new Action() {
                        @Override
                        public void run() {
                            communicator.showLoading(true);
                            cancelRequest();
                            final FamilyMember member = getItem(holder.getAdapterPosition());
                            request = RequestFactory.loadMessages().setFamilyHost(
                                    member.get_residentId(), member.get_name(),
                                    householdId,
                                    new ApiCallbacks.MessageCallback() {
                                        @Override
                                        public void onError(NetworkResponseException error) {
                                            communicator.showLoading(false);
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            communicator.showLoading(false);
                                            // Example: with [A(host), B, C] and C confirmed,
                                            // removal gives [A, B], A at index 0 has its flag
                                            // cleared, and inserting C at 0 gives [C(host), A, B].
                                            FamilyMember newHost = member;
                                            // move the new host to the top of the list
                                            removeItem(newHost);
                                            newHost.set_host(true);
                                            getItem(0).set_host(false);
                                            insertItem(0, newHost);
                                            // Rebinds the old host row, so it loses the host mark and offers its delete.
                                            refresh();
                                            communicator.refresh();
                                            MyApp.showToast("设置家庭代表成功");
                                            // A non-empty server message is passed to the host in
                                            // addition to the toast.
                                            if (!TextUtils.isEmpty(s)) {
                                                communicator.showMessage(s);
                                            }
                                        }
                                    });
                        }
                    };
                    dialog.setMessage("是否将 " + getItem(holder.getAdapterPosition()).get_name() + " 设为家庭代表？");
                    dialog.show();
                }
            } : null);
        }

        private class MemberViewHolder extends RecyclerView.ViewHolder {

            /**
             * These lookups run as field initializers, which execute after super() has set
             * itemView to the inflated row.
             */
            private final TextView nameText = (TextView) itemView.findViewById(R.id.nameTV);
            private final TextView phoneText = (TextView) itemView.findViewById(R.id.phoneTV);
            private final TextView idCardText = (TextView) itemView.findViewById(R.id.idCardTV);

            private final ImageView genderIcon = (ImageView) itemView.findViewById(R.id.genderIV);
            private final View hostIcon = itemView.findViewById(R.id.hostIcon);
            private final View setAsHostTab = itemView.findViewById(R.id.setAsHostTab);

            MemberViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_signed_group_family_member, parent, false));
            }

            // The gender digit of an ID card is odd for male (1) and even for female (2)
            private int getGenderCodeFromIdCard(String idCard) {
                // Example: an 18-character card with 3 at index 16 is odd, giving 1; a
                // 15-character card with 4 or 0 at index 14 is even, giving 2. A null card, any
                // other length, or a non-digit at that index gives -1.
                int genderIdx = -1;
                if (idCard != null) {
                    int length = idCard.length();
                    if (length == 18) {
                        genderIdx = 16;
                    } else if (length == 15) {
                        genderIdx = 14;
                    }
                    if (genderIdx == -1) return -1;
                    try {
                        String genderCode = idCard.substring(genderIdx, genderIdx + 1);
                        int intCode = Integer.parseInt(genderCode);
                        if (intCode % 2 == 1) return 1;
                        else return 2;
                    } catch (Exception e) {
                        return -1;
                    }
                }
                return -1;
            }

            public void setGender(int genderCode, String idCard) {
                // Only 1 and 2 are taken from the record; any other code falls back to the ID
                // card.
                if (genderCode != 1 && genderCode != 2) {
                    genderCode = getGenderCodeFromIdCard(idCard);
                }
                if (genderCode == 1) {
                    genderIcon.setVisibility(View.VISIBLE);
                    genderIcon.setImageResource(R.mipmap.ic_male);
                } else if (genderCode == 2) {
                    genderIcon.setVisibility(View.VISIBLE);
                    genderIcon.setImageResource(R.mipmap.ic_female);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so rows with and without
                    // a gender stay aligned.
                    genderIcon.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * The host gets the host image and a hidden tab; other members get the red cancel
             * image, which serves as their delete button, and a visible tab.
             */
            public void setHost(boolean flag) {
                hostIcon.setBackgroundResource(flag ? R.mipmap.ic_host : R.mipmap.ic_cycle_cancel_red);
                setAsHostTab.setVisibility(flag ? GONE : VISIBLE);
            }
        }
    }
}
