// Stand-in for the card-reader SDK's (com.pnsol.sdk) AcquirerEmiDetailsVO, which no registry
// serves: an EMI acquirer bank's name and its minimum amount (in rupees).
package com.pnsol.sdk.vo;

public class AcquirerEmiDetailsVO {

    private String acquirerName;
    private double minBankAmount;

    public String getAcquirerName() {
        return acquirerName;
    }

    public void setAcquirerName(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    public double getMinBankAmount() {
        return minBankAmount;
    }

    public void setMinBankAmount(double minBankAmount) {
        this.minBankAmount = minBankAmount;
    }
}
