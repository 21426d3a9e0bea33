/*
 * Loads a fund-receive report for a date range on a background thread and shows each record as a
 * group in an expandable list. The constructor creates the progress dialog through
 * MyCustomProgressDialog.ctor, and onPreExecute shows it. doInBackground chooses the endpoint from
 * CommonUtils.role, sends a GET with the stored authorization header, and returns the body or
 * null. onPostExecute dismisses the dialog and parses the body as a JSON array of GroupReport
 * entries keyed by array index. It stops at the first record with an empty SenderId, binds a new
 * FundReceiveExpandableListAdapter, and adds a listener that keeps at most one group expanded.
 * Both role branches read the same fields.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.activity.MyCustomProgressDialog;
import com.ixrinex.a4gsolutions.adapter.FundReceiveExpandableListAdapter;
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

public class FundReceiveTask extends AsyncTask<String, Void, String> {

    Context context;

    String date_from, date_to;
    /**
     * Keys are array indices added in increasing order, which suits SparseArray.append. Parsing
     * stops at the first empty SenderId in the master branch, so there the keys run without gaps
     * from 0.
     */
    SparseArray<GroupReport> groups = new SparseArray<GroupReport>();
    FundReceiveExpandableListAdapter adapter;
    ExpandableListView listView;
    ErrorView historyError;
    Activity activity;
    ProgressDialog progressDialog;


    /**
     * The dialog and the toast use context, while the adapter gets activity. Both are
     * FragmentActivity instances passed by the caller.
     */
    public FundReceiveTask(FragmentActivity context, String date_from, String date_to, FundReceiveExpandableListAdapter adapter, ExpandableListView listView, FragmentActivity activity, ErrorView historyError) {

        this.progressDialog = MyCustomProgressDialog.ctor(context);
        this.context = context;
        this.date_from = date_from;
        this.date_to = date_to;
        this.adapter = adapter;
        this.listView = listView;
        this.activity = activity;
        this.historyError = historyError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts. onPostExecute dismisses it first thing on every path,
        // because its null check does not depend on the result.
        progressDialog.show();


    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;

        String inputLine;
        StringBuffer sb = new StringBuffer();
        URL url = null;
        HttpURLConnection urlconn = null;

        try {

            // The role picks the endpoint and parameters. Dealer and Retailer send
            // CommonUtils.userId as their id, and Master sends only the dates. For any other
            // role url stays null, openConnection throws, and the result is null.
            if (CommonUtils.role.equalsIgnoreCase("Dealer")) {
                // Dealer uses ServerUtils.MainUrl as its base, while the other two roles use
                // ServerUtils.BaseUrl.
                url = new URL(ServerUtils.MainUrl + ServerUtils.DealerBalanceReceiveReportUrl + "dlmid=" + CommonUtils.userId + "&from=" + date_from + "&to=" + date_to);

            } else if (CommonUtils.role.equalsIgnoreCase("Retailer")) {
                url = new URL(ServerUtils.BaseUrl + ServerUtils.BalanceReceiveReportUrl + "remid=" + CommonUtils.userId + "&from=" + date_from + "&to=" + date_to);
            } else if (CommonUtils.role.equalsIgnoreCase("Master")) {

                url = new URL(ServerUtils.BaseUrl + ServerUtils.MasterBalanceReceiveReportUrl + "txt_frm_date=" + date_from + "&txt_to_date=" + date_to);

            }

            // No request method is set, so HttpURLConnection uses its default GET.
            urlconn = (HttpURLConnection) url.openConnection();
            // Same token type plus access token header as the other report requests, joined by one
            // space.
            urlconn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            //Create a new InputStreamReader
            InputStream is = new BufferedInputStream(urlconn.getInputStream());
            // Lines are concatenated without terminators, which leaves a JSON body's meaning
            // unchanged.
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
            // Any failure, including the null url for an unmatched role, leaves result null. That
            // sends onPostExecute to the error-view and toast path.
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

            progressDialog.dismiss();
        }
        if (result != null) {

            progressDialog.dismiss();

            // The comparison ignores case, so the "Master" role chosen in doInBackground lands
            // here. Dealer and Retailer take the else branch.
            if (CommonUtils.role.equalsIgnoreCase("master")) {

                try {

                    // The body must be a top-level JSON array. An object, malformed text, or a
                    // missing key in any record throws JSONException, and the catch then skips
                    // binding the list, so the old adapter stays.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An empty SenderId acts as a no-more-data marker. For an array [A, B,
                        // {SenderId:""}, C], groups 0 and 1 are built, the error view is shown,
                        // and C is never read.
                        if (!jsonObject.getString("SenderId").equalsIgnoreCase("")) {

                            // A real record hides an error view left visible by an earlier run or
                            // by the empty-marker case.
                            if (historyError.getVisibility() == View.VISIBLE) {

                                historyError.setVisibility(View.GONE);
                            }
                            GroupReport group = new GroupReport();

                            group.setReceiveFrom(jsonObject.getString("SenderId"));
                            group.setAmount(jsonObject.getString("Amount"));
                            group.setOldCreditPay(jsonObject.getString("OldCreditBal"));
                            group.setOldRemain(jsonObject.getString("RemainPre"));
                            group.setNewRemain(jsonObject.getString("RemainPost"));
                            // Keeps the first 19 characters and turns the T into a space. A value
                            // shaped yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd HH:mm:ss.
                            group.setDate(jsonObject.getString("Date").substring(0, 19).replace("T", " "));
                            group.setBalance_type(jsonObject.getString("Type"));
                            group.setPrice(jsonObject.getString("NetAmount"));

                            // Uses the array index as key, so group order follows the response
                            // order.
                            groups.append(i, group);

                        } else {

                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }

                    // A new adapter wraps the groups built in this call. It replaces the one
                    // passed to the constructor.
                    adapter = new FundReceiveExpandableListAdapter(activity, groups);

                    listView.setAdapter(adapter);
                    // A null indicator removes the default expand arrow drawn beside each group.
                    listView.setGroupIndicator(null);
                    // previousItem starts at -1, which no group uses. Expanding group 2 collapses
                    // -1 and records 2, and expanding 5 then collapses 2, so only one group stays
                    // open.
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
                }


            } else {

                try {
                    progressDialog.dismiss();

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Same end-marker rule as the master branch, checked on SenderId.
                        if (!jsonObject.getString("SenderId").equalsIgnoreCase("")) {

                            if (historyError.getVisibility() == View.VISIBLE) {
                                historyError.setVisibility(View.GONE);
                            }
                            GroupReport group = new GroupReport();

                            group.setReceiveFrom(jsonObject.getString("SenderId"));
                            group.setAmount(jsonObject.getString("Amount"));
                            group.setOldCreditPay(jsonObject.getString("OldCreditBal"));
                            group.setOldRemain(jsonObject.getString("RemainPre"));
                            group.setNewRemain(jsonObject.getString("RemainPost"));
                            group.setDate(jsonObject.getString("Date").substring(0, 19).replace("T", " "));
                            group.setBalance_type(jsonObject.getString("Type"));
                            group.setPrice(jsonObject.getString("NetAmount"));

                            groups.append(i, group);

                        } else {

                            // In this branch the loop stops only when historyError is non-null.
                            // With a null error view, records after an empty SenderId are still
                            // read.
                            if (historyError != null) {
                                historyError.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }


                    adapter = new FundReceiveExpandableListAdapter(activity, groups);

                    listView.setAdapter(adapter);
                    listView.setGroupIndicator(null);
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
                }

            }


        } else {

            // No body was received, so the error view is shown along with the toast.
            if (historyError != null) {

                historyError.setVisibility(View.VISIBLE);
            }
            Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
