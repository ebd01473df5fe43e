/*
 * Collects a family representative's name, ID number and phone, up to nine member rows, and a
 * residence location, then validates them into a FamilyUserBean and hands it to the host through
 * callback. The representative view and every member row report background ID-registration queries
 * through onQueryStart and onQueryEnd, which raise and lower pendingCount under lock. submit
 * builds the record; if queries are still running it shows loadingDialog and parks the record in
 * pendingRecord, and the decrementPending call that brings the count to zero sends it. Before
 * sending, submitRecord refuses if anyone's isIdSigned flag is set. callback must be set before
 * any listener fires, since nearly every handler forwards to it.
 */
package com.garrolor.ui.familysign;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.adapter.recycler.base.BaseRecyclerAdapter2;
import com.garrolor.app.MyApp;
import com.garrolor.bean.user.family.FamilyUserBean;
import com.garrolor.bean.user.family.UserBean;
import com.garrolor.bean.idocr.IdOcrDataBean;
import com.garrolor.bean.networkresult.databean.WhetherIdSignedDataBean;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.util.ocr.IdCardCapture;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.idcard.IdCardUtils.CheckType;
import com.garrolor.widget.locationmanager.LocationManager;
import com.garrolor.widget.userinfocollectview.UserInfoCollectView;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.garrolor.request.RequestHandle;

/**
 * 家庭服务信息采集界面第一页，录入家庭代表的个人信息、家属成员和居住地址信息。
 */

public class FamilyInfoFragment extends BaseFragment {

    /** 日志标签。 */
    public static final String TAG = FamilyInfoFragment.class.getSimpleName();

    /** 家庭代表信息实体。 */
    private UserBean delegate;

    /** 等待提交的家庭信息采集数据。 */
    private FamilyUserBean pendingRecord;

    /** 解析证件照片的帮助类。 */
    private IdCardCapture resultHelper;

    /** 存放所有家属信息视图的列表。 */
    private RecyclerView memberListView;

    /** 界面滚动视图。 */
    private ScrollView scrollView;

    /** 删除家庭成员确认对话框。 */
    private AlertDialog dialog;

    /** 记录IdCardCapture解析结果所属的视图位置，-1 表示家庭代表。 */
    private int selectedIndex;

    /** 添加家庭成员按钮。 */
    private ImageButton addButton;

    /** 调用者实现的用户交互接口。 */
    private FamilyInfoCallback callback;

    /** 确认框确认后执行的操作。 */
    private ConfirmAction pendingAction;

    /** 等待完成的后台校验数量。 */
    private int pendingCount = 0;

    /** 位置管理控件。 */
    private LocationManager locationManager;

    /** 是否等待后台操作完成后提交采集结果。 */
    private boolean pendingSubmit = false;

    /** 保护等待计数和提交状态的锁。 */
    private Lock lock = new ReentrantLock();

    /** 列表适配器。 */
    private MemberAdapter memberAdapter;

    /** 提交时传入的界面状态。 */
    private Bundle savedArgs;

    /** 家庭代表个人信息采集视图。 */
    private UserInfoCollectView infoView;

    /** 家属列表的布局管理器。 */
    private LinearLayoutManager layoutManager;

    /** 家庭代表信息采集视图的回调。 */
    private UserInfoCollectView.Communicator infoCallback = new UserInfoCollectView.Communicator() {

        @Override
        public void onQueryStart() {
            // Each query started by the representative view raises pendingCount, so a submit made
            // meanwhile is deferred; it is balanced by onQueryEnd.
            incrementPending();
        }

        @Override
        public void onQueryEnd() {
            // Lowering the count may send a record that submit parked while this query was
            // running.
            decrementPending();
        }

        @Override
        public boolean hideSoftInput(View view) {
            return callback.hideSoftInput(view);
        }

        @Override
        public void onNameChanged(String name) {
            // buildFamilyRecord reads delegate rather than the view, so each field change is
            // copied here as it happens.
            delegate.setName(name);
        }

        @Override
        public void onIdNumberChanged(String idNumber) {
            delegate.setIdNumber(idNumber);
        }

        @Override
        public void onAgeChanged(String birth) {

        }

        @Override
        public void onGenderChanged(String sex) {

        }

        @Override
        public void onPhoneChanged(String phone) {
            delegate.setPhone(phone);
        }

        @Override
        public void onRaceSelected(int status, String msg) {

        }

        @Override
        public void onIdNotSigned(WhetherIdSignedDataBean result) {
            // A "not signed" result is handled the same as onQueryFinished, clearing the
            // representative's signed flag.
            onQueryFinished();
        }

        @Override
        public void onIdSignedResult(WhetherIdSignedDataBean result) {
            // While this flag is true, checkRegistered blocks every submission.
            delegate.setIdSigned(true);
        }

        @Override
        public void onQueryFinished() {
            delegate.setIdSigned(false);
        }

        @Override
        public void onCancelClick(View but) {

        }

        @Override
        public void onCameraClick(View iv) {
            // An index of -1 makes onRecognized write the recognized name and ID into the
            // representative view instead of a member row.
            selectedIndex = -1;
            resultHelper.requestCapture();
        }
    };

    /**
     * 解析证件照片的结果回调接口实现。
     */
    private IdCardCapture.CaptureView helperCallback = new IdCardCapture.CaptureView() {

        @Override
        public void setRequest(RequestHandle request) {
            // Stores the capture helper's request handle in the fragment's inherited request
            // field.
            FamilyInfoFragment.this.request = request;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            callback.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onRecognized(IdOcrDataBean result) {
            // For the representative, the values go into infoView; delegate changes only if the
            // view reports them back through infoCallback.
            if (selectedIndex == -1) {
                infoView.setName(result.getName());
                infoView.setIdNumber(result.getIdNumber());
            } else {
                // For a member, the bean at the saved index is updated directly, and
                // notifyDataSetChanged rebinds the rows so the views show the new values.
                UserBean member = (UserBean) memberAdapter.getData(selectedIndex);
                member.setName(result.getName());
                member.setIdNumber(result.getIdNumber());
                memberAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void setLoading(boolean loading) {
            FamilyInfoFragment.this.setLoading(loading);
        }

        @Override
        public void showMessage(String msg) {
            callback.showMessage(msg);
        }

        @Override
        public void cancelRequest() {
            FamilyInfoFragment.this.cancelRequest();
        }

        @Override
        public Activity getActivity() {
            return callback.getActivity();
        }
    };

    /**
     * 调用者实现的用户交互接口。
     */
    public interface FamilyInfoCallback extends ActivityProvider, ActivityCallback,
                                                LocationManager.Communicator {

        /**
         * 提交家庭信息采集结果数据。
         * @param record
         *         家庭信息采集数据
         */
        void submitFamilyRecord(FamilyUserBean record);

        /**
         * 启动Activity并等待结果。
         *
         * @param intent
         *         Intent
         *
         * @param requestCode
         *         请求码
         */
        void startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * 确认框确认回调。
     */
    private interface ConfirmAction {

        /**
         * 执行确认后的操作。
         */
        void run2();
    }

    /**
     * 创建删除确认对话框。
     */
    private void showConfirmDialog() {
        // The dialog is built once and reused by every row. The negative button only closes it.
        // The positive button runs whatever pendingAction the most recent onCancelClick stored.
        dialog = new AlertDialog.Builder(getContext(), com.hyphenate.easeui.R.style.MyAlertDialog).setTitle(R.string.confirm_space)
                                                                             .setNegativeButton(R.string.cancel_space,
                                                                                new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface di,
                                                                                                        int which) {

                                                                                    }
                                                                                })
                                                                             .setPositiveButton(R.string.confirm_space,
                                                                                new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface di,
                                                                                                        int which) {
                                                                                        // pendingAction stays null until a non-empty row
                                                                                        // asks for confirmation.
                                                                                        if (pendingAction != null) {
                                                                                            pendingAction.run2();
                                                                                        }
                                                                                    }
                                                                                })
                                                                             .create();
        // 取消等待时放弃待提交的数据
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the loading dialog clears the parked record under the same lock, so a
                // later decrementPending that reaches zero finds pendingSubmit false and sends
                // nothing.
                lock.lock();
                try {
                    pendingSubmit = false;
                    pendingRecord = null;
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /**
     * 提交家庭成员信息采集数据。
     *
     * @param record
     *         家庭采集数据
     */
    private void submitRecord(FamilyUserBean record) {
        // When someone is flagged as registered, checkRegistered has already shown a message, and
        // the record is dropped without being sent.
        if (!checkRegistered()) {
            sendRecord(record);
        }
    }

    /**
     * 提交数据完成家庭信息采集。
     *
     * @param record
     *         家庭成员信息记录
     */
    private void sendRecord(FamilyUserBean record) {
        // The order is: hide input, hand the record to the caller, then report submit with
        // the state saved in submit.
        callback.hideSoftInput((View) null);
        // callback.submit is the host's own method, not this fragment's submit override, so this
        // call does not recurse.
        callback.submitFamilyRecord(record);
        callback.submit(savedArgs);
    }

    /**
     * 将采集的信息验证后整理成数据传输实体。若验证失败，返回null。
     *
     * @return 传输实体
     */
    private FamilyUserBean buildFamilyRecord() {
        // 家庭代表个人信息
        if (!IdCardUtils.getInstance().validateField(delegate.getName(), CheckType.Name, "家庭代表的", callback)) {
            // validateField shows its own message through callback, using the given prefix.
            // Returning null makes submit stop without sending.
            return null;
        }

        if (!IdCardUtils.getInstance()
                        .validateField(delegate.getIdNumber(), CheckType.IdNumber, "家庭代表的", callback)) {
            return null;
        }

        if (!IdCardUtils.getInstance()
                        .validateField(delegate.getPhone(), CheckType.Phone, "家庭代表的", callback)) {
            return null;
        }

        // 居住地区编码须为12位
        String locationCode = locationManager.getLongCode();
        // Only a code of exactly 12 characters passes, so a 6-character code is rejected, and so
        // is a missing one.
        if (locationCode == null || locationCode.length() != 12) {
            callback.showMessage("请选择居住地区");
            return null;
        }

        // 自动填充地址与详细地址合并
        String address = locationManager.getAutoFillAddressString() + locationManager.getDetailAddressString();
        // The message appears only when both the auto-filled part and the detail part are empty.
        if (address.length() == 0) {
            callback.showMessage(getContext().getString(R.string.pleaseFillResidentialAddress));
            return null;
        }

        // A fresh record is built on every submit, so repeated attempts do not pile up members.
        FamilyUserBean data = new FamilyUserBean();

        List<UserBean> members = memberAdapter.getDataList();
        // The representative's identity is copied first, because the member loop compares each
        // member ID against data.getIdNumber().
        data.copyIdentityFrom(delegate);
        data.setAddressLongCode(locationCode);
        data.setAddress(address);
        // 家属信息
        for (int i = 0; i < members.size(); i++) {
            UserBean memberBean = members.get(i);
            String name = memberBean.getName();
            String idNumber = memberBean.getIdNumber();
            String phone = memberBean.getPhone();
            // 跳过空行
            if (name.length() == 0 && idNumber.length() == 0 && phone.length() == 0) {
                continue;
            }

            // 数据验证
            if (!IdCardUtils.getInstance().validateField(name, CheckType.Name, "第" + (i + 1)
                                                                                        + "位家庭成员的", callback)) {
                return null;
            }

            // The name check names the row by its position; once the name is known valid, later
            // messages use the member's name instead.
            if (!IdCardUtils.getInstance()
                            .validateField(idNumber, CheckType.IdNumber, "家属" + name + "的", callback)) {
                return null;
            }

            if (phone.length() == 0) {
                // An empty member phone takes the representative's phone, which has already passed
                // validation above.
                phone = delegate.getPhone();
            } else if (!IdCardUtils.getInstance()
                                   .validateField(phone, CheckType.Phone, name + "的", callback)) {
                return null;
            }

            // A member may not share the representative's ID number.
            if (data.getIdNumber().equals(memberBean.getIdNumber())) {
                callback.showMessage("家庭代表与" + memberBean.getName() + "身份证号码重复");
                return null;
            }

            // Only members already added are checked, so skipped blank rows never collide. If rows
            // 1 and 2 hold the same ID, row 1 is added and row 2 is rejected.
            if (data.hasMemberWithIdNumber(memberBean.getIdNumber())) {
                callback.showMessage("家属身份证号码有重复");
                return null;
            }

            // This writes the inherited phone back into the adapter's own bean, so after a rebind
            // the row shows it. The write stays in place even if a later row fails.
            memberBean.setPhone(phone);
            data.addMember(memberBean);
        }

        return data;
    }

    /**
     * 检查家庭代表和家庭成员是否存在注册过家庭服务的。
     *
     * @return 是否发现有人注册过家庭服务
     */
    private boolean checkRegistered() {
        // Reads the flags set by onIdSignedResult: the representative first, then members in list
        // order. The first flagged person gets the message, and the check stops there.
        if (delegate.isIdSigned()) {
            callback.showMessage("家庭代表的身份证已经注册过家庭医生服务，请重新确认");
            return true;
        }

        List<UserBean> members = memberAdapter.getDataList();
        // Blank rows are included here too, though an untouched blank row has no signed flag set
        // by any query.
        for (UserBean member : members) {
            if (member.isIdSigned()) {
                callback.showMessage("家属" + member.getName() + "的身份证已经注册过家庭医生服务，请重新确认");
                return true;
            }
        }

        return false;
    }

    /**
     * 后台处理任务数量自增。
     */
    private void incrementPending() {
        lock.lock();
        try {
            // Every change to the count goes through lock, which is shared with submit and with
            // the loading dialog's cancel listener.
            pendingCount++;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 后台处理任务数量自减，全部完成且等待提交时提交采集结果。
     */
    private void decrementPending() {
        lock.lock();
        try {
            pendingCount--;
            // Submission happens only when the last running query ends and submit has parked a
            // record. With two queries running, the first end leaves 1 and does nothing; the
            // second leaves 0 and sends.
            if (pendingCount == 0 && pendingSubmit) {
                loadingDialog.dismiss();
                pendingSubmit = false;
                // submitRecord runs while the lock is held. ReentrantLock lets the same thread
                // lock again, so this does not block itself.
                submitRecord(pendingRecord);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 界面销毁释放资源。
     */
    private void releaseResources() {
        // Stops outstanding location and ID-check work before the views go away, so their
        // callbacks do not run against a destroyed fragment.
        locationManager.cancelPendingRequest();
        infoView.cancelPendingCheck();
        // Cancels the pending check on the view at each member position in turn.
        for (int i = 0; i < memberAdapter.getDataList().size(); i++) {
            ((UserInfoCollectView) layoutManager.findViewByPosition(i)).cancelPendingCheck();
        }
    }

    @Override
    public void onBackPressed(Bundle savedInstanceState) {
        callback.onBackPressed(savedInstanceState);
    }

    @Override
    protected void initViews(View parent) {
        // The scroll view's id comes from a different R class than the other widgets.
        this.scrollView = (ScrollView) parent.findViewById(com.hyphenate.easeui.R.id.scrollView);
        this.infoView = (UserInfoCollectView) parent.findViewById(R.id.familyDelegateInfoView);
        this.locationManager = (LocationManager) parent.findViewById(R.id.locationManager);
        this.memberListView = (RecyclerView) parent.findViewById(R.id.familyMemberListView);
        this.addButton = (ImageButton) parent.findViewById(R.id.addFamilyMemberIB);
    }

    @Override
    protected void loadData(View parent, Bundle savedInstanceState) {
        // Starts the location widget with no preset code, so the user must choose a location
        // before buildFamilyRecord accepts it.
        locationManager.initWithLongCode((String) null, null);
        // Two nested posts set the order: the name is cleared on a later main-thread message, and
        // the scroll to the top is queued only after that one has run.
        MyApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                infoView.clearName();
                MyApp.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        });
    }

    /**
     * 设置界面回调。
     *
     * @param communicator
     *         界面回调
     */
    public void setCallback(FamilyInfoCallback communicator) {
        // Nearly every listener in this class forwards to this callback, so it must be set before
        // the user can interact.
        this.callback = communicator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family_service_sign1_family_info;
    }

    @Override
    public void submit(Bundle savedInstanceState) {
        // The state is kept so that sendRecord can pass it to submit, even when sending is
        // deferred until checks finish.
        savedArgs = savedInstanceState;

        // A null result means validation failed and the user has already seen a message.
        FamilyUserBean data = buildFamilyRecord();
        if (data != null) {
            lock.lock();
            try {
                // The count is clamped, so a negative value (for example -1 from an unmatched
                // onQueryEnd) is reset to 0 and the record is sent at once.
                if (pendingCount <= 0) {
                    pendingCount = 0;
                    submitRecord(data);
                } else {
                    // While queries are still running, the record is parked and a loading dialog
                    // is shown; decrementPending sends it, or cancelling the dialog discards it.
                    loadingDialog.show();
                    pendingSubmit = true;
                    pendingRecord = data;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    protected void setListeners(View parent) {
        // delegate must exist before infoView gets its communicator, because the change handlers
        // write into it.
        delegate = new UserBean();

        // 家庭代表个人信息
        infoView.setCommunicator(infoCallback);

        // 居住地址信息
        locationManager.setCommunicator(new LocationManager.Communicator() {
            @Override
            public boolean hideSoftInput(View focused) {
                return callback.hideSoftInput(focused);
            }

            @Override
            public void showMessage(String location) {
                callback.showMessage(location);
            }
        });

        this.layoutManager = new LinearLayoutManager(getContext());
        this.memberListView.setLayoutManager(layoutManager);
        this.memberAdapter = new MemberAdapter(getContext());
        this.memberListView.setAdapter(memberAdapter);

        // 家属信息，开始拖动时收起输入法
        memberListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard hides only when
                // the user starts dragging the list, not when it settles.
                if (newState == 1) {
                    callback.hideSoftInput((View) null);
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows at most nine member rows; a tenth press shows a toast instead.
                if (memberAdapter.getDataList().size() < 9) {
                    memberAdapter.addData(new UserBean());
                    // Posting lets the new row be laid out before the scroll view jumps to the
                    // bottom to show it.
                    MyApp.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    MyApp.showToast("已达到家庭成员上限");
                }
            }
        });

        // 确认框
        showConfirmDialog();

        // The capture helper is created last, wired to helperCallback, which routes results by
        // selectedIndex.
        resultHelper = new IdCardCapture(helperCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request and result codes are forwarded; the returned Intent is not passed to
        // the helper.
        resultHelper.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels background checks as the fragment is destroyed, then closes the confirm dialog
        // if it is still open.
        releaseResources();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on so the capture helper can continue after the user
        // answers a camera or storage prompt.
        resultHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the member UserBeans. Each row is a UserInfoCollectView whose communicator writes
     * edits back into the bean at the holder's current adapter position.
     */
    private class MemberAdapter extends BaseRecyclerAdapter2 {

        private final Context context;

        MemberAdapter(Context context) {
            this.context = context;
        }

        /**
         * 取消该位置视图的待处理校验，并从列表中移除该成员。
         */
        public void removeMember(int position) {
            ((UserInfoCollectView) layoutManager.findViewByPosition(position)).cancelPendingCheck();
            // Before the row is removed from the adapter's data, the view at that position has its
            // pending check cancelled.
            removeItem(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout's root must be a UserInfoCollectView, since it is cast directly and
            // passed to the holder.
            final UserInfoCollectView infoView = (UserInfoCollectView) LayoutInflater.from(context)
                                                                                     .inflate(
                                                                                             R.layout.item_user_info_collection,
                                                                                             parent,
                                                                                             false);
            return new MemberViewHolder(infoView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final MemberViewHolder holder = (MemberViewHolder) holder1;

            // Binding pushes the bean's values and signed flag into the recycled view, then
            // installs a new communicator tied to this holder.
            final UserBean member = (UserBean) getData(position);
            holder.setName(member.getName());
            holder.setIdNumber(member.getIdNumber());
            holder.setPhone(member.getPhone());
            holder.infoView.setIdSigned(member.isIdSigned());
            holder.infoView.setCommunicator(new UserInfoCollectView.Communicator() {
                @Override
                public void onQueryStart() {
                    // Member queries share the same pendingCount as the representative, so a
                    // submit waits for all of them.
                    incrementPending();
                }

                @Override
                public void onQueryEnd() {
                    decrementPending();
                }

                @Override
                public boolean hideSoftInput(View view) {
                    return callback.hideSoftInput(view);
                }

                // Writes use holder.getAdapterPosition() rather than the bound position, so edits
                // reach the right bean after rows above have been removed.
                @Override
                public void onNameChanged(String name) {
                    ((UserBean) getData(holder.getAdapterPosition())).setName(name);
                }

                @Override
                public void onIdNumberChanged(String idNumber) {
                    ((UserBean) getData(holder.getAdapterPosition())).setIdNumber(idNumber);
                }

                @Override
                public void onAgeChanged(String birth) {

                }

                @Override
                public void onGenderChanged(String sex) {

                }

                @Override
                public void onPhoneChanged(String phone) {
                    ((UserBean) getData(holder.getAdapterPosition())).setPhone(phone);
                }

                @Override
                public void onRaceSelected(int status, String msg) {

                }

                @Override
                public void onIdNotSigned(WhetherIdSignedDataBean result) {
                    // As with the representative, "not signed" clears the member's flag through
                    // onQueryFinished.
                    onQueryFinished();
                }

                @Override
                public void onIdSignedResult(WhetherIdSignedDataBean result) {
                    ((UserBean) getData(holder.getAdapterPosition())).setIdSigned(true);
                }

                @Override
                public void onQueryFinished() {
                    ((UserBean) MemberAdapter.this.getData(holder.getAdapterPosition())).setIdSigned(false);
                }

                @Override
                public void onCancelClick(View view) {
                    // The position is read at click time, so the check for a blank row and the
                    // message number match the row the user sees now.
                    int position = holder.getAdapterPosition();
                    UserBean member = (UserBean) getData(position);
                    // 空行直接删除，否则先确认
                    if (TextUtils.isEmpty(member.getName())
                                && TextUtils.isEmpty(member.getIdNumber())
                                && TextUtils.isEmpty(member.getPhone())) {
                        // A row with all three fields empty goes straight to removeMember without
                        // confirmation.
                        removeMember(position);
                    } else {
                        // Rows are numbered from one in the message, so position 0 is shown as the
                        // 1st member.
                        dialog.setMessage("确定要删除第" + (position + 1) + "位家庭成员信息吗？");
                        // Each request replaces the shared pendingAction. run2 reads the holder's
                        // position again when confirmed, so it removes the correct row even if the
                        // list has shifted.
                        pendingAction = new ConfirmAction() {
                            @Override
                            public void run2() {
                                dialog.dismiss();
                                removeMember(holder.getAdapterPosition());
                            }
                        };
                        dialog.show();
                    }
                }

                @Override
                public void onCameraClick(View view) {
                    // Stores this row's current position so onRecognized writes the recognized
                    // name and ID into this member's bean.
                    selectedIndex = holder.getAdapterPosition();
                    resultHelper.requestCapture();
                }
            });
        }

        /**
         * 封装ViewHolder，用于保存与Bean属性有联系的控件。
         */
        class MemberViewHolder extends RecyclerView.ViewHolder {

            /** 家属成员信息采集视图。 */
            private UserInfoCollectView infoView;

            /**
             * Keeps a typed reference to the row view, so the setters and bind code avoid casting
             * itemView.
             */
            MemberViewHolder(UserInfoCollectView itemView) {
                super(itemView);
                this.infoView = itemView;
            }

            /**
             * 设置姓名。
             *
             * @param name
             *         姓名
             */
            void setName(String name) {
                this.infoView.setName(name);
            }

            /**
             * 设置身份证号码。
             *
             * @param idNumber
             *         身份证号码
             */
            void setIdNumber(String idNumber) {
                this.infoView.setIdNumber(idNumber);
            }

            /**
             * 设置手机号。
             *
             * @param phone
             *         手机号
             */
            void setPhone(String phone) {
                this.infoView.setPhone(phone);
            }
        }
    }

}
