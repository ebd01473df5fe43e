/*
 * Hosts a receiving-address screen that runs either in Pick mode, returning a chosen address to
 * the caller, or in Manage mode, editing the list in place. initData reads an InitBean from the
 * extras and places the list fragment with no back-stack entry. The title bar's right text and the
 * list's submit callback push an edit fragment on top of it. stackDepth counts pushed fragments
 * and decides what the title bar and the back key do: addFragment raises it, and initFields lowers
 * it and pops the edit page. The two listener objects route fragment requests back into the
 * activity, and one shared dialog confirms deletions.
 */
package com.garrolor.ui.activity.receivingaddress;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zhisong.suixishenghuo.R;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.data.address.Action;
import com.garrolor.ui.activity.base.TitleBarActivity;
import com.garrolor.ui.address.AddressEditFragment;
import com.garrolor.ui.address.ReceivingAddressListFragment;
import com.garrolor.ui.base.BaseFragment;

import java.io.Serializable;

/**
 * 收件地址管理画面
 */
public class ReceivingAddressManageActivity extends TitleBarActivity {
    //==================================================================================================
    // Enumeration，Class
    //==================================================================================================
    public enum ListMode {
        /**
         * 选择模式
         */
        Pick,
        /**
         * 管理模式
         */
        Manage
    }

    /**
     * 初期化Bean
     */
    public static class InitBean implements Serializable {
        /**
         * 当前执行模式
         */
        private final ListMode mode;
        /**
         * 当前选择项的位置
         */
        private int position;

        /**
         * Manage mode; position stays 0 and is only read in Pick mode.
         */
        public InitBean() {
            this(ListMode.Manage);
        }

        /**
         * 当前执行模式为选择，当前选择项的位置
         */
        public InitBean(int position) {
            // Pick mode; position is the caller's current choice, which onAddressDeleted compares
            // against.
            this(ListMode.Pick);
            this.position = position;
        }

        /**
         * mode is final, so both public constructors funnel through here to set it exactly once.
         */
        private InitBean(ListMode mode) {
            this.mode = mode;
        }
    }

    //==================================================================================================
    // Field members
    //==================================================================================================
    private InitBean initBean;
    /**
     * Built once in checkNetworkAvailable and reused by confirmDelete, which only replaces its
     * message, so it must exist before any delete is requested.
     */
    private android.support.v7.app.AlertDialog deleteDialog;
    /**
     * Holds the latest delete action from the list; each confirmDelete overwrites it and it is
     * never cleared, so the positive button runs the most recent one.
     */
    private Action pendingDelete;
    private ReceivingAddressListFragment addressList;
    private int containerId = R.id.rootView;
    /**
     * 0 before any fragment, 1 with only the list shown, 2 with the edit page on top.
     */
    private int stackDepth = 0;
    // View event listener
    private ReceivingAddressListFragment.AddressListListener addressListListener = new ReceivingAddressListFragment.AddressListListener() {
        @Override
        public void onAddressSelected(int position) {
            // Pick returns the tapped bean under "result_bean" and ends the screen; Manage instead
            // asks the list to load that address's detail.
            switch (initBean.mode) {
                case Pick:
                    Bundle result = new Bundle();
                    result.putSerializable("result_bean", addressList.getAddressAt(position));
                    handleResult(Activity.RESULT_OK, result);
                    break;
                case Manage:
                    addressList.loadAddressDetail(position);
                    break;
            }
        }

        @Override
        public void handleResult(int result, Bundle extra) {
            // Passes the code and extras to finishWithResult, then calls finish explicitly as
            // well.
            activity.finishWithResult(result, extra);
            activity.finish();
        }

        @Override
        public void onBackPressed(Bundle extra) {
            // Back from the list closes the activity; the extra bundle is ignored.
            finish();
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public void confirmDelete(String name, String phone, String address, Action deleteHandler) {
            pendingDelete = deleteHandler;
            // The dialog message shows name, phone and address, each on its own line.
            deleteDialog.setMessage("收货人：" + name + "\n电　话：" + phone + "\n地　址：" + address);
            deleteDialog.show();
        }

        @Override
        public void onAddressDeleted(int position) {
            // Only in Pick mode, and only when the deleted row is the caller's current choice, is
            // RESULT_OK set, with no data; other deletions leave the result untouched.
            if (initBean.mode == ListMode.Pick) {
                if (position == initBean.position) {
                    activity.setResult(Activity.RESULT_OK);
                }
            }
        }

        @Override
        public void submit(Bundle extra) {
            // The list's bundle becomes the edit page's arguments unchanged.
            showEditPage(extra);
        }
    };
    // View event listener
    private AddressEditFragment.Callback addressEditListener = new AddressEditFragment.Callback() {
        @Override
        public ContentResolver getContentResolver() {
            return activity.getContentResolver();
        }

        @Override
        public void setTitle(int titleId) {
            titleBar.setTitle(titleId);
        }

        @Override
        public void startForResult(Intent intent, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }

        @Override
        public void onBackPressed(Bundle extra) {
            // Backing out of the edit page pops it and restores the depth-1 toolbar without
            // touching the list.
            initFields();
        }

        @Override
        public void navigateForResult(Class<? extends Activity> newActivity, Bundle bundle, int requestCode) {
            openActivityForResult(newActivity, bundle, requestCode);
        }

        @Override
        public void showMessage(String msg) {
            activity.showMessage(msg);
        }

        @Override
        public boolean hideSoftInput(View view) {
            return activity.hideSoftInput(view);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void submit(Bundle result) {
            ReceivingAddressDataBean address = (ReceivingAddressDataBean) result.getSerializable("result_bean");
            // position falls back to -1 when the key is absent and is passed to updateAddressList
            // as is.
            int position = result.getInt("position", -1);
            addressList.updateAddressList(position, address);
            // 画面遷移
            initFields();
        }
    };

    //==================================================================================================
    // Initialize methods
    //==================================================================================================
    private void showEditPage(Bundle bundle) {
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setListener(addressEditListener);
        fragment.setArguments(bundle);
        addFragment(fragment, AddressEditFragment.TAG, true);
    }

    private void addFragment(BaseFragment fragment, String tag, boolean addBackStack) {
        // Pre-increment configures the toolbar for the new depth before the commit: pushing the
        // list gives 1, pushing the edit page gives 2.
        updateToolbar(++stackDepth);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever occupies the container; because only the edit page is
        // recorded on the back stack, popping it brings the list back.
        transaction.replace(containerId, fragment, tag);
        if (addBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    private void updateToolbar(int stackDepth) {
        View.OnClickListener leftButtonListener;
        boolean hasBackButton;
        // At depth 1 the left button backs out through the list and the right "new" text is shown;
        // at any other depth the left button goes to the edit fragment found by tag and the right
        // text is hidden.
        switch (stackDepth) {
            case 1:
                titleBar.setTitle(R.string.addressManage);
                leftButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressList.onBackPressed((Bundle) null);
                    }
                };
                hasBackButton = true;
                break;
            default:
                leftButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseFragment) fragmentManager.findFragmentByTag(AddressEditFragment.TAG)).onBackPressed(null);
                    }
                };
                hasBackButton = false;
                break;
        }
        titleBar.setOnLeftButtonClickListener(leftButtonListener);
        // Despite its name, hasBackButton controls only the right text view's visibility.
        titleBar.setRightTextVisible(hasBackButton);
    }

    private void initFields() {
        // Pre-decrement turns 2 into 1 so the list toolbar is restored before the pop.
        updateToolbar(--stackDepth);
        fragmentManager.popBackStack();
    }

    //==================================================================================================
    // Override TitleBarActivity methods
    //==================================================================================================
    @Override
    protected int getContentLayoutId() {
        // Returns 0 as the content layout id.
        return 0;
    }

    @Override
    protected void initTitleBar() {
        // The right text opens a blank edit page.
        titleBar.setLeftButtonText(com.hyphenate.easeui.R.string.back);
        titleBar.setRightTextViewText(R.string.newAdd);
        titleBar.setOnRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // is_default is true exactly when the list is currently empty.
                bundle.putBoolean("is_default", addressList.isAddressListEmpty());
                showEditPage(bundle);
            }
        });
    }

    @Override
    protected void checkNetworkAvailable() {
        // The positive button runs the pending delete only if one was set; the negative button
        // adds nothing beyond the dialog's own dismissal.
        deleteDialog = new android.support.v7.app.AlertDialog.Builder(activity, com.hyphenate.easeui.R.style.MyAlertDialog)
                .setTitle("确认删除")
                .setPositiveButton(R.string.confirm_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pendingDelete != null) {
                            pendingDelete.run();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_space, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }

    @Override
    protected void initData() {
        // The assignment happens inside the test; missing extras or a missing bean throw
        // IllegalArgumentException before any fragment is added.
        if (extras == null || (initBean = (InitBean) extras.getSerializable("init_bean")) == null) {
            throw new IllegalArgumentException("initBean==null");
        }
        // 地址列表画面显示
        addressList = new ReceivingAddressListFragment();
        addressList.setListener(addressListListener);
        // Added without a back-stack entry, so the list is depth 1 and a pop never removes it.
        addFragment(addressList, ReceivingAddressListFragment.TAG, false);
    }

    @Override
    protected boolean needCheckNetwork() {
        return true;
    }

    //==================================================================================================
    // Override Base methods
    //==================================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded, and only to the edit fragment looked up by tag.
        if (requestCode == 1) {
            fragmentManager.findFragmentByTag(AddressEditFragment.TAG).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Depth 1 delegates to the list, which finishes the activity; depth 2 delegates to the
        // edit fragment; any other depth does nothing, since super.onBackPressed is not called.
        switch (stackDepth) {
            case 1:
                addressList.onBackPressed((Bundle) null);
                break;
            case 2:
                ((BaseFragment) fragmentManager.findFragmentByTag(AddressEditFragment.TAG)).onBackPressed(null);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the edit fragment found by tag, whatever the
        // request code.
        fragmentManager.findFragmentByTag(AddressEditFragment.TAG).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
