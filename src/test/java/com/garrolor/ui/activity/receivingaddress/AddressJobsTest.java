/*
 * Exercises the receiving-address screens against a per-test backend whose JSON store starts with
 * two addresses, checking both the list on screen and the stored records. The tests cover adding
 * an address through the five-level region picker and refusing one without a phone. They also
 * cover the default-flag rules on save, deletion that spares the default, and filling the receiver
 * from a contact supplied by a fake contacts provider. The last test picks the checkout address
 * from the list. openAddresses reaches the list through the Me tab, edit taps a row and waits for
 * its form, and address looks up a stored record by name.
 */
package com.garrolor.ui.activity.receivingaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static Activity openAddresses() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.addressManageTab).performClick();
        return AppHost.follow();
    }

    /** Taps a row of the list of the given size, and waits for its edit form to show the name. */
    private static void edit(final Activity addresses, int rows, int row, final String name) throws Exception {
        // The expected row count is passed to AppHost.rows, which returns the RecyclerView whose
        // child at the given index is tapped.
        AppHost.rows(addresses.findViewById(R.id.rootView), rows).getChildAt(row).performClick();
        // The edit form fills in after the tap, so the wait polls until the name field exists and
        // holds the expected name. The null check covers the field not yet being in the layout.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                EditText field = (EditText) addresses.findViewById(R.id.nameET);
                return field != null && name.equals(field.getText().toString());
            }
        });
    }

    /**
     * Scans the store's addresses by name and returns the first match, or null when none matches.
     * The deletion test relies on that null.
     */
    private JsonObject address(String name) {
        for (JsonElement e : server.store().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void newAddressTakesRegionFromPickerAndIsListed() throws Exception {
        Activity addresses = openAddresses();
        // Waiting for the two starting rows means the list has loaded before the add button is
        // tapped.
        AppHost.rows(addresses.findViewById(R.id.rootView), 2);
        addresses.findViewById(R.id.rightTV).performClick();
        AppHost.run(200);
        ((EditText) addresses.findViewById(R.id.nameET)).setText("王药师");
        ((EditText) addresses.findViewById(R.id.phoneET)).setText("13700000003");
        addresses.findViewById(R.id.addressTV).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The levels are picked in order, from province down to village, each taking its first
        // entry. The run that follows lets the dialog settle before the street text is typed.
        AppHost.pickFirst(picker, R.id.provinceSpinner);
        AppHost.pickFirst(picker, R.id.citySpinner);
        AppHost.pickFirst(picker, R.id.areaSpinner);
        AppHost.pickFirst(picker, R.id.townSpinner);
        AppHost.pickFirst(picker, R.id.villageSpinner);
        AppHost.run(200);
        ((EditText) picker.findViewById(R.id.addressET)).setText("建国路88号");
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        // The shown address is the chosen region names followed directly by the street text, with
        // no separators between them.
        assertEquals("北京市市辖区朝阳区建外街道建外社区建国路88号",
                ((TextView) addresses.findViewById(R.id.addressTV)).getText().toString());
        addresses.findViewById(R.id.saveTab).performClick();
        RecyclerView list = AppHost.rows(addresses.findViewById(R.id.rootView), 3);
        // The stored record gets the region code from the picker, and flag 0, so a new address
        // added beside existing ones is not made the default.
        assertEquals("110105001001", address("王药师").get("longcode").getAsString());
        assertEquals(0, address("王药师").get("flag").getAsInt());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void addressWithoutPhoneIsRefused() throws Exception {
        Activity addresses = openAddresses();
        AppHost.rows(addresses.findViewById(R.id.rootView), 2);
        addresses.findViewById(R.id.rightTV).performClick();
        AppHost.run(200);
        ((EditText) addresses.findViewById(R.id.nameET)).setText("王药师");
        addresses.findViewById(R.id.saveTab).performClick();
        // The refusal comes as a message, and the store still holds two addresses, so nothing was
        // posted.
        AppHost.runUntil(AppHost.told("请输入收货人联系电话"));
        assertEquals(2, server.store().getAsJsonArray("addresses").size());
    }

    @Test
    public void onlyAddressIsSavedAgainAsTheDefault() throws Exception {
        // Removing the second stored address before the list opens leaves a single address, so
        // saving is tested for the only one.
        server.store().getAsJsonArray("addresses").remove(1);
        final Activity addresses = openAddresses();
        edit(addresses, 1, 0, "张医生");
        addresses.findViewById(R.id.saveTab).performClick();
        RecyclerView list = AppHost.rows(addresses.findViewById(R.id.rootView), 1);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        // Saving the only address keeps it as the default: its row's box is checked and its stored
        // flag is 1.
        assertEquals(1, address("张医生").get("flag").getAsInt());
    }

    @Test
    public void editedAddressBecomesTheOnlyDefault() throws Exception {
        final Activity addresses = openAddresses();
        edit(addresses, 2, 1, "李护士");
        ((EditText) addresses.findViewById(R.id.phoneET)).setText("13900000009");
        addresses.findViewById(R.id.addressTV).performClick();
        final Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens preset to the saved address. Waiting for the area spinner to reach
        // position 1 shows the presets have loaded before the street text is checked.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Spinner) picker.findViewById(R.id.areaSpinner)).getSelectedItemPosition() == 1;
            }
        });
        assertEquals("光华路2号", ((EditText) picker.findViewById(R.id.addressET)).getText().toString());
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        // The second tap reopens the same dialog: the test confirms it through the `picker`
        // reference it kept from the first opening.
        addresses.findViewById(R.id.addressTV).performClick();
        AppHost.run(500);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
        assertEquals("北京市市辖区朝阳区光华路2号", ((TextView) addresses.findViewById(R.id.addressTV)).getText().toString());
        // Checking the form's box makes this address the default. After saving, it is listed
        // first, the other row's box is cleared, and the stored flags become 1 and 0.
        addresses.findViewById(R.id.checkBox).performClick();
        addresses.findViewById(R.id.saveTab).performClick();
        RecyclerView list = AppHost.rows(addresses.findViewById(R.id.rootView), 2);
        assertEquals("李护士", ((TextView) list.getChildAt(0).findViewById(R.id.nameTV)).getText().toString());
        assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        assertEquals(1, address("李护士").get("flag").getAsInt());
        assertEquals("13900000009", address("李护士").get("mobilephone").getAsString());
        assertEquals("北京市市辖区朝阳区光华路2号", address("李护士").get("address").getAsString());
        assertEquals(0, address("张医生").get("flag").getAsInt());
    }

    @Test
    public void onlyNonDefaultAddressIsDeletedAfterConfirming() throws Exception {
        Activity addresses = openAddresses();
        RecyclerView list = AppHost.rows(addresses.findViewById(R.id.rootView), 2);
        // Row 0 holds the default address, so its delete is refused with a message. Deleting row 1
        // asks for confirmation, and the positive button leaves one row and removes the stored
        // record.
        list.getChildAt(0).findViewById(R.id.deleteTab).performClick();
        AppHost.runUntil(AppHost.told("默认联系人无法删除"));
        list.getChildAt(1).findViewById(R.id.deleteTab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.rows(addresses.findViewById(R.id.rootView), 1);
        assertEquals(null, address("李护士"));
    }

    /** The phone's contacts: one contact with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "赵医生", 1});
                return contact;
            }
            MatrixCursor numbers = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("7".equals(args[0])) {
                numbers.addRow(new Object[]{"13600000001"});
                numbers.addRow(new Object[]{"13600000002"});
            }
            return numbers;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsReceiverWithTheChosenNumber() throws Exception {
        // The provider is registered under the contacts authority and read permission is granted,
        // so the app's contact queries reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity addresses = openAddresses();
        AppHost.rows(addresses.findViewById(R.id.rootView), 2);
        addresses.findViewById(R.id.rightTV).performClick();
        AppHost.run(200);
        addresses.findViewById(R.id.selectContactTab).performClick();
        // The pick request is captured rather than launched. receiveResult returns a contact URI
        // ending in 7, the one id for which Contacts returns numbers.
        Intent pick = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(addresses).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("赵医生", ((EditText) addresses.findViewById(R.id.nameET)).getText().toString());
        assertEquals("13600000002", ((EditText) addresses.findViewById(R.id.phoneET)).getText().toString());
    }

    @Test
    public void checkoutTakesTheAddressTappedInTheList() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.mallTab).performClick();
        AppHost.tap(main, "电子血压计");
        Activity detail = AppHost.next();
        AppHost.waitForText(detail.getWindow().getDecorView(), "返还20积分");
        detail.findViewById(R.id.addToShoppingCartTab).performClick();
        AppHost.runUntil(AppHost.toast("加入购物车成功"));
        detail.findViewById(R.id.shoppingCartTab).performClick();
        Activity cart = AppHost.follow();
        AppHost.waitForText(cart.getWindow().getDecorView(), "199.00");
        cart.findViewById(R.id.submitBtn).performClick();
        // Submitting the cart shows the default address first.
        AppHost.waitForText(cart.getWindow().getDecorView(), "北京市市辖区朝阳区建国路1号");
        cart.findViewById(R.id.receiverView).performClick();
        Activity addresses = AppHost.next();
        // Tapping a row in the list opened from checkout finishes the list. Its result is
        // delivered back by hand, and the cart then shows that row's address.
        AppHost.rows(addresses.findViewById(R.id.rootView), 2).getChildAt(1).performClick();
        assertTrue(addresses.isFinishing());
        AppHost.deliverResult(addresses, cart);
        AppHost.waitForText(cart.getWindow().getDecorView(), "北京市市辖区朝阳区光华路2号");
    }
}
