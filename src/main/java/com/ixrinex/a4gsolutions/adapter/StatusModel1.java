/*
 * Holds an operator name and code as public strings with plain getters and setters. The
 * constructor logs both values to debug output, while the setters change them without logging.
 */
package com.ixrinex.a4gsolutions.adapter;

import android.util.Log;

public class StatusModel1 {

    public String operatoeName2,operatorCode2;

    public StatusModel1(String operatorName,String opcode){
        this.operatoeName2 = operatorName;
        this.operatorCode2 = opcode;

        Log.d("DSE",this.operatoeName2);
        Log.d("DSE1",this.operatorCode2);
    }

    public String getOperatoeName2() {
        return operatoeName2;
    }

    public void setOperatoeName2(String operatoeName2) {
        this.operatoeName2 = operatoeName2;
    }

    public String getOperatorCode2() {
        return operatorCode2;
    }

    public void setOperatorCode2(String operatorCode2) {
        this.operatorCode2 = operatorCode2;
    }
}
