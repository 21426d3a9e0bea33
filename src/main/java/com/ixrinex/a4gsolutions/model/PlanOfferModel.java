package com.ixrinex.a4gsolutions.model;

/**
 * Holds one plan category offered for an operator: a code, the display label of the category and
 * a detail text. PlanCheckTask passes an empty code and detail and only fills the label. Nothing
 * reads these values, so there are no getters.
 */
public class PlanOfferModel {

    String offerCode, categoryLabel, offerDetail;

    public PlanOfferModel(String offerCode, String categoryLabel, String offerDetail) {
        this.offerCode = offerCode;
        this.categoryLabel = categoryLabel;
        this.offerDetail = offerDetail;
    }
}
