// Stand-in for the card-reader SDK's (com.pnsol.sdk) PaymentTransactionConstants, which no
// registry serves. The app only implements it and names none of its constants (it compares
// message codes as literals), so it is empty.
package com.pnsol.sdk.interfaces;

public interface PaymentTransactionConstants {
}
