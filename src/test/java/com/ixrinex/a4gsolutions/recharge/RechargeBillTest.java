/*
 * Robolectric tests for recharges and bill payments on Action_Bar_Activity, run against the
 * BackendStandIn backend. open() runs the splash screen and starts the activity with the extras
 * the home screen's grid passes, then waits until the header shows the balance. Each test starts
 * with the RT1001 account at a balance of 5000 and no recorded recharges. Tests seed rows with
 * RechargeEndpoints.record and drive the prepaid, DTH, bill and water screens by clicking their
 * views. Results are checked through the header balance, the latest SweetAlert message and the
 * recent-recharge list. Contacts provides the numbers for the phone-book pick.
 */
package com.ixrinex.a4gsolutions.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.a4gsolutions.activity.Action_Bar_Activity;
import com.ixrinex.a4gsolutions.activity.SplashScreen;
import com.ixrinex.a4gsolutions.adapter.DthPlanViewAdapter1;
import com.ixrinex.a4gsolutions.adapter.PlanDetailAdapter;
import com.ixrinex.a4gsolutions.fragment.DTHFragment;
import com.ixrinex.a4gsolutions.fragment.PrepaidFragment;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.standin.BackendStandIn;
import com.ixrinex.standin.RechargeEndpoints;
import com.ixrinex.standin.Store;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharges and bill payments, through Action_Bar_Activity opened as the home screen's bill-pay grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeBillTest {

    static Store.Account account;
    static double startBalance;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The account is captured once, with its balance as seeded, so the class can put it back
        // when it ends.
        account = BackendStandIn.start().store.byId("RT1001");
        startBalance = account.balance;
    }

    @AfterClass
    public static void restoreBalance() {
        // After the class, the balance is as it was before and no recharges recorded here are left
        // behind.
        account.balance = startBalance;
        RechargeEndpoints.recharges.clear();
    }

    @Before
    public void freshAccount() {
        // A fixed balance and an empty recharge record mean row counts such as exactly one recent
        // recharge count only this test's rows.
        account.balance = 5000;
        RechargeEndpoints.recharges.clear();
    }

    @Test
    public void mobileRechargeDetectsTheOperatorDebitsTheBalanceAndListsIt() throws Exception {
        // Grid position 0 opens the mobile recharge screen.
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        PrepaidFragment p = prepaid(a);
        double before = balance(a);
        p.edtMobile.setText("9810012345");
        // Typing the number starts operator detection, and its result is shown in OpName.
        Waiter.until(() -> p.OpName.getText().toString().equals("Airtel"));
        p.edtAmount.setText("100");
        p.btnRecharge.performClick();
        // A recharge asks for confirmation in an AlertDialog first.
        confirm();
        Waiter.until(() -> alert().contains("Airtel recharge of Rs 100.00 for 9810012345 is successful"));
        // The balance falls by the 100 recharged less 2.5 credited back: starting from 5000, the
        // header reads 4902.5.
        assertEquals(before - 100 + 2.5, balance(a), 0.001);

        // onRefresh reloads the recent list, which now holds this one recharge.
        p.onRefresh();
        ListView list = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("9810012345", text(row(list, 0), R.id.mb_number1));
    }

    @Test
    public void pickedSubTypeSendsItsCodeAndTheFirstSubTypeItsOwnAgain() throws Exception {
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        PrepaidFragment p = prepaid(a);
        // The second sub-type is tried first and then the first one, so the first one's code must
        // be sent again after the other's was used.
        for (int subType : new int[]{R.id.rbOperatorTwo, R.id.rbOperatorOne}) {
            p.edtMobile.setText("9999912345");
            // Idling lets the number change finish before the operator is picked by hand.
            shadowOf(getMainLooper()).idle();
            p.OpName.performClick();
            // Clicking row 2 of the operator list picks that operator. The row is built by the
            // adapter, so the row's own click handler runs.
            row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.oplist), 2).performClick();
            // a press cancelled with the other sub-type checked leaves no code behind
            ((RadioButton) a.findViewById(subType == R.id.rbOperatorTwo ? R.id.rbOperatorOne : R.id.rbOperatorTwo)).setChecked(true);
            // With the other sub-type checked, the confirmation is cancelled with its negative
            // button.
            p.edtAmount.setText("10");
            p.btnRecharge.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ((RadioButton) a.findViewById(subType)).setChecked(true);
            // The recharge is now made with the sub-type under test, and the success message names
            // the operator's Recharge or Topup variant to match it.
            p.btnRecharge.performClick();
            confirm();
            String name = subType == R.id.rbOperatorTwo ? "BSNL Recharge" : "BSNL Topup";
            Waiter.until(() -> alert().startsWith(name + " recharge of Rs 10.00"));
        }
    }

    @Test
    public void postpaidNumberSwitchesToPostpaidAndPaysThePickedOperator() throws Exception {
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        PrepaidFragment p = prepaid(a);
        p.edtMobile.setText("9910012345");
        // The backend reports this number as postpaid, and the screen switches its radio to
        // r_postpaid.
        Waiter.until(() -> ((RadioButton) a.findViewById(R.id.r_postpaid)).isChecked());
        p.OpName.performClick();
        // Row 1 of the operator list is the postpaid operator whose name OpName then shows.
        row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.oplist), 1).performClick();
        assertEquals("Airtel Postpaid", p.OpName.getText().toString());
        p.edtAmount.setText("500");
        p.btnRecharge.performClick();
        confirm();
        Waiter.until(() -> alert().startsWith("Airtel PostPaid recharge of Rs 500.00 for 9910012345"));
    }

    @Test
    public void numberPickedFromContactsKeepsItsLastTenDigits() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        // Formatting is stripped and the last ten digits kept. "+91 98100 12345" gives
        // 919810012345 and then 9810012345; "(981) 001-2346" gives 9810012346; "12345" is shorter
        // than ten digits and stays whole.
        String[] expected = {"9810012345", "9810012346", "12345"};
        for (int i = 0; i < expected.length; i++) {
            a.findViewById(R.id.ivPhoneBook).performClick();
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            // data/1 to data/3 match NUMBERS in order, one per pass of the loop.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/" + (i + 1))));
            assertEquals(expected[i], prepaid(a).edtMobile.getText().toString());
        }
    }

    @Test
    public void plansForTheOperatorOnScreenFillTheAmountBeforeAnyRecharge() throws Exception {
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        PrepaidFragment p = prepaid(a);
        p.edtMobile.setText("9810012345");
        Waiter.until(() -> p.OpName.getText().toString().equals("Airtel"));
        a.findViewById(R.id.txtshowplan).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        ((Spinner) plans.findViewById(R.id.sp_circle)).setSelection(5);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = plans.findViewById(R.id.bestofferlist);
        // Clicking category 6 swaps the list's adapter to PlanDetailAdapter, which holds the plans
        // themselves.
        list.performItemClick(null, 6, 6);
        Waiter.until(() -> list.getAdapter() instanceof PlanDetailAdapter);
        row(list, 0).performClick();
        // Picking the first plan fills the amount even though no recharge has been made yet.
        assertEquals("265", p.edtAmount.getText().toString());
    }

    @Test
    public void bestOfferFillsTheAmount() throws Exception {
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        PrepaidFragment p = prepaid(a);
        p.edtMobile.setText("9810012345");
        Waiter.until(() -> p.OpName.getText().toString().equals("Airtel"));
        a.findViewById(R.id.txtbestoffer).performClick();
        shadowOf(getMainLooper()).idle();
        // The best-offer dialog is a DialogFragment added to the prepaid fragment's child manager
        // under the tag "Dialog".
        DialogFragment offers = (DialogFragment) p.getChildFragmentManager().findFragmentByTag("Dialog");
        ListView list = offers.getView().findViewById(R.id.bestofferlist);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        assertEquals("399", p.edtAmount.getText().toString());
    }

    @Test
    public void recentRechargeShowsItsDetailIsDisputedOnceAndShared() throws Exception {
        // record stores a recharge straight in the backend and gives back its row, whose
        // Request_ID the detail dialog must show.
        String id = RechargeEndpoints.record(account, "Airtel", 2.5, "9810012345", 50, LocalDateTime.now()).getString("Request_ID");
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        ListView list = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(id, ((TextView) detail.findViewById(R.id.trid)).getText().toString());

        detail.findViewById(R.id.disput_layout).performClick();
        // Disputing asks for confirmation. The first dispute is registered, and a second one on
        // the same transaction is refused.
        confirm();
        Waiter.until(() -> alert().equals("Dispute registered for transaction " + id));
        detail.findViewById(R.id.disput_layout).performClick();
        confirm();
        Waiter.until(() -> alert().equals("A dispute is already open for this transaction"));

        detail.findViewById(R.id.money_history_mail).performClick();
        // Sharing starts a chooser, which carries the actual share intent in EXTRA_INTENT, as
        // Intent.createChooser does.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mobile No. :  9810012345"));
    }

    @Test
    public void recentListStartsYesterdayAndAReturnDoesNotRepeatRows() throws Exception {
        // The recharge is dated a day back, and the list must still show it.
        RechargeEndpoints.record(account, "Idea", 2.5, "9818012345", 30, LocalDateTime.now().minusDays(1));
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        ListView list = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("9818012345", text(row(list, 0), R.id.mb_number1));

        PrepaidFragment p = prepaid(a);
        // Detaching and attaching rebuilds the fragment's view; the reloaded list must hold the
        // one row, not the old one repeated.
        a.getSupportFragmentManager().beginTransaction().detach(p).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(p).commitNow();
        ListView again = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void dthListDoesNotRepeatRowsOnReturnAndBothListsEndTheirWaitWhenRefused() throws Exception {
        RechargeEndpoints.record(account, "Tata Sky", 3.0, "1012345678", 249, LocalDateTime.now());
        Action_Bar_Activity a = open(1, "Select Operator");
        // Position 4 of the DTH operator grid.
        DTHFragment dth = dth(a, 4);
        Waiter.until(() -> recentCount(a) == 1);
        reopen(a, dth);
        // recentCount gives -1 until the list has an adapter, so waiting for >= 0 waits for the
        // reload to answer; the count is checked afterwards.
        Waiter.until(() -> recentCount(a) >= 0);
        assertEquals(1, recentCount(a));

        CommonUtils.access_token = "expired"; // the backend no longer takes the session's token
        reopen(a, dth);
        // A refused list load shows the network-problem alert, and no progress dialog may be left
        // open.
        Waiter.until(() -> alert().equals("Network Problem!!\nPlease Try Again!!"));
        assertFalse(waiting());
        // The same refusal is checked on the prepaid screen. Its first list load is waited for
        // first, so the refused one is the reload.
        Action_Bar_Activity b = open(0, "Mobile Recharge");
        Waiter.until(() -> recentCount(b) >= 0);
        // The token is set again because open() has run the splash screen since the first
        // assignment.
        CommonUtils.access_token = "expired";
        reopen(b, prepaid(b));
        Waiter.until(() -> alert().equals("Network Problem!!\nPlease Try Again!!"));
        assertFalse(waiting());
    }

    @Test
    public void aPriceMissingFromAPlanOrAnAddOnStaysEmpty() throws Exception {
        Action_Bar_Activity a = open(1, "Select Operator");
        dth(a, 1); // Dish TV
        a.findViewById(R.id.txtshowplandth).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView list = plans.findViewById(R.id.bestofferlist1);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 1's plan has no price in the plan_p4 column, which shows empty text.
        assertEquals("", text(row(list, 1), R.id.plan_p4));
        plans.findViewById(R.id.dth_add_on).performClick();
        // The add-on button swaps the plan list's adapter to DthPlanViewAdapter1.
        Waiter.until(() -> list.getAdapter() instanceof DthPlanViewAdapter1);
        assertEquals("Music Pack", text(row(list, 1), R.id.plan_name));
        assertEquals("", text(row(list, 1), R.id.plan_p4));
    }

    @Test
    public void mgvclRowShowsTheMgvclIcon() throws Exception {
        RechargeEndpoints.record(account, "MGVCL - GUJARAT", 0.5, "5510023344", 1450, LocalDateTime.now());
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        ListView list = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ImageView icon = row(list, 0).findViewById(R.id.op_image1);
        // Robolectric records which drawable resource the icon's image was created from, and that
        // has to be the icon for this operator.
        assertEquals(R.drawable.mgvcl_gujarat, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyNumberShowsTheCodesMessage() throws Exception {
        Action_Bar_Activity a = open(0, "Mobile Recharge");
        prepaid(a).btnRecharge.performClick();
        // Pressing recharge with no number sets the error on the TextInputLayout around the field.
        assertEquals("Please Enter Your Mobile Number", ((TextInputLayout) a.findViewById(R.id.moblayout)).getError().toString());
    }

    @Test
    public void dthShowsCustomerPlansAndAddOnsAndRecharges() throws Exception {
        Action_Bar_Activity a = open(1, "Select Operator");
        ((ListView) a.findViewById(R.id.gridView_op)).performItemClick(null, 4, 4);
        shadowOf(getMainLooper()).idle();
        // Choosing operator 4 adds DTHFragment under the tag "dthFragment"; the idle finishes that
        // transaction.
        DTHFragment dth = (DTHFragment) a.getSupportFragmentManager().findFragmentByTag("dthFragment");
        dth.edtMobile.setText("1012345678");

        // On the DTH screen, txtbestoffer shows the customer's details in a dialog; its views are
        // reached through the window's decor view.
        a.findViewById(R.id.txtbestoffer).performClick();
        Dialog customer = ShadowDialog.getLatestDialog();
        Waiter.until(() -> text(customer.getWindow().getDecorView(), R.id.customer_name).equals("Anil Sharma"));
        assertEquals("Hindi Basic", text(customer.getWindow().getDecorView(), R.id.plan_name));

        a.findViewById(R.id.txtshowplandth).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView list = plans.findViewById(R.id.bestofferlist1);
        // The DTH plan list is ready once it has the two plans the backend returns.
        Waiter.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Hindi Smart HD", text(row(list, 1), R.id.plan_name));
        plans.findViewById(R.id.dth_add_on).performClick();
        Waiter.until(() -> list.getAdapter() instanceof DthPlanViewAdapter1);
        assertEquals("Sports Pack", text(row(list, 0), R.id.plan_name));
        // Tapping the add-on's price in plan_p2 writes 180 into the amount and closes the plan
        // dialog.
        row(list, 0).findViewById(R.id.plan_p2).performClick();
        assertEquals("180", dth.edtAmount.getText().toString());
        assertFalse(plans.isShowing());

        a.findViewById(R.id.txtshowplandth).performClick();
        ListView planList = ShadowDialog.getLatestDialog().findViewById(R.id.bestofferlist1);
        Waiter.until(() -> planList.getAdapter() != null && planList.getAdapter().getCount() == 2);
        // The plan dialog is opened again, and the first plan's plan_p1 price fills the amount
        // with 249.
        row(planList, 0).findViewById(R.id.plan_p1).performClick();
        assertEquals("249", dth.edtAmount.getText().toString());
        dth.btnRecharge.performClick();
        confirm();
        Waiter.until(() -> alert().startsWith("Tata Sky recharge of Rs 249.00 for 1012345678"));
        // After the recharge, onRefresh brings the recent list up to its one row.
        dth.onRefresh();
        ListView recent = a.findViewById(R.id.last_five_recharge);
        Waiter.until(() -> recent.getAdapter() != null && recent.getAdapter().getCount() == 1);
        assertEquals("Tata Sky", text(row(recent, 0), R.id.opertor_name1));
    }

    @Test
    public void electricityBillIsFetchedIntoTheAmountAndPaid() throws Exception {
        Action_Bar_Activity a = open(3, "Select Operator");
        ((ListView) a.findViewById(R.id.gridView_op)).performItemClick(null, 32, 32);
        shadowOf(getMainLooper()).idle();
        double before = balance(a);
        ((EditText) a.findViewById(R.id.edtMobile)).setText("5510023344");
        a.findViewById(R.id.btnViewBill).performClick();
        // View Bill answers with a dialog whose customer_detail list holds the fetched bill.
        Waiter.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.customer_detail) != null);
        ListView bill = ShadowDialog.getLatestDialog().findViewById(R.id.customer_detail);
        assertEquals("Ramesh Patel", text(row(bill, 0), R.id.value));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Pressing ok copies the bill amount into the amount field with two decimals.
        assertEquals("1450.00", ((EditText) a.findViewById(R.id.edtAmount)).getText().toString());

        a.findViewById(R.id.btnRecharge).performClick();
        confirm();
        Waiter.until(() -> alert().startsWith("MGVCL - GUJARAT recharge of Rs 1450.00 for 5510023344"));
        // The balance falls by 1450 less 7.25 credited back.
        assertEquals(before - 1450 + 7.25, balance(a), 0.001);
    }

    @Test
    public void waterBillScreenOffersItsOwnBillersAndPays() throws Exception {
        Action_Bar_Activity a = open(6, "Water Bill");
        Spinner billers = a.findViewById(R.id.sp_biller);
        // The water bill screen gives its spinner its own list of three billers.
        assertEquals(3, billers.getCount());
        TextInputLayout number = a.findViewById(R.id.moblayout), amount = a.findViewById(R.id.amountlayout);
        a.findViewById(R.id.btnViewBill).performClick();
        // View Bill with no customer id sets that field's error.
        assertEquals("Please enter your customer id", number.getError().toString());
        ((EditText) a.findViewById(R.id.edtMobile)).setText("7002001234");
        a.findViewById(R.id.btnRecharge).performClick();
        // Once the number is filled, pressing recharge clears its error and sets the amount's
        // error instead.
        assertNull(number.getError());
        assertEquals("Please Enter Amount", amount.getError().toString());
        ((EditText) a.findViewById(R.id.edtAmount)).setText("412");
        a.findViewById(R.id.btnRecharge).performClick();
        // With both fields filled, the errors are cleared and the confirmation opens.
        assertNull(amount.getError());
        confirm();
        Waiter.until(() -> alert().startsWith("Delhi Jal Board recharge of Rs 412.00 for 7002001234"));
    }

    @Test
    public void headerShowsBalanceAndOperatorAndGoesBack() throws Exception {
        Action_Bar_Activity a = open(2, "Select Operator");
        // The header shows the store's balance with two decimals, formatted with Locale.ROOT so
        // the decimal point does not depend on the JVM's locale.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", account.balance), text(a.getWindow().getDecorView(), R.id.tvBalance));
        ((ListView) a.findViewById(R.id.gridView_op)).performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        // Picking the first landline operator puts its name in the action-bar title.
        assertEquals("Bsnl    LandLine", text(a.getWindow().getDecorView(), R.id.action_bar_title));
        // The back arrow pops the operator screen, restoring the grid's title and removing the
        // fragment.
        a.findViewById(R.id.action_bar_back).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Select Operator", text(a.getWindow().getDecorView(), R.id.action_bar_title));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("landLineFragment"));
    }

    static Action_Bar_Activity open(int position, String title) throws Exception {
        // The splash runs first, each time a screen is opened.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Action_Bar_Activity.class)
                .putExtra("currentPosition", position).putExtra("title", title);
        // Only position 0 also carries GridName "Bill Pay", as the home screen's grid passes it.
        if (position == 0) {
            intent.putExtra("GridName", "Bill Pay");
        }
        Action_Bar_Activity a = Robolectric.buildActivity(Action_Bar_Activity.class, intent).setup().get();
        // 600 ms of main-looper time lets the screen's startup requests run; the wait below then
        // holds until the header balance has arrived.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Waiter.until(() -> text(a.getWindow().getDecorView(), R.id.tvBalance).length() > 0);
        return a;
    }

    static DTHFragment dth(Action_Bar_Activity a, int operator) {
        ((ListView) a.findViewById(R.id.gridView_op)).performItemClick(null, operator, operator);
        shadowOf(getMainLooper()).idle();
        // The operator click adds DTHFragment under "dthFragment", and the idle completes that
        // transaction before the lookup.
        return (DTHFragment) a.getSupportFragmentManager().findFragmentByTag("dthFragment");
    }

    /** Detaches and attaches a screen, as a return from the back stack recreates its view. */
    static void reopen(Action_Bar_Activity a, Fragment screen) {
        // commitNow runs each transaction at once, so the view is rebuilt before this returns.
        a.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
    }

    /** The rows of the recent recharges list; -1 until its answer has come. */
    static int recentCount(Activity a) {
        ListView list = a.findViewById(R.id.last_five_recharge);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Whether a progress dialog still blocks the screen. */
    static boolean waiting() {
        // Checks every dialog shown so far, since a later dialog may sit on top of a progress
        // dialog that is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static PrepaidFragment prepaid(Action_Bar_Activity a) {
        return (PrepaidFragment) a.getSupportFragmentManager().findFragmentByTag("prepaidFragment");
    }

    static double balance(Activity a) {
        // The header balance must hold plain numeric text, or parsing throws.
        return Double.parseDouble(text(a.getWindow().getDecorView(), R.id.tvBalance));
    }

    static void confirm() {
        // Presses OK on the latest AlertDialog, which must be the confirmation a recharge or
        // dispute has just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The message of the latest SweetAlert dialog, "" if none. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" instead of null, so waits can call equals or startsWith on it directly.
        return dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getContentText() != null
                ? ((SweetAlertDialog) dialog).getContentText() : "";
    }

    static View row(ListView list, int position) {
        // Builds a new row view from the adapter; clicks on it reach the row's own listeners, not
        // the ListView's item click.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The phone's contacts: data/1, data/2 and data/3 hold one number each. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }

        /**
         * The three numbers are written in different formats, so the app's clean-up to ten digits
         * is exercised.
         */
        static final String[] NUMBERS = {"+91 98100 12345", "(981) 001-2346", "12345"};

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the ones the caller asked for, and the row has a single
            // value, so the projection must have exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The id at the end of the URI is 1-based, so data/1 gives NUMBERS[0]; any id outside
            // 1 to 3 throws.
            cursor.addRow(new Object[]{NUMBERS[(int) ContentUris.parseId(uri) - 1]});
            return cursor;
        }

        /**
         * Only query returns data; the other operations change nothing and answer null or zero.
         */
        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
