/*
 * Activates a merchant account through the payment SDK's AccountValidator when the button is
 * tapped. The result comes back asynchronously as a Message to the handler field: code 1018 opens
 * MpossActivity, and code 1019 shows a failure dialog. The keys sent are the strings held in the
 * click listener's own fields, not the text typed into merchant_edit and partner_edit.
 */
package com.ixrinex.a4gsolutions.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.pnsol.sdk.auth.AccountValidator;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;

public class ActivationActivity extends BaseActivity implements PaymentTransactionConstants {

    private Activity activity;
    private Button activation;
    private EditText partnerKey,merchantKey;
    private String  partnerAPIKey = "YOUR_PARTNER_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);

        activity = this;
        activation = (Button) findViewById(R.id.active);

        merchantKey = (EditText)findViewById(R.id.merchant_edit);
        partnerKey = (EditText)findViewById(R.id.partner_edit);


        activation.setOnClickListener(new View.OnClickListener() {

            String mkey = "YOUR_API_KEY";
            String pkey = "YOUR_API_KEY";
            @Override
            public void onClick(View v) {
                try {

                        AccountValidator accountValidator = new AccountValidator(getApplicationContext());
                        // The handler field is set up when the activity is constructed, so it
                        // already exists when this click runs and can receive the SDK's result
                        // messages.
                        accountValidator.accountActivation(handler, mkey, pkey);

                } catch (RuntimeException e) {
                    // Only RuntimeException is caught, and it is only logged; the user sees no
                    // message in that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread for an activity, so starting an activity and showing a dialog here run on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // activation succeeded
            if (msg.what == 1018) {

                startActivity(new Intent(ActivationActivity.this,MpossActivity.class));

            }
            // activation failed, msg.obj holds the error text
            if (msg.what == 1019) {

                CommonUtils.showFaliedDialog(ActivationActivity.this,(String)msg.obj);

            }

        }
    };
}
