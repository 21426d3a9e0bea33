package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

/**
 * Asks the backend whether AePS is active for this retailer and shows the reply.
 */
public class AepsActivationTask extends ActivationTask {

    public AepsActivationTask(Context context, ProgressDialog progressDialog) {
        super(context, progressDialog, ServerUtils.CheckAepsUrl);
    }

    @Override
    void onActive(String message) {
        CommonUtils.showSuccessDialog(context, message);
    }
}
