/*
 * Drives the wallet unload screen from the menu: the charge table loads first, an unload request
 * debits the account in the backend's store, and the history screen lists it. account is a live
 * object of that store, so its balance can be compared before and after an unload. openUnload and
 * unload both poll with Waiter because the table and the reply arrive from background requests.
 */
package com.ixrinex.a4gsolutions.menu;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.standin.BackendStandIn;
import com.ixrinex.standin.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletUnloadTest {

    /**
     * Read once in startBackend; the store keeps it across tests, so its balance already reflects
     * earlier unloads.
     */
    private static Store.Account account;

    @BeforeClass
    public static void startBackend() throws Exception {
        account = BackendStandIn.start().store.byId("RT1001");
    }

    @Test
    public void theChargeTableShowsAndATatkalUnloadDebitsAmountAndCharge() throws Exception {
        MainActivity activity = openUnload();
        ListView charges = (ListView) activity.findViewById(R.id.wallet_unload_charge_list);
        assertEquals(2, charges.getAdapter().getCount());
        // The first row's charge is 25, the slab used by the unload below.
        assertEquals("25", MenuHost.cell(charges, 0, R.id.charge1));

        double before = account.balance;
        unload(activity, 2, "1000"); // Tatkal: 1000 falls in the 100-5000 slab, charge 25
        // Amount 1000 plus charge 25 is debited: before − 1025, compared within 0.001 for double
        // rounding.
        assertEquals(before - 1025, account.balance, 0.001);
    }

    @Test
    public void theHistoryOfTodayListsTodaysUnload() throws Exception {
        MainActivity activity = openUnload();
        unload(activity, 1, "321");

        MenuHost.show(activity, R.id.wallet_unload_history); // dates today to tomorrow
        activity.findViewById(R.id.search_button).performClick();
        ListView report = (ListView) activity.findViewById(R.id.walletReport);
        Waiter.until(() -> report.getAdapter() != null);
        // The newest unload is read from the last row, so rows from other tests' unloads do not
        // matter.
        int last = report.getAdapter().getCount() - 1;
        assertEquals("321.00", MenuHost.cell(report, last, R.id.amount));
        // A General unload of 321 carries a 10.00 charge, and the old_remain cell shows the type
        // name.
        assertEquals("10.00", MenuHost.cell(report, last, R.id.charge));
        assertEquals("General", MenuHost.cell(report, last, R.id.old_remain));
    }

    @Test
    public void anEmptyAmountAsksForTheAmount() throws Exception {
        MainActivity activity = openUnload();
        activity.findViewById(R.id.WalletTransfer).performClick();
        // The amount field is left empty, so its TextInputLayout shows the error.
        assertEquals("Please Enter Amount", ((TextInputLayout) activity.findViewById(R.id.amount_text_input)).getError().toString());
    }

    @Test
    public void aMissingDateIsAskedFor() {
        MainActivity activity = MenuHost.open(R.id.wallet_unload_history);
        ((EditText) activity.findViewById(R.id.edt_date_from)).setText("");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Select Date From", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    /** Opens the unload screen and waits for its charge table. */
    private static MainActivity openUnload() throws Exception {
        MainActivity activity = MenuHost.open(R.id.wallet_unload);
        ListView charges = (ListView) activity.findViewById(R.id.wallet_unload_charge_list);
        // A set adapter means the charge table reply has arrived.
        Waiter.until(() -> charges.getAdapter() != null);
        return activity;
    }

    /** Sends an unload request of the type at position and waits for the success message. */
    private static void unload(MainActivity activity, int type, String amount) throws Exception {
        ((Spinner) activity.findViewById(R.id.wall_spinner)).setSelection(type);
        // Idles so the spinner's selection listener runs before the amount is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtAmount_wallet)).setText(amount);
        activity.findViewById(R.id.WalletTransfer).performClick();
        // Success is recognised by a SweetAlertDialog titled "Success!!"; any other dialog keeps
        // the poll going.
        Waiter.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof SweetAlertDialog && "Success!!".equals(((SweetAlertDialog) dialog).getTitleText());
        });
    }
}
