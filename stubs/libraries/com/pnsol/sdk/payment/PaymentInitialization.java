// Stand-in for the card-reader SDK's (com.pnsol.sdk) card sale, which no registry serves. The real
// one drives a card reader and its acquirer banks; no reader can be had here, so the SDK knows no
// banks and every sale fails: the handler gets the failure code with its message.
package com.pnsol.sdk.payment;

import android.content.Context;
import android.os.Handler;

import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;

import java.util.ArrayList;

public class PaymentInitialization {

    /** The "transaction failed" code the sale screen's handler checks for. */
    public static final int TRANSACTION_FAILED = 1002;

    public PaymentInitialization(Context context) {
    }

    /** The acquirer banks the connected reader offers EMI with: none without a reader. */
    public ArrayList<AcquirerEmiDetailsVO> getAcquirerBanks() {
        return new ArrayList<>();
    }

    public void initiateTransaction(Handler handler, String amount) {
        handler.obtainMessage(TRANSACTION_FAILED, "Transaction failed: no card reader is connected").sendToTarget();
    }
}
