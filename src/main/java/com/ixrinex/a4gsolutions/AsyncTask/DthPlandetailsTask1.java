/*
 * Fetches the add-on plan entries for one operator from a server endpoint on a background thread
 * and shows them in a list. The constructor stores the views and dialogs. doInBackground sends an
 * authorized POST and returns the whole response body as one string, or null on any failure.
 * onPostExecute runs on the UI thread and dismisses the progress dialog. It reads each element of
 * records."Add-On Pack" into a DthPlanViewModel and binds a new DthPlanViewAdapter1 to the list,
 * or shows a check-internet toast when the result is null. This task only dismisses the progress
 * dialog and never shows it.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import com.ixrinex.a4gsolutions.model.DthPlanViewModel;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.DthPlanViewAdapter1;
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

public class DthPlandetailsTask1 extends AsyncTask<String, Void, String> {

    Button planButton, addOnPlan;
    ListView mylistjio;
    Activity activity;
    DthPlanViewAdapter1 dthPlanViewAdapter;
    EditText edtAmount;
    String operatorName;
    /**
     * Holds one model per parsed entry. An AsyncTask instance can run only once, so this list only
     * ever holds the entries from a single response.
     */
    ArrayList<DthPlanViewModel> dthPlanModels1 = new ArrayList<DthPlanViewModel>();
    String plan_name, oneMonth, ThreeMonth, SixMonth, OneYear, desc, last_update;
    /**
     * These fields are emptied at the start of each entry, so a key missing from one entry stays
     * null instead of keeping the value read for the previous entry.
     */
    String plan_name1, oneMonth1, ThreeMonth1, SixMonth1, OneYear1, desc1, last_update1;
    Dialog dialog;
    ProgressDialog progressDialog;


    public DthPlandetailsTask1(FragmentActivity activity, Button planButton, Button addOnPlan, ListView mylistjio, EditText edtAmount, String operatorName, Dialog dialog, ProgressDialog progressDialog) {
        this.activity = activity;
        this.planButton = planButton;
        this.addOnPlan = addOnPlan;
        this.mylistjio = mylistjio;
        this.edtAmount = edtAmount;
        // Only spaces are percent-encoded, so "A B" becomes "A%20B". Any other character that is
        // not URL-safe goes into the query unchanged.
        this.operatorName = operatorName.replace(" ", "%20");
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }


    @Override
    protected String doInBackground(String... params) {

        String result = null;

        String inputLine;
        StringBuilder sb = new StringBuilder();
        HttpURLConnection urlconn = null;

        try {
            // The query is appended straight onto Dth_view_PlanDetailUrl, so that constant has to
            // end where a query parameter can follow. The three parameters after optname are fixed
            // values.
            URL url = new URL(ServerUtils.Dth_view_PlanDetailUrl + "optname=" + operatorName + "&circlename=gfgdf&name=dfgfgd&type=rtrtrt");
            urlconn = (HttpURLConnection) url.openConnection();
            urlconn.setRequestMethod("POST");
            // The header value is the token type and the token joined by one space. For example,
            // type "Bearer" and token "abc" give "Bearer abc".
            urlconn.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

            //Create a new InputStreamReader
            InputStream is = new BufferedInputStream(urlconn.getInputStream());
            // readLine strips line terminators, so a multi-line body is joined without separators.
            // This does not change JSON, because raw newlines may only appear between tokens.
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
            // A malformed URL, an I/O error, or an HTTP error status (getInputStream throws for
            // 4xx and 5xx) all end here and leave result null. onPostExecute reads that null as a
            // connectivity problem.
            e.printStackTrace();

        } finally {
            // Runs on both the success and the failure path, so the connection is released either
            // way.
            if (urlconn != null) {
                urlconn.disconnect();
            }
        }

        return result;
    }

    protected void onPostExecute(String result) {

        if (result != null) {
            progressDialog.dismiss();

            try {

                // If "records" or "Add-On Pack" is missing, or an element is not an object, the
                // catch below ends parsing. Entries already added are kept, so if the third
                // element fails, the first two are still shown.
                JSONObject resultobj = new JSONObject(result);
                JSONObject records = resultobj.getJSONObject("records");
                JSONArray addOnPacks = records.getJSONArray("Add-On Pack");

                for (int i = 0; i < addOnPacks.length(); i++) {

                    JSONObject jsonObject = addOnPacks.getJSONObject(i);
                    oneMonth1 = ThreeMonth1 = SixMonth1 = OneYear1 = desc1 = plan_name1 = last_update1 = null;

                    // optJSONObject returns null if "rs" is absent. Each read below then fails
                    // inside its own try, so those price fields stay empty.
                    JSONObject object = jsonObject.optJSONObject("rs");
                    // Each key gets its own try, so one missing price does not drop the others. An
                    // entry that has only "1 MONTHS" and "1 YEAR" yields a model with null three-
                    // and six-month prices.
                    try {
                        oneMonth1 = object.getString("1 MONTHS");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    try {
                        ThreeMonth1 = object.getString("3 MONTHS");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {
                        SixMonth1 = object.getString("6 MONTHS");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {
                        OneYear1 = object.getString("1 YEAR");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {

                        desc1 = jsonObject.getString("desc");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {

                        plan_name1 = jsonObject.getString("plan_name");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    try {

                        last_update1 = jsonObject.getString("last_update");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    // An entry is added even when every field is null, so the list gets one row
                    // per array element that was read.
                    dthPlanModels1.add(new DthPlanViewModel(oneMonth1, ThreeMonth1, SixMonth1, OneYear1, desc1, plan_name1, last_update1));


                }

            } catch (JSONException e) {
                e.printStackTrace();

            }


            // This sits outside the parse try, so the adapter is built and bound even after a
            // JSONException. The list then shows the partial or empty model list.
            dthPlanViewAdapter = new DthPlanViewAdapter1(activity, planButton, addOnPlan, edtAmount, dialog, dthPlanModels1);
            dthPlanViewAdapter.notifyDataSetChanged();
            mylistjio.setAdapter(dthPlanViewAdapter);

        } else {
            // With no response body, the dialog is still dismissed before the toast appears.
            progressDialog.dismiss();
            Toast.makeText(activity, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }

}
