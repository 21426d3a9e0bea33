package com.ixrinex.a4gsolutions.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog the report tasks show while they load.
 */
public class MyCustomProgressDialog {

    public static ProgressDialog ctor(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait......");
        dialog.setCancelable(false);
        return dialog;
    }
}
