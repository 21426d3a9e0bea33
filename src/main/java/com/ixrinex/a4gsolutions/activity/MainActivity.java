package com.ixrinex.a4gsolutions.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.helper.BaseActivity;

/**
 * The home screen.
 */
public class MainActivity extends BaseActivity {

    public static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);
    }
}
