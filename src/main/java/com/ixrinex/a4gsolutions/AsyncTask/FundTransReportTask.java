/*
 * Loads fund-transfer records for a date range, between the current user id and one chosen
 * retailer id, on a background thread. Each record becomes a group in an expandable list with ten
 * labelled detail lines. The caller supplies the progress dialog, which onPreExecute configures
 * and shows. doInBackground sends a GET with the stored authorization header and returns the body
 * or null. onPostExecute dismisses the dialog, parses a JSON array until the first empty
 * ReceiverId, and binds a new DealerFundTransReportAdapter with a listener that keeps at most one
 * group expanded. A null result shows only a toast and leaves the error view as it was.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.DealerFundTransReportAdapter;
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

public class FundTransReportTask extends AsyncTask<String, Void, String> {

    Context context;

    String date_From, retailerId, date_to;
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    DealerFundTransReportAdapter adapter;
    ExpandableListView listView;
    ErrorView historyError;
    Activity activity;
    ProgressDialog progressDialog;

    /**
     * The progress dialog comes from the caller and is only configured, shown and dismissed here.
     */
    public FundTransReportTask(Context context, ProgressDialog progressDialog, String date_From, String date_to, String retailerId, DealerFundTransReportAdapter adapter, ExpandableListView listView, Activity activity, ErrorView historyError) {

        this.context = context;
        this.date_From = date_From;
        this.date_to = date_to;
        this.retailerId = retailerId;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.historyError = historyError;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // With cancelable false, the back key cannot close the dialog, so it stays until
        // onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;

        String inputLine;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlconn = null;

        try {

            // Sends CommonUtils.userId as dlmid and the chosen retailer as remid. Neither the
            // ids nor the dates are encoded, so they must already be URL-safe.
            URL url = new URL(ServerUtils.BaseUrl + ServerUtils.FundTransreportUrl + "dlmid=" + CommonUtils.userId + "&txt_frm_date=" + date_From + "&txt_to_date=" + date_to + "&remid=" + retailerId);
            // No request method is set, so the request is a GET.
            urlconn = (HttpURLConnection) url.openConnection();
            urlconn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            //Create a new InputStreamReader
            InputStream is = new BufferedInputStream(urlconn.getInputStream());
            // readLine drops line terminators, so the body is rebuilt as one line. This is
            // harmless for JSON.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            //Check if the line we are reading is not null
            while ((inputLine = br.readLine()) != null) {
                //Gather the data
                sb.append(inputLine);
            }

            //Set our result equal to our stringBuilder
            result = sb.toString();
            InputStream in = urlconn.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);
            int data = isw.read();
            while (data != -1) {
                data = isw.read();

            }

        } catch (Exception e) {
            // Any failure leaves result null, and onPostExecute then shows the check-internet
            // toast.
            e.printStackTrace();

        } finally {
            if (urlconn != null) {
                urlconn.disconnect();
            }
        }

        return result;
    }

    protected void onPostExecute(String result) {

        if (progressDialog != null) {

            // Dismissed before either outcome is handled, so the dialog closes on success, on
            // parse failure and on a null result.
            progressDialog.dismiss();
        }

        if (result != null) {

            try {

                // The body must be a top-level JSON array. An object, malformed text, or a missing
                // key in a record jumps to the catch before the list is rebound.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // An empty ReceiverId means no more data. The error view is shown and parsing
                    // stops, so records after it are ignored.
                    if (!jsonObject.getString("ReceiverId").equalsIgnoreCase("")) {

                        // A real record hides any error view left visible earlier.
                        if (historyError.getVisibility() == View.VISIBLE) {

                            historyError.setVisibility(View.GONE);
                        }
                        GroupReport group = new GroupReport();
                        // Only ReceiverId and Amount are stored as fields. Every other value
                        // becomes a "Label : value" string in children, so a Name of X gives "Name
                        // : X".
                        group.setReceiveFrom(jsonObject.getString("ReceiverId"));
                        group.setAmount(jsonObject.getString("Amount"));
                        group.children.add("Name : " + jsonObject.getString("Name"));
                        group.children.add("FirmName : " + jsonObject.getString("FirmName"));
                        group.children.add("RetailerOldBal : " + jsonObject.getString("RetailerOldBal"));
                        group.children.add("RetailerCurrentBal : " + jsonObject.getString("RetailerCurrentBal"));
                        group.children.add("RetailerOldCr : " + jsonObject.getString("RetailerOldCr"));
                        group.children.add("RetailerCurrentCr : " + jsonObject.getString("RetailerCurrentCr"));
                        // Unlike the receive report, the full Date string is kept, and only the T
                        // separator becomes a space.
                        group.children.add("Date : " + jsonObject.getString("Date").replace("T", " "));
                        group.children.add("DealerOldBal : " + jsonObject.getString("DealerOldBal"));
                        group.children.add("DealerCurrentBal : " + jsonObject.getString("DealerCurrentBal"));
                        // The Type field appears under the label "Transfer Mode".
                        group.children.add("Transfer Mode : " + jsonObject.getString("Type"));

                        // Keyed by array index, so the groups follow the response order.
                        groups.append(i, group);

                    } else {

                        historyError.setVisibility(View.VISIBLE);
                        break;
                    }

                }

                adapter = new DealerFundTransReportAdapter(activity, groups);

                adapter.notifyDataSetChanged();

                listView.setAdapter(adapter);
                listView.setGroupIndicator(null);
                // previousItem starts at -1. Each newly expanded group collapses the one expanded
                // before it, so expanding 1 and then 4 leaves only 4 open.
                listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    int previousItem = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != previousItem)
                            // Collapse the expanded group
                            listView.collapseGroup(previousItem);
                        previousItem = groupPosition;
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure the error view is shown, and the list keeps whatever adapter
                // it already had.
                historyError.setVisibility(View.VISIBLE);
            }


        } else {

            // A null result only raises the toast. The error view keeps its current visibility.
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();

        }
    }

}
