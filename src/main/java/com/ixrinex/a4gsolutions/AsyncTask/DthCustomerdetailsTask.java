/*
 * Looks up a DTH customer's account by operator name and number with an authorized POST request in
 * the background, then fills the supplied TextViews from the JSON reply. The constructor stores
 * the views, progress bar and error view and prepares the operator name for the URL;
 * doInBackground returns the raw body or null; onPostExecute hides the progress bar on both
 * branches. A "status" of "0" only reveals the error view, any other status fills the fields, and
 * a null body shows a connection toast.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class DthCustomerdetailsTask extends AsyncTask<String, Void, String> {

    String mobNo, operatorName;
    FragmentActivity activity;
    ProgressBar progressBar;
    ErrorView errorView;
    TextView tstatus, tcustomer_id, toperator_name, tMonthlyRecharge, tdth_balance, tcustomer_name, tcustomer_next, tplan_name;


    public DthCustomerdetailsTask(FragmentActivity activity, String operatorName, String mobNo, TextView tstatus,
                                  TextView tcustomer_id, TextView toperator_name, TextView tMonthlyRecharge, TextView tdth_balance,
                                  TextView tcustomer_name, TextView tcustomer_next, TextView tplan_name, ProgressBar progressBar,
                                  ErrorView errorView) {
        this.activity = activity;
        // Only spaces are encoded: "ab cd" becomes "ab%20cd", while other characters and mobNo go
        // into the URL unchanged.
        this.operatorName = operatorName.replace(" ", "%20");
        this.mobNo = mobNo;
        this.tstatus = tstatus;
        this.tcustomer_id = tcustomer_id;
        this.toperator_name = toperator_name;
        this.tMonthlyRecharge = tMonthlyRecharge;
        this.tdth_balance = tdth_balance;
        this.tcustomer_name = tcustomer_name;
        this.tcustomer_next = tcustomer_next;
        this.tplan_name = tplan_name;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    @Override
    protected String doInBackground(String... strings) {
        URL url = null;
        String result = null;
        StringBuffer sb = new StringBuffer();
        HttpURLConnection urlConnection = null;
        try {

            // Both values travel in the query string; the POST below writes no request body.
            url = new URL(ServerUtils.Dth_customer_Plan_Detail_Url + "&optname=" + operatorName + "&number=" + mobNo);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            // result is assigned only after the full body is read, so a failure while connecting
            // or reading returns null.
            result = sb.toString();

            InputStream input = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(input);

            int data = isw.read();
            while (data != -1) {
                data = isw.read();

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {

        if (s != null) {
            progressBar.setVisibility(View.GONE);

            try {
                JSONObject jsonObject = new JSONObject(s);

                String check = jsonObject.getString("status");
                // The check is on the string form, so a numeric 0 or the text "0" both select the
                // error view, and no other view is changed in that case.
                if (check.equalsIgnoreCase("0")) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    String tel = jsonObject.getString("tel");
                    tcustomer_id.setText(tel);
                    String operator = jsonObject.getString("operator");
                    toperator_name.setText(operator);
                    String desc ;
                    // This block and the next tell the two shapes of "records" apart: when it is
                    // an object, the top-level "desc" is shown in a failure dialog and the array
                    // read below throws and is caught; when it is an array, getJSONObject throws
                    // here and the dialog is skipped.
                    try {
                        JSONObject records = jsonObject.getJSONObject("records");

                         desc = jsonObject.getString("desc");
                        CommonUtils.showFaliedDialog(activity, desc);
                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }


                    try {
                        JSONArray jsonArray=jsonObject.getJSONArray("records");

                            // Every element writes to the same TextViews, so with several records
                            // the last one's values remain on screen; a missing key throws and
                            // leaves the later views with their earlier text.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject response=jsonArray.getJSONObject(i);
                                String status = response.getString("status");
                                tstatus.setText(status);
                                String MonthlyRecharge = response.getString("MonthlyRecharge");
                                tMonthlyRecharge.setText(MonthlyRecharge);
                                String Balance = response.getString("Balance");
                                tdth_balance.setText(Balance);
                                String customerName = response.getString("customerName");
                                tcustomer_name.setText(customerName);
                                String NextRechargeDate = response.getString("NextRechargeDate");
                                tcustomer_next.setText(NextRechargeDate);
                                String planname = response.getString("planname");
                                tplan_name.setText(planname);

                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }

                }

            } catch (JSONException e) {
                // Reached when the body is not a JSON object or lacks "status", "tel" or
                // "operator"; the progress bar is already hidden, but no error view or message is
                // shown.
                e.printStackTrace();
            }


        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Connection Problem!!Please try After some Time..", Toast.LENGTH_SHORT).show();
        }

    }

}
