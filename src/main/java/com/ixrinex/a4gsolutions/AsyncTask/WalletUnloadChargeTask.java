/*
 * Loads the table of wallet-to-bank transfer charges and shows it in a list view. onPreExecute
 * shows a non-cancelable progress dialog. doInBackground performs an authorized GET and returns
 * the raw body or null. onPostExecute dismisses the dialog, turns each Report entry into a model
 * holding general and Tatkal amount ranges, charges and times, and attaches a new adapter. A null
 * body or unparseable JSON gives a connection-problem toast instead.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.adapter.WalletUnloadChargeAdapter;
import com.ixrinex.a4gsolutions.model.WalletUnloadChargeModel;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletUnloadChargeTask extends AsyncTask<String, Void, String> {
    ProgressDialog progressDialog;
    /**
     * Rows are added in onPostExecute; the task runs once, so the list starts empty for each
     * fetch.
     */
    ArrayList<WalletUnloadChargeModel> walletUnloadCharges = new ArrayList<>();
    Context context;
    ListView listView;
    WalletUnloadChargeAdapter walletUnloadChargeAdapter;

    public WalletUnloadChargeTask(Context context, ProgressDialog progressDialog, WalletUnloadChargeAdapter walletUnloadChargeAdapter, ListView listView) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.walletUnloadChargeAdapter = walletUnloadChargeAdapter;
        this.listView = listView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so Back cannot close the dialog while the request runs; it is closed
        // only in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {

        String result = null;
        StringBuffer sb = new StringBuffer();
        InputStream is;
        HttpURLConnection urlConnection = null;
        // Any exception thrown before result is set, including getInputStream failing on an HTTP
        // error status, makes the task return null.
        try {
            // Connect to the web service + client type + access token
            URL url = new URL(ServerUtils.MainUrl + "api/data/WalletToBankAmountTransfer");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            is = new BufferedInputStream(urlConnection.getInputStream());
            // Read the BufferedInputStream
            BufferedReader r = new BufferedReader(new InputStreamReader(is));

            String inputLine;
            while ((inputLine = r.readLine()) != null) {
                sb.append(inputLine);
            }
            result = sb.toString();
            // result is already set; this second read only drains the stream and discards what it
            // reads.
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Disconnect
                urlConnection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {
            // Dismissed before parsing, so a later JSON error shows its toast with the dialog
            // already gone.
            progressDialog.dismiss();
            try {
                JSONObject object;
                object = new JSONObject(result);
                // The body must be an object with a Report array; an empty string or a bare array
                // throws into the catch block.
                JSONArray jsonArray = object.getJSONArray("Report");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The loop reuses object for each entry, since the outer object is not needed
                    // once Report has been taken.
                    object = jsonArray.getJSONObject(i);
                    String AmtFromGeneral = object.getString("AmtFromGeneral");
                    String AmtToGeneral = object.getString("AmtToGeneral");
                    String chargeGeneral = object.getString("chargeGeneral");
                    String TimeTakesGeneral = object.getString("TimeTakesGeneral");
                    String AmtFromTatkal = object.getString("AmtFromTatkal");
                    String AmtToTatkal = object.getString("AmtToTatkal");
                    String chargeTatkal = object.getString("chargeTatkal");
                    String TimeTakesTatkal = object.getString("TimeTakesTatkal");
                    // All eight fields are required; one missing key in any entry throws, and no
                    // adapter is set, not even for entries parsed before it.
                    walletUnloadCharges.add(new WalletUnloadChargeModel(AmtFromGeneral, AmtToGeneral, chargeGeneral, TimeTakesGeneral, AmtFromTatkal, AmtToTatkal, chargeTatkal, TimeTakesTatkal));
                }
                // A new adapter replaces the one passed to the constructor, and only this new one
                // goes to the list view; an empty Report leaves the list empty with no message.
                walletUnloadChargeAdapter = new WalletUnloadChargeAdapter(context, walletUnloadCharges);
                listView.setAdapter(walletUnloadChargeAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(context, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }
    }
}
