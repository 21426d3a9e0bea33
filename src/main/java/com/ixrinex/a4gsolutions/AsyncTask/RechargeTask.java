package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a mobile or DTH recharge or a bill payment, shows the result and puts the balance left
 * into tvBalance. The bill's processing cycle, bill unit and account go with a bill payment.
 */
public class RechargeTask extends AsyncTask<String, Void, String> {
    Context context;
    String userId, mobno, amount, operatorCode, processingCycle, billUnit, account;
    TextView tvBalance;
    ProgressDialog progressDialog;

    public RechargeTask(Context context, String userId, TextView tvBalance, String mobno, String amount,
                        String operatorCode, ProgressDialog progressDialog, String processingCycle,
                        String billUnit, String account, String commisionAmount, String offerAmount) {
        this.context = context;
        this.userId = userId;
        this.tvBalance = tvBalance;
        this.mobno = mobno;
        this.amount = amount;
        this.operatorCode = operatorCode;
        this.progressDialog = progressDialog;
        this.processingCycle = processingCycle;
        this.billUnit = billUnit;
        this.account = account;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return post(ServerUtils.MainUrl + ServerUtils.RechargeUrl + "remid=" + userId + "&mobileno=" + mobno
                + "&amount=" + amount + "&operator=" + operatorCode + "&ProcessingCycle=" + processingCycle
                + "&billunit=" + billUnit + "&acno=" + account);
    }

    /**
     * POSTs to the address with the account's Authorization header and returns the reply, or null
     * when the request fails.
     */
    public static String post(String address) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(address).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        JSONObject done = showResult(context, result);
        if (done != null) {
            tvBalance.setText(done.optString("RemainBal"));
        }
    }

    /**
     * Shows a RESULT/ADDINFO reply: RESULT "0" is done and returns the reply; any other value
     * carries the reason in ADDINFO. A failed request shows the connection message.
     */
    public static JSONObject showResult(Context context, String result) {
        if (result == null) {
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("RESULT").equals("0")) {
                CommonUtils.showSuccessDialog(context, json.getString("ADDINFO"));
                return json;
            }
            CommonUtils.showFaliedDialog(context, json.getString("ADDINFO"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
