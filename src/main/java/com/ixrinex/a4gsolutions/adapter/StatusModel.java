/*
 * Holds one operator's name, code and status as public strings, and logs each to debug output
 * under its own tag on construction.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.util.Log;

public class StatusModel {

    public String operatoeName2,operatorStatus2,operatorCode2;

    public StatusModel(String status,String operatorName,String opcode){
        this.operatorStatus2 = status;
        this.operatoeName2 = operatorName;
        this.operatorCode2 = opcode;

        Log.d("DSE",this.operatoeName2);
        Log.d("DSE1",this.operatorCode2);
        Log.d("DSE2",this.operatorStatus2);
    }

}
