/*
 * Robolectric tests for the account and report items of MainActivity's options menu, run against
 * the BackendStandIn backend. Before each test the device ID is set, the splash screen runs and a
 * new MainActivity is built. menu() selects a menu item and gives back the dialog it opened, ok()
 * fills that dialog's fields and presses OK, and answer() waits for the SweetAlert reply of a
 * given type. Password and PIN changes and device binding write to the store's RT1001 account. For
 * that reason its password, PIN and IMEI are captured once and put back after every test.
 */
package com.ixrinex.a4gsolutions.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;
import com.ixrinex.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import tr.xip.errorview.ErrorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and report jobs of the home screen's menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMenuTest {

    static Store store;
    static Store.Account account;
    static String password, pin, imei;
    MainActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The original credentials are captured once, before any test changes them.
        store = BackendStandIn.start().store;
        account = store.byId("RT1001");
        password = account.password;
        pin = account.pin;
        imei = account.imei;
    }

    @Before
    public void openHome() {
        // The bind-device test expects this ANDROID_ID to become the account's imei.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Robolectric.buildActivity(SplashScreen.class).setup();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void restoreAccount() {
        // Each test may change these fields, so they are put back and the next test sees the
        // original credentials.
        account.password = password;
        account.pin = pin;
        account.imei = imei;
    }

    @Test
    public void changedPasswordIsTheOneCheckedNextTime() throws Exception {
        ok(menu(R.id.change_password), R.id.old_password, password, R.id.new_password, "ravi@456");
        assertEquals("Password Changed Successfully", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());

        // The original password, used again as the old one, is now refused.
        ok(menu(R.id.change_password), R.id.old_password, password, R.id.new_password, "ravi@789");
        assertEquals("Incorrect password.", answer(SweetAlertDialog.ERROR_TYPE).getContentText());
        // The refused change leaves the stored password as the first change set it.
        assertEquals("ravi@456", account.password);

        // Another account's password does not pass as this account's old password, and that other
        // account is not changed either.
        ok(menu(R.id.change_password), R.id.old_password, "sita@123", R.id.new_password, "ravi@789");
        assertEquals("Incorrect password.", answer(SweetAlertDialog.ERROR_TYPE).getContentText());
        assertEquals("sita@123", store.byId("RT1002").password);
    }

    @Test
    public void aPasswordOfFormCharactersArrivesIntactAndBindsTheDevice() throws Exception {
        // The new password contains &, =, a space and +, which carry meaning in form-encoded
        // bodies, and it has to be stored exactly as typed.
        ok(menu(R.id.change_password), R.id.old_password, password, R.id.new_password, "ra&vi=4 5+6");
        assertEquals("Password Changed Successfully", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        assertEquals("ra&vi=4 5+6", account.password);

        // Device binding accepts the new password, so it really is the account's password now.
        ok(menu(R.id.bind_device), R.id.user_name, "RT1001", R.id.password, "ra&vi=4 5+6", R.id.old_imei, imei);
        assertEquals("Update Success", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());
    }

    @Test
    public void aRefusedPasswordChangeShowsTheServersMessage() throws Exception {
        String token = CommonUtils.access_token;
        // An invalid token makes the backend refuse the request; the shared static token is put
        // back in finally even if the assertion fails.
        CommonUtils.access_token = "not-a-token";
        try {
            ok(menu(R.id.change_password), R.id.old_password, password, R.id.new_password, "ravi@456");
            // The error alert shows the server's refusal message word for word.
            assertEquals("Authorization has been denied for this request.", answer(SweetAlertDialog.ERROR_TYPE).getContentText());
        } finally {
            CommonUtils.access_token = token;
        }
    }

    @Test
    public void changedPinIsTheOneCheckedNextTime() throws Exception {
        // Both the success and the refusal of a PIN change come as NORMAL_TYPE alerts.
        ok(menu(R.id.change_pin), R.id.old_pin, pin, R.id.new_pin, "5678");
        assertEquals("PIN changed successfully", answer(SweetAlertDialog.NORMAL_TYPE).getContentText());

        ok(menu(R.id.change_pin), R.id.old_pin, pin, R.id.new_pin, "9999");
        assertEquals("Old PIN does not match", answer(SweetAlertDialog.NORMAL_TYPE).getContentText());
        // The refused second change leaves the PIN set by the first one.
        assertEquals("5678", account.pin);
    }

    @Test
    public void bindsTheAccountToThisDevice() throws Exception {
        ok(menu(R.id.bind_device), R.id.user_name, "RT1001", R.id.password, password, R.id.old_imei, imei);
        assertEquals("Update Success", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());
        // Binding stores the ANDROID_ID set in openHome as the account's IMEI.
        assertEquals("9774d56d682e549c", account.imei);
    }

    @Test
    public void updatesThePan() throws Exception {
        ok(menu(R.id.update_pan), R.id.pan, "ABCDE1234F");
        assertEquals("PAN ABCDE1234F updated", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());
    }

    @Test
    public void uploadsAPickedKycDocument() throws Exception {
        menu(R.id.upload_kyc);
        // Picking a KYC document starts an ACTION_GET_CONTENT activity for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/aadhaar.pdf");
        // Registers the file's bytes so the app can read the picked URI. The content is 16 bytes
        // long, which the reply message echoes.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF-1.4 aadhaar".getBytes()));
        // Sending the pick result back makes the app ask for the document details in an alert
        // dialog.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));

        // The KYC dialog takes a document id and the PAN before the upload.
        ok(ShadowAlertDialog.getLatestAlertDialog(), R.id.doc_id, "2", R.id.pan, "ABCDE1234F");
        assertEquals("KYC document aadhaar.pdf (16 bytes) uploaded", answer(SweetAlertDialog.SUCCESS_TYPE).getContentText());
    }

    @Test
    public void balanceReceivedListsTheRowsOfTheDates() throws Exception {
        AlertDialog dialog = ok(menu(R.id.balance_received), R.id.date_from, "2019-02-01", R.id.date_to, "2019-02-28");
        ExpandableListView list = dialog.findViewById(R.id.fund_receive_list);
        // The report list gets its adapter only after the backend answers.
        Waiter.until(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The first group's row reads as its texts joined by spaces: id, amount and timestamp.
        assertEquals("DL2001 2000.00 2019-02-04 15:52:55", texts(list.getExpandableListAdapter().getGroupView(0, false, null, list)));
    }

    @Test
    public void balanceReceivedThatFailsShowsTheErrorView() throws Exception {
        String token = CommonUtils.access_token;
        // With a refused token the report fails; the token is put back in finally.
        CommonUtils.access_token = "not-a-token";
        try {
            AlertDialog dialog = ok(menu(R.id.balance_received), R.id.date_from, "2019-02-01", R.id.date_to, "2019-02-28");
            ErrorView error = dialog.findViewById(R.id.fund_receive_error);
            Waiter.until(() -> error.getVisibility() == View.VISIBLE);
            // The failure shows both the dialog's error view and the app's check-internet toast.
            assertEquals(activity.getString(R.string.checkInternetMessage), ShadowToast.getTextOfLatestToast());
        } finally {
            CommonUtils.access_token = token;
        }
    }

    @Test
    public void outstandingReportOfARetailer() throws Exception {
        AlertDialog dialog = menu(R.id.outstanding_report);
        ((Spinner) dialog.findViewById(R.id.credit_type)).setSelection(0);
        // A credit type is selected first; then ok() fills the retailer id and presses OK.
        ok(dialog, R.id.retailer_id, "RT1001");
        ListView list = dialog.findViewById(R.id.outstanding_list);
        Waiter.until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The first row's texts, joined by spaces, begin with the retailer's name twice, its
        // email, 5000, the credit type and 1500.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).startsWith("Ravi Telecom Ravi Telecom ravi.telecom@mail.example 5000 Credit 1500"));
    }

    @Test
    public void slabsFillTheSpinner() throws Exception {
        // ok() with no fields just presses the dialog's OK.
        Spinner slabs = ok(menu(R.id.slabs)).findViewById(R.id.slab_spinner);
        Waiter.until(() -> slabs.getAdapter() != null);
        assertEquals(3, slabs.getAdapter().getCount());
        // The slab spinner's items are plain strings; the second one is checked.
        assertEquals("Retailer Gold", slabs.getAdapter().getItem(1));
    }

    private AlertDialog menu(int item) {
        // A RoboMenu is filled by the activity's own onCreateOptionsMenu, so the item ids are the
        // real menu's.
        RoboMenu options = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(options));
        assertTrue(activity.onOptionsItemSelected(options.findItem(item)));
        // This gives the most recent AlertDialog, which is the item's dialog only if selecting the
        // item opened one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the dialog's fields (id, text, ...) and presses its OK. */
    private static AlertDialog ok(AlertDialog dialog, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static SweetAlertDialog answer(int type) throws Exception {
        // The wait needs the latest dialog to be a SweetAlertDialog of this type and still
        // showing.
        Waiter.until(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof SweetAlertDialog && latest.isShowing() && ((SweetAlertDialog) latest).getAlerType() == type;
        });
        SweetAlertDialog answer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Dismissing the reply means a later answer() call cannot be satisfied by this same dialog
        // and has to wait for a new one.
        answer.dismiss();
        return answer;
    }

    /**
     * Joins the texts under a row with single spaces, depth first; the row and its inner nodes
     * must be TextView or ViewGroup for the cast to hold.
     */
    private static String texts(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            out.append(out.length() > 0 ? " " : "").append(texts(((ViewGroup) row).getChildAt(i)));
        }
        return out.toString();
    }
}
