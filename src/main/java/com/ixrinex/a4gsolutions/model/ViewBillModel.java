package com.ixrinex.a4gsolutions.model;

/**
 * Holds one line of a fetched bill: a label and its value, kept as the strings given.
 */
public class ViewBillModel {

    String label, value;

    public ViewBillModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
