package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ixrinex.a4gsolutions.activity.ActivationActivity;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import org.json.JSONObject;

/**
 * Asks the backend whether mPOS is active for this retailer; when it is, opens the card reader's
 * activation screen, else shows the reply's message. The AePS and money transfer checks are the
 * same request on their own URLs, with their own step when the service is active.
 */
public class ActivationTask extends AsyncTask<Void, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    String statusUrl;

    public ActivationTask(Context context, ProgressDialog progressDialog) {
        this(context, progressDialog, ServerUtils.MpossActivationUrl);
    }

    ActivationTask(Context context, ProgressDialog progressDialog, String statusUrl) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.statusUrl = statusUrl;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return RechargeTask.post(ServerUtils.MainUrl + statusUrl + "?remid=" + CommonUtils.userId);
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("RESULT").equals("0")) {
                onActive(jsonObject.getString("ADDINFO"));
            } else {
                CommonUtils.showFaliedDialog(context, jsonObject.getString("ADDINFO"));
            }
        } catch (Exception e) {
            CommonUtils.showFaliedDialog(context, "Network Problem!!\nPlease Try Again!!");
        }
    }

    /** The service is active for this retailer. */
    void onActive(String message) {
        context.startActivity(new Intent(context, ActivationActivity.class));
    }
}
