/*
 * Holds four public strings for one reinitiate request, filled once by the constructor and
 * readable or writable directly.
 */
package com.ixrinex.a4gsolutions.model;

public class ReinitializeDataHolder {

    public String reinitiateAccountNo;
    public String reinitiateAmount;
    public String date;
    public String transactionid;


    /**
     * The parameter order puts transactionid before date, which differs from the field order, so
     * callers must pass the transaction id third and the date fourth.
     */
    public ReinitializeDataHolder(String reinitiateAccountNo, String reinitiateAmount, String transactionid, String date) {
        this.reinitiateAccountNo = reinitiateAccountNo;
        this.reinitiateAmount = reinitiateAmount;
        this.transactionid = transactionid;
        this.date = date;
    }
}
