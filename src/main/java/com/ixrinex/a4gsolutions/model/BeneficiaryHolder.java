package com.ixrinex.a4gsolutions.model;

/**
 * Holds one beneficiary of a remitter: its id, name, account number, IFSC code, bank name and
 * mobile number, kept as the strings given.
 */
public class BeneficiaryHolder {

    String beneficiaryId, name, accountNo, ifsc, bankName, mobile;

    public BeneficiaryHolder(String beneficiaryId, String name, String accountNo, String ifsc, String bankName, String mobile) {
        this.beneficiaryId = beneficiaryId;
        this.name = name;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.bankName = bankName;
        this.mobile = mobile;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBankName() {
        return bankName;
    }

    public String getMobile() {
        return mobile;
    }
}
