/*
 * Robolectric tests that drive the DMT screen, New_IMPSActivity, against the backend that
 * BackendStandIn.start brings up. They cover remitter lookup, registration and beneficiary changes
 * confirmed by OTP, sending money, and the transfer history. Before each test the splash screen
 * runs. The helpers open() and list() then pick a money type and type a sender number, and
 * Waiter.until polls until the expected view or dialog appears. OTPs are read back with
 * MoneyEndpoints.lastOtp for the same mobile number. List rows are turned into newline-separated
 * text by rows() and texts(), so assertions can match on plain strings.
 */
package com.ixrinex.a4gsolutions.money;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.ErrorActivity;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.a4gsolutions.fragment.ImpsAddRecipientFragment;
import com.ixrinex.a4gsolutions.fragment.ImpsListFragment;
import com.ixrinex.a4gsolutions.fragment.ImpsLoginFragment;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;
import com.ixrinex.standin.MoneyEndpoints;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest {

    /**
     * TYPES and KNOWN are parallel arrays: the remitter at KNOWN[i] is seeded for the money type
     * at TYPES[i], and the loops below use the same index for both.
     */
    static final String[] TYPES = {"dmt1", "dmt2"};
    /** The seeded remitters of data/money.json, per money type. */
    static final String[] KNOWN = {"9876543210", "9812345678"};
    static BackendStandIn backend;
    static double balance;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
        // This is taken before any test runs, because each transfer test debits 500 per money type
        // from this account.
        balance = backend.store.byId("RT1001").balance;
    }

    /** The stand-in lives on for the other tests of this JVM, which expect the account's seeded balance. */
    @AfterClass
    public static void restoreTheBalance() {
        // Only the balance field is reset here.
        backend.store.byId("RT1001").balance = balance;
    }

    @Before
    public void loadTheAccount() {
        // Each test starts after a full splash-screen lifecycle has run, so the screens under test
        // begin from the state it sets up.
        Robolectric.buildActivity(SplashScreen.class).setup();
    }

    @Test
    public void lookupShowsAKnownRemitterAndLeadsToItsBeneficiaries() throws Exception {
        // Both money types are checked in turn, each with its own seeded remitter.
        for (int i = 0; i < TYPES.length; i++) {
            final New_IMPSActivity screen = open(TYPES[i], KNOWN[i]);
            // For a known number, the lookup has finished once the balance layout is visible.
            Waiter.until(() -> screen.getBalanceLayout().getVisibility() == View.VISIBLE);
            // Index 0 is the dmt1 remitter and index 1 is the dmt2 one, matching KNOWN.
            assertEquals(i == 0 ? "Amit Sharma" : "Priya Nair", text(screen, R.id.remitter_name));
            // consumed and remaining add up to the monthly limit
            assertEquals(25000, Double.parseDouble(text(screen, R.id.txt_balance)) + Double.parseDouble(text(screen, R.id.txt_Remain_balance)), 0.001);

            // go_btn moves on to the beneficiary list. beneficiaries() gives back an empty
            // ListView until the real one has an adapter, so the wait sees zero rows instead of
            // failing.
            screen.findViewById(R.id.go_btn).performClick();
            Waiter.until(() -> beneficiaries(screen).getCount() > 0);
            assertTrue(rows(beneficiaries(screen)).contains(i == 0 ? "Rahul Verma" : "Suresh Iyer"));
        }
    }

    @Test
    public void changeLetsANewNumberBeTypedAndLooksItUp() throws Exception {
        final New_IMPSActivity screen = open("dmt1", KNOWN[0]);
        Waiter.until(() -> screen.getBalanceLayout().getVisibility() == View.VISIBLE);
        // change_tv empties the number field so a new number can be typed.
        screen.findViewById(R.id.change_tv).performClick();
        EditText number = (EditText) screen.findViewById(R.id.sender_mobile);
        // Key events are sent instead of setText so that the field's own key handling runs. Digit
        // keycodes are consecutive, so for the digit '3' the code is KEYCODE_0 + 3, which is
        // KEYCODE_3.
        for (char digit : "9000000003".toCharArray()) {
            number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        // The field holds exactly the ten typed digits, so the old number was cleared rather than
        // added to.
        assertEquals("9000000003", number.getText().toString());
        // One second of main-looper time lets the work posted by the typing run, as open() does
        // after its setText.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An unknown number shows the registration fields (name_linear) instead of the balance.
        Waiter.until(() -> screen.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewRemitterSeesTheRegistrationFieldsAndRegistersWithTheOtp() throws Exception {
        // Registering the number under one money type does not make it known under the other, so
        // each type shows the registration fields again.
        for (String type : TYPES) {
            // the same number, new to each money type
            final New_IMPSActivity screen = open(type, "9000000001");
            Waiter.until(() -> screen.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
            register(screen, "Ravi", "Kumar", "110002");
            // The OTP is the one the backend last issued for this mobile.
            enterOtp(MoneyEndpoints.lastOtp("9000000001"));
            // A successful registration switches the screen to the known-remitter view, with its
            // balance layout.
            Waiter.until(() -> screen.getBalanceLayout().getVisibility() == View.VISIBLE);
            assertEquals("Ravi Kumar", text(screen, R.id.remitter_name));
            assertEquals("Remitter registered successfully", sweetContent(SweetAlertDialog.SUCCESS_TYPE));
        }
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        final New_IMPSActivity screen = open("dmt2", "9000000002");
        Waiter.until(() -> screen.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
        register(screen, "Mohan", "Das", "400001");
        // wrong() changes only the last digit, so the OTP has the right length but does not match.
        enterOtp(wrong(MoneyEndpoints.lastOtp("9000000002")));
        Waiter.until(() -> "OTP Mismatch".equals(sweetContent(SweetAlertDialog.ERROR_TYPE)));
        // After the refusal, the screen never reaches the registered state.
        assertEquals(View.GONE, screen.getBalanceLayout().getVisibility());
    }

    @Test
    public void anOtpSubmittedWithoutANetworkLeavesNoAlertOpen() throws Exception {
        final New_IMPSActivity screen = open("dmt1", "9000000005");
        Waiter.until(() -> screen.findViewById(R.id.name_linear).getVisibility() == View.VISIBLE);
        register(screen, "Gita", "Rao", "560001");
        // With no active network, the OTP submit below sees no connection.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        enterOtp(MoneyEndpoints.lastOtp("9000000005"));
        // Without a network, the screen starts ErrorActivity, and no SweetAlertDialog may be left
        // showing.
        assertEquals(ErrorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!showing(SweetAlertDialog.class));
    }

    @Test
    public void aHistoryRefusedForAnExpiredSessionStopsTheProgressAndTheRefresh() throws Exception {
        // The backend refuses this token, so the history request made on refresh fails.
        CommonUtils.access_token = "expired";
        final New_IMPSActivity screen = Robolectric.buildActivity(New_IMPSActivity.class).setup().get();
        // The screen's first load has to end before the refresh, or its progress dialog would
        // satisfy the final wait.
        Waiter.until(() -> !showing(ProgressDialog.class));
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.swiperefresh);
        // The spinner is switched on by hand, as a pull would, so the test passes only if the
        // failure path turns it off and closes the progress dialog.
        refresh.setRefreshing(true);
        ((ImpsLoginFragment) fragment(screen)).onRefresh();
        Waiter.until(() -> !refresh.isRefreshing() && !showing(ProgressDialog.class));
    }

    @Test
    public void aKnownRemitterSendsMoneyAndTheHistoryListsIt() throws Exception {
        for (int i = 0; i < TYPES.length; i++) {
            final New_IMPSActivity screen = list(TYPES[i], KNOWN[i]);
            // The balance is read from the backend's store, not from the screen, so the debit is
            // checked where it is booked.
            double before = backend.store.byId("RT1001").balance;
            ListView beneficiaries = beneficiaries(screen);
            // This is the text of the first TextView of the first row; the history check at the
            // end expects it followed by the amount.
            String name = rows(beneficiaries).split("\n")[0];
            // Clicking a beneficiary opens the send dialog, which is then the latest dialog.
            shadowOf(beneficiaries).performItemClick(0);
            Dialog send = ShadowDialog.getLatestDialog();
            ((EditText) send.findViewById(R.id.edt_amount)).setText("500");
            send.findViewById(R.id.btn_send).performClick();
            final ListView replies = (ListView) send.findViewById(R.id.response_list);
            // The reply list fills in only when the backend answers; one row is expected for one
            // transfer.
            Waiter.until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
            String reply = rows(replies);
            // A reply row reads amount, status and then the transaction reference, one per line.
            // The reply is passed as the assertion message so a failure shows it.
            assertTrue(reply, reply.startsWith("500.00\nSUCCESS\n"));
            // Both money types debit this one account by exactly the amount sent, so the balance
            // falls by 500 each time round the loop.
            assertEquals(before - 500, backend.store.byId("RT1001").balance, 0.001);

            // back on the first screen, pulled to refresh: today's transfer is listed
            send.dismiss();
            // Going back restores ImpsLoginFragment, and idling finishes that fragment transaction
            // before onRefresh is called on it.
            screen.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            ((ImpsLoginFragment) fragment(screen)).onRefresh();
            final ListView history = (ListView) screen.findViewById(R.id.last5tr_list);
            // The reference is the third line of the reply, after the amount and the status.
            final String ref = reply.split("\n")[2];
            Waiter.until(() -> history.getAdapter() != null && rows(history).contains(ref));
            assertTrue(rows(history).contains(name + "\n500.00"));
        }
    }

    @Test
    public void aBeneficiaryIsAddedWithTheOtp() throws Exception {
        // One new account number per money type, at the same index as TYPES.
        String[] accounts = {"123456789012", "223456789012"};
        for (int i = 0; i < TYPES.length; i++) {
            final New_IMPSActivity screen = list(TYPES[i], KNOWN[i]);
            screen.findViewById(R.id.add_beneficiary).performClick();
            // Idling lets the fragment change finish, so root_frag now holds the add-recipient
            // form.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment(screen) instanceof ImpsAddRecipientFragment);
            ((EditText) screen.findViewById(R.id.edt_bene_name)).setText("Anil Joshi");
            ((EditText) screen.findViewById(R.id.edt_account)).setText(accounts[i]);

            // the IFSC code picked from the master list by bank name
            screen.findViewById(R.id.find_ifsc).performClick();
            // The IFSC picker is ready once the latest dialog is showing and has its ifsc_list.
            Waiter.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ifsc_list) != null);
            Dialog banks = ShadowDialog.getLatestDialog();
            ((EditText) banks.findViewById(R.id.search_bank)).setText("punjab");
            final ListView ifscList = (ListView) banks.findViewById(R.id.ifsc_list);
            // The search text filters the bank list down to a single row.
            Waiter.until(() -> ifscList.getAdapter().getCount() == 1);
            shadowOf(ifscList).performItemClick(0);
            // Picking the bank row writes its IFSC code into the form.
            assertEquals("PUNB0000100", text(screen, R.id.edt_ifsc));

            screen.findViewById(R.id.btn_add_beneficiary).performClick();
            // Adding the beneficiary first asks for an OTP in a dialog.
            Waiter.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_otp) != null);
            // The OTP goes to the remitter's number, not the beneficiary's account.
            enterOtp(MoneyEndpoints.lastOtp(KNOWN[i]));
            Waiter.until(() -> "Beneficiary Added".equals(sweetTitle(SweetAlertDialog.SUCCESS_TYPE)));
            // Confirming the success alert leads back to the beneficiary list.
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            final String account = accounts[i];
            // The check waits both for the list fragment and for the new account number, since the
            // list is reloaded after the change.
            Waiter.until(() -> fragment(screen) instanceof ImpsListFragment && rows(beneficiaries(screen)).contains(account));
            // A row shows the name on one line, then the account, two spaces and the bank name.
            assertTrue(rows(beneficiaries(screen)).contains("Anil Joshi\n" + accounts[i] + "  Punjab National Bank"));
        }
    }

    @Test
    public void aBeneficiaryIsDeletedWithTheOtp() throws Exception {
        for (int i = 0; i < TYPES.length; i++) {
            final New_IMPSActivity screen = list(TYPES[i], KNOWN[i]);
            // The last row is deleted, and its name is read from the adapter item, which must be a
            // String.
            final int count = beneficiaries(screen).getCount();
            String name = (String) beneficiaries(screen).getAdapter().getItem(count - 1);
            shadowOf(beneficiaries(screen)).performItemClick(count - 1);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
            // The OTP dialog has to be both present and showing before enterOtp types into it.
            Waiter.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_otp) != null
                    && ShadowDialog.getLatestDialog().isShowing());
            enterOtp(MoneyEndpoints.lastOtp(KNOWN[i]));
            // The deletion is confirmed by the list shrinking by exactly one row.
            Waiter.until(() -> beneficiaries(screen).getCount() == count - 1);
            assertEquals("Beneficiary deleted successfully", sweetContent(SweetAlertDialog.SUCCESS_TYPE));
            assertTrue(!rows(beneficiaries(screen)).contains(name));
        }
    }

    /** Opens the DMT screen, picks the money type and types the sender's number, which looks it up. */
    static New_IMPSActivity open(String type, String mobile) throws Exception {
        // Building with setup() takes the activity through create, start and resume; the short
        // idle lets its first posted work run.
        New_IMPSActivity screen = Robolectric.buildActivity(New_IMPSActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The money type is chosen before the number is set, because setting the number starts the
        // lookup.
        screen.findViewById(type.equals("dmt1") ? R.id.dmt1 : R.id.dmt2).performClick();
        ((EditText) screen.findViewById(R.id.sender_mobile)).setText(mobile);
        // A second of looper time lets the lookup started by the text change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** A known remitter's beneficiary list. */
    static New_IMPSActivity list(String type, String mobile) throws Exception {
        // list() is open() followed by go_btn, and it only works for a number the backend already
        // knows.
        final New_IMPSActivity screen = open(type, mobile);
        Waiter.until(() -> screen.getBalanceLayout().getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.go_btn).performClick();
        Waiter.until(() -> beneficiaries(screen).getCount() > 0);
        return screen;
    }

    /**
     * Fills in the registration form, presses go_btn1 and returns once the OTP dialog is the
     * latest one showing.
     */
    static void register(New_IMPSActivity screen, String name, String surname, String pin) throws Exception {
        ((EditText) screen.findViewById(R.id.sender_name)).setText(name);
        ((EditText) screen.findViewById(R.id.sir_name)).setText(surname);
        ((EditText) screen.findViewById(R.id.pin_name)).setText(pin);
        screen.findViewById(R.id.go_btn1).performClick();
        Waiter.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_otp) != null);
    }

    /**
     * This expects the latest dialog to be the OTP dialog, with edt_otp and btn_submit.
     */
    static void enterOtp(String otp) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_otp)).setText(otp);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Keeps the first five characters and replaces the sixth with the next digit, wrapping 9 to 0,
     * so "123459" becomes "123450". The OTP needs at least six characters and a digit in sixth
     * place; anything after it is dropped.
     */
    static String wrong(String otp) {
        return otp.substring(0, 5) + (char) ('0' + (otp.charAt(5) - '0' + 1) % 10);
    }

    /**
     * Gives the fragment currently in the root_frag container.
     */
    static Fragment fragment(New_IMPSActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.root_frag);
    }

    static ListView beneficiaries(New_IMPSActivity screen) {
        View list = screen.findViewById(R.id.beneficiary_list);
        // If there is no list, or it has no adapter yet, this gives a new empty ListView, so
        // callers get a count of zero and rows() gives "".
        return list instanceof ListView && ((ListView) list).getAdapter() != null ? (ListView) list : new ListView(screen);
    }

    static String text(New_IMPSActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans every dialog shown so far, not only the latest, and reports whether any of the given
     * type is still showing.
     */
    static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static String sweetTitle(int type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null unless the latest dialog is a SweetAlertDialog of the given alert type, so
        // waits that compare a string with equals simply keep polling.
        return dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getAlerType() == type
                ? ((SweetAlertDialog) dialog).getTitleText() : null;
    }

    static String sweetContent(int type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getAlerType() == type
                ? ((SweetAlertDialog) dialog).getContentText() : null;
    }

    /** The texts of a list's rows as the adapter draws them, a line per TextView. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // The loop re-checks for an adapter on each step, so a list without one gives "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built new from the adapter with no view to reuse, so the text is what
            // the adapter draws now.
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth first, adding each TextView's text, including EditText, with a
     * newline after it; views that are neither TextView nor ViewGroup add nothing.
     */
    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
