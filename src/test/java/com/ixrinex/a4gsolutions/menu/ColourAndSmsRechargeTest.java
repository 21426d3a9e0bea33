/*
 * Covers two menu screens opened through MenuHost: the theme colour picker, which saves the colour
 * to shared preferences where other screens read it, and the SMS recharge form, which builds an
 * operator code message and hands it to the SMS app after a confirm dialog. The contacts test
 * registers a content provider so the phone book pick is answered without a device.
 */
package com.ixrinex.a4gsolutions.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MainActivity;
import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.recharge.RechargeBillTest;
import com.ixrinex.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColourAndSmsRechargeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Test
    public void aPickedColourIsSavedForTheHeaders() {
        MainActivity activity = MenuHost.open(R.id.theme_colour);
        // The blue swatch saves #1565c0 under key "Name" in the "MyPrefs" preferences; 0 is the
        // read fallback if nothing was saved.
        activity.findViewById(R.id.colour_blue).performClick();

        assertEquals(Color.parseColor("#1565c0"),
                activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Name", 0));
        assertEquals("Colour saved", ShadowToast.getTextOfLatestToast());

        // the money transfer header's second shade comes from the saved colour, not 0
        New_IMPSActivity money = Robolectric.buildActivity(New_IMPSActivity.class).setup().get();
        // The balance text colour is the saved int plus 30.
        assertEquals(Color.parseColor("#1565c0") + 30, ((TextView) money.findViewById(R.id.txt_balance)).getCurrentTextColor());
    }

    @Test
    public void aSpecialRechargeOpensTheSmsAppWithTheCodesMessage() {
        MainActivity activity = MenuHost.open(R.id.sms_recharge);
        pickOperator(activity, 3); // Bsnl
        activity.findViewById(R.id.rbOperatorTwo).performClick(); // Special

        // With Bsnl Special the message is "BR" followed by mobile and amount: "BR" + "9876543210"
        // + "50" gives "BR987654321050".
        Intent sms = recharge(activity, "9876543210", "50");
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("+910000000000", sms.getStringExtra("address"));
        assertEquals("BR987654321050", sms.getStringExtra("sms_body"));
    }

    @Test
    public void topupAfterASpecialRechargeSendsTheTopupCode() {
        MainActivity activity = MenuHost.open(R.id.sms_recharge);
        pickOperator(activity, 3);
        activity.findViewById(R.id.rbOperatorTwo).performClick();
        recharge(activity, "9876543210", "50");
        activity.findViewById(R.id.btnRecharge).performClick(); // refused: the fields are empty

        activity.findViewById(R.id.rbOperatorOne).performClick(); // Topup, same operator
        // Topup for the same operator uses "B" alone: "B" + "9876543210" + "20".
        assertEquals("B987654321020", recharge(activity, "9876543210", "20").getStringExtra("sms_body"));
    }

    @Test
    public void aContactsNumberKeepsOnlyItsDigits() {
        // Registers RechargeBillTest.Contacts under the contacts authority so the app's query on
        // the picked URI is answered by it.
        Robolectric.setupContentProvider(RechargeBillTest.Contacts.class, ContactsContract.AUTHORITY);
        MainActivity activity = MenuHost.open(R.id.sms_recharge);
        activity.findViewById(R.id.ivPhoneBook).performClick();
        // The phone book icon starts a pick for result; its intent is taken so the reply can be
        // matched to that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Replies as if row 2 of the contacts data had been picked.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/2")));
        assertEquals("9810012346", ((EditText) activity.findViewById(R.id.edtMobile)).getText().toString());
    }

    @Test
    public void anEmptyAmountIsRefused() {
        MainActivity activity = MenuHost.open(R.id.sms_recharge);
        pickOperator(activity, 2);
        ((EditText) activity.findViewById(R.id.edtMobile)).setText("9876543210");
        activity.findViewById(R.id.btnRecharge).performClick();

        // With operator and mobile set, the amount is the only empty field and its layout carries
        // the error.
        assertEquals("Please Enter Amount", ((TextInputLayout) activity.findViewById(R.id.amountlayout)).getError().toString());
    }

    private static void pickOperator(MainActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.spOperator)).setSelection(position);
        // Idling lets the spinner's selection listener run before the form is used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in number and amount, confirms, and returns the intent that was started. */
    private static Intent recharge(MainActivity activity, String mobile, String amount) {
        ((EditText) activity.findViewById(R.id.edtMobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edtAmount)).setText(amount);
        activity.findViewById(R.id.btnRecharge).performClick();
        // Recharge asks for confirmation in an AlertDialog; clicking its positive button is what
        // starts the SMS intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
