package com.ixrinex.a4gsolutions.model;

import java.util.ArrayList;

/**
 * Holds one row of a report: token purchase and used-token histories, wallet unload, outstanding
 * credit, fund received, fund transfer and the GST ledger all fill it. Each report fills only the
 * properties it needs and leaves the rest null. Some reports reuse a property for another value
 * (used tokens keep CreatedBy in balance_type and JoiningTokenId in join_date; the GST ledger keeps
 * CGST in credit, SGST in debit and IGST in date). children holds the text lines shown under the
 * row in an expandable list.
 */
public class GroupReport {

    /** Child lines of an expandable row; starts empty so callers can add to it at once. */
    public ArrayList<String> children = new ArrayList<>();

    String name, remain_pre, remain_pos, date, email, balance_type, join_date, accountNumber;
    String ifscCode, amount, commision, status, state, credit, debit, requestId;
    String balance, particular, farmName, receiveFrom, oldCreditPay, oldRemain, newRemain, price;

    public GroupReport() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemain_pre() {
        return remain_pre;
    }

    public void setRemain_pre(String remain_pre) {
        this.remain_pre = remain_pre;
    }

    public String getRemain_pos() {
        return remain_pos;
    }

    public void setRemain_pos(String remain_pos) {
        this.remain_pos = remain_pos;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBalance_type() {
        return balance_type;
    }

    public void setBalance_type(String balance_type) {
        this.balance_type = balance_type;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getReceiveFrom() {
        return receiveFrom;
    }

    public void setReceiveFrom(String receiveFrom) {
        this.receiveFrom = receiveFrom;
    }

    public String getOldCreditPay() {
        return oldCreditPay;
    }

    public void setOldCreditPay(String oldCreditPay) {
        this.oldCreditPay = oldCreditPay;
    }

    public String getOldRemain() {
        return oldRemain;
    }

    public void setOldRemain(String oldRemain) {
        this.oldRemain = oldRemain;
    }

    public String getNewRemain() {
        return newRemain;
    }

    public void setNewRemain(String newRemain) {
        this.newRemain = newRemain;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
