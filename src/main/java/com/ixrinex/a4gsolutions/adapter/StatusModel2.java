/*
 * Holds one plan's name, amount, description and id as public strings, set once by the constructor
 * without any checks.
 */
package com.ixrinex.a4gsolutions.adapter;

public class StatusModel2 {

    public String jioplanName,jioplanAmount,jioplanDiscription,jioplanid;

    public StatusModel2(String jioplanname, String jioplanamount, String jioplandiscription, String jioplanid){
        this.jioplanName = jioplanname;
        this.jioplanAmount = jioplanamount;
        this.jioplanDiscription = jioplandiscription;
        this.jioplanid = jioplanid;
    }



}
