// Stand-in for the card-reader SDK's (com.pnsol.sdk) AccountValidator, which no registry serves.
// The real one asks the reader maker's activation service; that service and the device cannot be
// had here, so activation always fails: whatever keys are given, the handler gets the failure
// message (what 1019, obj a String). Success (1018) is never sent.
package com.pnsol.sdk.auth;

import android.content.Context;
import android.os.Handler;

public class AccountValidator {

    /** The "activation failed" code ActivationActivity's handler checks for. */
    private static final int ACTIVATION_FAILED = 1019;

    public AccountValidator(Context context) {
    }

    public void accountActivation(Handler handler, String merchantKey, String partnerKey) {
        handler.obtainMessage(ACTIVATION_FAILED,
                "Account activation failed: no card-reader service is available").sendToTarget();
    }
}
