/*
 * A read-only row for same-package callers: the constructor takes all 32 values by position, and
 * each field has one getter that returns it as stored. There are no setters and no defaults, so a
 * value passed as null reads back as null, not as an empty string. Because every parameter is a
 * String, the argument order at the call site is the only thing that keeps each value in its right
 * field.
 */
package com.ixrinex.a4gsolutions.model;

/**
 * Holds one IMPS money-transfer report row as the server sends it: ids, sender and beneficiary,
 * bank details, amounts, charges, sharing, GST and TDS, the remitter balance before and after,
 * dates, and a mobile, email and firm name. Fields are named after the server's keys and kept as
 * the strings given. ImpsLoginFragment passes the sender's name as RetailerName, the sender's
 * mobile as Sender, and null for Total_Amount_send and total_amount_charge.
 */
public class ImpsGroupReport {

    /**
     * Identifiers and the two parties. When the row is built by ImpsLoginFragment, RetailerName
     * and Sender hold the sender's name and mobile.
     */
    String TransactionId, BankRefId, RetailerName, Sender;
    String AccountNo, Receiver, BankName, IFSC;
    /**
     * Amount and Total_Amount_send are separate strings, and nothing here derives one from the
     * other.
     */
    String Amount, Status, Income, Total_Amount_send;
    /**
     * REM_Remain_Post pairs with REM_Remain_Pre below; both are kept as text, so any difference
     * must be parsed by the reader.
     */
    String REM_Remain_Post, total_amount_charge, TransactionDeviceType, TransactionType;
    /**
     * datetime and date are two independent strings, with no parsing or consistency check between
     * them.
     */
    String datetime, date, charge, Total;
    /**
     * Nothing here checks that the shared or tax figures add up to any total. For example, Amount
     * "1000" with charge "10" is stored as given, whatever Total says.
     */
    String SharingPre, SharingRupees, GST, TDS;
    String REM_Remain_Pre, responsediff, Mobile, Email;
    /**
     * CommonTranid is stored apart from TransactionId, and nothing here links the two.
     */
    String Frmname, CustomerFeeNetAmount, CustomerFeeGST, CommonTranid;

    /**
     * Arguments follow the field order above, all Strings, so swapped arguments still compile.
     */
    public ImpsGroupReport(String TransactionId, String BankRefId, String RetailerName, String Sender, String AccountNo, String Receiver, String BankName, String IFSC, String Amount, String Status, String Income, String Total_Amount_send, String REM_Remain_Post, String total_amount_charge, String TransactionDeviceType, String TransactionType, String datetime, String date, String charge, String Total, String SharingPre, String SharingRupees, String GST, String TDS, String REM_Remain_Pre, String responsediff, String Mobile, String Email, String Frmname, String CustomerFeeNetAmount, String CustomerFeeGST, String CommonTranid) {
        // Assignments follow parameter order one-to-one, so adding a field means changing the
        // signature, this block and every caller together.
        this.TransactionId = TransactionId;
        this.BankRefId = BankRefId;
        this.RetailerName = RetailerName;
        this.Sender = Sender;
        this.AccountNo = AccountNo;
        this.Receiver = Receiver;
        this.BankName = BankName;
        this.IFSC = IFSC;
        this.Amount = Amount;
        this.Status = Status;
        this.Income = Income;
        // ImpsLoginFragment passes null here and for total_amount_charge, so these two fields end
        // up null for its rows.
        this.Total_Amount_send = Total_Amount_send;
        this.REM_Remain_Post = REM_Remain_Post;
        this.total_amount_charge = total_amount_charge;
        this.TransactionDeviceType = TransactionDeviceType;
        this.TransactionType = TransactionType;
        this.datetime = datetime;
        this.date = date;
        this.charge = charge;
        this.Total = Total;
        this.SharingPre = SharingPre;
        this.SharingRupees = SharingRupees;
        this.GST = GST;
        this.TDS = TDS;
        this.REM_Remain_Pre = REM_Remain_Pre;
        this.responsediff = responsediff;
        this.Mobile = Mobile;
        this.Email = Email;
        this.Frmname = Frmname;
        this.CustomerFeeNetAmount = CustomerFeeNetAmount;
        this.CustomerFeeGST = CustomerFeeGST;
        this.CommonTranid = CommonTranid;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getBankRefId() {
        return BankRefId;
    }

    public String getRetailerName() {
        return RetailerName;
    }

    public String getSender() {
        return Sender;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public String getReceiver() {
        return Receiver;
    }

    public String getBankName() {
        return BankName;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getAmount() {
        return Amount;
    }

    public String getStatus() {
        return Status;
    }

    public String getIncome() {
        return Income;
    }

    /**
     * Can return null, as for rows built by ImpsLoginFragment, so check before parsing or
     * displaying it.
     */
    public String getTotal_Amount_send() {
        return Total_Amount_send;
    }

    public String getREM_Remain_Post() {
        return REM_Remain_Post;
    }

    /**
     * Can return null for the same reason as getTotal_Amount_send.
     */
    public String getTotal_amount_charge() {
        return total_amount_charge;
    }

    public String getTransactionDeviceType() {
        return TransactionDeviceType;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDate() {
        return date;
    }

    public String getCharge() {
        return charge;
    }

    public String getTotal() {
        return Total;
    }

    public String getSharingPre() {
        return SharingPre;
    }

    public String getSharingRupees() {
        return SharingRupees;
    }

    public String getGST() {
        return GST;
    }

    public String getTDS() {
        return TDS;
    }

    /**
     * The balance before, as text; subtracting it from getREM_Remain_Post needs both strings
     * parsed as numbers first.
     */
    public String getREM_Remain_Pre() {
        return REM_Remain_Pre;
    }

    public String getResponsediff() {
        return responsediff;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getFrmname() {
        return Frmname;
    }

    public String getCustomerFeeNetAmount() {
        return CustomerFeeNetAmount;
    }

    public String getCustomerFeeGST() {
        return CustomerFeeGST;
    }

    /**
     * Returned as stored, and null if the caller passed null.
     */
    public String getCommonTranid() {
        return CommonTranid;
    }
}
