/*
 * Runs the plan-category lookup off the main thread and fills listView with one label per
 * recognised category. The constructor escapes spaces in the operator name. doInBackground
 * combines it with the circle held in CheckCircleTask.Circle into a POST query and returns the
 * body, or null on any exception. onPostExecute dismisses the dialog, maps the names in the
 * Response array to labels and sets a new BestPlanAdapter built from those labels.
 */
package com.ixrinex.a4gsolutions.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ixrinex.a4gsolutions.adapter.BestPlanAdapter;
import com.ixrinex.a4gsolutions.model.PlanOfferModel;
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

/**
 * Asks PlanCheckUrl for the plan categories of an operator in the current circle. Each category
 * name is mapped to a display label in planOfferModels, and the labels are shown in listView.
 */
public class PlanCheckTask extends AsyncTask<String, Void, String> {
    Activity activity;
    ProgressDialog progressDialog;
    String Opt_name;
    ListView listView;
    ArrayList<PlanOfferModel> planOfferModels = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    BestPlanAdapter bestPlanAdapter;
    String name;

    public PlanCheckTask(FragmentActivity activity, ProgressDialog progressDialog, String operatorName, ListView listView, BestPlanAdapter bestPlanAdapter) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        // Only spaces are escaped, so Star Net becomes Star%20Net; other reserved characters go
        // into the URL unchanged.
        Opt_name = operatorName.replace(" ", "%20");
        this.listView = listView;
        this.bestPlanAdapter = bestPlanAdapter;
    }

    @Override
    protected String doInBackground(String... strings) {

    StringBuffer stringBuffer = new StringBuffer();
    String result = null;
    HttpURLConnection urlConnection = null;
    try {
        // CheckCircleTask.Circle is read as a static value, so the circle must be known before
        // this task runs. If it is still null, replace throws, the catch logs it and null is
        // returned.
        String circle = CheckCircleTask.Circle.replace(" ", "%20");
        // optname is appended straight after PlanCheckUrl, so that URL must already end where the
        // query starts. All parameters travel in the URL, and the POST sends no body.
        URL url = new URL(ServerUtils.PlanCheckUrl +
                "optname=" + Opt_name + "&circlename=" + circle + "&type=mobile");

        urlConnection=(HttpURLConnection)url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Authorization",CommonUtils.type+" "+CommonUtils.access_token);
        InputStream inputStream=new BufferedInputStream(urlConnection.getInputStream());

        BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(inputStream));

        String breakLine;
        // Lines are joined without separators; this has no effect on the JSON that follows.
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
        if (urlConnection!=null){
            urlConnection.disconnect();
        }
    }

    return result;
    }

    @Override
    protected void onPostExecute(String s) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status=jsonObject.getString("status");
                // Only a status of SUCCESS, in any letter case, builds the list; any other status
                // leaves listView unchanged.
                if (status.equalsIgnoreCase("SUCCESS")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject category = jsonArray.getJSONObject(i);
                        String categoryName = category.getString("name");
                        // Each known category name maps to a fixed label: Popular becomes Full
                        // Talk time and Top Up becomes 3G/4G. A category repeated in the response
                        // gives a repeated row.
                        if (categoryName.equalsIgnoreCase("Popular")) {
                            name = "Full Talk time";
                        } else if (categoryName.equalsIgnoreCase("Special Recharge")) {
                            name = "TOP UP";
                        } else if (categoryName.equalsIgnoreCase("Top Up")) {
                            name = "3G/4G";
                        } else if (categoryName.equalsIgnoreCase("2G/3G/4G Data")) {
                            name = "2G";
                        } else if (categoryName.equalsIgnoreCase("Full Talktime")) {
                            name = "SMS";
                        } else if (categoryName.equalsIgnoreCase("Roaming")) {
                            name = "Roaming";
                        } else {
                            // A category matching none of the labels above is left out.
                            continue;
                        }
                        // Each PlanOfferModel carries the label as its middle argument, with empty
                        // strings on both sides; only labels is passed to the adapter.
                        planOfferModels.add(new PlanOfferModel("", name, ""));
                        labels.add(name);
                    }
                    // The field that held the constructor's adapter is reassigned here, so the
                    // caller's own reference does not receive this new list.
                    bestPlanAdapter = new BestPlanAdapter((FragmentActivity) activity, labels);
                    listView.setAdapter(bestPlanAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
