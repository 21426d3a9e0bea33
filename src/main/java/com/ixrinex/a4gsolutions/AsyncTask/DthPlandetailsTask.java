/*
 * Requests the DTH plan list for one operator with an authorized POST in the background and shows
 * the plans in a ListView through DthPlanViewAdapter. doInBackground returns the response body or
 * null; onPostExecute dismisses the progress dialog handed in by the caller, then either shows the
 * server's message for status "0" or turns each element of records.Plan into a DthPlanViewModel.
 * The collected models, the plan and add-on buttons, the amount field and the dialog all go to the
 * adapter, which is set on the list whenever a body arrived. A null body gives a toast instead.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixrinex.a4gsolutions.R;
import com.ixrinex.a4gsolutions.adapter.DthPlanViewAdapter;
import com.ixrinex.a4gsolutions.model.DthPlanViewModel;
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

import tr.xip.errorview.ErrorView;

public class DthPlandetailsTask extends AsyncTask<String, Void, String> {


    String opname;
    String number;
    Activity activity;
    Button planButton,addOnPlan;
    ListView mylistjio;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    ErrorView errorView;
    EditText edtAmount;
    Dialog dialog;

    public DthPlandetailsTask(FragmentActivity activity, Button planButton, Button addOnPlan, ListView mylistjio, EditText edtAmount, String operatorName, Dialog dialog, ProgressDialog progressDialog) {
        this.activity = activity;
        this.planButton = planButton;
        this.addOnPlan= addOnPlan;
        this.mylistjio = mylistjio;
        this.edtAmount = edtAmount;
        // Only spaces are encoded, so an operator name "ab cd" becomes "ab%20cd"; the other query
        // values in doInBackground are fixed literals.
        this.opname = operatorName.replace(" ", "%20");
        this.dialog = dialog;
        this.progressDialog=progressDialog;
    }
    /**
     * Created with the task, so each task instance starts with an empty list; onPostExecute
     * appends to it and hands this same list to the adapter.
     */
    ArrayList<DthPlanViewModel>dthPlanModels=new ArrayList<>();
    DthPlanViewAdapter dthPlanViewAdapter;

    @Override
    protected String doInBackground(String... strings) {
        URL url = null;
        String result = null;
        StringBuilder sb = new StringBuilder();
        HttpURLConnection urlConnection = null;

        try {
            url = new URL(ServerUtils.Dth_view_PlanDetailUrl + "optname=" + opname + "&circlename=gfgdf&name=dfgfgd&type=" + "rtrtrt");
            urlConnection = (HttpURLConnection) url.openConnection();
            // The parameters are in the query string; no request body is written, so the POST
            // carries only the URL and the Authorization header.
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
            }
            // Assigned only after the whole body is read, so any exception while connecting or
            // reading returns null and onPostExecute shows the toast.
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


    /**
     * These fields are emptied at the start of each plan, so a field missing from one plan stays
     * null instead of keeping the previous plan's value.
     */
    String oneMonth, ThreeMonth, SixMonth, OneYear, desc,plan_name,last_update;
    String oneMonth1, ThreeMonth1, SixMonth1, OneYear1, desc1,plan_name1,last_update1;
    @Override
    protected void onPostExecute(String s) {
        if (s != null) {
            progressDialog.dismiss();
            try {

                JSONObject resultobj = new JSONObject(s);
                String status = resultobj.getString("status");
                // For status "0" the message comes from records.msg and no models are added, so
                // the list below is set with an empty adapter.
                if (status.equalsIgnoreCase("0")) {
                    JSONObject records = resultobj.getJSONObject("records");
                    String msg = records.getString("msg");
                    CommonUtils.showFaliedDialog(activity, msg);

                } else {
                     JSONObject records = resultobj.getJSONObject("records");
                     JSONArray planobj = records.getJSONArray("Plan");
                    // One model is added per plan element; an element that is not a JSON object
                    // throws, ends the loop at the outer catch, and keeps the models already
                    // added.
                    for (int i=0;i<planobj.length();i++){
                     JSONObject object = planobj.getJSONObject(i);
                     oneMonth = ThreeMonth = SixMonth = OneYear = desc = plan_name = last_update = null;
                     // optJSONObject returns null when "rs" is missing or is not an object. Each
                     // price lookup then throws, is caught on its own, and leaves that price empty.
                     JSONObject object1 = object.optJSONObject("rs");
                     // Each key is read in its own try, so a missing key affects only that one
                     // field: a plan whose "rs" holds only "1 MONTHS" of "250" and whose
                     // "plan_name" is "Basic" yields a model with those two values and the other
                     // five null.
                     try {
                         oneMonth = object1.getString("1 MONTHS");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         ThreeMonth = object1.getString("3 MONTHS");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         SixMonth = object1.getString("6 MONTHS");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         OneYear = object1.getString("1 YEAR");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         desc = object.getString("desc");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         plan_name = object.getString("plan_name");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     try {
                         last_update = object.getString("last_update");
                     } catch (Exception e) {
                         e.printStackTrace();

                     }
                     // Arguments go in the constructor's order: the four prices from shortest to
                     // longest term, then description, name and last update.
                     dthPlanModels.add(new DthPlanViewModel(oneMonth, ThreeMonth, SixMonth, OneYear, desc,plan_name,last_update));

                   }

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            // Built outside the try, so the list is replaced even when parsing failed partway; it
            // then shows the plans collected before the failure.
            dthPlanViewAdapter = new DthPlanViewAdapter(activity, dthPlanModels,planButton,addOnPlan,edtAmount,dialog);
            dthPlanViewAdapter.notifyDataSetChanged();
            mylistjio.setAdapter(dthPlanViewAdapter);

        } else {

            progressDialog.dismiss();
            Toast.makeText(activity, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
        }

    }
}
