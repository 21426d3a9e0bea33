package com.ixrinex.a4gsolutions.model;

/**
 * Holds one row of a money-transfer reply: the amount, the status and the bank reference id, kept
 * as the strings given.
 */
public class MoneyResponseModel {

    String amount, status, bank_ref_id;

    public MoneyResponseModel(String amount, String status, String bank_ref_id) {
        this.amount = amount;
        this.status = status;
        this.bank_ref_id = bank_ref_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getBank_ref_id() {
        return bank_ref_id;
    }
}
