/*
 * Opens report screens through MenuHost and checks what the backend's replies become: the fund
 * transfer report as an expandable list filtered by dates and retailer, operator status by
 * category behind an ACProgressFlower, and the token purchase and used token lists. Each list is
 * filled after a background request, so tests poll with Waiter until an adapter is set; the
 * missing-date tests expect the form to refuse before any reply is needed.
 */
package com.ixrinex.a4gsolutions.menu;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.model.GroupReport;
import com.ixrinex.a4gsolutions.Waiter;
import com.ixrinex.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.cloudist.acplibrary.ACProgressFlower;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Test
    public void theFundTransferReportListsTheRetailersTransfersOfTheDates() throws Exception {
        MainActivity activity = MenuHost.open(R.id.fund_transfer_report);
        ((EditText) activity.findViewById(R.id.edt_date_from)).setText("2025-03-01");
        ((EditText) activity.findViewById(R.id.edt_date_to)).setText("2025-03-31");
        ((EditText) activity.findViewById(R.id.edt_retailer_id)).setText("RT1002");
        // Searches for retailer RT1002 over a one-month range; the reply is expected to hold two
        // transfers.
        activity.findViewById(R.id.search_button).performClick();

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.fund_trans_list);
        Waiter.until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter report = list.getExpandableListAdapter();
        // Each group is one transfer and its children are detail lines; child 9 of the second
        // group is its transfer mode.
        assertEquals(2, report.getGroupCount());
        assertEquals("RT1002", ((GroupReport) report.getGroup(0)).getReceiveFrom());
        assertEquals("1000.00", ((GroupReport) report.getGroup(0)).getAmount());
        assertEquals("Transfer Mode : Credit", report.getChild(1, 9));
    }

    @Test
    public void theFundTransferReportAsksForAMissingDate() {
        MainActivity activity = MenuHost.open(R.id.fund_transfer_report);
        ((EditText) activity.findViewById(R.id.edt_date_to)).setText("");
        ((EditText) activity.findViewById(R.id.edt_retailer_id)).setText("RT1002");
        // Only the to-date is cleared, so the check stops on it and reports "Select Date To" in a
        // SweetAlertDialog.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("Select Date To", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void operatorStatusListsTheChosenCategoryBehindItsProgressFlower() throws Exception {
        MainActivity activity = MenuHost.open(R.id.operator_status);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_operator_status);
        // The first category loads on open; polling waits for all five operators, not just for any
        // adapter.
        Waiter.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals("Operator Code : A", childText(list, 0));
        boolean flowerShown = false;
        int requests = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The flower counts as shown and closed when it is in the shown list but no longer
            // showing.
            flowerShown |= dialog instanceof ACProgressFlower && !dialog.isShowing();
            requests += dialog instanceof ACProgressFlower ? 1 : 0;
        }
        assertTrue(flowerShown);
        assertEquals(1, requests); // the first category is asked for once

        ((Spinner) activity.findViewById(R.id.Op_Commission)).setSelection(3); // Pancard
        // Idling lets the spinner's selection listener send the Pancard request; the poll below
        // then waits for its single operator.
        shadowOf(Looper.getMainLooper()).idle();
        Waiter.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Operator Code : PAN", childText(list, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.r1).getVisibility());
    }

    @Test
    public void tokenPurchasesAreListed() throws Exception {
        MainActivity activity = MenuHost.open(R.id.token_purchase_history);
        ListView list = (ListView) activity.findViewById(R.id.token_history);
        Waiter.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // MenuHost.cell builds the row from the adapter, so each check reads one field of one row.
        assertEquals("10", MenuHost.cell(list, 0, R.id.token));
        assertEquals("2025-02-11 12:30:45", MenuHost.cell(list, 0, R.id.time));
    }

    @Test
    public void usedTokensAreListed() throws Exception {
        MainActivity activity = MenuHost.open(R.id.used_tokens);
        ListView list = (ListView) activity.findViewById(R.id.used_token_history);
        Waiter.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("meena.store@example.com", MenuHost.cell(list, 0, R.id.retailer_id));
        assertEquals("TK2052", MenuHost.cell(list, 1, R.id.token_id));
    }

    private static String childText(ExpandableListView list, int group) {
        // The child view is itself a TextView, so it is cast directly; child 0 is the group's
        // first detail line.
        View row = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        return ((TextView) row).getText().toString();
    }
}
