/*
 * Fetches a dealer's outstanding or credit report on a background thread and lists it in listView.
 * The constructor stores the UI targets and credit_type, and credit_type picks both the endpoint
 * in doInBackground and the JSON field names read in onPostExecute. doInBackground sends an
 * authorized GET and returns the whole body as one string, or null if any exception is raised.
 * onPostExecute dismisses the progress dialog, turns each kept entry of the Report array into a
 * GroupReport stored under keys 0, 1, 2 and so on in groups, and hands groups to a new
 * OutStandingReportAdapter on listView.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ixrinex.a4gsolutions.adapter.OutStandingReportAdapter;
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

public class OutStandingReportTask extends AsyncTask<String, Void, String> {
    FragmentActivity activity;
    ListView listView;
    ProgressDialog progressDialog;
    String outStandingType;
    Spinner re_spinner;

    /**
     * credit_type must equal one of the three labels tested in doInBackground, ignoring case, for
     * any report to load. retailerId only matters for the Retailer's Outstanding request.
     */
    public OutStandingReportTask(FragmentActivity activity, ListView listView, String outStandingType,
                                 String credit_type, ProgressDialog progressDialog,Spinner re_spinner,
                                 String retailerId) {
        this.activity = activity;
        this.listView = listView;
        this.outStandingType = outStandingType;
        this.credit_type = credit_type;
        this.progressDialog = progressDialog;
        this.re_spinner = re_spinner;
        this.retailerId = retailerId;
    }

    /**
     * nls and j both start at 0 and both grow by one for each kept report entry, so they stay
     * equal and j is always the next free key in groups.
     */
    int nls = 0, j = 0;
    /**
     * For n kept entries this holds keys 0 to n-1 in response order, and the adapter receives this
     * SparseArray itself.
     */
    SparseArray<GroupReport> groups = new SparseArray<>();
    String credit_type;
    OutStandingReportAdapter outStandingReportAdapter;
    String retailerId;
    String dd="{\n" +
            "    \"Report\": [\n" +
            "        {\n" +
            "            \"dealerid\": \"53086d2b-2d54-44f4-865c-0a3f077a8ee3\",\n" +
            "            \"Email\": \"sample.dealer@mail.example\",\n" +
            "            \"DealerName\": \"SAMPLE DEALER\",\n" +
            "            \"FarmName\": \"SAMPLE FIRM\",\n" +
            "            \"dealer_postbal\": 198450.43,\n" +
            "            \"bal_type\": \"Credit\",\n" +
            "            \"cr\": 4,\n" +
            "            \"date_dlm\": \"2019-02-04T15:52:55.26\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    @Override
    protected String doInBackground(String... strings) {

        StringBuffer stringBuffer = new StringBuffer();
        String result = null;
        HttpURLConnection urlConnection = null;
        try {

            URL url = null;
            // A credit_type matching none of the three branches leaves url null, so openConnection
            // throws. The catch only logs it and null is returned, which makes onPostExecute do
            // nothing beyond dismissing the dialog.
            if (credit_type.equalsIgnoreCase("Retailer's Outstanding")) {
                // The "&" assumes DistributorOutstandingUrl already contains a query string.
                // retailerId becomes the RetailerId value.
                url = new URL(ServerUtils.MainUrl+ServerUtils.DistributorOutstandingUrl + "&RetailerId="+retailerId);
            } else if (credit_type.equalsIgnoreCase("My Credit From Master")) {
                url = new URL(ServerUtils.MainUrl+"api/Dealer/CreditReportByMaster");

            }else if (credit_type.equalsIgnoreCase("My Credit From Admin")){
                url = new URL(ServerUtils.MainUrl+"api/Dealer/ShowCreditReportByAdmin");
            }

            urlConnection=(HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            // The header value is CommonUtils.type and CommonUtils.access_token joined by one
            // space, so both static values must be set before the task runs.
            urlConnection.setRequestProperty("Authorization",CommonUtils.type+" "+CommonUtils.access_token);

            InputStream inputStream=new BufferedInputStream(urlConnection.getInputStream());

            BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));

            String breakLine;
            // readLine strips line breaks, so a multi-line body is joined into one line; the JSON
            // parse in onPostExecute is not affected by this.
            while ((breakLine=bufferedReader.readLine())!=null){
                stringBuffer.append(breakLine);
            }
            result=stringBuffer.toString();
            InputStream responseBody = urlConnection.getInputStream();
            InputStreamReader responseBodyReader =
                    new InputStreamReader(responseBody);
            int data  = responseBodyReader.read();

            while(data != -1){
                data = responseBodyReader.read();
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // disconnect runs on success and on failure alike, releasing the connection before
            // result is returned.
            if (urlConnection!=null){
                urlConnection.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog!=null){
            progressDialog.dismiss();
        }

        // A null body means the request failed; the dialog is already gone and listView keeps
        // whatever adapter it had.
        if (s != null) {

            try {
                JSONObject jsonObject = new JSONObject(s);

                try {
                    // Report is first read as text to catch the server's plain reply. When it
                    // equals No Data Found an error dialog shows it, and getJSONArray below then
                    // throws on that text, so the outer catch leaves listView without a new
                    // adapter. A failure of this read is only logged.
                    String report=jsonObject.getString("Report");
                    if (report.equalsIgnoreCase("No Data Found")){
                        SweetAlertDialog sweetAlertDialog =new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialog.setTitleText("Oops...");
                        sweetAlertDialog.setContentText(report);
                        sweetAlertDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = jsonObject.getJSONArray("Report");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String cr = jsonObject1.getString("cr");
                    // cr is compared as text, so only the exact strings 0.0, 00 and 00.00 are
                    // skipped. A skipped entry does not advance j, keeping keys gapless: entries
                    // with cr 4, 0.0 and 2 end up at keys 0 and 1.
                    if (cr.equalsIgnoreCase("0.0") || cr.equalsIgnoreCase("00") || cr.equalsIgnoreCase("00.00")) {

                    } else {

                        // Since j equals nls on entry, g runs from j to j and the body executes
                        // once per kept entry.
                        for (int g = j; g <= nls; g++) {
                            GroupReport group = new GroupReport();
                            // Each branch reads the field names of its endpoint: Master uses
                            // DealerName, FarmName, dealer_postbal and date_dlm; Retailer's
                            // Outstanding uses RetailerName, Frm_Name, remain_amount and
                            // RechargeDate; Admin uses AdminEmail and Name and sets no farm name.
                            // A missing key throws JSONException, which ends the whole loop and
                            // skips setting the adapter.
                            if (credit_type.equalsIgnoreCase("My Credit From Master")) {
                                group.setEmail(jsonObject1.getString("Email"));
                                group.setName(jsonObject1.getString("DealerName"));
                                group.setFarmName(jsonObject1.getString("FarmName"));
                                group.setRemain_pos(jsonObject1.getString("dealer_postbal"));
                                group.setBalance_type(jsonObject1.getString("bal_type"));
                                group.setCredit(jsonObject1.getString("cr"));
                                group.setDate(jsonObject1.getString("date_dlm"));
                                groups.append(j, group);
                            } else if (credit_type.equalsIgnoreCase("Retailer's Outstanding")) {

                                group.setEmail(jsonObject1.getString("Email"));
                                group.setName(jsonObject1.getString("RetailerName"));
                                group.setFarmName(jsonObject1.getString("Frm_Name"));
                                group.setRemain_pos(jsonObject1.getString("remain_amount"));
                                group.setDate(jsonObject1.getString("RechargeDate"));
                                group.setBalance_type(jsonObject1.getString("bal_type"));
                                group.setCredit(jsonObject1.getString("cr"));

                                groups.append(j, group);
                            }else if (credit_type.equalsIgnoreCase("My Credit From Admin")){
                                group.setEmail(jsonObject1.getString("AdminEmail"));
                                group.setName(jsonObject1.getString("Name"));
                                group.setRemain_pos(jsonObject1.getString("dealer_postbal"));
                                group.setDate(jsonObject1.getString("date_dlm"));
                                group.setBalance_type(jsonObject1.getString("bal_type"));
                                group.setCredit(jsonObject1.getString("cr"));
                                groups.append(j, group);

                            }

                        }
                        nls++;
                        j++;
                    }
                }
                // The adapter is created only after every entry has parsed; setAdapter then makes
                // listView show the rows from groups.
                outStandingReportAdapter = new OutStandingReportAdapter(activity, groups);
                outStandingReportAdapter.notifyDataSetChanged();
                listView.setAdapter(outStandingReportAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
