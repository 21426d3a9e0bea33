/*
 * Sets up a card sale: one PaymentInitialization fills the acquirer bank spinner and starts each
 * sale. The sale button passes the typed amount and this activity's handler to
 * initiateTransaction. Results come back later as messages on that handler, which acts only on
 * TRANSACTION_FAILED by showing the message's text in a failure dialog.
 */
package com.ixrinex.a4gsolutions.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.pnsol.sdk.payment.PaymentInitialization;

/**
 * The card sale, opened once the card reader's account is activated: an amount, the acquirer
 * banks that offer EMI, and the sale through the card reader's SDK.
 */
public class MpossActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mposs);

        // The spinner and every later sale use this same PaymentInitialization, so the click
        // listener captures it as final.
        final PaymentInitialization payment = new PaymentInitialization(this);
        final EditText amount = (EditText) findViewById(R.id.sale_amount);
        ((Spinner) findViewById(R.id.acquirer_banks)).setAdapter(
                new AcquirerBanksListAdapter(this, R.layout.acquirer_bank_row, payment.getAcquirerBanks()));

        findViewById(R.id.sale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount text is sent as typed, and the outcome arrives later on the handler
                // field rather than as a return value.
                payment.initiateTransaction(handler, amount.getText().toString());
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code falls through with no action; msg.obj is cast to String, so a
            // failure message must carry its text there.
            if (msg.what == PaymentInitialization.TRANSACTION_FAILED) {
                CommonUtils.showFaliedDialog(MpossActivity.this, (String) msg.obj);
            }
        }
    };
}
