package com.ixrinex.a4gsolutions.model;

/**
 * Holds one mobile recharge plan: its price, description, talktime and validity, kept as the
 * strings given. PlanDetailTask fills talktime with the plan's last-update text; talktime has no
 * getter.
 */
public class PlanDetailModel {

    String price, detail, talktime, validity;

    public PlanDetailModel(String price, String detail, String talktime, String validity) {
        this.price = price;
        this.detail = detail;
        this.talktime = talktime;
        this.validity = validity;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }

    public String getDetail() {
        return detail;
    }
}
