package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.ixrinex.a4gsolutions.activity.New_IMPSActivity;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

/**
 * Asks the backend whether money transfer is active for this retailer and opens it when it is.
 */
public class CheckMoneyStatusTask extends ActivationTask {

    public CheckMoneyStatusTask(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog, ServerUtils.CheckMoneyTransferStatus);
    }

    @Override
    void onActive(String message) {
        context.startActivity(new Intent(context, New_IMPSActivity.class));
    }
}
