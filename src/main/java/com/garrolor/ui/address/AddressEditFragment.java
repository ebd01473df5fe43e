/*
 * Builds the screen for adding a new receiving address or editing an existing one, and reports the
 * saved address to its host through the Callback set with setListener. loadData reads the bundle
 * and seeds a fresh ReceivingAddressDataBean, and the watchers and listeners in setListeners copy
 * every later edit, contact pick and region pick into that same bean. Saving validates the bean,
 * then sends an add request when editPosition is negative and an update request otherwise; on
 * success the bean and position go back to the host. The listener must be set before loadData
 * runs, and addressSelector exists only once setListeners has run.
 */
package com.garrolor.ui.address;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zhisong.suixishenghuo.R;
import com.garrolor.app.MyApp;
import com.garrolor.bean.residential.ResidentialDataBean;
import com.garrolor.bean.networkresult.databean.ReceivingAddressDataBean;
import com.garrolor.exception.ShouldNotInvokeException;
import com.garrolor.exception.network.base.NetworkResponseException;
import com.garrolor.ui.filter.BaseCommunicator;
import com.garrolor.ui.state.ActivityCallback;
import com.garrolor.ui.textcallback.ActivityView;
import com.garrolor.interfaces.view.ActivityProvider;
import com.garrolor.interfaces.view.NavigatorForResult;
import com.garrolor.ui.base.BaseFragment;
import com.garrolor.util2.ViewUtils;
import com.garrolor.util.input.TextInputWatcher;
import com.garrolor.api.config.RequestFactory;
import com.garrolor.api.config.callback.ApiCallbacks;
import com.garrolor.permission.PermissionUtils;
import com.garrolor.idcard.IdCardUtils;
import com.garrolor.widget.locationdialog.LocationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址-新增/编辑
 * <p>
 * bundle-args: is_default bool
 * bundle-args: data_bean ReceivingAddressDataBean 编辑时必填
 * bundle-args: position int 编辑时根据情况选填
 */
public class AddressEditFragment extends BaseFragment {
    /**
     * Host that supplies titles, messages, keyboard hiding, contact access and result delivery;
     * nearly every method here calls it, so it must be set through setListener before the views
     * load.
     */
    private Callback listener;
    public static final String TAG = AddressEditFragment.class.getSimpleName();
    /**
     * 收货人
     */
    private EditText nameEditText;
    /**
     * 邮编输入框
     */
    private EditText areaCodeEditText;
    /**
     * 联系电话输入框
     */
    private EditText phoneEditText;
    /**
     * 选择联系人
     */
    private View selectContactTab;
    /**
     * 保存地址
     */
    private View saveTab;

    /**
     * 选择地址
     */
    private TextView addressTextView;

    /**
     * Region picker built in setListeners; showAddressPicker needs it, so it cannot be opened
     * before that point.
     */
    private LocationDialog addressSelector;

    /**
     * Region chosen in the picker during this session; null until the first pick, and it takes
     * precedence over the bean's stored code when the picker reopens.
     */
    private ResidentialDataBean selectedAddress;

    /**
     * 是否为默认邮寄地址
     */
    private CheckBox defaultCheckBox;
    /**
     * 当前编辑的位置，-1表示新增
     */
    private int editPosition = -1;
    /**
     * 待保存的收货地址
     */
    private ReceivingAddressDataBean receivingAddress;

    /**
     * 选择联系人电话
     */
    private AlertDialog contactDialog;

    /**
     * Reopens the picker at the last known region: a pick from this session wins, otherwise the
     * code and trailing street text are recovered from the bean being edited, where a new address
     * may give a null code and remainder.
     */
    private void showAddressPicker() {
        String code;// 已选区域的code
        String remainder = null;// 区域之后的详细地址
        if (selectedAddress != null) {
            // 使用本次已选择的地址
            code = selectedAddress.getLongCode();
            remainder = selectedAddress.getDetailAddress();
        } else {
            // 取出 receivingAddress 中已有的地址code及剩余详细地址
            code = receivingAddress.getLongcode();
            remainder = getAddressRemainder();
        }
        addressSelector.showLocation(code, remainder);
    }

    /**
     * Receives picker results; a null result clears both the shown address and the bean's region
     * code to empty strings rather than keeping the old values.
     */
    private LocationDialog.Communicator addressSelectListener =
            new LocationDialog.Communicator() {
                @Override
                public void onResult(ResidentialDataBean locationDataBean) {
                    selectedAddress = locationDataBean;
                    String tips = "";
                    String code = "";
                    if (selectedAddress != null) {
                        // The displayed address is the region's fill text followed by the detail
                        // text. The bean's address field is only set by the watcher on
                        // addressTextView in setListeners, not here.
                        tips = selectedAddress.getAutoFillLocation() + selectedAddress.getDetailAddress();
                        code = selectedAddress.getLongCode();
                    }
                    addressTextView.setText(tips);
                    receivingAddress.setLongcode(code);
                }

                @Override
                public void showMessage(String info) {
                    listener.showMessage(info);
                }

                @Override
                public boolean hideSoftInput(View currentView) {
                    return listener.hideSoftInput(currentView);
                }
            };

    /**
     * 处理选择联系人
     */
    private void handleContactPicked(Uri contactUri) {
        // A null uri, such as a cancelled pick, leaves the form unchanged.
        if (contactUri != null) {
            Cursor cursor = null;
            Cursor numberCursor = null;
            String name = null;
            final List<String> phoneNumberList = new ArrayList<>();
            try {
                ContentResolver cr = listener.getContentResolver();
                // First query reads the picked contact row for its id, display name and has-phone
                // flag; phone numbers live in a separate table and need a second query keyed by
                // that id.
                cursor = cr.query(contactUri, null, null, null, null);

                String contactId;
                if (cursor != null && cursor.moveToFirst()) {
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // 获取电话
                    if (hasPhoneNumber > 0) {
                        // Collects every phone row for the contact, in cursor order, so one
                        // contact can give several numbers.
                        numberCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        if (numberCursor != null && numberCursor.moveToFirst()) {
                            String phoneNumber;
                            do {
                                phoneNumber = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phoneNumberList.add(phoneNumber);
                            } while (numberCursor.moveToNext());
                            numberCursor.close();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (numberCursor != null) {
                    numberCursor.close();
                }
            }
            // Zero numbers fills nothing, exactly one fills the form at once, and more than one
            // asks the user to choose. For example, a contact with numbers A and B shows a
            // two-item list, and tapping the second item fills B.
            if (phoneNumberList.size() == 0) {
                // 获取数据为0
            } else if (phoneNumberList.size() == 1) {
                fillContactFields(name, phoneNumberList.get(0));
            } else {
                // 有多个
                String[] phoneArray = new String[phoneNumberList.size()];
                for (int i = 0; i < phoneNumberList.size(); i++) {
                    phoneArray[i] = phoneNumberList.get(i);
                }
                final String finalName = name;
                // The dialog is kept in a field so the item click handler can dismiss it after
                // filling the form.
                contactDialog = new AlertDialog.Builder(getContext())
                        .setTitle("请选择 " + name + " 的电话")
                        .setSingleChoiceItems(phoneArray, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fillContactFields(finalName, phoneNumberList.get(which));
                                contactDialog.dismiss();
                            }
                        }).create();
                contactDialog.show();
            }
        }
    }

    /**
     * 填写联系人
     */
    private void fillContactFields(String name, String phoneNumber) {
        // Null name or number becomes an empty string, and focus then moves to the postcode field,
        // the next field after name and phone.
        nameEditText.setText(name == null ? "" : name);
        phoneEditText.setText(phoneNumber == null ? "" : phoneNumber);
        ViewUtils.requestFocus(areaCodeEditText);
    }

    /**
     * 获取剩余地址
     */
    private String getAddressRemainder() {
        String address = receivingAddress.getAddress();
        String longcodeAddressNames = receivingAddress.getLongcodeAddressNames();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(longcodeAddressNames)) {
            return null;
        }
        String[] adds = longcodeAddressNames.split(",");
        StringBuilder sb = new StringBuilder();
        for (String temp : adds) {
            sb.append(temp);
        }
        int remainderBegin = sb.toString().length();
        if (remainderBegin < address.length()) {
            return address.substring(remainderBegin, address.length());
        } else {
            return null;
        }
    }

    /**
     * 保存收货地址
     */
    private void saveReceivingAddress() {
        // Nothing is sent and no loading dialog shows unless every check passes; validateInput
        // reports the first failing field itself.
        if (validateInput()) {
            loadingDialog.show();

            // 新增
            if (editPosition < 0) {
                request = RequestFactory.loadMessages()
                        .addReceivingAddress(
                                receivingAddress,
                                new ApiCallbacks.IntCallback() {
                                    @Override
                                    public void onSuccess(int data) {
                                        // The add call returns the new address id, which is stored
                                        // on the bean before it is handed back to the host.
                                        receivingAddress.setOrderAddressid(data);
                                        onSaveSuccess();
                                    }

                                    @Override
                                    public void onError(NetworkResponseException error) {
                                        onSaveFailure();
                                    }

                                }
                        );
            } else {
                // 修改
                request = RequestFactory.loadMessages()
                        .updateReceivingAddress(
                                receivingAddress,
                                new ApiCallbacks.EmptyCallbackAc() {
                                    @Override
                                    public void onSuccess() {
                                        onSaveSuccess();
                                    }

                                    @Override
                                    public void onError(NetworkResponseException error) {
                                        onSaveFailure();
                                    }
                                }
                        );
            }
        }
    }

    /**
     * 保存成功
     */
    private void onSaveSuccess() {
        // Returns the bean under "result_bean" and the position under "position", -1 for a new
        // address, so the host can insert or replace the entry in its list.
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result_bean", receivingAddress);
        bundle.putInt("position", editPosition);
        listener.submit(bundle);
    }

    /**
     * 保存失败
     */
    private void onSaveFailure() {
        loadingDialog.dismiss();
        // The wording depends only on whether editPosition is -1. The message is both logged and
        // shown to the user.
        String message = (editPosition == -1 ? "新增" : "编辑") + "联系人失败";
        ViewUtils.log(message);
        listener.showMessage(message);
    }

    /**
     * 数据校验
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure: name, required mobile number,
        // mobile format, optional landline checked only when present, and required address. The
        // postcode is not checked.
        if (IdCardUtils.getInstance().validateField(receivingAddress.getName(),
                IdCardUtils.CheckType.Name,
                "收货人",
                listener)) {
            if (TextUtils.isEmpty(receivingAddress.getMobilephone())) {
                listener.showMessage("请输入收货人联系电话");
            } else if (IdCardUtils.getInstance().
                    validateField(receivingAddress.getMobilephone(), IdCardUtils.CheckType.Phone, "联系", listener)) {
                if (TextUtils.isEmpty(receivingAddress.getTelephone()) || IdCardUtils.getInstance().
                        validateField(receivingAddress.getTelephone(), IdCardUtils.CheckType.Phone, "固定", listener)) {
                    if (TextUtils.isEmpty(receivingAddress.getAddress())) {
                        listener.showMessage("请输入地址信息");
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 选择联系人
     */
    private void pickContact() {
        // Without contacts permission this only requests it; onRequestPermissionsResult opens the
        // picker once the user grants it.
        if (!PermissionUtils.hasContactsPermission(listener.getActivity())) {
            PermissionUtils.requestContacts(listener.getActivity());
        } else {
            launchContactPicker();
        }
    }

    private void launchContactPicker() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        // Request code 1 must match the check in onActivityResult, or the picked contact is
        // ignored.
        listener.startForResult(intent, 1);
    }

    @Override
    public void onBackPressed(Bundle savedInstanceState) {
        listener.onBackPressed(savedInstanceState);
    }

    @Override
    public void submit(Bundle outState) {
        // Results leave this screen through listener.submit in onSaveSuccess, so the base class
        // submit path is not used here.
        throw new ShouldNotInvokeException();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receiving_address_manage2_edit;
    }

    @Override
    protected void initViews(View parentView) {
        nameEditText = ((EditText) parentView.findViewById(R.id.nameET));
        phoneEditText = ((EditText) parentView.findViewById(R.id.phoneET));
        areaCodeEditText = ((EditText) parentView.findViewById(R.id.areaCodeET));
        defaultCheckBox = ((CheckBox) parentView.findViewById(R.id.checkBox));
        addressTextView = (TextView) parentView.findViewById(R.id.addressTV);
        selectContactTab = parentView.findViewById(R.id.selectContactTab);
        saveTab = parentView.findViewById(R.id.saveTab);
    }

    @Override
    protected void loadData(View parentView, Bundle savedInstanceState) {
        // The bundle is required even for a new address, because it carries the is_default flag.
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("bundle==null");
        }
        ReceivingAddressDataBean initAddress = (ReceivingAddressDataBean) args.getSerializable("data_bean");
        // Always starts from a new bean. When editing, only the id, region code and region names
        // are copied straight in; name, phone, address and postcode are only put into the views
        // here.
        receivingAddress = new ReceivingAddressDataBean();
        if (initAddress == null) {
            listener.setTitle(R.string.newReceiver);
            defaultCheckBox.setChecked(args.getBoolean("is_default", false));
        } else {
            listener.setTitle(R.string.editReceiver);
            editPosition = args.getInt("position", -1);
            // 地址id
            receivingAddress.setOrderAddressid(initAddress.getOrderAddressid());
            // 省市县code
            receivingAddress.setLongcode(initAddress.getLongcode());
            // 中文地址
            receivingAddress.setLongcodeAddressNames(initAddress.getLongcodeAddressNames());
            ViewUtils.setText(nameEditText, initAddress.getName());
            ViewUtils.setText(phoneEditText, initAddress.getMobilephone());
            ViewUtils.setText(addressTextView, initAddress.getAddress());
            ViewUtils.setIntText(areaCodeEditText, initAddress.getPostcode());
            defaultCheckBox.setChecked(initAddress.isDefaultAddress());
        }
        // An address that starts as the default cannot be unchecked on this screen.
        if (defaultCheckBox.isChecked()) {
            defaultCheckBox.setEnabled(false);
        }
    }

    @Override
    protected void setListeners(View rootView) {
        // Each watcher writes its field into receivingAddress on every change, so the bean always
        // holds the current text that validateInput and the save requests read.
        new TextInputWatcher(nameEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                receivingAddress.setName(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(phoneEditText);
                return true;
            }
        });
        new TextInputWatcher(phoneEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                receivingAddress.setMobilephone(s.toString());
            }

            @Override
            public boolean onEnterKey() {
                ViewUtils.requestFocus(areaCodeEditText);
                return true;
            }
        });
        new TextInputWatcher(addressTextView, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                receivingAddress.setAddress(s.toString());
            }
        });
        new TextInputWatcher(areaCodeEditText, new TextInputWatcher.EmptyTextInputListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                // Empty or non-numeric text, or a number too large for an int, leaves the postcode
                // at 0 because the parse exception is swallowed. For example, "100080" stores
                // 100080 and "" stores 0.
                int postCode = 0;
                try {
                    postCode = Integer.parseInt(s.toString());
                } catch (NumberFormatException ignore) {
                }
                receivingAddress.setPostcode(postCode);
            }

            @Override
            public boolean onEnterKey() {
                // Enter on the last field hides the keyboard instead of moving focus.
                listener.hideSoftInput(areaCodeEditText);
                return true;
            }
        });
        selectContactTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickContact();
            }
        });
        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker();
            }
        });
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the bean's default flag in step with the checkbox, including changes made
                // while the form is being filled.
                receivingAddress.setDefaultAddress(isChecked);
            }
        });

        saveTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReceivingAddress();
            }
        });
        // Built only after getContext() is available here, and wired to addressSelectListener, so
        // picker results reach the bean and the address view.
        addressSelector = new LocationDialog(getContext(), addressSelectListener);
        addressSelector.setTitle(R.string.pleaseSelectReceivingAddress);
        addressSelector.setRequireValid(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the contact pick, is handled; the result code is not read, and a
        // null intent is skipped.
        if (requestCode == 1 && data != null) { // 联系人回调
            handleContactPicked(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 联系人权限回调
        if (PermissionUtils.isContactsGranted(requestCode, permissions, grantResults)) {
            // Permission granted through the request made in pickContact opens the picker at once,
            // so the user does not have to tap again.
            launchContactPicker();
        } else {
            MyApp.showToastByResId(R.string.noReadContactPermissionHint);
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Host contract for this fragment. Besides the three methods declared below, the code here
     * also uses the inherited showMessage, hideSoftInput, getActivity, submit and onBackPressed.
     */
    public interface Callback extends
            ActivityProvider,
            NavigatorForResult,
            BaseCommunicator,
            ActivityView,
            ActivityCallback {
        ContentResolver getContentResolver();

        void startForResult(Intent intent, int requestCode);

        void setTitle(int titleRes);
    }
}
