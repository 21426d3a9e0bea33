/*
 * A mutable holder that is built empty, then filled one field at a time through its setters and
 * read through the matching getters. Nothing is parsed or checked, so any string, or null, passes
 * through unchanged.
 */
package com.ixrinex.a4gsolutions.model;

/**
 * Holds the prices of a new DTH connection: the real and the discounted price for SD, HD and HD+
 * boxes, kept as the strings given.
 */
public class DthConnectionViewModel {

    /**
     * Three pairs, one per box type, with each real price next to its discounted price.
     */
    String realPrice_sd, discountedPrice_sd, realPrice_hd, discountedPrice_hd, realPrice_hdplus, discountedPrice_hdplus;

    /**
     * Every price starts null and stays null until its setter is called.
     */
    public DthConnectionViewModel() {
    }

    public String getRealPrice_sd() {
        return realPrice_sd;
    }

    /**
     * Each setter overwrites the field, so only the last value set is kept.
     */
    public void setRealPrice_sd(String realPrice_sd) {
        this.realPrice_sd = realPrice_sd;
    }

    public String getDiscountedPrice_sd() {
        return discountedPrice_sd;
    }

    public void setDiscountedPrice_sd(String discountedPrice_sd) {
        this.discountedPrice_sd = discountedPrice_sd;
    }

    public String getRealPrice_hd() {
        return realPrice_hd;
    }

    public void setRealPrice_hd(String realPrice_hd) {
        this.realPrice_hd = realPrice_hd;
    }

    public String getDiscountedPrice_hd() {
        return discountedPrice_hd;
    }

    public void setDiscountedPrice_hd(String discountedPrice_hd) {
        this.discountedPrice_hd = discountedPrice_hd;
    }

    public String getRealPrice_hdplus() {
        return realPrice_hdplus;
    }

    public void setRealPrice_hdplus(String realPrice_hdplus) {
        this.realPrice_hdplus = realPrice_hdplus;
    }

    public String getDiscountedPrice_hdplus() {
        return discountedPrice_hdplus;
    }

    public void setDiscountedPrice_hdplus(String discountedPrice_hdplus) {
        this.discountedPrice_hdplus = discountedPrice_hdplus;
    }
}
