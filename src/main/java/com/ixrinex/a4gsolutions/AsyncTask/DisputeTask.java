package com.ixrinex.a4gsolutions.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrinex.a4gsolutions.utils.ServerUtils;

/**
 * Raises a dispute on one recharge, by its transaction id, and shows the backend's answer.
 */
public class DisputeTask extends AsyncTask<String, Void, String> {
    Context context;
    String transactionId;

    public DisputeTask(Context context, String transactionId) {
        this.context = context;
        this.transactionId = transactionId;
    }

    @Override
    protected String doInBackground(String... strings) {
        return RechargeTask.post(ServerUtils.MainUrl + ServerUtils.DisputeUrl + "requestid=" + transactionId);
    }

    @Override
    protected void onPostExecute(String result) {
        RechargeTask.showResult(context, result);
    }
}
