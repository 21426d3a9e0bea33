/*
 * Holds eight string values in two parallel groups of four, suffixed General and Tatkal. Each
 * group has a from, a to, a charge and a time-takes value. The constructor fills all eight at
 * once, and each has a plain getter and setter. Nothing is parsed, checked or compared, so any
 * string, including null or empty, is kept as given.
 */
package com.ixrinex.a4gsolutions.model;

public class WalletUnloadChargeModel {

    /**
     * These fields have package access, so classes in this package can read or change them without
     * the accessors.
     */
    String amtFromGeneral;
    String amtToGeneral;
    String chargeGeneral;
    String timeTakesGeneral;
    String amtFromTatkal;
    String amtToTatkal;
    String chargeTatkal;
    String timeTakesTatkal;

    /**
     * Arguments go in General order first (from, to, charge, time), then the same four for Tatkal;
     * swapping the groups compiles silently because all eight are strings.
     */
    public WalletUnloadChargeModel(String amtFromGeneral, String amtToGeneral, String chargeGeneral, String timeTakesGeneral, String amtFromTatkal, String amtToTatkal, String chargeTatkal, String timeTakesTatkal) {
        this.amtFromGeneral = amtFromGeneral;
        this.amtToGeneral = amtToGeneral;
        this.chargeGeneral = chargeGeneral;
        this.timeTakesGeneral = timeTakesGeneral;
        this.amtFromTatkal = amtFromTatkal;
        this.amtToTatkal = amtToTatkal;
        this.chargeTatkal = chargeTatkal;
        this.timeTakesTatkal = timeTakesTatkal;
    }

    public String getAmtFromGeneral() {
        return amtFromGeneral;
    }

    public void setAmtFromGeneral(String amtFromGeneral) {
        this.amtFromGeneral = amtFromGeneral;
    }

    public String getAmtToGeneral() {
        return amtToGeneral;
    }

    public void setAmtToGeneral(String amtToGeneral) {
        this.amtToGeneral = amtToGeneral;
    }

    public String getChargeGeneral() {
        return chargeGeneral;
    }

    public void setChargeGeneral(String chargeGeneral) {
        this.chargeGeneral = chargeGeneral;
    }

    public String getTimeTakesGeneral() {
        return timeTakesGeneral;
    }

    public void setTimeTakesGeneral(String timeTakesGeneral) {
        this.timeTakesGeneral = timeTakesGeneral;
    }

    public String getAmtFromTatkal() {
        return amtFromTatkal;
    }

    public void setAmtFromTatkal(String amtFromTatkal) {
        this.amtFromTatkal = amtFromTatkal;
    }

    public String getAmtToTatkal() {
        return amtToTatkal;
    }

    public void setAmtToTatkal(String amtToTatkal) {
        this.amtToTatkal = amtToTatkal;
    }

    public String getChargeTatkal() {
        return chargeTatkal;
    }

    public void setChargeTatkal(String chargeTatkal) {
        this.chargeTatkal = chargeTatkal;
    }

    public String getTimeTakesTatkal() {
        return timeTakesTatkal;
    }

    public void setTimeTakesTatkal(String timeTakesTatkal) {
        this.timeTakesTatkal = timeTakesTatkal;
    }
}
