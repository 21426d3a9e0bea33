/*
 * Fetches the wallet unload report between two dates and shows it in a list, with an error view
 * for empty or failed results. onPreExecute shows a blocking progress dialog, and doInBackground
 * sends the authorized request and returns the body or null. onPostExecute dismisses the dialog,
 * parses each Report entry into a GroupReport keyed by its position, and sets a new adapter built
 * from them. Every path through onPostExecute sets the error view's visibility, so it reflects the
 * latest fetch.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.WalletUnloadReportAdapter;
import com.ixrinex.a4gsolutions.model.GroupReport;
import com.ixrinex.a4gsolutions.utils.CommonUtils;
import com.ixrinex.a4gsolutions.utils.ServerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.xip.errorview.ErrorView;

public class WalletUnloadHistoryTask extends AsyncTask<String, Void, String> {
    /**
     * Keys are entry positions 0 to n-1 in reply order, filled once per task run.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    ProgressDialog progressDialog;
    Context context;
    /**
     * Both dates are inserted into the query exactly as the caller supplies them.
     */
    String date_from;
    String date_to;
    ErrorView historyError;
    WalletUnloadReportAdapter adapter;
    ListView listView;

    public WalletUnloadHistoryTask(Context context, ProgressDialog progressDialog, String date_from, String date_to, WalletUnloadReportAdapter adapter, ListView listView, ErrorView historyError) {

        this.context = context;
        this.progressDialog = progressDialog;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... args) {

        String result = null;
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            // Connect to the web service + client type + access token
            URL url = null;
            // The request uses HttpURLConnection's default GET method with only the Authorization
            // header added.
            url = new URL(ServerUtils.BaseUrl + "api/data/WalletUnloadReport?&txt_frm_date=" + date_from + "&txt_to_date=" + date_to);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            is = new BufferedInputStream(urlConnection.getInputStream());
            // Read the BufferedInputStream
            BufferedReader r = new BufferedReader(new InputStreamReader(is));

            String inputLine = "";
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
        // The dialog is closed first on every path, so neither the error view nor the toast
        // appears behind it.
        if (progressDialog != null)
            progressDialog.dismiss();
        // A null body or a body of exactly [] skips parsing and shows both the error view and the
        // toast; any other body must be a JSON object.
        if (result != null && !result.equalsIgnoreCase("[]")) {
            try {

                // Hidden before parsing. It is shown again for an empty Report, a null body, a
                // "[]" body or a JSON error.
                historyError.setVisibility(View.GONE);
                JSONObject object;
                object = new JSONObject(result);
                JSONArray jsonArray = object.getJSONArray("Report");
                Log.d("dd", String.valueOf(jsonArray));

                // The array's text equals [] only for an empty Report; the loop then adds nothing
                // and an empty adapter is still set.
                if (String.valueOf(jsonArray).equalsIgnoreCase("[]"))
                    historyError.setVisibility(View.VISIBLE);

                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.getJSONObject(i);
                    GroupReport group = new GroupReport();
                    group.setName(object.getString("BankName"));
                    group.setAccountNumber(object.getString("BankAccount"));
                    group.setIfscCode(object.getString("IfscCode"));
                    group.setAmount(object.getString("Amount"));
                    group.setCommision(object.getString("ProcessingCharge"));
                    group.setBalance_type(object.getString("TransferType"));
                    group.setStatus(object.getString("Status"));
                    group.setRemain_pre(object.getString("RemPre"));
                    group.setRemain_pos(object.getString("RemPost"));
                    // Every T in RequestDate becomes a space, so a date and time joined by T
                    // display as a space-separated stamp.
                    group.setDate(object.getString("RequestDate").replace("T", " "));

                    // append suits keys added in increasing order, which the loop index gives.
                    groups.append(i, group);
                }
                // A new adapter replaces the one passed in and is the one attached to the list
                // view; the caller's own reference is not changed.
                adapter = new WalletUnloadReportAdapter(context, groups);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the null branch, a JSON error shows the error view without a toast, and
                // groups parsed before the failure are not displayed.
                historyError.setVisibility(View.VISIBLE);
            }
        } else {
            historyError.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
