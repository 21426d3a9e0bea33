/*
 * Holds the values of one DTH plan row: prices for one, three, six and twelve months plus
 * description, plan name and last-update text, all as strings that may be null when
 * DthPlandetailsTask found no value for a key.
 */
package com.ixrinex.a4gsolutions.model;

public class DthPlanViewModel {
    String oneMonth1, threeMonth1, sixMonth1, oneYear1, desc1,plan_name1,last_update1;

    /**
     * Takes the values positionally in that order; since all seven parameters are Strings, swapped
     * arguments still compile, so callers must keep the order.
     */
    public DthPlanViewModel(String oneMonth1, String threeMonth1, String sixMonth1, String oneYear1, String desc1,String plan_name1,String last_update1) {
        this.oneMonth1 = oneMonth1;
        this.threeMonth1 = threeMonth1;
        this.sixMonth1 = sixMonth1;
        this.oneYear1 = oneYear1;
        this.desc1 = desc1;
        this.plan_name1=plan_name1;
        this.last_update1=last_update1;
    }

    public String getOneMonth1() {
        return oneMonth1;
    }

    /**
     * Each setter replaces a single value after construction; nothing is validated, so null and
     * empty strings are stored as given.
     */
    public void setOneMonth1(String oneMonth1) {
        this.oneMonth1 = oneMonth1;
    }

    public String getThreeMonth1() {
        return threeMonth1;
    }

    public void setThreeMonth1(String threeMonth1) {
        this.threeMonth1 = threeMonth1;
    }

    public String getSixMonth1() {
        return sixMonth1;
    }

    public void setSixMonth1(String sixMonth1) {
        this.sixMonth1 = sixMonth1;
    }

    public String getOneYear1() {
        return oneYear1;
    }

    public void setOneYear1(String oneYear1) {
        this.oneYear1 = oneYear1;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getPlan_name1() {
        return plan_name1;
    }

    public void setPlan_name1(String plan_name1) {
        this.plan_name1 = plan_name1;
    }

    public String getLast_update1() {
        return last_update1;
    }

    public void setLast_update1(String last_update1) {
        this.last_update1 = last_update1;
    }
}
