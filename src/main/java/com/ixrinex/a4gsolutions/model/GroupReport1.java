package com.ixrinex.a4gsolutions.model;

/**
 * Holds one recent recharge: invoice id (check), request id, operator, amount, number, commission,
 * date, status, mode, operator reference, balances before and after, debit amount and response
 * time. The callers pass RemainPost both as remain_amount and as remainPost; remain_amount is kept
 * but has no getter.
 */
public class GroupReport1 {

    String check, transaction_id, op_name, re_amount, mob_name, commision, date_time, status1;
    String mode, remain_amount, operatorid, remainPost, debitamount, responsediff, remainPre;

    public GroupReport1(String check, String transaction_id, String op_name, String re_amount, String mob_name, String commision, String date_time, String status1, String mode, String remain_amount, String operatorid, String remainPost, String debitamount, String responsediff, String remainPre) {
        this.check = check;
        this.transaction_id = transaction_id;
        this.op_name = op_name;
        this.re_amount = re_amount;
        this.mob_name = mob_name;
        this.commision = commision;
        this.date_time = date_time;
        this.status1 = status1;
        this.mode = mode;
        this.remain_amount = remain_amount;
        this.operatorid = operatorid;
        this.remainPost = remainPost;
        this.debitamount = debitamount;
        this.responsediff = responsediff;
        this.remainPre = remainPre;
    }

    public String getCheck() {
        return check;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getOp_name() {
        return op_name;
    }

    public String getRe_amount() {
        return re_amount;
    }

    public String getMob_name() {
        return mob_name;
    }

    public String getCommision() {
        return commision;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getStatus1() {
        return status1;
    }

    public String getMode() {
        return mode;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public String getRemainPost() {
        return remainPost;
    }

    public String getDebitamount() {
        return debitamount;
    }

    public String getResponsediff() {
        return responsediff;
    }

    public String getRemainPre() {
        return remainPre;
    }
}
